/*
 * Shows a supplier's certifications as a list with a progress bar, sends each item to its own
 * screen, and marks the item done when that screen returns OK. On a fresh start, onCreate hands
 * the "certifications" intent extra to the presenter. After a restart, the presenter restores its
 * state from the saved bundle instead. onCertificationsLoaded turns the list into adapter items,
 * each with a title and a navigation callback, and each goTo method launches a screen under its
 * own request code. onActivityResult maps that code back to a certification type, updates the
 * presenter, progress bar and list order, then asks the presenter to finish if everything is
 * certified.
 */
package com.normevio.ui.hubAndSpoke.main

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.descriptors.CertificationType
import com.normevio.exceptions.UnsupportedCertificationException
import com.normevio.extension.putIntentArgs
import com.normevio.models.Certification
import com.normevio.module.bus.RefreshDemandEvent
import com.normevio.module.bus.RefreshUserCertificationsEvent
import com.normevio.module.bus.RefreshUserEvent
import com.normevio.ui.bio.BioPickerActivity
import com.normevio.ui.bio.StateArgs
import com.normevio.ui.certification.CertificationActivity
import com.normevio.ui.hubAndSpoke.confirmation.HubAndSpokeConfirmationActivity
import com.normevio.ui.hubAndSpoke.main.HubAndSpokeMainAdapter.CertificationItemView
import com.normevio.ui.hubAndSpoke.main.HubAndSpokeMainAdapter.SupplierHardWallItem
import com.normevio.ui.ibanIntro.IbanIntroActivity
import com.normevio.ui.identityCheck.intro.IdentityCheckIntroActivity
import com.normevio.ui.legalStatus.dispatcher.LegalStatusDispatcherActivity
import com.normevio.ui.paymentRequirement.intro.PaymentRequirementIntroActivity
import com.normevio.ui.phoneNumberIntro.PhoneNumberIntroActivity
import com.normevio.ui.pictureGuide.PictureGuideActivity
import com.normevio.views.base.BaseActivity
import kotlinx.android.synthetic.main.activity_hub_and_spoke_main.*
import java.util.Collections

