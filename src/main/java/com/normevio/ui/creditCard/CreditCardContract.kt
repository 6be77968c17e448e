/*
 * Declares the view and presenter interfaces for the card screen. The presenter handles save and
 * delete, then makes the view show a card, allow editing or finish.
 */
package com.normevio.ui.creditCard

import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView
import com.stripe.android.model.Card

interface CreditCardContract {

    interface View : BaseView {

        fun showCard(ui: CreditCardUI)

        fun finishWithResult()

        fun enableEditing()
    }

    interface Presenter : BaseStatefulPresenter<View> {
        fun saveCard(card: Card?)
        fun deleteCard()
    }
}
