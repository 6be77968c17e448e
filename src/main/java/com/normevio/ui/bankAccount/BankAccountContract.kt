/*
 * The contract between the bank-account screen and its presenter: the presenter drives the view
 * through its show, clear and finish methods, and the view forwards save, replace, skip and form
 * snapshots back.
 */
package com.normevio.ui.bankAccount

import com.normevio.ui.bankAccount.model.BankInput
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface BankAccountContract {

    interface View : BaseView {
        fun showBankInput(bankInput: BankInput)
        fun showInvalidIbanError()
        fun showSaveCta()
        fun showReplaceCta()
        fun clearForm()
        fun resetBankInput()
        fun finishWithResult()
    }

    interface Presenter : BaseStatefulPresenter<View> {
        fun saveIban(bankInput: BankInput)
        fun replaceIban()
        fun saveBankInput(bankInput: BankInput)
        fun skipForNow()
    }

}
