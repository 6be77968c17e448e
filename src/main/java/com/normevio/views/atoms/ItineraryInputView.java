/*
 * A pair of From and To address fields with clear buttons, validity icons and three connector
 * dots. Typing in either field shows or hides its clear button and marks that side invalid. Unless
 * a search is already pending, it also posts a UiActionRunnable after a delay, and the
 * searchScheduled flag is shared by both fields. Clearing a field resets it, reopens the keyboard
 * and updates the answer held by the ItineraryFragment listener. The dots take the accent color
 * only while both sides are valid, so every validity setter recolors them.
 */
package com.normevio.views.atoms;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normevio.R;
import com.normevio.ui.wizard.questionFragment.ItineraryFragment;
import com.normevio.utils.UtilsKeyboard;

import app.listeners.UiActionRunnable;

import app.map.listeners.ItineraryFocusHandler;

public class ItineraryInputView extends ConstraintLayout {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Set only through setFromViewValid and setToViewValid; updatePointColors reads both.
     */
    public boolean fromValid;
    public boolean toValid;
    /**
     * Shared by both watchers. While it is true, an edit in either field schedules nothing new, so
     * one pending runnable covers edits to both fields.
     */
    public boolean searchScheduled;
    @BindView(R.id.locationFromImgVw)
    public ImageView imageViewFrom;
    @BindView(R.id.locationFromEdtTxt)
    public EditText editTextFrom;
    @BindView(R.id.locationImgVw)
    public ImageView imageViewTo;
    @BindView(R.id.locationToEdtTxt)
    public EditText editTextTo;
    @BindView(R.id.clearFromImgBtn)
    public ImageButton clearFromBtn;
    @BindView(R.id.clearToImgBtn)
    public ImageButton clearToBtn;
    @BindView(R.id.viewPointOne)
    public ImageView viewPointOne;
    @BindView(R.id.viewPointTwo)
    public ImageView viewPointTwo;
    @BindView(R.id.viewPointThree)
    public ImageView viewPointThree;
    /**
     * Must be an ItineraryFragment when set, because both clear handlers cast it to that class.
     */
    public ItineraryEditListener itineraryListener;
    /**
     * Read only when a validity setter or updatePointColors runs, so the icons keep their old
     * color until then.
     */
    public int accentColor;

