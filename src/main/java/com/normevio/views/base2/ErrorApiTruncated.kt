/*
 * Gson fallback target that reads only the message of an error body.
 */
package com.normevio.views.base2

import java.io.Serializable

data class ErrorApiTruncated(val message: String?) : Serializable
