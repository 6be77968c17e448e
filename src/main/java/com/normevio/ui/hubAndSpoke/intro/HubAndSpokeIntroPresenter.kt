/*
 * Declares the calls that HubAndSpokeIntroActivity makes on its presenter: resume notification,
 * intro-state refresh, the optional package certification list, and the type of each successful
 * certification result.
 */
package com.normevio.ui.hubAndSpoke.intro

import com.normevio.descriptors.CertificationType
import com.normevio.models.Certification
import com.normevio.views.base.BasePresenter

/**
 * Hub and spoke intro presenter for [BasePresenter] class.
 */
interface HubAndSpokeIntroPresenter : BasePresenter {

    //======================================================================
    // The Main Methods
    //======================================================================

    fun onViewResumed()
    fun refreshIntroState()
    fun setPackageCertifications(certifications: ArrayList<Certification>?)
    fun onCertificationResult(certificationType: CertificationType)
}
