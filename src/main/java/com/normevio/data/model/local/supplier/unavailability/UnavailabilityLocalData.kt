/*
 * A Java-serializable time span whose begin and end dates are both optional.
 */
package com.normevio.data.model.local.supplier.unavailability

import java.io.Serializable
import java.util.Date

data class UnavailabilityLocalData(val beginAt: Date?, val endAt: Date?) : Serializable
