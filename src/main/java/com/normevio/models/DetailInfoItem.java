/*
 * Plain holder for one titled, indexed block of description text, with flags for whether it can be
 * edited and whether the viewer owns it.
 */
package com.normevio.models;

public class DetailInfoItem {
	private String title;

	private String description;

	private boolean isEditable;

	private int index;

	private boolean isOwner;

	/**
	 * Fixed title text exposed to callers; nothing in this class assigns it to an item.
	 */
	public static final String INTRODUCTION_TITLE = "Introduction";

	public DetailInfoItem() {
	}

	/**
	 * This constructor does not set isEditable, so items built here stay non-editable until
	 * setEditable(true) is called.
	 */
	public DetailInfoItem(String title, String description, int index, boolean isOwner) {
		this.title = title;
		this.description = description;
		this.index = index;
		this.isOwner = isOwner;
	}

	public String getDescription() {
		return description;
	}

	public int getIndex() {
		return index;
	}

	public String getTitle() {
		return title;
	}

	public boolean isEditable() {
		return isEditable;
	}

	public boolean isOwner() {
		return isOwner;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEditable(boolean editable) {
		isEditable = editable;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setOwner(boolean owner) {
		isOwner = owner;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
