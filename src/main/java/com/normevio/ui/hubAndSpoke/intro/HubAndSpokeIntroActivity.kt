/*
 * Shows the hub-and-spoke intro and hands its logic to an injected HubAndSpokeIntroPresenter,
 * forwarding create, resume, save-state and destroy events and the primary click. Each open*
 * method starts one certification screen with its own request code. When any of them returns
 * RESULT_OK, onActivityResult tells the presenter, posts refresh events on the bus, records
 * analytics, then closes this screen and opens HubAndSpokeConfirmationActivity. The package
 * certification list and the origin key come in through the intent built by createIntent.
 */
package com.normevio.ui.hubAndSpoke.intro

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.descriptors.CertificationType
import com.normevio.models.Certification
import com.normevio.module.bus.RefreshDemandEvent
import com.normevio.module.bus.RefreshUserCertificationsEvent
import com.normevio.module.bus.RefreshUserEvent
import com.normevio.extension.putIntentArgs
import com.normevio.ui.bio.BioPickerActivity
import com.normevio.ui.bio.StateArgs
import com.normevio.ui.certification.CertificationActivity
import com.normevio.ui.hubAndSpoke.confirmation.HubAndSpokeConfirmationActivity
import com.normevio.ui.hubAndSpoke.main.HubAndSpokeMainActivity
import com.normevio.ui.ibanIntro.IbanIntroActivity
import com.normevio.ui.identityCheck.intro.IdentityCheckIntroActivity
import com.normevio.ui.legalStatus.dispatcher.LegalStatusDispatcherActivity
import com.normevio.ui.paymentRequirement.intro.PaymentRequirementIntroActivity
import com.normevio.ui.phoneNumberIntro.PhoneNumberIntroActivity
import com.normevio.ui.pictureGuide.PictureGuideActivity
import com.normevio.views.atoms.IllustratedActivationView
import com.normevio.views.base.BaseActivity
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject

/**
 * Hub and spoke intro activity for [BaseActivity] class.
 */
class HubAndSpokeIntroActivity : BaseActivity(), HubAndSpokeIntroView {

    /**
     * Set by Injector.inject in onCreate, and every use below depends on that call having run
     * first.
     */
    @Inject
    lateinit var presenter: HubAndSpokeIntroPresenter

    //======================================================================
    // The Companion Object
    //======================================================================

    companion object {

        //======================================================================
        // The Main Methods
        //======================================================================

        fun createIntent(context: Context, packageCertifications: ArrayList<Certification>?, originTrackingKey: String?) =
            Intent(context, HubAndSpokeIntroActivity::class.java).apply {
                // The extra is written only for a non-null list, so onPrimaryClick can detect an
                // absent list with hasExtra and pass null to the presenter.
                packageCertifications?.let {
                    putExtra("package_certifications", it)
                }

                // This is written even when null. onCreate then reads null and tracks the origin
                // as an empty string.
                putExtra("origin_tracking_key", originTrackingKey)
            }
    }

    //======================================================================
    // The Main Methods
    //======================================================================

    /**
     * onCreate [HubAndSpokeIntroActivity]
     *
     * @param savedInstanceState [Bundle]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before presenter.onCreate below, because reading the lateinit
        // presenter before it is set throws UninitializedPropertyAccessException.
        Injector.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hub_and_spoke_intro)

        // Passes the saved bundle so the presenter can restore what it wrote in
        // onSaveInstanceState. The bundle is null on a first launch.
        presenter.onCreate(savedInstanceState)

        val hashMap = HashMap<String, String>()
        hashMap["origin"] = intent.getStringExtra("origin_tracking_key") ?: ""

        analyticsManager.trackScreenDisplayed("supplier_wall_start", hashMap)

        findViewById<IllustratedActivationView>(R.id.illustratedActivationVw).setListener(object :
            IllustratedActivationView.Listener {
            override fun onSecondaryClick() {
                finish()
            }

            // The primary button only hands the presenter the package list, or null when
            // createIntent got none. The presenter decides what happens next.
            override fun onPrimaryClick() {
                presenter.setPackageCertifications(
                    if (intent.hasExtra("package_certifications")) {
                        intent.getSerializableExtra("package_certifications")
                                as ArrayList<Certification>
                    } else {
                        null
                    }
                )
            }
        })

        // Looks up the same view again to fill its title, subtitle, illustration and both button
        // labels.
        findViewById<IllustratedActivationView>(R.id.illustratedActivationVw).setContentWithSecondary(
            title = R.string.hub_and_spoke_intro_title,
            subtitle = R.string.hub_and_spoke_intro_description,
            img = R.drawable.ic_line_hubandspoke_blue,
            primaryText = R.string.hub_and_spoke_intro_primary_cta,
            secondaryText = R.string.cancel_apply_cta
        )
    }

    /**
     * onDestroy [HubAndSpokeIntroActivity]
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.dispose()
    }

    /**
     * onOptionsItemSelected [HubAndSpokeIntroActivity]
     *
     * @param [item]
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up in the action bar closes this screen without a confirmation, and any other item goes
        // to the base class.
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * onResume  [HubAndSpokeIntroActivity]
     *
     */
    override fun onResume() {
        super.onResume()
        // Forwards every resume, including the return from a certification screen, which Android
        // delivers after onActivityResult.
        presenter.onViewResumed()
    }

