/*
 * Gson-deserialized chat message with content, an owner, optional media, moderation, local and
 * seen flags, and system type and colour strings. Messages sort newest first by creation date,
 * with the id breaking ties. A Spanned built on the device can be attached; it is transient, so it
 * is neither Java-serialized nor written by Gson.
 */
package com.normevio.models;

import android.text.Spanned;

import com.google.gson.annotations.SerializedName;
import com.normevio.domain.model.media.Media;

import java.io.Serializable;
import java.util.Date;

public class Message implements Comparable<Message>, Serializable {

	/**
	 * Constant strings exposed for comparison with the state and type fields; this class never
	 * compares against them itself.
	 */
	public static final String STATE_MODERATED = "moderated";

	public static final String MESSAGE_TYPE_SYSTEM = "system";

	public static final String MESSAGE_TYPE_USER = "user";

	private String content;

	@SerializedName("created_at")
	private Date createdAt;

	private String id;

	@SerializedName("is_moderated")
	private boolean isModerated;

	/**
	 * Read from the JSON key is_local_message when present; otherwise it can only be switched on
	 * through setLocalMessage().
	 */
	@SerializedName("is_local_message")
	private boolean isLocalMessage;

	private String state;

	private Media media;

	private User owner;

	@SerializedName("system_type")
	private String systemType;

	@SerializedName("system_color")
	private String systemColor;

	private String type;

	private boolean seen;

	// Transient: this field is not stored in json
	@SerializedName("local_message_spanned")
	private transient Spanned localMessageSpanned;

	/**
	 * Orders by descending createdAt, so sorting puts the newest message first; equal timestamps
	 * fall back to ascending id order, for example ids a1 and b2 at the same instant sort a1
	 * first.
	 */
	@Override
	public int compareTo(Message o) {
		// Both createdAt values must be non-null, or Date.compareTo throws NullPointerException;
		// the same holds for both ids when the dates tie.
		int value = o.getCreatedAt().compareTo(getCreatedAt());
		if (value == 0)
			value = getId().compareTo(o.getId());
		return value;
	}

	public String getContent() {

		return content;
	}

	public Date getCreatedAt() {

		return createdAt;
	}

	public String getId() {

		return id;
	}

	public Spanned getLocalMessageSpanned() {

		return localMessageSpanned;
	}

	public Media getMedia() {

		return media;
	}

	public User getOwner() {

		return owner;
	}

	public String getState() {

		return state;
	}

	public String getSystemColor() {

		return systemColor;
	}

	public String getSystemType() {

		return systemType;
	}

	public String getType() {

		return type;
	}

	public boolean isLocalMessage() {

		return isLocalMessage;
	}

	public boolean isModerated() {

		return isModerated;
	}

	public boolean isSeen() {

		return seen;
	}

	public void setContent(String content) {

		this.content = content;
	}

	public void setCreatedAt(Date createdAt) {

		this.createdAt = createdAt;
	}

	public void setId(String id) {

		this.id = id;
	}

	/**
	 * A one-way setter: it can mark the message as local but can never clear the flag.
	 */
	public void setLocalMessage() {

		isLocalMessage = true;
	}

	public void setLocalMessageSpanned(Spanned localMessageSpanned) {

		this.localMessageSpanned = localMessageSpanned;
	}

	public void setMedia(Media media) {

		this.media = media;
	}

	public void setModerated(boolean moderated) {

		isModerated = moderated;
	}

	public void setOwner(User owner) {

		this.owner = owner;
	}

	public void setSeen(boolean seen) {

		this.seen = seen;
	}

	public void setState(String state) {

		this.state = state;
	}

	public void setSystemColor(String systemColor) {

		this.systemColor = systemColor;
	}

	public void setSystemType(String systemType) {

		this.systemType = systemType;
	}

	public void setType(String type) {

		this.type = type;
	}
}
