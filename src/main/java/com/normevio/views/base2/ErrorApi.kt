/*
 * Gson target for an error body with a message and per-field errors.
 */
package com.normevio.views.base2

import java.io.Serializable

data class ErrorApi(val errors: Map<String, Array<String>>, val message: String?) : Serializable