    public ItineraryInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_input_itinerary, this);
        ButterKnife.bind(this);
        setDefaultColor(attrs);
        // Both clear buttons start hidden, and the watchers show each one once its field holds
        // text.
        clearFromBtn.setVisibility(GONE);
        clearToBtn.setVisibility(GONE);

        editTextFrom.addTextChangedListener(fromWatcher);
        editTextTo.addTextChangedListener(toWatcher);

        // Each field gets its own focus handler, with 0 for From and 1 for To.
        editTextFrom.setOnFocusChangeListener(
                new ItineraryFocusHandler(this, 0));
        editTextTo.setOnFocusChangeListener(
                new ItineraryFocusHandler(this, 1));
    }

    private void setDefaultColor(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ItineraryInputView, 0, 0);
        try {
            // Reads the first ItineraryInputView attribute through the theme and falls back to
            // colorFocusDark. recycle runs in finally, so the TypedArray is released even if the
            // read throws.
            accentColor = a.getColor(0, ContextCompat.getColor(getContext(), R.color.colorFocusDark));
        } finally {
            a.recycle();
        }
    }

    @OnClick(R.id.clearFromImgBtn)
    public void onClickClearFrom() {
        // setText("") fires fromWatcher, which already hides the clear button, marks the side
        // invalid and may schedule a search.
        editTextFrom.setText("");
        editTextFrom.setSelection(0);
        editTextFrom.requestFocus();
        clearFromBtn.setVisibility(GONE);
        UtilsKeyboard.showKeyboard(getContext(), editTextFrom);
        setFromViewValid(false);
        if (itineraryListener != null) {
            ItineraryFragment itineraryFragment = (ItineraryFragment) itineraryListener;
            if (itineraryFragment.searchAddress != null) {
                itineraryFragment.searchAddress.clearPredictions();
            }
            // If To is not valid either, no part of the answer remains, so the whole answer is
            // removed; otherwise only the From part is dropped. checkAnswer then re-evaluates the
            // result.
            if (!itineraryFragment.currentAnswer().isToAddressValid()) {
                itineraryFragment.question.removeAnswer();
            } else {
                itineraryFragment.currentAnswer().removeFromAddress();
            }
            itineraryFragment.checkAnswer();
        }
    }

    @OnClick(R.id.clearToImgBtn)
    public void onClickClearTo() {
        editTextTo.setText("");
        editTextTo.setSelection(0);
        editTextTo.requestFocus();
        UtilsKeyboard.showKeyboard(getContext(), editTextTo);
        clearToBtn.setVisibility(GONE);
        setToViewValid(false);
        if (itineraryListener != null) {
            ItineraryFragment itineraryFragment = (ItineraryFragment) itineraryListener;
            if (itineraryFragment.searchAddress != null) {
                itineraryFragment.searchAddress.clearPredictions();
            }
            // This mirrors the From case: the answer is removed entirely only when the From
            // address is not valid either.
            if (!itineraryFragment.currentAnswer().isFromAddressValid()) {
                itineraryFragment.question.removeAnswer();
            } else {
                itineraryFragment.currentAnswer().removeToAddress();
            }
            itineraryFragment.checkAnswer();
        }
    }

    /**
     * Only stores the color; call a validity setter or updatePointColors to repaint with it.
     */
    public void setColor(int color) {
        this.accentColor = color;
    }

    public void setFromViewValid(boolean isValid) {
        // An invalid side uses colorIcon and a valid one uses the current accent color.
        this.imageViewFrom.setColorFilter(isValid ? accentColor : ContextCompat.getColor(getContext(), R.color.colorIcon));
        this.fromValid = isValid;
        updatePointColors();
    }

    public void setItineraryEditListener(ItineraryEditListener itineraryEditListener) {
        this.itineraryListener = itineraryEditListener;
    }

    public void setToViewValid(boolean isValid) {
        this.imageViewTo.setColorFilter(isValid ? accentColor : ContextCompat.getColor(getContext(), R.color.colorIcon));
        this.toValid = isValid;
        updatePointColors();
    }

    public final void focusActiveField() {
        requestFocus();
        // The To field is used when it has focus; otherwise the From field is used.
        UtilsKeyboard.hideKeyboardForView(
                getContext(), editTextTo.hasFocus() ? editTextTo : editTextFrom);
    }

    public final void updatePointColors() {
        // For example, From valid and To invalid gives colorIcon on all three dots. SRC_IN tints
        // each dot's shape with that single color.
        int color = (fromValid && toValid) ? accentColor : ContextCompat.getColor(getContext(), R.color.colorIcon);
        viewPointOne.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        viewPointTwo.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        viewPointThree.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public TextWatcher fromWatcher =
            new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (editTextFrom.getText().length() == 0) {
                        clearFromBtn.setVisibility(GONE);
                    } else {
                        clearFromBtn.setVisibility(VISIBLE);
                    }
                    setFromViewValid(false);
                    if (!searchScheduled) {
                        searchScheduled = true;
                        // Handler() binds to the calling thread's Looper, so the runnable runs on
                        // the thread where the watcher fired. The From field waits 600 ms.
                        new Handler().postDelayed(new UiActionRunnable(ItineraryInputView.this, this), 600L);
                    }
                }
            };
    public TextWatcher toWatcher =
            new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (editTextTo.getText().length() == 0) {
                        clearToBtn.setVisibility(GONE);
                    } else {
                        clearToBtn.setVisibility(VISIBLE);
                    }
                    setToViewValid(false);
                    if (!searchScheduled) {
                        searchScheduled = true;
                        // The To field waits 1000 ms instead of 600 ms.
                        new Handler().postDelayed(new UiActionRunnable(ItineraryInputView.this, this), 1000L);
                    }
                }
            };

    public interface ItineraryEditListener {
    }
}
