/*
 * Shows the sponsorship screen: it injects its presenter, sets up the toolbar with an up button,
 * hides the sponsorship layout and shows a spinner, then asks the presenter to load the
 * sponsorship, which fills the layout on success. The share button builds texts for each network
 * from the presenter's cached promo code, share path and child amount, passes them to UtilsShare,
 * and records the origin extra that createIntent stored. Stopping the screen disposes the
 * presenter's pending repository work.
 */
package com.normevio.ui.sponsorship

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.ui.webView.WebViewActivity
import com.normevio.utils.UtilsPrice
import com.normevio.utils.UtilsShare
import com.normevio.views.base.BaseActivity
import com.normevio.views.listeners.OnSingleClickListener
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_sponsorship.*

class SponsorshipActivity : BaseActivity(), SponsorshipView {


    // Filled by Injector.inject in onCreate; because it is lateinit, reading it before that
    // throws.
    @Inject
    lateinit var presenter: SponsorshipPresenter

    companion object {
        /**
         * The origin may be null; it travels as the origin_tracking_key extra and is read back
         * when the code is shared.
         */
        fun createIntent(context: Context, origin: String?): Intent =
            Intent(context, SponsorshipActivity::class.java).apply {
                putExtra("origin_tracking_key", origin)
            }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the presenter is used at the end of onCreate.
        Injector.inject(this)
        setContentView(R.layout.activity_sponsorship)

        analyticsManager.trackScreenDisplayed(
                "sponsorship",
                null
        )

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setTitle(getString(R.string.sponsorship_activity_title))

        termOfUseBtn.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivity(
                    WebViewActivity.newIntent(
                        applicationContext,
                        "https://exampleapp.example/conditions-du-programme-de-parrainage",
                        false
                    )
                )
            }
        })

        sponsorCta.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Until the sponsorship has loaded, the presenter answers 0, an empty code and an
                // empty path, so a share made that early carries those fallbacks.
                val amount = UtilsPrice.formatPrice(presenter.getChildAmount())
                // The presenter returns only a path such as /p/slug with tracking parameters, so
                // the site's base URL from resources is put in front here.
                val shareUrl = getString(R.string.normevio_base_web_url) + presenter.getShareUrl()
                val promoCode = presenter.getPromoCode()

                val defaultShareTitle: String = getString(R.string.share_title,
                    amount
                )
                val defaultShareMessage: String =
                    getString(R.string.share_description_default_first,
                        promoCode) +
                            "\n\n" + getString(R.string.share_description_default_second,
                        shareUrl)
                val defaultShareMessageFBT: String =
                    getString(R.string.share_description_facebook, amount)
                val defaultShareMessageTT: String =
                    getString(R.string.share_description_twitter, amount, shareUrl)


                UtilsShare.shareText(
                    activity = this@SponsorshipActivity,
                    shareUrl = shareUrl,
                    title = defaultShareTitle,
                    messageDefault = defaultShareMessage,
                    messageFacebook = defaultShareMessageFBT,
                    messageTwitter = defaultShareMessageTT
                )

                val origin = intent.getStringExtra("origin_tracking_key")
                analyticsManager.trackCodeShared(origin)
            }
        })

        // The layout stays hidden until the presenter's success callback shows it, and the later
        // button is only ever hidden.
        laterBtn.visibility = View.GONE
        sponsorshipLyt.visibility = View.GONE

        loadingVw.visibility = View.VISIBLE
        presenter.getSponsorship()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            // The toolbar up arrow behaves like the back key.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, so a request still in flight when the screen goes to the background
        // is handed to the repository for disposal.
        presenter.dispose()
    }

    override fun setLoading(enable: Boolean) {
        loadingVw.visibility = if (enable) View.VISIBLE else View.GONE
    }
}