class HubAndSpokeMainActivity :
    BaseActivity(),
    HubAndSpokeMainView {

    /**
     * Every lifecycle callback below goes through this presenter, so reading it before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: HubAndSpokeMainPresenter

    /**
     * Returns a view from the inflated layout, so it is only usable after setContentView has run
     * in onCreate.
     */
    override fun getContentView(): View = snackBarCoordinatorLyt

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the presenter write its own state into the bundle that onCreate later passes back
        // to presenter.onCreate.
        presenter.onSaveInstanceState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up button shows a close icon and simply finishes the screen without setting a
            // result.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Assigned only in onCertificationsLoaded and replaced on each load. onActivityResult reads
     * adapter.items, so a result that arrives before any load would throw.
     */
    lateinit var adapter: HubAndSpokeMainAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /* -- Injection -- */

        Injector.inject(this)
        setContentView(R.layout.activity_hub_and_spoke_main)
        presenter.onCreate(savedInstanceState)

        analyticsManager.trackScreenDisplayed("supplier_wall", null)

        /* -- UI -- */

        // Toolbar

        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            title = getString(R.string.hub_and_spoke_main_toolbar_title)
        }
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_close)
        titleTxtVw.text = getString(R.string.hub_and_spoke_main_title)

        /* -- Data Initialization -- */

        if (savedInstanceState == null) {
            // First launch only: the caller must supply this extra. A missing extra makes the cast
            // fail with an exception before the presenter sees any data.
            val certifications: ArrayList<Certification> = intent.getSerializableExtra("certifications") as ArrayList<Certification>
            presenter.showCertifications(certifications)
        } else {
            // After a restart the list comes from the saved bundle rather than the intent, so the
            // intent extra is not read again.
            presenter.onCreate(savedInstanceState)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.dispose()
    }

    /**
     * Request code 116 is the one onActivityResult treats as the biography item, which posts
     * RefreshUserEvent after success.
     */
    fun goToBioCertification(certification: Certification) {
        val args = StateArgs.Args(tipId = certification.tipId)
        val intent = Intent(this, BioPickerActivity::class.java).apply {
            putIntentArgs(args)
        }

        startActivityForResult(intent, 116)
    }

    /**
     * Order here: reload certifications, record the achievement in the analytics manager and
     * directly through Segment, broadcast the refresh event, and only then schedule the screen
     * change.
     */
    override fun onHubAndSpokeCompleted() {

        // -- Reload info

        presenter.fetchCertifications()

        // -- Analytics tracking

        analyticsManager.trackSupplierHsAchieved()
        Analytics
            .with(analyticsManager.application)
            .track("supplier_hub_and_spoke_achieved_front", Properties())

        // -- Refresh user certifications

        bus.post(RefreshUserCertificationsEvent())

        // -- Show Hub and spoke confirmation screen

        Handler().postDelayed({
            // Half a second after completion, this screen closes and the confirmation screen
            // opens; the Handler runs the block on the calling thread's looper.
            finish()
            val intent = Intent(applicationContext, HubAndSpokeConfirmationActivity::class.java)
            startActivity(intent)
        }, 500)
    }

    /**
     * The IBAN flow is told whether the step is mandatory; its result comes back under request
     * code 113.
     */
    fun goToIban(certification: Certification) {
        val intent = Intent(applicationContext, IbanIntroActivity::class.java).apply {
            putExtra("IS_MANDATORY_KEY", certification.isMandatory)
        }
        startActivityForResult(intent, 113)
    }

    /**
     * The certification argument is unused; only the fixed flags and the "supplier_wall" origin
     * are passed, with result code 115.
     */
    fun goToIdentityAdditionalDocument(certification: Certification) {
        startActivityForResult(
            PaymentRequirementIntroActivity.createIntent(
                applicationContext,
                false,
                true,
                "supplier_wall"
            ),
            115
        )
    }

    /**
     * Result code 114 identifies the identity check in onActivityResult.
     */
    fun goToIdentityCheck(certification: Certification) {
        startActivityForResult(
            IdentityCheckIntroActivity.createIntent(
                context = applicationContext,
                isMandatory = certification.isMandatory
            ),
            114
        )
    }

    /**
     * Any SIRET already on the certification is handed over as a temporary value, so the
     * legal-status flow can start from it; result code 122.
     */
    fun goToLegalStatusCertification(certification: Certification) {
        val siret = certification.siret
        startActivityForResult(
            LegalStatusDispatcherActivity.createIntent(
                context = applicationContext,
                temporarySiret = siret,
                originTrackingKey = "supplier_wall"
            ),
            122
        )
    }

    /**
     * The phone flow takes no data from the certification; result code 128.
     */
    fun goToPhone(certification: Certification) {
        startActivityForResult(
            Intent(applicationContext, PhoneNumberIntroActivity::class.java),
            128
        )
    }

    /**
     * Result code 132 marks the profile picture, which posts RefreshUserEvent after success.
     */
    fun goToProfilePicture(certification: Certification) {
        startActivityForResult(
            PictureGuideActivity.createIntent(
                applicationContext,
                false,
                "supplier_wall"
            ),
            132
        )
    }

    /**
     * Shared by the package, code of conduct and legal responsibilities items, which differ only
     * in the request code (126, 104, 119) that onActivityResult later maps back to a type.
     */
    fun goToCertification(certification: Certification, requestCode: Int) {
        startActivityForResult(
            CertificationActivity.createIntent(
                applicationContext,
                certification,
                "supplier_wall"
            ),
            requestCode
        )
    }

    private fun goToPackageCertification(certification: Certification) {
        goToCertification(certification, 126)
    }

    private fun goToCodeOfConductCertification(certification: Certification) {
        goToCertification(certification, 104)
    }

    private fun goToLegalResponsibilitiesCertification(certification: Certification) {
        goToCertification(certification, 119)
    }

    /**
     * Builds the adapter items from the loaded list and attaches a new adapter, after first
     * animating the bar to the presenter's current progress.
     */
    override fun onCertificationsLoaded(certifications: ArrayList<Certification>) {
        val progress = presenter.getProgress()

        animateProgress(progress)

        // sortedBy on a Boolean puts uncertified (false) before certified (true) and keeps the
        // original order within each group. For example, [A certified, B, C] becomes [B, C, A],
        // and the index given to each item is its position after sorting. Any type not listed
        // below throws UnsupportedCertificationException, and no adapter is built.
        val titles = certifications.sortedBy { it.isCertified }.mapIndexed { index, certification ->
            when (certification.type) {
                CertificationType.PHONE.type -> SupplierHardWallItem(
                    certification = certification,
                    index = index,
                    certificationView = CertificationItemView(
                        title = getString(R.string.hub_and_spoke_main_certification_phone_title),
                        isMandatory = certification.isMandatory,
                        callback = ::goToPhone
                    )
                )
                CertificationType.IBAN.type -> SupplierHardWallItem(
                    certification = certification,
                    index = index,
                    certificationView = CertificationItemView(
                        title = if (certification.isMandatory) {
                            // Only IBAN changes its title by the mandatory flag; every other type
                            // uses one fixed title.
                            getString(R.string.hub_and_spoke_main_certification_iban_title_mandatory)
                        } else {
                            getString(R.string.hub_and_spoke_main_certification_iban_title_optional)
                        },
                        isMandatory = certification.isMandatory,
                        callback = ::goToIban
                    )
                )
                CertificationType.PACKAGE.type -> SupplierHardWallItem(
                    certification = certification,
                    index = index,
                    certificationView = CertificationItemView(
                        title = getString(R.string.hub_and_spoke_main_certification_package_title),
                        isMandatory = certification.isMandatory,
                        callback = ::goToPackageCertification
                    )
                )
                CertificationType.CODE_OF_CONDUCT.type -> SupplierHardWallItem(
                    certification = certification,
                    index = index,
                    certificationView = CertificationItemView(
                        title = getString(R.string.hub_and_spoke_main_certification_code_of_conduct_title),
                        isMandatory = certification.isMandatory,
                        callback = ::goToCodeOfConductCertification
                    )
                )
                CertificationType.LEGAL_STATUS.type -> SupplierHardWallItem(
                    certification = certification,
                    index = index,
                    certificationView = CertificationItemView(
                        title = getString(R.string.hub_and_spoke_main_legal_status_title),
                        isMandatory = certification.isMandatory,
                        callback = ::goToLegalStatusCertification
                    )
                )
                CertificationType.LEGAL_RESPONSIBILITIES.type -> SupplierHardWallItem(
                    certification = certification,
                    index = index,
                    certificationView = CertificationItemView(
                        title = getString(R.string.hub_and_spoke_main_certification_legal_responsibilities_title),
                        isMandatory = certification.isMandatory,
                        callback = ::goToLegalResponsibilitiesCertification
                    )
                )
                CertificationType.PROFILE_PICTURE.type -> SupplierHardWallItem(
                    certification = certification,
                    index = index,
                    certificationView = CertificationItemView(
                        title = getString(R.string.hub_and_spoke_main_profile_picture_title),
                        isMandatory = certification.isMandatory,
                        callback = ::goToProfilePicture
                    )
                )
                CertificationType.IDENTITY.type -> SupplierHardWallItem(
                    certification = certification,
                    index = index,
                    certificationView = CertificationItemView(
                        title = getString(R.string.hub_and_spoke_main_identity_title),
                        isMandatory = certification.isMandatory,
                        callback = ::goToIdentityCheck
                    )
                )
                CertificationType.IDENTITY_ADDITIONAL_DOCUMENT.type -> SupplierHardWallItem(
                    certification = certification,
                    index = index,
                    certificationView = CertificationItemView(
                        title = getString(R.string.hub_and_spoke_main_identity_additional_title),
                        isMandatory = certification.isMandatory,
                        callback = ::goToIdentityAdditionalDocument
                    )
                )
                CertificationType.BIO.type -> SupplierHardWallItem(
                    certification = certification,
                    index = index,
                    certificationView = CertificationItemView(
                        title = getString(R.string.hub_and_spoke_main_bio_title),
                        isMandatory = certification.isMandatory,
                        callback = ::goToBioCertification
                    )
                )
                else -> throw UnsupportedCertificationException(certification.type)
            }
        }.toMutableList()

        // The items are collected into a mutable list because onActivityResult later reorders
        // adapter.items in place with Collections.swap.
        adapter = HubAndSpokeMainAdapter(applicationContext, titles)

        val linearLayoutManager = LinearLayoutManager(this)
        recyclerVw.apply {
            layoutManager = linearLayoutManager
            adapter = this@HubAndSpokeMainActivity.adapter
        }
    }

    fun animateProgress(progress: Int) {
        // ObjectAnimator drives the bar's "progress" property through its setter, animating from
        // the current value to the target.
        val anim = ObjectAnimator.ofInt(progressBar, "progress", progress)
        anim.duration = 180L
        anim.interpolator = LinearInterpolator()
        anim.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results leave the item and progress untouched.
        if (resultCode != Activity.RESULT_OK) return
        // The update runs 250 ms later on the main looper, not inside the result callback itself.
        Handler().postDelayed({
            // Request codes the mapping does not know give null, and the whole update is skipped.
            val certificationType = Certification.getCertificationType(requestCode)
            certificationType?.let { type ->

                presenter.certify(type)

                animateProgress(presenter.getProgress())

                // Takes the first item of the returned type; if no item has that type, indexing
                // [0] throws.
                val supplierWallItem = adapter.items.filter { it.certification.type == certificationType.type }[0]

                // The flag is set on the item's own certification object, so the bind triggered
                // below, and the indexOfLast search after it, both see the item as certified.
                supplierWallItem.certification.isCertified = true

                val indexFrom = adapter.items.indexOf(supplierWallItem)

                adapter.notifyItemChanged(indexFrom)

                // Move the certified item down to the position of the last uncertified item
                val indexTo = adapter.items.indexOfLast { !it.certification.isCertified }

                // Bubbles the item down one slot at a time so RecyclerView can animate each move.
                // Example: [P, I, B, X certified] with P just certified: indexFrom 0, indexTo 2,
                // and swaps 0↔1 then 1↔2 give [I, B, P, X]. If the item already sits below the
                // last uncertified item, the range is empty.
                for (currentIndexFrom in indexFrom until indexTo) {
                    val currentIndexTo = currentIndexFrom + 1
                    Collections.swap(adapter.items, currentIndexFrom, currentIndexTo)
                    adapter.notifyItemMoved(currentIndexFrom, currentIndexTo)
                }

                // Bio and profile picture refresh the user, package refreshes the demand, and
                // every branch then asks the presenter to finish when all items are certified.
                when (requestCode) {
                    116 -> {
                        // Biographie
                        bus.post(RefreshUserEvent())
                        presenter.finishIfAllCertified()
                    }
                    132 -> {
                        // photo de profile
                        bus.post(RefreshUserEvent())
                        presenter.finishIfAllCertified()
                    }
                    126 -> {
                        // package de certification
                        bus.post(RefreshDemandEvent())
                        presenter.finishIfAllCertified()
                    }
                    else -> {
                        presenter.finishIfAllCertified()
                    }
                }
            }
        }, 250)
    }
}
