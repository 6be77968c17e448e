/*
 * Routes the user after the hub-and-spoke intro fetches certifications. The repository calls
 * onSuccess with the fetched list. It filters that list into the remaining certifications, logs an
 * analytics event and then picks a screen. One remaining item opens its own screen, several open
 * the hub main screen and none opens confirmation. Both callbacks reach the screen by casting the
 * presenter's view, and onError clears the presenter's requesting flag.
 */
package com.normevio.ui.hubAndSpoke.intro

import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.descriptors.CertificationType
import com.normevio.models.Certification
import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.views.base.BaseActivity
import java.util.ArrayList

/**
 * mandatory is the Boolean emitted by the presenter's pending-request check, and certifications is
 * the optional list the view passed to setPackageCertifications.
 */
internal class GetCertificationsCallback(
    private val presenter: HubAndSpokeIntroPresenterImpl,
    private val certifications: ArrayList<Certification>?,
    private val mandatory: Boolean
) : RepositoryExceptionCallback<List<Certification>> {
    /**
     * requesting is not cleared here, so the presenter keeps ignoring new fetches until
     * onViewResumed resets it.
     */
    override fun onSuccess(t: List<Certification>?) {
        // Throws if the repository delivers null instead of a list.
        @Suppress("UNCHECKED_CAST") val result = t as List<Certification>
        // The outcome depends on the fetched list, the caller's list, the user's terms acceptance,
        // notification setting and the mandatory flag together.
        val remainingCertifications = Certification.getRemainingCertifications(
            result,
            certifications,
            presenter.userRepository.hasAcceptedTerms(),
            presenter.userRepository.isNotificationsEnabled(),
            mandatory
        )
        // The event is tracked on every success before navigation, including when nothing remains
        // and confirmation opens.
        Analytics.with((presenter.view as HubAndSpokeIntroActivity).analyticsManager.application).track(
            "supplier_hub_and_spoke_started_front",
            Properties()
        )
        when {
            // The match uses each CertificationType's type value, so a list holding only PHONE
            // opens the phone number intro.
            remainingCertifications.size == 1 -> when {
                remainingCertifications[0].type == CertificationType.PHONE.type -> (presenter.view as HubAndSpokeIntroActivity).openPhoneNumberIntro(
                    remainingCertifications[0]
                )
                remainingCertifications[0].type == CertificationType.IBAN.type -> (presenter.view as HubAndSpokeIntroActivity).openIbanIntro(
                    remainingCertifications[0]
                )
                remainingCertifications[0].type == CertificationType.LEGAL_STATUS.type -> (presenter.view as HubAndSpokeIntroActivity).openLegalStatusDispatcher(
                    remainingCertifications[0]
                )
                remainingCertifications[0].type == CertificationType.LEGAL_RESPONSIBILITIES.type -> (presenter.view as HubAndSpokeIntroActivity).openLegalResponsibility(
                    remainingCertifications[0]
                )
                remainingCertifications[0].type == CertificationType.CODE_OF_CONDUCT.type -> (presenter.view as HubAndSpokeIntroActivity).openCodeOfConductIntro(
                    remainingCertifications[0]
                )
                remainingCertifications[0].type == CertificationType.PACKAGE.type -> (presenter.view as HubAndSpokeIntroActivity).openPackageIntro(
                    remainingCertifications[0]
                )
                remainingCertifications[0].type == CertificationType.PROFILE_PICTURE.type -> (presenter.view as HubAndSpokeIntroActivity).openPictureGuide(
                    remainingCertifications[0]
                )
                remainingCertifications[0].type == CertificationType.IDENTITY.type -> (presenter.view as HubAndSpokeIntroActivity).openIdentityCheckIntro(
                    remainingCertifications[0]
                )
                // IDENTITY_ADDITIONAL_DOCUMENT leads to the payment requirement intro, not to an
                // identity screen.
                remainingCertifications[0].type == CertificationType.IDENTITY_ADDITIONAL_DOCUMENT.type -> (presenter.view as HubAndSpokeIntroActivity).openPaymentRequirementIntro(
                    remainingCertifications[0]
                )
                remainingCertifications[0].type == CertificationType.BIO.type -> (presenter.view as HubAndSpokeIntroActivity).openBioPicker(
                    remainingCertifications[0]
                )
                else -> {

                }
            }
            // This branch covers two or more items, copied into a new ArrayList for the hub main
            // screen.
            remainingCertifications.isNotEmpty() -> (presenter.view as HubAndSpokeIntroActivity).openHubAndSpokeMain(
                ArrayList(remainingCertifications)
            )
            else -> (presenter.view as HubAndSpokeIntroActivity).openConfirmation()
        }
    }

    /**
     * Clearing requesting lets a later setPackageCertifications call start a new fetch; a null
     * message is shown as an empty string.
     */
    override fun onError(e: Exception) {
        presenter.requesting = false
        (presenter.view as BaseActivity).onError(e.message.orEmpty())
    }
}
