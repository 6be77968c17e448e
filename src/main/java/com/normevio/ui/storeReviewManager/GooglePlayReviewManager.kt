/*
 * Builds a two-button review prompt once, when the manager is constructed, and shows it on
 * request. Both buttons run onDismiss, and the positive one then opens the app store through
 * UtilsSupport. With a null context, no dialog exists and showDialog does nothing.
 */
package com.normevio.ui.storeReviewManager

import android.app.AlertDialog
import android.content.Context
import androidx.core.content.ContextCompat
import com.normevio.R
import com.normevio.utils.UtilsSupport

class GooglePlayReviewManager(
    private val context: Context?,
    private val onDismiss: () -> Unit = {}
) {

    // Created eagerly, so every showDialog call reuses this one dialog instance.
    private val dialog: AlertDialog? = context?.let {
        val builder = AlertDialog.Builder(it)
        builder.run {
            setTitle(R.string.play_review_title)
            setMessage(R.string.play_review_description)
            setPositiveButton(R.string.play_review_positive_button) { _, _ ->
                onDismiss.invoke()
                context?.let { ctx -> UtilsSupport.openAppStore(ctx) }
            }
            setNegativeButton(R.string.play_review_negative_button) { _, _ -> onDismiss.invoke() }
        }
        builder.create()
    }

    fun showDialog() {
        dialog?.show()
        // Buttons are recolored only after show(), because AlertDialog returns null from getButton
        // until the dialog has been shown.
        context?.let {
            dialog?.getButton(AlertDialog.BUTTON_NEGATIVE)?.apply {
                setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.colorAccentCustomer
                    )
                )
            }
            dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
                setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.colorAccentCustomer
                    )
                )
            }
        }
    }
}
