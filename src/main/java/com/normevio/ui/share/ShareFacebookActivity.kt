/*
 * Shows the Facebook share dialog for a link and quote taken from the launch intent, and finishes
 * as soon as sharing succeeds, is cancelled or fails. createIntent is the way to build that
 * intent, since the extra keys are private to the companion. The callback manager created in
 * onCreate receives the activity results forwarded by onActivityResult, which is how the dialog's
 * outcome reaches the registered callback.
 */
package com.normevio.ui.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.normevio.dependencies.Injector
import com.normevio.views.base.BaseActivity

class ShareFacebookActivity : BaseActivity() {
    companion object {
        private const val shareUrlKey = "share_url_key"
        private const val shareMessageKey = "share_message_key"

        fun createIntent(context: Context, shareUrl: String?, message: String?): Intent =
            Intent(context, ShareFacebookActivity::class.java).apply {
                putExtra(shareUrlKey, shareUrl)
                putExtra(shareMessageKey, message)
            }
    }

    private var callbackManager: CallbackManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.inject(this)
        val shareUrl = intent.getStringExtra(shareUrlKey)
        val shareMessage = intent.getStringExtra(shareMessageKey)
        val shareLinkContent = ShareLinkContent.Builder()
                .setQuote(shareMessage)
                .setContentUrl(Uri.parse(shareUrl))
                .build()
        val shareDialog = ShareDialog(this)
        // Must exist before registerCallback; onActivityResult uses a safe call in case a result
        // arrives while it is still null.
        callbackManager = CallbackManager.Factory.create()
        shareDialog.registerCallback(requireNotNull(callbackManager), object: FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result?) {
                finish()
            }

            override fun onCancel() {
                finish()
            }

            override fun onError(error: FacebookException?) {
                finish()
            }
        })
        // AUTOMATIC mode lets the SDK choose how to present the dialog.
        shareDialog.show(shareLinkContent, ShareDialog.Mode.AUTOMATIC)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding lets the SDK dispatch the result to the callback registered above, which then
        // finishes the activity.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }
}
