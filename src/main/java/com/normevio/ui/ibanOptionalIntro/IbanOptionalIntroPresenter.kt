/*
 * Presenter contract for the optional IBAN fork; it adds activateIban to BasePresenter.
 */
package com.normevio.ui.ibanOptionalIntro

import com.normevio.views.base.BasePresenter

interface IbanOptionalIntroPresenter : BasePresenter {

    fun activateIban()
}
