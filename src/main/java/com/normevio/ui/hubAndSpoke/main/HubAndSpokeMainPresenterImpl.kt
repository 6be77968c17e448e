/*
 * Drives the certification screen by keeping the certification list, a progress value and the
 * progress step per certification in Icepick @State fields, so they survive recreation. onCreate
 * restores that state and passes the current list to the view. showCertifications replaces the
 * list, then either completes at once when the list is empty or recomputes step and progress.
 * certify raises progress and marks the matching certification locally before it sends the
 * request. finishIfAllCertified completes the view when every item is certified, and also when the
 * list is empty. Subscriptions go into disposableManager, which dispose clears together with the
 * repository tag.
 */
package com.normevio.ui.hubAndSpoke.main

import android.os.Bundle
import com.normevio.descriptors.CertificationType
import com.normevio.extension.executeCompletable
import com.normevio.models.Certification
import com.normevio.repositories.UserRepository
import com.normevio.utils.DisposableManager
import com.normevio.views.base.BasePresenterViewImpl
import icepick.Icepick
import icepick.State

class HubAndSpokeMainPresenterImpl(
        view: HubAndSpokeMainView,
        private val userRepository: UserRepository,
        private val disposableManager: DisposableManager) : BasePresenterViewImpl<HubAndSpokeMainView>(view), HubAndSpokeMainPresenter {

    @State
    @JvmField
    var unvalidatedCertifications:ArrayList<Certification> = arrayListOf()

    @State
    @JvmField
    var progressStep: Int = 0

    @State
    @JvmField
    var progress: Int =  10

    override fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            Icepick.restoreInstanceState(this, savedInstanceState)
        }

        view.onCertificationsLoaded(unvalidatedCertifications)
    }

    override fun showCertifications(unvalidatedCertifications: ArrayList<Certification>) {
        this.unvalidatedCertifications = unvalidatedCertifications
        if(unvalidatedCertifications.isEmpty()){
            view.onHubAndSpokeCompleted()
        }else {
            // 10 is the base progress; the remaining 90 is split across the certifications
            this.progressStep = 90 / this.unvalidatedCertifications.size
            // For example, 4 certifications give a step of 90 / 4 = 22, and 1 already certified
            // gives progress 10 + 22 = 32; integer division means all 4 certified reach 98, not
            // 100.
            this.progress = 10 + (this.progressStep * this.unvalidatedCertifications.filter { it.isCertified }.size)
            view.onCertificationsLoaded(this.unvalidatedCertifications)
        }
    }

    override fun getProgress() = progress

    override fun dispose() {
        userRepository.disposeTag(getOrCreateInstanceTag())
        disposableManager.clear()
    }

    override fun fetchCertifications() {
        disposableManager.addDisposable(userRepository.refreshProfile().executeCompletable())
    }

    override fun finishIfAllCertified() {
        if(unvalidatedCertifications.all{it.isCertified}){
            view.onHubAndSpokeCompleted()
        }
    }


    override fun certify(certificationType: CertificationType) {
        progress += progressStep
        // A certification whose type matches must already be in the list, otherwise get(0) throws.
        unvalidatedCertifications.filter { it.type == certificationType.type }.get(0).isCertified = true
        disposableManager.add(userRepository.requestCertification(certificationType).executeCompletable())
    }

}
