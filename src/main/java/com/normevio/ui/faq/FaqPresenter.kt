/*
 * Presenter contract for the help screen: a user id and a settable demand id.
 */
package com.normevio.ui.faq

import com.normevio.views.base.BasePresenter

interface FaqPresenter : BasePresenter {
    fun getCurrentUserId(): String
    fun getDemandId(): String?
    fun setDemandId(demandId: String?)
}
