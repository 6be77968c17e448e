/*
 * Builds, but does not send, the property map of a card payment event for Segment. Optional
 * strings become properties only when non-null and non-empty, while unit_price and card_saved are
 * always set.
 */
package com.normevio.module.analytics;

import androidx.annotation.Nullable;

import com.segment.analytics.Properties;

public class SegmentManager {

	/**
	 * Builds the Segment properties of a card payment event.
	 */
	public static Properties buildCardPaymentProperties(@Nullable String demandId,
														@Nullable String propositionId,
														@Nullable String roomId,
														float unitPrice,
														@Nullable String askerId,
														@Nullable String supplierId,
														@Nullable String visibility,
														boolean cardOnFileRegistered,
														@Nullable String origin,
														@Nullable String methodType) {
		Properties properties = new Properties();
		// currency is keyed on demandId, not on the price: it is added as EURO only when a demand
		// id is present.
		if (demandId != null && !demandId.isEmpty()) properties.put("currency", "EURO");
		if (roomId != null && !roomId.isEmpty()) properties.put("room_id",roomId);
		if (demandId != null && !demandId.isEmpty()) properties.put("demand_id",demandId);
		if (propositionId != null && !propositionId.isEmpty()) properties.put("proposition_id",propositionId);
		properties.put("unit_price",unitPrice);
		if (askerId != null && !askerId.isEmpty()) properties.put("asker_id",askerId);
		if (supplierId != null && !supplierId.isEmpty()) properties.put("supplier_id",supplierId);
		if (visibility != null && !visibility.isEmpty()) properties.put("demand_visibility",visibility);
		properties.put("card_saved",cardOnFileRegistered);
		// method_type is put even when null, unlike the other optional strings.
		properties.put("method_type",methodType);
		if (origin != null && !origin.isEmpty()) properties.put("origin",origin);
		return properties;
	}

}
