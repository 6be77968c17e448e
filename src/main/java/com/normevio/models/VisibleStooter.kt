/*
 * Serializable pair of a count and its UserTimeStampFlag, both reassignable.
 */
package com.normevio.models

import com.normevio.datasources.services.localservices.preferences.UserTimeStampFlag
import java.io.Serializable

data class VisibleStooter(var count: Int,
                          var timeStampFlag: UserTimeStampFlag) : Serializable
