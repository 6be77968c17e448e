/*
 * Shows a certification screen for a Certification passed as an intent extra, with all wording
 * taken from the presenter. Ticking the checkbox enables the button, and clicking the button calls
 * presenter.certify. On success the presenter finishes this activity with RESULT_OK, while back
 * and home finish it with RESULT_CANCELED. The presenter must receive the certification in
 * onCreate before any of its getters are used.
 */
package com.normevio.ui.certification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.descriptors.CertificationType
import com.normevio.models.Certification
import com.normevio.views.base.BaseActivity
import com.normevio.views.listeners.OnSingleClickListener
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_certification.*

class CertificationActivity : BaseActivity(), CertificationView {

    // Filled by Injector.inject in onCreate, so it must not be touched before that call.
    @Inject
    lateinit var presenter: CertificationPresenter

    // Back always cancels, so the caller can tell it apart from the RESULT_OK that the presenter
    // sets after a successful certification.
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the presenter is used below.
        Injector.inject(this)

        setContentView(R.layout.activity_certification)

        // The extra is required, because the non-null cast throws if it is absent.
        val certification = intent.getSerializableExtra(EXTRA_CERTIFICATION_KEY) as Certification
        // Must come before the getters below, since the presenter's certification is lateinit;
        // this call also records the screen view.
        presenter.setCertification(certification)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            // Falls back to a fixed string when the wording has no nav bar title.
            actionBar.setTitle(presenter.getNavBarTitle() ?: getString(R.string.activity_title_engagement))
        }

        imgVw.visibility = if (presenter.isCodeOfConduct()) View.VISIBLE else View.GONE
        titleTxtVw.text = presenter.getTitle()
        introductionTxtVw.text = presenter.getMainMessage()
        // When there is no secondary message, the description view is hidden rather than left
        // empty.
        presenter.getSecondaryMessage()?.let {
            descriptionTxtVw.text = it
        } ?: run {
            descriptionTxtVw.visibility = View.GONE
        }
        chkBx.text = presenter.getCheckBoxText()
        // The button's enabled state follows the checkbox, so certify can only be reached while
        // the box is ticked.
        chkBx.setOnCheckedChangeListener { _, isChecked -> nextBtn.isEnabled = isChecked }
        nextBtn.text = presenter.getButtonText()
        nextBtn.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                presenter.certify()
            }
        })
    }

    // Releases the presenter's tagged repository requests before the activity is torn down.
    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    // The up arrow behaves exactly like back, so it also cancels.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // The presenter turns this on when certify starts and off on success or error.
    override fun setLoading(loading: Boolean) {
        loadingVw.setLoading(loading)
    }

    // Called from the presenter's setCertification, and only the three listed types map to a
    // screen name.
    fun trackCertificationView(type: CertificationType) {
        when (type) {
            CertificationType.CODE_OF_CONDUCT -> analyticsManager.trackScreenDisplayed("code_of_conduct", null)
            CertificationType.LEGAL_RESPONSIBILITIES -> analyticsManager.trackScreenDisplayed("legal_responsibilities_certification", null)
            CertificationType.PACKAGE -> analyticsManager.trackScreenDisplayed("package_certification", null)
            else -> {
                // Nothing to track
            }
        }
    }

    companion object {

        private const val EXTRA_CERTIFICATION_KEY = "certification_key"
        /**
         * Public so the presenter can read the origin back from this activity's intent.
         */
        const val EXTRA_ORIGIN_TRACKING_KEY = "origin_tracking_key"

        /**
         * A null originTrackingKey is allowed, and then the success event carries no origin
         * property.
         */
        fun createIntent(ctx: Context?, certification: Certification, originTrackingKey: String?): Intent {
            val intent = Intent(ctx, CertificationActivity::class.java).apply {
                putExtra(EXTRA_CERTIFICATION_KEY, certification)
                putExtra(EXTRA_ORIGIN_TRACKING_KEY, originTrackingKey)
            }
            return intent
        }
    }
}
