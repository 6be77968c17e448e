/*
 * Gson-mapped offer that ties a supplier and a customer to a demand, a package and a chat room,
 * with a price breakdown and a state string. The amount getters delegate to Price and fall back to
 * 0 or null when no price is attached. The state checks compare the state string with fixed
 * literals.
 */
package com.normevio.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Proposition implements Serializable {

	@SerializedName("customer_id")
	public String customerId;

	/**
	 * The demand id travels under the JSON key stoot_id.
	 */
	@SerializedName("stoot_id")
	public String demandId;

	public String id;

	@SerializedName("introductory_message")
	public String message;

	@SerializedName("package_id")
	public String packageId;

	public Price price;

	@SerializedName("room_id")
	public String roomId;

	/**
	 * This is a boxed Boolean, so isSeen() returns null when the key is absent; unboxing that
	 * result directly would throw.
	 */
	@SerializedName("seen")
	public Boolean isSeen;

	public String state;

	public PropositionSupplier supplier;

	@SerializedName("unread_message_count")
	public int unreadMessageCount;

	public String getCustomerId() {

		return customerId;
	}

	/**
	 * Returns the total price minus the promo amount; for example, a total of 5000 with a 1000
	 * promo gives 4000, and the result is 0 without a price. The result is not clamped, so a promo
	 * larger than the total gives a negative value.
	 */
	public int getCustomerDuePrice() {

		return price != null ? price.getTotalPrice() - getPromoCodeAmount() : 0;
	}

	public String getDemandId() {

		return demandId;
	}

	public int getFeesAmount() {

		return price != null ? price.getFees() : 0;
	}

	public String getId() {

		return id;
	}

	public int getInitialPrice() {

		return price != null ? price.getInitialPrice() : 0;
	}

	public String getMessage() {

		return message;
	}

	public Price getPrice() {

		return price;
	}

	public int getPromoCodeAmount() {

		return price != null ? price.getPromoCodeAmount() : 0;
	}

	public String getPromoCodeName() {

		return price != null ? price.getPromoCodeName() : null;
	}

	public String getRoomId() {

		return roomId;
	}

	public String getState() {

		return state;
	}

	public PropositionSupplier getSupplier() {

		return supplier;
	}

	public int getSupplierDuePrice() {

		return price != null ? price.getDuePrice() : 0;
	}

	public int getUnreadMessageCount() {

		return unreadMessageCount;
	}

	/**
	 * Returns true for accepted, achieved or disputed. The literal is the receiver of equals, so a
	 * null state gives false instead of throwing.
	 */
	public boolean isBooked() {

		return "accepted".equals(state)
				|| "achieved".equals(state)
				|| "disputed".equals(state);
	}

	public boolean isDeclined() {
		return "declined".equals(state);
	}

	public boolean isDraft() {
		return "draft".equals(state);
	}

	public Boolean isSeen() {
		return isSeen;
	}

	/**
	 * Matches isBooked() except for disputed, so a disputed proposition counts as booked but not
	 * as selected.
	 */
	public boolean isSelected() {
		return "accepted".equals(state)
				|| "achieved".equals(state);
	}

	public void setDemandId(String id) {

		this.demandId = id;
	}

	public void setId(String id) {

		this.id = id;
	}

	public void setMessage(String message) {

		this.message = message;
	}

	public void setPrice(Price price) {

		this.price = price;
	}

	public void setRoomId(String roomId) {

		this.roomId = roomId;
	}

	public void setState(String state) {

		this.state = state;
	}

	public void setSupplier(PropositionSupplier supplier) {

		this.supplier = supplier;
	}

	public void setUnreadMessageCount(int unreadMessageCount) {

		this.unreadMessageCount = unreadMessageCount;
	}
}
