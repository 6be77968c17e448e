/*
 * Callbacks the presenter calls on the view: the current certification list, and completion once
 * all certifications are done.
 */
package com.normevio.ui.hubAndSpoke.main

import com.normevio.models.Certification
import com.normevio.views.base.BaseView

interface HubAndSpokeMainView : BaseView {
    fun onHubAndSpokeCompleted()
    fun onCertificationsLoaded(certificationsList: ArrayList<Certification>)
}
