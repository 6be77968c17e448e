/*
 * Shows the intro screen of the payment requirement flow and carries out the View calls its
 * presenter makes: texts, illustrations, toolbar, the call-to-action button and navigation. In
 * onCreate the activity injects its dependencies and attaches the presenter. It then either
 * subscribes with the intent arguments or restores the state that onSaveInstanceState stored from
 * presenter.state. The preview and address screens are opened for a result, and only successful
 * results are passed back to the presenter. Opening the confirmation screen ends this activity
 * with RESULT_OK. The uri field holds the picked camera URI between showPickedUri and later reads
 * of cameraUri.
 */
package com.normevio.ui.paymentRequirement.intro

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putIntentArgs
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setGone
import com.normevio.extension.setOnSingleClick
import com.normevio.extension.setVisible
import com.normevio.ui.paymentRequirement.DocumentPicker
import com.normevio.ui.paymentRequirement.DocumentType
import com.normevio.ui.paymentRequirement.address.PaymentRequirementAddressActivity
import com.normevio.ui.paymentRequirement.address.model.StateArgs
import com.normevio.ui.paymentRequirement.confirmation.PaymentRequirementConfirmationActivity
import com.normevio.ui.paymentRequirement.confirmation.model.Args
import com.normevio.ui.paymentRequirement.preview.PaymentRequirementPreviewActivity
import com.normevio.utils.PermissionManager
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_payment_requirement_intro.*

class PaymentRequirementIntroActivity : BaseActivity(), PaymentRequirementIntroContract.View {

    // Filled by activityViewComponent in onCreate. It must be set before presenter.onAttach runs,
    // because reading a lateinit property before assignment throws.
    @Inject
    override lateinit var presenter: PaymentRequirementIntroContract.Presenter
    @Inject
    override lateinit var permissionManager: PermissionManager
    // Written only by showPickedUri and read back through cameraUri.
    private var uri: Uri? = null

