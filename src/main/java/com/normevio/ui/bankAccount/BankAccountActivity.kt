/*
 * Lets the user enter, view and replace the bank details used for payments, as a passive view for
 * a presenter. The presenter comes from the activity's dependency-injection component. Lifecycle
 * events go to it: subscribe with the launch arguments on a fresh start, restore its saved State
 * after recreation, and unsubscribe on destroy. The presenter calls back the show methods to
 * switch between a read-only display with a replace button and an editable form with a save
 * button. To save state, the current form is handed to the presenter first, then the presenter's
 * state is written into the bundle.
 */
package com.normevio.ui.bankAccount

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.di.component.DaggerAppComponent
import com.normevio.extension.getSavedInstance
import com.normevio.extension.lazyActivityArgs
import com.normevio.extension.putIntentArgs
import com.normevio.extension.putSavedInstance
import com.normevio.ui.bankAccount.model.BankInput
import com.normevio.ui.bankAccount.model.StateArgs.Args
import com.normevio.ui.bankAccount.model.StateArgs.State
import com.normevio.ui.webView.WebViewActivity
import com.normevio.utils.UtilsKeyboard
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import com.normevio.extension.setOnSingleClick
import kotlinx.android.synthetic.main.activity_bank_account.*
import java.util.Calendar

/**
 * Activity to enter and save the banking information for payments
 */
class BankAccountActivity : BaseActivity(), BankAccountContract.View {

    /**
     * Read lazily from the launching intent and may be null; every flag check compares with ==
     * true, so null args act as if all flags were false.
     */
    val args: Args? by lazyActivityArgs()
    lateinit var presenter: BankAccountContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = activityViewComponent()
        if (component != null) {
            // The presenter comes from the generated component's provider, and it must be assigned
            // before onAttach below is called.
            presenter = (component as DaggerAppComponent.ViewComponentImpl).bankAccountPresenterProvider.get()
        }
        // The presenter is attached before the layout is inflated, but onSubscribe and
        // onRestoreState run only after setContentView, so any view callbacks they trigger find
        // the views in place.
        presenter.onAttach(this)

