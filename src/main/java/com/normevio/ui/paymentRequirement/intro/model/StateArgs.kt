/*
 * Parcelable holders for the intro screen: Args carries the entry parameters, and State keeps the
 * presenter's upload flags, the picked image URI and the Args so they can be restored.
 */
package com.normevio.ui.paymentRequirement.intro.model

import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

class StateArgs {

    @Parcelize
    data class Args(val origin: String, val idDocumentRequired: Boolean, val additionalDocumentRequired: Boolean) : BaseArgs

    @Parcelize
    data class State(
        val hasDocumentOnlyPicker: Boolean,
        val cameraUri: String?,
        val idDocumentUploaded: Boolean,
        val additionalDocumentUploaded: Boolean,
        val args: Args?
    ) : BaseState

}
