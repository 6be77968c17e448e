/*
 * Carries a phone number together with its code as one serializable request payload.
 */
package com.normevio.data.model.remote.phoneNumber.params

import java.io.Serializable

data class CodeParamsData(val phoneNumber: String, val code: String) : Serializable
