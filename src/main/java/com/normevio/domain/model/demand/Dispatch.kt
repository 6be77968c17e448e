/*
 * Holds a required deadline and an optional dispatch timestamp, both java.util.Date.
 */
package com.normevio.domain.model.demand

import java.io.Serializable
import java.util.Date

data class Dispatch(
    val deadline: Date,
    val dispatchedAt: Date?
) : Serializable
