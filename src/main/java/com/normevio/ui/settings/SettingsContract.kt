/*
 * Defines the settings screen's view–presenter contract. View methods are commands the presenter
 * issues, and Presenter methods are user events the view reports. A typical flow is a click, then
 * on*Click, then the presenter calling open* or show*Dialog, then a dialog confirmation reaching
 * on*Confirmed.
 */
package com.normevio.ui.settings

import com.normevio.views.base2.BasePresenter
import com.normevio.views.base2.BaseView

interface SettingsContract {
    interface View : BaseView {
        /**
         * The second parameter is passed positionally; the activity names it buildNumber.
         */
        fun setApplicationVersion(versionName: String?, versionCode: String)
        fun setEmail(email: String?)
        fun showPayment()
        fun openPhoneNumber()
        fun setBankAccount()
        fun setDeleteAccount()
        fun returnToLauncher()
        fun applyTheme()
        fun openCreditCard()
        fun showDisconnectDialog()
        fun setPasswordVisibility(isVisible: Boolean)
        fun openBankAccount()
        fun showRemoveAccountDialog()
        fun openCredentials()
        fun setDisconnectAction()
        fun showRemoveSubscriptionDialog()
        /**
         * The flag selects the add or update label.
         */
        fun setPhoneNumberStatus(hasPhoneNumber: Boolean)
    }

    interface Presenter : BasePresenter<View> {
        fun onBankAccountClick()
        /**
         * Both the account and subscription removal dialogs confirm through this method.
         */
        fun onDeleteAccountConfirmed()
        fun onDisconnectConfirmed()
        fun onPasswordClick()
        fun onDeleteAccountClick()
        fun onPaymentClick()
        fun onDisconnectClick()
        fun onPhoneNumberClick()
    }
}
