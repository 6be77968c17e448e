/*
 * Presenter for the bank account (IBAN) form, which either starts blank or shows the user's
 * existing account and lets them save a new one, replace it, or skip. onAttach stores the view and
 * onSubscribe fills the form, while getState and onRestoreState carry input, bank and args across
 * recreation. The isNewAccount flag is shared by every method: it picks the save or replace button
 * and decides whether edits are cached. saveIban checks the form, builds Stripe-style params and
 * posts them. On success it reconnects the user and finishes the screen.
 */
package com.normevio.ui.bankAccount

import com.segment.analytics.Analytics
import com.normevio.domain.model.payment.Bank
import com.normevio.domain.model.payment.params.BankParams
import com.normevio.domain.model.payment.params.LegalEntityAddressParams
import com.normevio.domain.model.payment.params.LegalEntityParams
import com.normevio.extension.executeCompletable
import com.normevio.extension.executeSingle
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RefreshUserCertificationsEvent
import com.normevio.repositories.PaymentRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.bankAccount.BankAccountContract.View
import com.normevio.ui.bankAccount.model.BankInput
import com.normevio.ui.bankAccount.model.StateArgs.Args
import com.normevio.ui.bankAccount.model.StateArgs.State
import com.normevio.ui.bankAccount.model.toBankInput
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import com.normevio.utils.UtilsDateFormat
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import com.normevio.views.base2.Error
import com.stripe.android.exception.InvalidRequestException
import java.util.Currency
import java.util.Locale

