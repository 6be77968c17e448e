/*
 * Presents the hub-and-spoke intro screen: it fetches certifications, reports finished ones,
 * refreshes the profile and cancels work on teardown. Each Rx call is added to the disposable
 * manager so dispose can cancel it. The requesting flag blocks overlapping fetches and is cleared
 * on callback error or on view resume.
 */
package com.normevio.ui.hubAndSpoke.intro

import com.normevio.descriptors.CertificationType
import com.normevio.extension.executeCompletable
import com.normevio.extension.executeSingle
import com.normevio.models.Certification
import com.normevio.repositories.UserRepository
import com.normevio.utils.DisposableManager
import com.normevio.views.base.BasePresenterViewImpl
import java.util.ArrayList

class HubAndSpokeIntroPresenterImpl(
    view: HubAndSpokeIntroView,
    internal val userRepository: UserRepository,
    private val disposableManager: DisposableManager
) : BasePresenterViewImpl<HubAndSpokeIntroView>(view), HubAndSpokeIntroPresenter {

    // Prevents starting a second certification request while one is running
    internal var requesting = false

    override fun onCertificationResult(type: CertificationType) {
        disposableManager.addDisposable(
            userRepository.requestCertification(type)
                .executeCompletable()
        )
    }

    /**
     * The pending-request check runs first, and its Boolean becomes the callback's mandatory flag
     * before getCertifications is called with this presenter's instance tag.
     */
    override fun setPackageCertifications(certifications: ArrayList<Certification>?) {
        if (requesting) {
            return
        }

        // The flag is set before the asynchronous check so repeated calls during it return early
        // above.
        requesting = true

        disposableManager.addDisposable(
            userRepository.checkPendingRequests()
                .executeSingle<Boolean> {
                    userRepository.getCertifications(
                        getOrCreateInstanceTag(),
                        GetCertificationsCallback(this, certifications, it)
                    )
                }
        )
    }

    override fun dispose() {
        disposableManager.clear()
        // Releases the instance tag under which getCertifications was issued.
        userRepository.disposeTag(getOrCreateInstanceTag())
    }

    override fun refreshIntroState() {
        disposableManager.addDisposable(userRepository.refreshProfile().executeCompletable())
    }

    override fun onViewResumed() {
        requesting = false
    }
}