    /**
     *  Save data for initRotate
     *
     *  @param outState [Bundle]
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the presenter add its state to the same bundle that onCreate later passes back to
        // presenter.onCreate.
        presenter.onSaveInstanceState(outState)
    }

    /**
     * onActivityResult [HubAndSpokeIntroActivity]
     *
     * @param requestCode [Int]
     * @param resultCode [Int]
     * @param data [Intent]
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result counts, so a cancelled or failed certification screen leaves
        // the intro as it was.
        if(resultCode == Activity.RESULT_OK) {
            // Maps the request code back to a certification type. Codes without a type skip the
            // presenter call but still reach the refresh checks below.
            val certificationType = Certification.getCertificationType(requestCode)
            if (certificationType != null) {
                presenter.onCertificationResult(certificationType)

                // A package certification also posts a demand refresh.
                if (certificationType == CertificationType.PACKAGE) {
                    bus.post(RefreshDemandEvent())
                }
            }

            // Certification request codes that need a user or demand refresh
            if (requestCode == 116 || requestCode == 132) {
                // 116 is the code openBioPicker uses and 132 the one openPictureGuide uses, so
                // finishing either flow posts a user refresh.
                bus.post(RefreshUserEvent())
            } else if (requestCode == 126) {
                // 126 is the code openPackageIntro uses, so a finished package flow posts a demand
                // refresh here.
                bus.post(RefreshDemandEvent())
            }

            // Asks the presenter to refresh the intro state before the screen closes below.
            presenter.refreshIntroState()


            analyticsManager.trackSupplierHsAchieved()
            // Besides the analyticsManager call above, the same achievement goes straight to
            // Segment with an empty Properties object.
            Analytics.with(analyticsManager.application).track("supplier_hub_and_spoke_achieved_front", Properties())

            // Any successful result, whatever the request code, ends on the confirmation screen.
            openConfirmation()
        }
    }

    //======================================================================
    // The Override Methods
    //======================================================================

    fun openConfirmation() {
        bus.post(RefreshUserCertificationsEvent())
        // finish() only schedules the close, so the next line still runs and the confirmation
        // takes this screen's place instead of stacking above it.
        finish()
        startActivity(Intent(this.applicationContext, HubAndSpokeConfirmationActivity::class.java))
    }

    fun startCertificationForResult(certification: Certification, requestCode: Int) {
        // Every flow started through here reports the same origin key, "supplier_wall_start", to
        // CertificationActivity.
        startActivityForResult(CertificationActivity.createIntent(this.applicationContext, certification, "supplier_wall_start"), requestCode)
    }

    fun openHubAndSpokeMain(certifications: ArrayList<Certification>) {
        startActivity(Intent(this.applicationContext, HubAndSpokeMainActivity::class.java).apply {
            putExtra("certifications", certifications)
        })
        // Finishing after the start removes the intro from the back stack, so going back from the
        // main screen skips it.
        finish()
    }

    fun openPhoneNumberIntro(certification: Certification) {
        // Request code 128 matches neither refresh branch in onActivityResult.
        startActivityForResult(Intent(this.applicationContext, PhoneNumberIntroActivity::class.java), 128)
    }

    fun openIbanIntro(certification: Certification) {
        startActivityForResult(Intent(this.applicationContext, IbanIntroActivity::class.java).apply {
            // The certification's mandatory flag travels as a plain extra here, while most other
            // flows build their intent through a factory.
            putExtra("IS_MANDATORY_KEY", certification.isMandatory)
        }, 113)
    }

    fun openLegalStatusDispatcher(certification: Certification) {
        // The certification's siret is passed to the legal status flow as its temporary value.
        startActivityForResult(LegalStatusDispatcherActivity.createIntent(
            context = this.applicationContext,
            temporarySiret = certification.siret,
            originTrackingKey = "supplier_wall_start"
        ), 122)
    }

    fun openLegalResponsibility(certification: Certification) {
        // These three flows (119, 104, 126) reuse CertificationActivity and differ only in request
        // code, which onActivityResult maps back to a type.
        startCertificationForResult(certification, 119)
    }

    fun openCodeOfConductIntro(certification: Certification) {
        startCertificationForResult(certification, 104)
    }

    fun openPackageIntro(certification: Certification) {
        startCertificationForResult(certification, 126)
    }

    fun openPictureGuide(certification: Certification) {
        // On success, request code 132 triggers a user refresh in onActivityResult.
        startActivityForResult(PictureGuideActivity.createIntent(this.applicationContext, false, "supplier_wall_start"), 132)
    }

    fun openIdentityCheckIntro(certification: Certification) {
        startActivityForResult(IdentityCheckIntroActivity.createIntent(this.applicationContext, certification.isMandatory), 114)
    }

    fun openPaymentRequirementIntro(certification: Certification) {
        startActivityForResult(PaymentRequirementIntroActivity.createIntent(this.applicationContext, false, true, "supplier_wall_start"), 115)
    }

    fun openBioPicker(certification: Certification) {
        startActivityForResult(Intent(this, BioPickerActivity::class.java).apply {
            // Unlike the other flows, this one passes the activity itself as context and sends the
            // tip id through StateArgs.Args. On success, code 116 triggers a user refresh.
            putIntentArgs(StateArgs.Args(tipId = certification.tipId))
        }, 116)
    }
}
