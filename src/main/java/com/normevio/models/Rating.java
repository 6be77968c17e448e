/*
 * Gson-mapped review left by one User for another about a demand. It carries a numeric note,
 * free-text feedback, the demand's title and user id, and a creation date.
 */
package com.normevio.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Rating implements Serializable {

	@SerializedName("created_at")
	private Date createdAt;

	@SerializedName("demand_user_id")
	private String demandUserId;

	@SerializedName("demand_title")
	private String demandTitle;

	private String id;

	/**
	 * The JSON key content fills feedBack and note fills rating, so the Java names differ from the
	 * JSON keys.
	 */
	@SerializedName("content")
	private String feedBack;

	@SerializedName("note")
	private int rating;

	/**
	 * The JSON keys from and to hold the review's author and recipient as full User objects.
	 */
	@SerializedName("from")
	private User fromUser;

	@SerializedName("to")
	private User toUser;

	public Date getCreatedAt() {
		return createdAt;
	}

	/**
	 * Returns the same createdAt field as getCreatedAt(), so both names read one value.
	 */
	public Date getCreationDate() {
		return createdAt;
	}

	public String getDemandTitle() {
		return demandTitle;
	}

	public String getDemandUserId() {
		return demandUserId;
	}

	public String getFeedBack() {
		return feedBack;
	}

	public User getFromUser() {
		return fromUser;
	}

	public String getId() {
		return id;
	}

	public int getRating() {
		return rating;
	}

	public User getToUser() {
		return toUser;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public void setDemandTitle(String demandTitle) {
		this.demandTitle = demandTitle;
	}

	public void setDemandUserId(String userId) {
		this.demandUserId = userId;
	}

	public void setFeedBack(String feedBack) {
		this.feedBack = feedBack;
	}

	public void setFromUser(User fromUser) {
		this.fromUser = fromUser;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public void setToUser(User toUser) {
		this.toUser = toUser;
	}
}
