/*
 * Wraps one bio string as a Parcelable whose parcel code @Parcelize generates.
 */
package com.normevio.data.model.remote.user.params

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserBioParamsData(val bio: String): Parcelable
