/*
 * Shows a blocking screen for an Apply passed in the launch intent. It tracks a screen event named
 * from the Apply's reason, fills the image, title, description and button text from its dialog,
 * and wires two buttons. The discover button either opens the dialog URL in an authenticated web
 * view with request code 141 or opens the support messenger, depending on the Apply's action. The
 * later button just closes. When the web view returns RESULT_OK, the activity passes RESULT_OK on
 * to its own caller and finishes. The injected presenter is used here only to be disposed in
 * onDestroy.
 */
package com.normevio.ui.blockOffer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.models.Apply
import com.normevio.ui.webView.WebViewActivity
import com.normevio.utils.UtilsSupport
import com.normevio.views.atoms.ImageViewWithSubtitleVertical
import com.normevio.views.base.BaseActivity
import com.normevio.views.listeners.OnSingleClickListener
import javax.inject.Inject

class BlockOfferActivity : BaseActivity(), BlockOfferView {

    companion object {
        /**
         * onCreate reads the Apply back under "extra_apply".
         */
        fun createIntent(context: Context, apply: Apply): Intent =
            Intent(context, BlockOfferActivity::class.java).putExtra("extra_apply", apply)
    }

    /**
     * Must be initialised before onDestroy reads it, because reading an unset lateinit property
     * throws.
     */
    @Inject
    lateinit var presenter: BlockOfferPresenter

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 141 is the request code used when opening the web view below
        if (requestCode == 141 &&
                resultCode == Activity.RESULT_OK) {
            // Passes the web view's success on to whoever started this screen, then closes the
            // blocking screen.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.inject(this)
        setContentView(R.layout.activity_block_offer)

        // The cast assumes the extra is present and is an Apply; a missing extra makes the cast
        // throw.
        val apply = intent.getSerializableExtra("extra_apply") as Apply
        // A reason of "limit" gives "apply_blocking_limit", while a null or empty reason gives
        // "apply_blocking_". The same name is reused for both button click events.
        val eventName = "apply_blocking_" + (apply.reason?.takeIf { it.isNotEmpty() } ?: "")
        analyticsManager.trackScreenDisplayed(eventName, null)

        // With no dialog, the layout's own image and texts stay, but both buttons are still wired
        // below.
        apply.dialog?.let { dialog ->
            val confirmDrawable: Int = when (apply.type) {
                Apply.ApplyType.LEAD -> R.drawable.ic_welcome_phone
                else -> R.drawable.ic_app_icon
            }

            val vwSubtitle = findViewById<ImageViewWithSubtitleVertical>(R.id.imgVwSubtitle)
            vwSubtitle.setImageContent(confirmDrawable, dialog.title, dialog.description)

            findViewById<com.normevio.views.atoms.buttons.PrimaryButton>(R.id.discoverBtn).text = dialog.buttonText
        }

        findViewById<com.normevio.views.atoms.buttons.PrimaryButton>(R.id.discoverBtn).setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                analyticsManager.trackCtaClicked(eventName, "discover")
                // The URL is read at click time; under the URL action a null URL makes the click
                // do nothing beyond tracking. Actions other than the two handled ones are also
                // tracking only.
                val url = apply.dialog?.url
                when (apply.action) {
                    // Request code 141 must match the check in onActivityResult, or a successful
                    // web view result is ignored.
                    Apply.Action.URL -> if (url != null) startActivityForResult(WebViewActivity.newIntent(applicationContext, url, requireAuthentication = true), 141)
                    Apply.Action.SUPPORT_CLIENT_CHAT -> {
                        analyticsManager.trackScreenDisplayed("intercom", null)
                        UtilsSupport.showMessenger()
                    }
                    else -> {}
                }
            }
        })

        findViewById<com.normevio.views.atoms.buttons.BorderlessButton>(R.id.laterBtn).setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                analyticsManager.trackCtaClicked(eventName, "later")
                // Finishes without setting a result, so the caller receives the default cancelled
                // result.
                finish()
            }
        })
    }

    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }
}
