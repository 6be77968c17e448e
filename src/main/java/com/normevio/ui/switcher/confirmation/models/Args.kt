/*
 * Carries the target switch mode and its origin string as parcelable screen arguments.
 */
package com.normevio.ui.switcher.confirmation.models

import android.os.Parcelable
import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.views.base2.BaseArgs
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Args(val targetMode: SwitchMode, val origin: String) : BaseArgs, Parcelable
