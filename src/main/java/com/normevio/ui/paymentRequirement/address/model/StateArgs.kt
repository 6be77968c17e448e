/*
 * Parcelable holders for the address step: Args carries the picker flag and origin into the
 * screen, while State holds the form fields and validity.
 */
package com.normevio.ui.paymentRequirement.address.model

import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

class StateArgs {
    @Parcelize
    data class Args(
        val hasDocumentOnlyPicker: Boolean,
        val origin: String,
    ) : BaseArgs

    /**
     * State keeps hasDocumentOnlyPicker separately from args, and args may be null.
     */
    @Parcelize
    data class State(
        val args: Args?,
        val addressLine: String?,
        val addressLine2: String?,
        val postalCode: String?,
        val city: String?,
        val invalidForm: Boolean,
        val cameraUri: String?,
        val hasDocumentOnlyPicker: Boolean,
    ) : BaseState
}
