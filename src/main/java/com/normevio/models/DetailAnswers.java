/*
 * Serializable, Gson-mapped record linking an id and a user id to a Wizard; PropositionDetail
 * reads this Wizard to reach package details.
 */
package com.normevio.models;

import com.google.gson.annotations.SerializedName;
import com.normevio.models.wizard.Wizard;

import java.io.Serializable;

public class DetailAnswers implements Serializable {

	private String id;

	/**
	 * Filled from the JSON key user_id.
	 */
	@SerializedName("user_id")
	private String userId;

	private Wizard wizard;

	public String getId() {

		return id;
	}

	public String getUserId() {

		return userId;
	}

	public Wizard getWizard() {

		return wizard;
	}

	public void setId(String id) {

		this.id = id;
	}

	public void setUserId(String userId) {

		this.userId = userId;
	}

	public void setWizard(Wizard wizard) {

		this.wizard = wizard;
	}
}
