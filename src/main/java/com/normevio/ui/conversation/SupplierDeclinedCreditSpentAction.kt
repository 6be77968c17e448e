/*
 * A no-argument callback that asks the activity's presenter to request a picture upload.
 */
package com.normevio.ui.conversation

class SupplierDeclinedCreditSpentAction(
    private val activity: ConversationActivity
) : () -> Unit {
    override fun invoke() {
        activity.presenter.requestPictureUpload()
    }
}
