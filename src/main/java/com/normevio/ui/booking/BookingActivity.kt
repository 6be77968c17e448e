/*
 * Shows a booking screen for a demand, proposition and recipient passed in the intent, and hands
 * user actions to an injected presenter, which reports back through the View methods. onCreate
 * injects and attaches the presenter before it builds the views. It then either starts the
 * presenter with the intent arguments or restores the State saved in onSaveInstanceState.
 * Promo-code and credit-card actions go through a popup menu and two dialogs whose results reach
 * the presenter, and the presenter switches the booking button between card-entry and locked
 * states, fills the quote and card summary, and opens the confirmation screen.
 */
package com.normevio.ui.booking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.getSavedInstance
import com.normevio.extension.lazyActivityArgs
import com.normevio.extension.putIntentArgs
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setGone
import com.normevio.extension.setOnSingleClick
import com.normevio.extension.setVisible
import com.normevio.models.Demand
import com.normevio.models.PropositionDetail
import com.normevio.models.User
import com.normevio.ui.booking.dialog.CreditCardDialogFragment
import com.normevio.ui.booking.dialog.PromoCodeAlertDialog
import com.normevio.ui.booking.model.CreditCardUI
import com.normevio.ui.booking.model.PaymentQuoteUI
import com.normevio.ui.paymentConfirmation.BookingConfirmationActivity
import com.normevio.ui.profile.ProfileActivity
import com.normevio.ui.webView.WebViewActivity
import com.normevio.utils.UtilsDeprecation
import com.normevio.utils.UtilsTheme
import com.normevio.utils.UtilsView
import com.normevio.views.base2.BaseActivity
import com.normevio.views.listeners.OnSingleClickListener
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_booking.*

class BookingActivity : BaseActivity(), BookingContract.View {

    companion object {

        /**
         * Throws IllegalArgumentException when demand, proposition or recipient is null, so the
         * screen never starts without them; a null referral is stored as an empty string.
         */
        fun createIntent(context: Context, referral: String?, demand: Demand?, proposition: PropositionDetail?, recipient: User?): Intent {
            require(demand != null) { "Demand should not be null for booking" }
            require(proposition != null) { "PropositionDetail should not be null for booking" }
            require(recipient != null) { "Recipient should not be null for booking" }
            return Intent(context, BookingActivity::class.java).apply {
                putIntentArgs(StateArgs.Args(referral.orEmpty(), demand, proposition, recipient))
            }
        }
    }

    // Resolved from the launching intent's extras on first access, through the stateArgs getter at
    // the end of the class; it can yield null.
    private val stateArgsLazy: Lazy<StateArgs.Args?> = lazyActivityArgs()

    @Inject lateinit var presenter: BookingContract.Presenter

    // Created in onCreate and cleared in onDestroy, so calls after destruction are skipped by the
    // safe call.
    private var promoCodeDialog: PromoCodeAlertDialog? = null
    // Created lazily by showCreditCardDialog and reused on later taps until onDestroy clears it.
    private var creditCardDialog: CreditCardDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Presenter
        activityViewComponent()?.inject(this)
        // Any View callback that touches a layout view needs setContentView below to have run, so
        // presenter work that updates views should start from onSubscribe or onRestoreState at the
        // end of this method.
        presenter.onAttach(this)

        // View
        setContentView(R.layout.activity_booking)
        setSupportActionBar(toolbar)

        // AppBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Missing args or demand leave the action bar without a title rather than failing.
        supportActionBar?.title = stateArgs?.demand?.title

