/*
 * Groups first name, last name, email and password into one Serializable value, with data-class
 * equality and copy.
 */
package com.normevio.data.model.remote.user.params

import java.io.Serializable

data class CreateAccountParamsData(val firstName: String,
                                   val lastName: String,
                                   val email: String,
                                   val password: String) : Serializable
