/*
 * Groups the two Parcelable types of the payment document preview screen. Args comes in with the
 * intent and State goes into the saved bundle. State carries the Args, so a restored screen still
 * knows its launch input.
 */
package com.normevio.ui.paymentRequirement.preview.model

import com.normevio.ui.paymentRequirement.DocumentType
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

/**
 * Has no members of its own; it only namespaces Args and State.
 */
class StateArgs {

    /**
     * The document to preview, the path it was picked from, and the origin sent with the
     * analytics events.
     */
    @Parcelize
    data class Args(
        val documentType: DocumentType,
        val documentPath: String?,
        val origin: String?
    ) : BaseArgs

    /**
     * Mirrors the presenter's fields so a recreated screen resumes at the same side and upload.
     */
    @Parcelize
    data class State(
        val continueEnabled: Boolean,
        val fileName: String?,
        val documentType: DocumentType?,
        val frontInput: String?,
        val backInput: String?,
        val frontDocumentId: String?,
        val backDocumentId: String?,
        val args: Args?
    ) : BaseState
}