    companion object {
        /**
         * Request codes that let onActivityResult tell which child screen has returned.
         */
        private const val REQUEST_PREVIEW = 444
        private const val REQUEST_ADDRESS = 555

        /**
         * A null origin is stored as an empty string. The args class used here is the fully
         * qualified intro.model.StateArgs.Args, not the imported address StateArgs.
         */
        fun createIntent(context: Context?,
                         hasDocumentOnlyPicker: Boolean, isPaymentPreregistered: Boolean, origin: String?): Intent {
            return Intent(context, PaymentRequirementIntroActivity::class.java).apply {
                putIntentArgs(com.normevio.ui.paymentRequirement.intro.model.StateArgs.Args(origin ?: "", hasDocumentOnlyPicker, isPaymentPreregistered))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityViewComponent?.inject(this)
        setContentView(R.layout.activity_payment_requirement_intro)
        presenter.onAttach(this)
        // With no saved bundle this is a first launch, so the presenter starts from the intent
        // arguments. After recreation it gets back the state saved in onSaveInstanceState instead.
        if (savedInstanceState == null) {
            presenter.onSubscribe(getActivityArgs())
        } else {
            presenter.onRestoreState(savedInstanceState.getSavedInstance())
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes every permission result on to handlePermissionResult, which the activity
        // inherits.
        handlePermissionResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // handleActivityResult sees every result, including cancelled ones, before the RESULT_OK
        // filter below. For example, backing out of the preview gives RESULT_CANCELED, so neither
        // onPreviewResult nor onAddressResult runs.
        handleActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        // Request codes other than the two above are ignored here.
        when (requestCode) {
            REQUEST_PREVIEW -> presenter.onPreviewResult()
            REQUEST_ADDRESS -> presenter.onAddressResult()
        }
    }

    // The Id setters and the Additional setters write to the same TextViews, so the last set the
    // presenter calls decides what is shown.
    override fun setIdTitle() {
        titleTxtVw.setText(R.string.payment_requirement_id_intro_title)
    }

    override fun setIdIntroBulletIntro() {
        bulletIntroTxtVw.setText(R.string.payment_requirement_id_intro_bullet_intro)
    }

    override fun setIdBulletOne() {
        bullet1TxtVw.setText(R.string.payment_requirement_id_intro_bullet_one)
    }

    override fun setIdBulletTwo() {
        bullet2TxtVw.setText(R.string.payment_requirement_id_intro_bullet_two)
    }

    override fun setIdBulletThree() {
        bullet3TxtVw.setText(R.string.payment_requirement_id_intro_bullet_three)
    }

    // Only bullet four and the subtitle have show and hide methods. This activity never hides the
    // other text views; it only replaces their text.
    override fun showBulletFour() {
        bullet4TxtVw.setText(R.string.payment_requirement_id_intro_bullet_four)
        bullet4TxtVw.setVisible()
    }

    override fun hideBulletFour() {
        bullet4TxtVw.setGone()
    }

    override fun setAdditionalTitle() {
        titleTxtVw.setText(R.string.payment_requirement_additional_intro_title)
    }

    override fun showAdditionalSubtitle() {
        subtitleTxtVw.setText(R.string.payment_requirement_additional_intro_subtitle)
        subtitleTxtVw.setVisible()
    }

    override fun hideSubtitle() {
        subtitleTxtVw.setGone()
    }

    override fun setAdditionalIntroBulletIntro() {
        bulletIntroTxtVw.setText(R.string.payment_requirement_additional_intro_bullet_intro)
    }

    override fun setAdditionalBulletOne() {
        bullet1TxtVw.setText(R.string.payment_requirement_additional_intro_bullet_one)
    }

    override fun setAdditionalBulletTwo() {
        bullet2TxtVw.setText(R.string.payment_requirement_additional_intro_bullet_two)
    }

    override fun setAdditionalBulletThree() {
        bullet3TxtVw.setText(R.string.payment_requirement_additional_intro_bullet_three)
    }

    // Part of the View contract; this activity does nothing for it.
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(error: Error) {
        handleError(error)
    }

    // isIdFlow chooses between the two activity titles. Title, home and up display are all
    // enabled.
    override fun setupToolbar(isIdFlow: Boolean) {
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            title = getString(
                    if (isIdFlow) R.string.activity_title_payment_requirement_id
                    else R.string.activity_title_payment_requirement_additional
            )
        }
    }

    override fun setIllustrationOne() {
        illustrationImgVw.setImageResource(2131231155)
    }

    override fun setIllustrationTwo() {
        illustrationImgVw.setImageResource(2131231130)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow acts the same as the system back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun setCtaClickListener() {
        // Clicks are only passed on to the presenter, which decides what comes next.
        ctaBtn.setOnSingleClick {
            presenter.onCtaClicked()
        }
    }

    /**
     * Display the permission rationale to the user
     */
    override fun showPermissionRationale() {
        showMessage(R.string.camera_activation_manually)
    }

    // When the camera permission is denied, the permission request is made again through
    // permissionManager.
    override fun showPermissionDenied() {
        permissionManager.askCameraPermission(this)
    }

    // Only shows a message. The current screen and the uri field are left unchanged.
    override fun showPictureError() {
        showMessage(R.string.camera_not_available)
    }

    // Kept so that cameraUri can return the same URI later.
    override fun showPickedUri(uri: Uri) {
        this.uri = uri
    }

    override val cameraUri: Uri?
        get() = uri

    override fun openPreview(uri: String, documentType: DocumentType, origin: String?) {
        // The result comes back under REQUEST_PREVIEW, and a RESULT_OK there leads to
        // presenter.onPreviewResult.
        startActivityForResult(PaymentRequirementPreviewActivity.createIntent(applicationContext, documentType, uri, origin), REQUEST_PREVIEW)
    }

    override fun openAddress(hasDocumentOnlyPicker: Boolean, origin: String?) {
        startActivityForResult(Intent(applicationContext, PaymentRequirementAddressActivity::class.java).apply {
            // This is the address screen's StateArgs. A null origin becomes an empty string.
            putIntentArgs(StateArgs.Args(hasDocumentOnlyPicker, origin.orEmpty()))
        }, REQUEST_ADDRESS)
    }

    override fun openConfirmation(documentType: DocumentType, origin: String?) {
        // The confirmation screen is started as a plain activity with no result expected.
        startActivity(Intent(applicationContext, PaymentRequirementConfirmationActivity::class.java).apply {
            putIntentArgs(Args(documentType, origin!!))
        })
        // The result is set before finish so the caller receives RESULT_OK once the intro closes.
        setResult(RESULT_OK)
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the presenter's state so a recreated activity can pass it to onRestoreState in
        // onCreate.
        outState.putSavedInstance(presenter.state)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is unsubscribed when the activity is destroyed, after super.onDestroy.
        presenter.onUnSubscribe()
    }

}
