/*
 * Shows a price question as one price input with a minimum-price line under it, and shows
 * validation errors on that input. Each resume attaches the editor, focus and price listeners and
 * the text watcher, then loads the stored amount, or 0 when there is no answer. Each pause
 * detaches them and hides the keyboard. Sending an answer, a valid answer and a reset all run
 * validateAndShowError, which shows the minimum error first, then the maximum error, and otherwise
 * clears the error. The Done key on the keyboard calls submitAnswer in WizardFragment.
 */
package com.normevio.ui.wizard.questionFragment;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import butterknife.BindView;

import com.normevio.R;
import com.normevio.exceptions.wizard.WizardBadQuestionType;
import com.normevio.models.wizard.answer.AnswerPrice;
import com.normevio.models.wizard.question.QuestionPrice;
import com.normevio.utils.UtilsKeyboard;
import com.normevio.utils.UtilsPrice;
import com.normevio.views.atoms.PriceInputView;

import timber.log.Timber;

public class PriceFragment extends WizardFragment<AnswerPrice, QuestionPrice> implements View.OnFocusChangeListener, TextView.OnEditorActionListener, PriceInputView.listener {

    public static final int DEFAULT_VALUE2 = 0;

    @BindView(R.id.priceInputVw) public PriceInputView priceInputVw;
    @BindView(R.id.minPriceTxtVw) public TextView minPriceTxtVw;

    /**
     * The base class hands the answer to the listener first; the error text is then refreshed for
     * the answer that was sent.
     */
    @Override public void sendAnswer() {
        super.sendAnswer();
        validateAndShowError();
    }

    /**
     * The minimum check comes first, so an amount that fails both checks shows only the minimum
     * error. The bound is formatted through UtilsPrice without a currency symbol. Every branch
     * calls showMinPrice(false), so the minimum hint is hidden whenever this runs.
     */
    public final void validateAndShowError() {
        if (question.hasAnswer() && !question.getAnswer().isValid()) {
            AnswerPrice answer = question.getAnswer();
            if (!answer.isMinValid()) {
                String priceFormatted = UtilsPrice.formatPriceOptionalSymbol(question.getPriceMin(), false);
                priceInputVw.setError(getString(R.string.wizard_price_error_minimum, priceFormatted));
                showMinPrice(false);
            } else if (!answer.isMaxValid()) {
                String priceFormatted = UtilsPrice.formatPriceOptionalSymbol(question.getPriceMax(), false);
                priceInputVw.setError(getString(R.string.wizard_price_error_maximum, priceFormatted));
                showMinPrice(false);
            } else {
                priceInputVw.setError(null);
                showMinPrice(false);
            }
        } else {
            priceInputVw.setError(null);
            showMinPrice(false);
        }
    }

    /**
     * Keeps the base completion callback and adds an error refresh after it.
     */
    @Override public void onValidAnswer() {
        if (listener != null) {
            listener.onWizardCompleted();
        }
        validateAndShowError();
    }

    /**
     * The hint shows only when forceVisible is true and the minimum is positive. For example, a
     * minimum of 0 hides it even when forced.
     */
    public final void showMinPrice(boolean forceVisible) {
        int priceMin = question.getPriceMin();
        if (!forceVisible || priceMin <= 0) {
            minPriceTxtVw.setVisibility(View.GONE);
        } else {
            String priceFormatted = UtilsPrice.formatPriceOptionalSymbol(priceMin, false);
            minPriceTxtVw.setVisibility(View.VISIBLE);
            minPriceTxtVw.setText(getString(R.string.wizard_price_minimum, priceFormatted));
        }
    }

    /**
     * Returning false leaves the event unconsumed, so the text view still applies its default Done
     * handling after the submit.
     */
    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitAnswer();
        }
        return false;
    }

    @Override public void onPause() {
        super.onPause();
        priceInputVw.priceEditTxt.setOnFocusChangeListener(null);
        priceInputVw.priceEditTxt.setOnEditorActionListener(null);
        priceInputVw.priceListener = null;
        // The watcher is detached from the edit text it holds, so text changes made while paused
        // do not reach it.
        UtilsPrice.PriceTextWatcher textWatcher = priceInputVw.priceTextWatcher;
        textWatcher.editText.removeTextChangedListener(textWatcher);
        UtilsKeyboard.hideKeyboard(getActivity());
    }

    @Override public void onFocusChange(View v, boolean hasFocus) {
        if (getActivity() != null) {
            if (hasFocus) {
                UtilsKeyboard.showKeyboard(getActivity(), priceInputVw);
            } else {
                UtilsKeyboard.hideKeyboard(getActivity());
            }
        }
    }

    @Override public void onResume() {
        super.onResume();
        priceInputVw.setOnEditorActionListener(this);
        priceInputVw.setOnFocusChangeListener(this);
        priceInputVw.setPriceListener(this);
        // Removing before adding keeps a single copy of the watcher attached, even if resume runs
        // again.
        UtilsPrice.PriceTextWatcher textWatcher = priceInputVw.priceTextWatcher;
        textWatcher.editText.removeTextChangedListener(textWatcher);
        textWatcher.editText.addTextChangedListener(textWatcher);
        // Pre-fills the input with the saved amount, or 0 when the question has no answer yet.
        float amount = (question.hasAnswer()) ? question.getAnswer().getAmount() : DEFAULT_VALUE2;
        priceInputVw.setAmount(amount);
        priceInputVw.priceCstLyt.requestFocus();
    }

    @Override public void onReset() {
        validateAndShowError();
    }

    @Override public void setupInput() {
        // If reading the question throws ClassCastException, the error is logged as a
        // WizardBadQuestionType carrying the question's type and title, and the screen stays up.
        try {
            String hint = question.getPriceCaption();
            // A null or empty caption falls back to the default hint string.
            if (hint == null || hint.isEmpty()) {
                hint = getString(R.string.wizard_price_hint);
            }
            priceInputVw.setHint(hint);
            priceInputVw.setPriceListener(this);
            showMinPrice(false);
        } catch (ClassCastException ex) {
            Timber.e(new WizardBadQuestionType(question.getType(), question.getQuestionTitle()));
        }
    }

    @LayoutRes @Override public int getFragmentLayout() {
        return R.layout.fragment_wizard_price;
    }
}
