/*
 * Wraps a single password string that is set once in the constructor, since the class has no
 * setter.
 */
package com.normevio.models;

import java.io.Serializable;

/**
 * The password that PasswordUser sends under the JSON key "user".
 */
public class Password implements Serializable {

	private String password;

	public Password(String password) {
		this.password = password;
	}
}
