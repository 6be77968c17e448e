/*
 * Shows a screen asking the user to confirm that a service is done. Both buttons and the toolbar
 * close icon end in finishResult. Only the confirm button sets RESULT_OK. Cancel and close finish
 * without setting anything, so the caller receives the default cancelled result.
 */
package com.normevio.ui.proposition.confirmation

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import com.normevio.extension.setOnSingleClick
import com.normevio.views.base2.BaseActivity
import kotlinx.android.synthetic.main.activity_service_done_confirmation.*

class ServiceDoneConfirmationActivity : BaseActivity() {

    companion object {
        /**
         * Matches the code Android reports when setResult is never called, so finishResult can
         * skip setResult for it and still return this value.
         */
        const val defaultResult = Activity.RESULT_CANCELED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.normevio.R.layout.activity_service_done_confirmation)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""

        // The close icon replaces the up arrow only visually; a tap still arrives as
        // android.R.id.home in onOptionsItemSelected.
        val drawableCloseWhite = getDrawable(com.normevio.R.drawable.ic_close)

        toolbar.navigationIcon = drawableCloseWhite

        imageVwSubtitle.setImageContent(com.normevio.R.drawable.ic_service_confirmation_done,
                getString(com.normevio.R.string.service_done_confirmation_title),
                getString(com.normevio.R.string.service_done_confirmation_description))

        confirmBtn.apply {
            text = getString(com.normevio.R.string.service_done_confirmation_validate)
            // Confirming is the only path that reports RESULT_OK to the caller.
            setOnSingleClick { finishResult(Activity.RESULT_OK) }
        }

        cancelBtn.apply {
            text = getString(com.normevio.R.string.service_done_confirmation_cancel)
            setOnSingleClick { finishResult(defaultResult) }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Closing from the toolbar counts as a cancel, exactly like the cancel button.
                finishResult(defaultResult)
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Only a non-default result is set before finishing
    private fun finishResult(result: Int) {
        if (result != defaultResult) {
            setResult(result)
        }
        finish()
    }
}
