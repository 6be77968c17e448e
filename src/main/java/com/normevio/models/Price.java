/*
 * Gson-mapped price breakdown in whole int amounts, covering due, initial and total prices, fees
 * and an optional promo code.
 */
package com.normevio.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Price implements Serializable {

	@SerializedName("due_price")
	public int duePrice;

	public int fees;

	@SerializedName("initial_price")
	public int initialPrice;

	@SerializedName("promo_code")
	public PromoCode promoCode;

	@SerializedName("total_price")
	public int totalPrice;

	public int getDuePrice() {

		return duePrice;
	}

	public int getFees() {

		return fees;
	}

	public int getInitialPrice() {

		return initialPrice;
	}

	/**
	 * Returns 0 when no promo code is attached, so callers can subtract it without a check;
	 * getPromoCodeName returns null in the same case.
	 */
	public int getPromoCodeAmount() {

		return promoCode != null ? promoCode.getAmount() : 0;
	}

	public String getPromoCodeName() {

		return promoCode != null ? promoCode.getName() : null;
	}

	public int getTotalPrice() {

		return totalPrice;
	}

	public void setTotalPrice(int totalPrice) {

		this.totalPrice = totalPrice;
	}
}
