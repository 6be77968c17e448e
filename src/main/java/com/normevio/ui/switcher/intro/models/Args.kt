/*
 * Parcelable screen arguments pairing an intro mode with an origin string.
 */
package com.normevio.ui.switcher.intro.models

import android.os.Parcelable
import com.normevio.views.base2.BaseArgs
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Args(
    val mode: SwitchIntroMode,
    val origin: String
): Parcelable, BaseArgs
