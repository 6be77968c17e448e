/*
 * Presenter contract adding a validate action to the base presenter.
 */
package com.normevio.ui.legalStatus.individual

import com.normevio.views.base.BasePresenter

interface IndividualStatusPresenter : BasePresenter {

    fun validate()
}
