/*
 * Shows a payment card screen that either displays a stored card read-only with a delete button or
 * takes a new card with a save button. A presenter injected in onCreate receives the clicks and
 * lifecycle events. It drives the screen back through showCard, enableEditing, the loading and
 * error methods and finishWithResult. On a fresh launch the presenter is subscribed with the
 * intent arguments. After recreation it is restored from the state this activity stored in
 * onSaveInstanceState.
 */
package com.normevio.ui.creditCard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putIntentArgs
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setGone
import com.normevio.extension.setOnSingleClick
import com.normevio.extension.setVisible
import com.normevio.ui.webView.WebViewActivity
import com.normevio.utils.UtilsKeyboard
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import com.normevio.views.listeners.OnSingleClickListener
import com.stripe.android.model.Card
import kotlinx.android.synthetic.main.activity_credit_card.*
import javax.inject.Inject

class CreditCardActivity : BaseActivity(), CreditCardContract.View {

    @Inject
    lateinit var presenter: CreditCardContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If activityViewComponent is null, injection is skipped and the next line throws, because
        // presenter is lateinit.
        activityViewComponent?.inject(this)
        presenter.onAttach(this)
        setContentView(R.layout.activity_credit_card)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Called at start and before each save or delete, so focus leaves the card inputs and the
        // keyboard closes.
        focusScrollView()
        saveCreditCardButton.setOnSingleClick {
            focusScrollView()
            // May be null; the null case goes to the presenter unchanged.
            val card: Card? = creditCardView.card
            presenter.saveCard(card)
        }

        deleteCreditCardButton.setOnSingleClick {
            focusScrollView()
            presenter.deleteCard()
        }
        paymentTermsOfUseView.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                startActivity(
                    WebViewActivity.newIntent(
                        applicationContext,
                        "https://company.example/politique-de-confidentialite",
                        false
                    )
                )
            }
        })
        creditCardView.setShouldShowPostalCode(false)
        // A null bundle means a fresh launch; otherwise saved presenter state is restored instead
        // of re-subscribing with the intent arguments.
        if (savedInstanceState == null) {
            presenter.onSubscribe(getActivityArgs<StateArgs.Args>())
        } else {
            val state = savedInstanceState.getSavedInstance<StateArgs.State>()
            presenter.onRestoreState(state)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onUnSubscribe()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate closes the screen without setting RESULT_OK.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate through getSavedInstance when the activity is recreated.
        outState.putSavedInstance(presenter.state)
    }

    /**
     * Read-only mode: fields are filled first and then disabled, with only the delete button
     * shown.
     */
    override fun showCard(ui: CreditCardUI) {
        setTitle(R.string.credit_card_my_card_title)
        saveCreditCardButton.setGone()
        deleteCreditCardButton.setVisible()

        creditCardView.setCardNumber(ui.number)
        creditCardView.setExpiryDate(ui.expirationMonth, ui.expirationYear)
        creditCardView.setCvcCode(ui.cvc)
        creditCardView.isEnabled = false
    }

    fun focusScrollView() {
        val scrollView: NestedScrollView = scrollVw
        // Letting the scroll view take focus ahead of its children pulls focus away from the card
        // fields.
        scrollView.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        scrollView.isFocusableInTouchMode = true
        scrollView.requestFocus()
        UtilsKeyboard.hideKeyboard(this)
    }

    override fun showError(error: Error) {
        handleError(error)
    }

    override fun showLoading() {
        loadingVw.setLoading(true)
    }

    override fun hideLoading() {
        loadingVw.setLoading(false)
    }

    override fun finishWithResult() {
        UtilsKeyboard.hideKeyboard(this)
        // Only this path reports RESULT_OK to the caller.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Reverses showCard: the fields become editable again and save replaces delete.
     */
    override fun enableEditing() {
        creditCardView.isEnabled = true
        saveCreditCardButton.setVisible()
        deleteCreditCardButton.setGone()
    }

    companion object {
        fun createIntent(context: Context?, value: String?): Intent {
            val intent = Intent(context, CreditCardActivity::class.java)
            // A null value becomes an empty string, so Args never holds null.
            intent.putIntentArgs(StateArgs.Args(value ?: ""))
            return intent
        }
    }
}
