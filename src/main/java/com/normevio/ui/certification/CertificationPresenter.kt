/*
 * Contract the activity relies on: call setCertification first, then read the wording getters, any
 * of which may return null, and call certify to submit.
 */
package com.normevio.ui.certification

import com.normevio.models.Certification
import com.normevio.views.base.BasePresenter

interface CertificationPresenter : BasePresenter {

    fun certify()
    fun setCertification(certification: Certification)
    fun isCodeOfConduct():Boolean
    fun getTitle(): String?
    fun getMainMessage(): String?
    fun getSecondaryMessage(): String?
    fun getCheckBoxText(): String?
    fun getButtonText(): String?
    fun getNavBarTitle(): String?
}
