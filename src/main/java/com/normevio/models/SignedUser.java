/*
 * Serializable result pairing a Profile with an isNewUser flag. Both values are fixed in the
 * constructor, and the class has no setters.
 */
package com.normevio.models;

import com.normevio.domain.model.user.Profile;

import java.io.Serializable;

public class SignedUser implements Serializable {

	private Profile profile;

	private boolean isNewUser;

	public SignedUser(Profile profile, boolean isNewUser) {

		this.profile = profile;
		this.isNewUser = isNewUser;
	}

	public Profile getProfile() {

		return profile;
	}

	public boolean isNewUser() {

		return isNewUser;
	}
}
