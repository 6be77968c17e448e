/*
 * Gson-mapped mail payload made of subject, message and destination strings, with getters and
 * setters.
 */
package com.normevio.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Mail implements Serializable {

	/**
	 * The subject travels under the JSON key object, the body under message and the recipient
	 * under destination, so renaming these Java fields does not change the JSON.
	 */
	@SerializedName("object")
	private String mailSubject;

	@SerializedName("message")
	private String mailMessage;

	@SerializedName("destination")
	private String mailDestination;

	public String getMailDestination() {
		return mailDestination;
	}

	public String getMailMessage() {
		return mailMessage;
	}

	public String getMailSubject() {
		return mailSubject;
	}

	public void setMailDestination(String mailDestination) {
		this.mailDestination = mailDestination;
	}

	public void setMailMessage(String mailMessage) {
		this.mailMessage = mailMessage;
	}

	public void setMailSubject(String mailSubject) {
		this.mailSubject = mailSubject;
	}
}