        setContentView(R.layout.activity_bank_account)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // apply close icon for toolbar
        if (args?.isCloseable == true) {
            // Only the icon changes; a tap on it still arrives in onOptionsItemSelected as
            // android.R.id.home.
            toolbar.navigationIcon =
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_close
                )
        }

        paymentTermsOfUseView.setOnSingleClick { startActivity(WebViewActivity.newIntent(this.applicationContext, "https://shop.example/politique-de-confidentialite", false)) }
        when {
            // A fresh launch starts from the intent arguments, while a recreated activity resumes
            // from the State it stored in onSaveInstanceState.
            savedInstanceState == null -> presenter.onSubscribe(args)
            else -> presenter.onRestoreState(savedInstanceState.getSavedInstance() as State?)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, so leaving with back always reports RESULT_OK to the caller.
        finishWithResult()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        // The later action exists only when hasLaterOption is set; returning true regardless still
        // displays the menu, empty or not.
        if (args?.hasLaterOption == true) {
            inflater.inflate(R.menu.menu_later, menu)
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home, R.id.actionLater -> {

                // if modal is closeable and the later option is allowed, ask before skipping; otherwise close
                if (args?.isCloseable == true && args?.hasLaterOption == true) {
                    // Confirming hands the skip to the presenter, and the null negative listener
                    // just dismisses the dialog.
                    val onConfirmClicked = DialogInterface.OnClickListener { _, _ ->
                        presenter.skipForNow()
                    }
                    AlertDialog.Builder(this)
                        .setTitle(R.string.iban_optional_dialog_title)
                        .setMessage(R.string.iban_optional_dialog_description)
                        .setPositiveButton(R.string.later,onConfirmClicked)
                        .setNegativeButton(R.string.go_back, null)
                        .show()
                } else {
                    // Finishes without setResult, so the caller gets the default cancelled result,
                    // unlike the back-button path.
                    finish()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        UtilsKeyboard.hideKeyboardForView(this, bankInputView)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onUnSubscribe()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The form contents must reach the presenter before its state is read on the next line, or
        // the saved State would miss unsaved edits.
        presenter.saveBankInput(bankInputView.bank)
        outState.putSavedInstance(presenter.state)
    }

    override fun showError(error: Error) {
        handleError(error)
    }

    override fun showBankInput(bankInput: BankInput) {
        bankInputView.run {
            // Read-only display: every field is filled, disabled and made unfocusable.
            isEnabled = false

            ibanEditText.setText(bankInput.ibanNumber)
            ibanEditText.isEnabled = false
            ibanEditText.isFocusableInTouchMode = false

            firstNameEditText.setText(bankInput.firsName)
            firstNameEditText.isEnabled = false
            firstNameEditText.isFocusableInTouchMode = false

            lastNameEditText.setText(bankInput.lastName)
            lastNameEditText.isEnabled = false
            lastNameEditText.isFocusableInTouchMode = false

            // The calendar is created on demand; a null birthday leaves the calendar's current
            // time in place, which is now if it was just created.
            if (birthdayCalendar == null) {
                birthdayCalendar = Calendar.getInstance()
            }
            bankInput.birthday?.let { birthdayCalendar.time = it }
            birthdayEditText.setText(dateFormat.format(birthdayCalendar.time))
            birthdayEditText.isEnabled = false
            birthdayEditText.isFocusableInTouchMode = false
            birthdayEditText.onFocusChangeListener = birthdayFocusListener
            // Syncs the picker so it opens on the same date shown in the field.
            datePickerDialog.updateDate(
                birthdayCalendar.get(Calendar.YEAR),
                birthdayCalendar.get(Calendar.MONTH),
                birthdayCalendar.get(Calendar.DAY_OF_MONTH)
            )

            cityEditText.setText(bankInput.city)
            cityEditText.isEnabled = false
            cityEditText.isFocusableInTouchMode = false

            address1EditText.setText(bankInput.addressLine1)
            address1EditText.isEnabled = false
            address1EditText.isFocusableInTouchMode = false

            address2EditText.setText(bankInput.addressLine2)
            address2EditText.isEnabled = false
            address2EditText.isFocusableInTouchMode = false

            postalCodeEditText.setText(bankInput.postalCode)
            postalCodeEditText.isEnabled = false
            postalCodeEditText.isFocusableInTouchMode = false

            initCountry()
        }

        setTitle(R.string.iban_my_iban_title)
    }

    override fun showInvalidIbanError() {
        showMessage(R.string.stripe_error_invalid_iban_request)
    }

    override fun showLoading() = loadingVw.setLoading(true)

    override fun hideLoading() = loadingVw.setLoading(false)

    override fun resetBankInput() = bankInputView.enableInputs()

    override fun showSaveCta() {
        saveOrDeleteIbanButton.run {
            text = getString(R.string.iban_replaced_save_cta)
            setOnSingleClick {
                // A valid form goes to the presenter; otherwise the field checks below run so
                // their errors become visible.
                if (bankInputView.formValid) {
                    presenter.saveIban(bankInputView.bank)
                } else {
                    //triggers the validation of each form field
                    bankInputView.birthdayEditText.onFocusChangeListener = null
                    bankInputView.apply {
                        listOf(
                            ibanEditText,
                            firstNameEditText,
                            lastNameEditText,
                            birthdayEditText,
                            address1EditText,
                            address2EditText,
                            postalCodeEditText,
                            cityEditText
                        ).forEach { it.clearFocus() }
                        birthdayEditText.onFocusChangeListener = birthdayFocusListener
                        // each check receives the result of the previous one
                        var result = validateRequired(ibanTxtInputLyt, ibanEditText, false)
                        result = validateRequired(firstNameTxtInputLyt, firstNameEditText, result)
                        result = validateRequired(lastNameTxtInputLyt, lastNameEditText, result)
                        result = validateDate(birthdayTxtInputLyt, birthdayEditText, result)
                        result = validateRequired(address1TxtInputLyt, address1EditText, result)
                        // address2EditText is cleared of focus above but gets no check here.
                        result = validateRequired(postalTxtInputLyt, postalCodeEditText, result)
                        validateRequired(cityTxtInputLyt, cityEditText, result)
                    }
                }
            }
        }
    }

    override fun showReplaceCta() {
        saveOrDeleteIbanButton.run {
            text = getString(R.string.iban_replace_cta)
            setOnSingleClick {
                // In replace mode the button just hands off to the presenter, which decides the
                // next screen state, such as clearForm and showSaveCta.
                presenter.replaceIban()
            }
        }
    }

    override fun clearForm() {
        // This switches back to the add mode: title, empty and enabled fields, and the scroll
        // reset to the top.
        setTitle(R.string.iban_add_iban_title)
        bankInputView.run {
            ibanEditText.text.clear()
            firstNameEditText.text.clear()
            lastNameEditText.text.clear()
            birthdayEditText.text.clear()
            address1EditText.text.clear()
            address2EditText.text.clear()
            cityEditText.text.clear()
            postalCodeEditText.text.clear()
            enableInputs()
        }
        scrollVw.scrollTo(0, 0)
    }

    override fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        /**
         * The three flags travel in Args and are read back through args; loadBank is not checked
         * here and reaches the presenter only via onSubscribe(args).
         */
        fun createIntent(context: Context, hasLaterOption: Boolean, isCloseable: Boolean, loadBank: Boolean): Intent {
            return Intent(context, BankAccountActivity::class.java).also {
                it.putIntentArgs(Args(hasLaterOption, isCloseable, loadBank))
            }
        }
    }
}