internal class BankAccountPresenter(
    private val userRepository: UserRepository,
    private val paymentRepository: PaymentRepository,
    private val busManager: BusManager,
    private val analyticsManager: AnalyticsManager,
    private val disposableManager: DisposableManager
) : BankAccountContract.Presenter {

    private var view: View? = null
    private var args: Args? = null
    private var input: BankInput? = null
    private var bank: Bank? = null
    /**
     * True while the form takes a new account, shown with the save button; false while an existing
     * bank is shown with the replace button.
     */
    private var isNewAccount = true

    override fun onAttach(view: View) {
        this.view = view as View
    }

    /**
     * Unsaved input wins over the stored bank because saveBankInput only keeps input while
     * isNewAccount is true. For example, with input null and bank set, the screen comes back in
     * replace mode built from bank.toBankInput().
     */
    override fun onRestoreState(state: BaseState) {
        if (state !is State) return

        args = state.args
        input = state.currentBank
        bank = state.bank

        val input = when {
            input != null -> {
                isNewAccount = true
                input
            }
            bank != null -> {
                isNewAccount = false
                bank!!.toBankInput()
            }
            else -> {
                isNewAccount = true
                null
            }
        }

        if (input != null) {
            showBankInput(input)
        } else {
            view?.clearForm()
            view?.showSaveCta()
        }
    }

    /**
     * With loadBank false the screen opens blank and is tracked as "iban_form", with
     * hasLaterOption passed as the "mandatory" property. Otherwise the user's accounts are fetched
     * first.
     */
    override fun onSubscribe(args: BaseArgs) {
        if (args is Args) {
            this.args = args
            if (!args.loadBank) {
                analyticsManager.trackScreenDisplayed("iban_form", hashMapOf(
                        "mandatory" to "${args.hasLaterOption}"
                ))
                view?.clearForm()
                view?.showSaveCta()
            } else {
                // getLanguage() is the current user's id ("Anonyme" without a profile; the screen
                // is only opened for a signed-in user).
                val userId = userRepository.getLanguage()
                disposableManager.addDisposable(
                        paymentRepository.getBankAccounts(userId).executeSingle(
                        { view?.showLoading() },
                        {
                            view?.showError(Error(it))
                            view?.hideLoading()
                        },
                        {
                            // Only the first account returned is used. An empty list falls back to
                            // the blank save form.
                            bank = it.firstOrNull()
                            if (bank != null) {
                                isNewAccount = false
                                showBankInput(bank!!.toBankInput())
                            } else {
                                isNewAccount = true
                                view?.clearForm()
                                view?.showSaveCta()
                            }
                            view?.hideLoading()
                        }
                ))
            }
        }
    }

    /**
     * Clearing the disposables drops pending requests. Nulling the view turns any later view?.
     * calls in callbacks into no-ops.
     */
    override fun onUnSubscribe() {
        disposableManager.clear()
        view = null
    }

    /**
     * The saved state holds the cached input, the loaded bank and the args, which onRestoreState
     * reads back in that role.
     */
    override fun getState(): BaseState = State(input, bank, args)

    /**
     * Posts RefreshUserCertificationsEvent every time an account or cached input is shown, in both
     * modes.
     */
    private fun showBankInput(input: BankInput) {
        view?.showBankInput(input)
        if (isNewAccount) {
            view?.resetBankInput()
            view?.showSaveCta()
        } else {
            view?.showReplaceCta()
        }
        busManager.post(RefreshUserCertificationsEvent())
    }

    /**
     * A missing required field makes the method return without a request and without any message
     * to the view.
     */
    override fun saveIban(input: BankInput) {
        val userId = userRepository.getLanguage()

        val params = input.run {
            // All whitespace is removed, so "FR76 3000 6000" becomes "FR7630006000" before the
            // blank check.
            val iban = ibanNumber?.replace("\\s+".toRegex(), "")
            val city = city
            val line1 = addressLine1
            val postalCode = postalCode
            val firstName = firsName
            val lastName = lastName
            val dob = birthday?.let { UtilsDateFormat.isoDateFormat.format(it) }

            // addressLine2 is the only optional field. If any checked value is null or blank, run
            // yields null and the "?: return" below ends the call.
            if (iban.isNullOrBlank() || city.isNullOrBlank() || line1.isNullOrBlank() || postalCode.isNullOrBlank() ||
                firstName.isNullOrBlank() || lastName.isNullOrBlank() || lastName.isNullOrBlank() || dob.isNullOrBlank()) {
                return@run null
            }

            // Currency and country always come from Locale.FRANCE, giving "EUR" and "FR" whatever
            // the user's locale.
            val currency = Currency.getInstance(Locale.FRANCE)

            return@run BankParams(
                    ibanNumber = iban,
                    currency = currency.currencyCode,
                    legalEntity = LegalEntityParams(
                            address = LegalEntityAddressParams(
                                    city = city,
                                    countryCode = Locale.FRANCE.country,
                                    addressLine1 = line1,
                                    addressLine2 = addressLine2,
                                    postalCode = postalCode
                            ),
                            firstName = firstName,
                            lastName = lastName,
                            birthday = dob
                    )
            )
        } ?: return

        disposableManager.add(
                paymentRepository.addBankAccount(userId, params).executeCompletable(
                        { view?.showLoading() },
                        {
                            // A Stripe InvalidRequestException is reported as an invalid IBAN. Any
                            // other failure goes through the generic error path.
                            if (it is InvalidRequestException) view?.showInvalidIbanError()
                            else view?.showError(Error(it))
                            view?.hideLoading()
                        },
                        {
                            // The reconnect is started and left to run, tracked only by the
                            // disposable manager, while the screen finishes at once.
                            disposableManager.addDisposable(userRepository.connect().executeCompletable())
                            Analytics.with(analyticsManager.application).track("iban_added_front")
                            view?.finishWithResult()
                        }
                )

        )
    }

    /**
     * Edits made while an existing account is shown are not cached. This keeps onRestoreState from
     * treating that account's data as new input.
     */
    override fun saveBankInput(input: BankInput) {
        if (isNewAccount) {
            this.input = input
        }
    }

    /**
     * Only the mode and form change, and bank stays set. A restore before any saveBankInput call
     * therefore shows the existing account again.
     */
    override fun replaceIban() {
        isNewAccount = true
        view?.clearForm()
        view?.showSaveCta()
    }

    /**
     * Skipping starts a data sync and refreshes certifications before the screen closes, without
     * waiting for the sync.
     */
    override fun skipForNow() {
        disposableManager.addDisposable(userRepository.syncData().executeCompletable())
        busManager.post(RefreshUserCertificationsEvent())
        analyticsManager.trackIbanIgnored()
        view?.finishWithResult()
    }
}
