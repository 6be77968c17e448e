/*
 * Declares the presenter contract for the certification screen: loading and showing
 * certifications, reporting progress, certifying one type, and finishing once everything is
 * certified.
 */
package com.normevio.ui.hubAndSpoke.main

import com.normevio.descriptors.CertificationType
import com.normevio.models.Certification
import com.normevio.views.base.BasePresenter

interface HubAndSpokeMainPresenter : BasePresenter {
    fun fetchCertifications()
    fun getProgress(): Int
    fun finishIfAllCertified()
    fun certify(certificationType: CertificationType)
    fun showCertifications(unvalidatedCertifications: ArrayList<Certification>)


}
