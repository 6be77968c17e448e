/*
 * Wraps a single phone number as a serializable request payload.
 */
package com.normevio.data.model.remote.phoneNumber.params

import java.io.Serializable

data class PhoneNumberParamsData(val phoneNumber: String) : Serializable
