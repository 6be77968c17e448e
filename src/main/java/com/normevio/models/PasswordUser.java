/*
 * Serializable wrapper that nests a Password under the JSON key user.
 */
package com.normevio.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PasswordUser implements Serializable {

	@SerializedName("user")
	private Password password;

	public PasswordUser(Password password) {
		this.password = password;
	}
}
