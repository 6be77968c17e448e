/*
 * A price entry field with a currency label, a clear button and an error line. The constructor
 * inflates the layout, binds the views, attaches a UtilsPrice.PriceTextWatcher that calls back
 * updatePrice, and applies the IME option and hint from XML attributes. updatePrice and onClear
 * push the amount into the answer of the PriceFragment held as priceListener. setPriceListener
 * must therefore be given a PriceFragment, or null, before the user types or clears, or the cast
 * fails.
 */
package com.normevio.views.atoms;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normevio.R;
import com.normevio.models.wizard.answer.AnswerPrice;
import com.normevio.models.wizard.question.QuestionPrice;
import com.normevio.ui.wizard.questionFragment.PriceFragment;
import com.normevio.utils.UtilsPrice;

public class PriceInputView extends ConstraintLayout implements UtilsPrice.PriceTextWatcher.PriceListener {

    @BindView(R.id.priceCstLyt)
    public ConstraintLayout priceCstLyt;

    @BindView(R.id.priceEditTxt)
    public EditText priceEditTxt;

    @BindView(R.id.priceCurrencyTxtVw)
    public TextView priceCurrencyTxtVw;

    @BindView(R.id.clearImgBtn)
    public ImageButton clearImgBtn;

    @BindView(R.id.errorTxtVw)
    public TextView errorTxtVw;

    /**
     * Watches priceEditTxt and reports each parsed amount back through updatePrice, with this view
     * as the callback.
     */
    public UtilsPrice.PriceTextWatcher priceTextWatcher;

    /**
     * Always cast to PriceFragment where it is used; while it is null, price changes update only
     * the clear button.
     */
    public listener priceListener;

    /**
     * Declares no methods; implementers are cast to PriceFragment by this view.
     */
    public interface listener {
    }

    public PriceInputView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ViewGroup.inflate(context, R.layout.view_price_item, this);
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));

        ButterKnife.bind(this);

        // Stays hidden until the first price update makes it visible.
        clearImgBtn.setVisibility(GONE);

        priceTextWatcher = new UtilsPrice.PriceTextWatcher(priceEditTxt, this, true);

        //Read the custom attributes
        if (attrs != null) {
            // In this styleable array, index 0 holds the IME option and index 1 holds the hint.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.attrIdsSeventeen, 0, 0);

            String hintText = typedArray.getString(1);
            // Falls back to 6 when the attribute at index 0 is absent.
            int imeOption = typedArray.getInteger(0, 6);

            this.priceEditTxt.setImeOptions(imeOption);
            if (hintText != null) {
                this.setHint(hintText);
            }

            // The TypedArray is released after reading, as the platform requires.
            typedArray.recycle();
        }
    }

    /***********************************************************
     * Universal method for getting the form input.
     ***********************************************************/

    public String getText() {
        // Strips every non-digit, so "1 250 €" becomes "1250" and an empty field gives "".
        return priceEditTxt.getText().toString().replaceAll("[\\D]", "");
    }

    /***********************************************************
     * Callbacks
     ***********************************************************/

    //Clears the price input
    @OnClick(R.id.clearImgBtn)
    public void onClear() {
        priceEditTxt.setText("");

        PriceFragment priceFragment;
        // Removes the stored answer and re-validates, so the fragment's error state matches the
        // now empty field.
        if (priceListener != null) {
            priceFragment = (PriceFragment) priceListener;
            priceFragment.question.removeAnswer();
            priceFragment.validateAndShowError();
        }
        // The clear button hides itself once the field has been emptied.
        clearImgBtn.setVisibility(GONE);
    }


    /***********************************************************
     * Setters
     ***********************************************************/

    public void setAmount(float amount) {
        // A zero or negative amount leaves the text unchanged and focuses the field for entry; a
        // positive amount is written with String.valueOf, so 12.5f becomes "12.5".
        if (amount <= 0) {
            priceEditTxt.requestFocus();
            clearImgBtn.setVisibility(GONE);
        } else {
            priceEditTxt.setText(String.valueOf(amount));
        }
    }

    public void setError(String withError) {
        // Null and "" both count as no error.
        boolean isError = withError != null && !withError.isEmpty();
        // INVISIBLE rather than GONE keeps the error line's space, so the layout does not shift
        // when errors appear and disappear.
        errorTxtVw.setVisibility(isError ? VISIBLE : INVISIBLE);
        errorTxtVw.setText(isError ? withError : null);
        // The currency label turns the alert color on error and returns to the primary text color
        // otherwise.
        int errorColor = ContextCompat.getColor(getContext(), isError ? R.color.colorAlert : R.color.colorTextPrimary);
        priceCurrencyTxtVw.setTextColor(errorColor);
    }

    public void setHint(String hint) {
        priceEditTxt.setHint(hint);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        // Forwards to the inner EditText rather than this container, so focus events come from the
        // text field itself.
        priceEditTxt.setOnFocusChangeListener(onFocusChangeListener);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        priceEditTxt.setOnEditorActionListener(onEditorActionListener);
    }

    public void setPriceListener(listener priceListener) {
        this.priceListener = priceListener;
    }

    /***********************************************************
     * PriceListener Implementation
     ***********************************************************/

    @Override
    public void updatePrice(float priceAmount) {
        PriceFragment priceFragment;

        if (priceListener != null) {
            priceFragment = (PriceFragment) priceListener;

            // A positive amount is written into the fragment's current answer, while zero or less
            // removes the answer; checkAnswer then re-evaluates either way.
            if (priceAmount > 0) {
                AnswerPrice answer = (AnswerPrice) priceFragment.currentAnswer();
                answer.setAmount(priceAmount);
            } else {
                QuestionPrice question = (QuestionPrice) priceFragment.question;
                question.removeAnswer();
            }

            priceFragment.checkAnswer();
        }
        // Shown after every price update, including an update of zero.
        clearImgBtn.setVisibility(VISIBLE);
    }

    public void setHint(int resId) {
        priceEditTxt.setHint(getContext().getString(resId));
    }
}
