/*
 * Parcelable enum of the two intro modes, passable inside Args.
 */
package com.normevio.ui.switcher.intro.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
enum class SwitchIntroMode: Parcelable {
    DEFAULT,
    APPLY_REQUEST
}
