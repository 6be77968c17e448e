package com.normevio.ui._templates.mvp

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable so lists of it can be kept in the saved screen state.
 */
@Parcelize
data class TodoUi(val id: String) : Parcelable