        // Promo Code
        promoCodeDialog = PromoCodeAlertDialog(this) { promoCode ->
            presenter.applyPromoCode(promoCode)
        }
        // Gives the right-hand promo text an accent-coloured action style; the remove_code branch
        // of the popup restores this same style.
        UtilsDeprecation.setTextAppearanceCompat(promoCodeTxtVw.secondTxtVw, R.style.AppTheme_TextAppearance15Medium)
        promoCodeTxtVw.secondTxtVw.setTextColor(UtilsTheme.getAccentColor(promoCodeTxtVw.context))
        // The tap opens the promo dialog, and the code entered there reaches
        // presenter.applyPromoCode through the lambda above.
        promoCodeTxtVw.setRightAction(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                promoCodeDialog?.show()
            }
        })

        // Legal mentions.
        legalMentions.setTexts(getString(R.string.proposition_legalMentions), null,
                getString(R.string.proposition_legalMentions_dialog_title),
                getString(R.string.proposition_legalMentions_dialog_message),
                getString(R.string.proposition_legalMentions_dialog_close))

        // Edit card
        editCreditCardBtn.setOnSingleClick {
            showCreditCardDialog()
        }

        // Header
        stateArgs?.recipient?.let { recipient ->
            val title = getString(R.string.booking_banner_title)
            // The recipient's first name fills the placeholder in the banner description string.
            val description = getString(R.string.booking_banner_description, recipient.firstName)
            highlightVw.setContent(R.drawable.ic_hand_shopping_bag_white, title, description)
            priceSeparatorVw.visibility = View.GONE

            // A tap on the payment terms view only asks the presenter to recompute the quote.
            paymentTermsOfUseView.setOnSingleClick {
                presenter.refreshQuote()
            }

            bookingHeaderVw.setUser(recipient, null, null, true)
            bookingHeaderVw.setOnSingleClick {
                startActivity(ProfileActivity.createIntentWithoutOrigin(applicationContext, recipient.id, false, 0))
            }
        }

        // Loading
        if (savedInstanceState == null) {
            // This runs on first launch only; on recreation the presenter gets the saved State
            // instead and is not subscribed again with the intent args.
            presenter.onSubscribe(stateArgs)
        } else {
            // The type read here must match what onSaveInstanceState stored via putSavedInstance.
            val state = savedInstanceState.getSavedInstance<StateArgs.State>()
            presenter.onRestoreState(state)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code and data reach the presenter; resultCode is not forwarded.
        presenter.handleActivityResult(requestCode, data)
    }

    public override fun onDestroy() {
        super.onDestroy()

        // Presenter
        presenter.onUnSubscribe()

        // Promo Code
        promoCodeDialog = null

        // Dialog
        creditCardDialog = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // RESULT_CANCELED is set after the default back handling, and finish is also called
        // explicitly.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val state = presenter.getState()

        outState.putSavedInstance(state)
    }

    // Adds a lock icon with 8 dp padding to the booking button and points its click at
    // presenter.cancelBooking; showCardForm removes the icon and points the click at the card
    // dialog.
    override fun showProgress() {
        bookingBtn.textView.apply {
            val drawablePadding = UtilsView.dpToPx(bookingBtn.context, 8)
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock, 0, 0, 0)
            compoundDrawablePadding = drawablePadding
        }
        bookingBtn.setText(getString(R.string.book_validation))
        bookingBtn.setOnSingleClick { presenter.cancelBooking() }
    }

    override fun showCardForm() {
        bookingBtn.textView.apply {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            compoundDrawablePadding = 0
        }
        bookingBtn.setText(getString(R.string.add_cc))
        bookingBtn.setOnSingleClick { showCreditCardDialog() }
    }

    override fun hideProgress() {
        showMessage(R.string.booking_3_DS_fail)
    }

    override fun showLoading() {
        loadingVw.setLoading(true)
    }

    override fun hideLoading() {
        loadingVw.setLoading(false)
    }

    override fun showError(error: com.normevio.views.base2.Error) {
        handleError(error)
    }

    override fun showEmptyState() {
        // Opens a fixed web page in WebViewActivity.
        startActivity(WebViewActivity.newIntent(applicationContext, "https://booking.example/politique-de-confidentialite", true))
    }

    // Shows the message through the negative_value format as the promo amount, switches to the
    // light style, and makes both sides of the row open the removal popup.
    override fun showErrorMessage(errorCode: Int, message: String?) {
        // Promo Code
        promoCodeTxtVw.setRightText(getString(R.string.negative_value, message))

        with(promoCodeTxtVw) {
            UtilsDeprecation.setTextAppearanceCompat(secondTxtVw, R.style.AppTheme_TextAppearance17Light)

            setLeftAction(OnPromoCodeClickListener())
            setRightAction(OnPromoCodeClickListener())
        }
    }

    // Declared inner so the popup can reach presenter, promoCodeTxtVw and promoCodeDialog of the
    // enclosing activity.
    inner class OnPromoCodeClickListener : OnSingleClickListener() {

        override fun onSingleClick(view: View) {

            val popup = PopupMenu(this@BookingActivity, view)
            popup.gravity = Gravity.CENTER
            popup.inflate(R.menu.popup_menu)

            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {

                    // Calls presenter.submitBooking, then puts the promo row back to its add
                    // state: left side not clickable, accent style, right action reopening the
                    // dialog, and the add text.
                    R.id.remove_code -> {
                        presenter.submitBooking()
                        promoCodeTxtVw.let {
                            it.firstTxtVw.isClickable = false
                            it.firstTxtVw.setOnClickListener(null)
                            UtilsDeprecation.setTextAppearanceCompat(it.secondTxtVw, R.style.AppTheme_TextAppearance15Medium)
                            it.secondTxtVw.setTextColor(UtilsTheme.getAccentColor(it.context))
                            it.setRightAction(object : OnSingleClickListener() {
                                override fun onSingleClick(view: View) {
                                    promoCodeDialog?.show()
                                }
                            })
                            it.setRightText(getString(R.string.add))
                        }
                    }
                }
                // Returns true for every item, so any click on the menu counts as handled.
                true
            }

            popup.show()
        }
    }

    override fun showPaymentDetails(referral: String, email: String, demandId: String?, propositionId: String) {
        // A null demandId does nothing here: no result is set, no navigation happens, and the
        // screen stays open.
        demandId?.let {
            val redirectUri = "https://" + getString(R.string.webLinkHost) + "/mes-demandes/" + demandId + "/propositions/" + propositionId + "/details"

            // Set before finish so the caller receives RESULT_OK once this screen closes.
            setResult(Activity.RESULT_OK)

            startActivity(Intent(this, BookingConfirmationActivity::class.java).apply {
                putIntentArgs(com.normevio.ui.paymentConfirmation.StateArgs.Args(referral, email, propositionId, redirectUri))
            })

            finish()
        }
    }

    // Makes the card block visible; a null number keeps whatever text the field already shows.
    override fun showToast(hiddenCardNumber: String?) {
        // Visible state.
        layoutCreditCard.setVisible()
        layoutCreditCardBottomDelimiterVw.setVisible()

        // Update hidden card number.
        hiddenCardNumber?.let {
            layout_credit_card_number_txt_vw.text = hiddenCardNumber
        }
    }

    override fun showQuote(quote: PaymentQuoteUI, hasInsurance: Boolean) {
        val totalPrice = quote.totalAmount
        // The finalAmount is passed to bind as its second argument, in the position named
        // initialPrice.
        val initialPrice = quote.finalAmount
        val fees = quote.normevioFees

        expendablePriceView.bind(totalPrice, initialPrice, fees, hasInsurance)
    }

    private fun showCreditCardDialog() {
        // Builds the fragment only when none is held, so repeated taps reuse one instance.
        creditCardDialog = creditCardDialog ?: CreditCardDialogFragment.newInstance()

        creditCardDialog?.show(supportFragmentManager, "CreditCardDialogFragment")
        // The listener is set after show and replaced on each call, and the selected card and
        // insurance choice go to presenter.onPaymentCardSelected.
        creditCardDialog?.listener = object : CreditCardDialogFragment.OnCreditCardDialogFragmentListener {
            override fun onCreditCardConfirmed(activateInsurance: Boolean, creditCard: CreditCardUI) {
                presenter.onPaymentCardSelected(activateInsurance, creditCard)
            }
        }
    }

    override fun navigateBack() {
        // Hides the card block and its delimiter, undoing what showToast made visible.
        layoutCreditCard.setGone()
        layoutCreditCardBottomDelimiterVw.setGone()
    }

    // Each read goes through the lazy delegate and is null when the intent carried no args.
    private val stateArgs: StateArgs.Args?
        get() = stateArgsLazy.value
}
