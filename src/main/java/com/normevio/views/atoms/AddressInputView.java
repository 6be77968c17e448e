/*
 * Address text field with a location icon and a clear button, built by inflating a layout into
 * itself and binding it with ButterKnife. The view watches its own EditText. Each edit toggles the
 * clear button, and when no update is pending it posts a UiActionRunnable 600 ms later. Focus and
 * taps on the field report onEditActivated, and the clear button empties the field and reports
 * onCleared. setAddress fills the field from outside. When the address comes with a location, it
 * detaches the watcher so the programmatic text posts no delayed update, then reattaches it.
 */
package com.normevio.views.atoms;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.listeners.UiActionRunnable;

import com.normevio.R;
import com.normevio.utils.UtilsKeyboard;

public class AddressInputView extends ConstraintLayout implements TextWatcher, View.OnFocusChangeListener, View.OnClickListener {

    @BindView(R.id.locationEdtTxt)
    public EditText editText;
    @BindView(R.id.locationImgVw)
    public ImageView imageView;
    @BindView(R.id.clearImgBtn)
    public ImageButton clearBtn;
    /**
     * Set to true when a delayed update is posted; while it stays true, further edits post no new
     * runnable.
     */
    public boolean updatePending;

    public AddressEditListener editListener;
    public int validColor;

    /**
     * Reads the first attribute of the AddressInputView styleable as the valid-state icon color,
     * defaulting to colorFocusDark; recycling in finally releases the TypedArray even if reading
     * throws.
     */
    private void setDefaultColor(AttributeSet attrs) {
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.AddressInputView, 0, 0);
        try {
            validColor = ta.getColor(0, ContextCompat.getColor(getContext(), R.color.colorFocusDark));
        } finally {
            ta.recycle();
        }
    }

    /**
     * Only an XML-style constructor exists, so the view must be inflated from a layout or given an
     * AttributeSet.
     */
    public AddressInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ButterKnife.bind(this) below needs these children inflated first.
        inflate(context, R.layout.view_input_address, this);
        ButterKnife.bind(this);

        // Reads the theme color before any call to setViewValid can use validColor.
        setDefaultColor(attrs);
        // The field does not restore its own text after recreation, so its content comes only from
        // setAddress or user input.
        editText.setSaveEnabled(false);

        // Starts hidden because the field starts empty, matching the rule in afterTextChanged.
        clearBtn.setVisibility(GONE);

        // All three listeners are this view, which routes text edits, focus and taps into the
        // methods below.
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this);
        editText.setOnClickListener(this);
    }

    public void setTextHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * True tints the icon with validColor; false uses the neutral colorIcon.
     */
    public void setViewValid(boolean consumed) {
        imageView.setColorFilter(consumed ? validColor : ContextCompat.getColor(getContext(), R.color.colorIcon));
    }

    /**
     * Overrides the themed color only for later setViewValid calls; the current tint stays until
     * then.
     */
    public void setColor(int color) {
        validColor = color;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        /*
        nop
         */
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
                    /*
                    nop
                     */
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The clear button is visible exactly when the field holds at least one character.
        if (editText.getText().length() == 0) {
            clearBtn.setVisibility(GONE);
        } else {
            clearBtn.setVisibility(VISIBLE);
        }

        if (!updatePending) {
            updatePending = true;
            // A new Handler binds to the calling thread's looper, normally the UI thread for text
            // callbacks, and runs the runnable 600 ms later.
            new Handler().postDelayed(new UiActionRunnable(this), 600);
        }
    }

    @Override
    public void onClick(View view) {
        if (editListener!=null) editListener.onEditActivated();
    }

    /**
     * ButterKnife wires this through the binding class with a debounced listener.
     */
    @OnClick(R.id.clearImgBtn)
    public void onClickClear() {

        // Setting empty text goes through afterTextChanged, which already hides the button and may
        // post an update; the explicit hide below repeats it.
        editText.setText("");
        editText.setSelection(0);
        editText.requestFocus();
        // Keeps the user typing right after clearing by focusing the field and showing the
        // keyboard.
        UtilsKeyboard.showKeyboard(getContext(), editText);

        clearBtn.setVisibility(GONE);
        setViewValid(false);

        if (editListener!=null) editListener.onCleared();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The watcher is removed on detach and not re-added on attach, though setAddress with a
        // location adds it back.
        editText.removeTextChangedListener(this);
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (editListener!=null) editListener.onEditActivated();
        }
    }

    /**
     * With withLocation true, the watcher is off during setText, so it posts no update and leaves
     * updatePending alone; focus then moves to this view and the keyboard hides. Otherwise, the
     * watcher sees the new text and the caret goes to its end, so "12 Rue" puts it at 6.
     */
    public void setAddress(String address, boolean withLocation) {
        setViewValid(withLocation);
        // Sets the clear button directly, because the watcher may be detached for this setText.
        clearBtn.setVisibility(address==null||address.isEmpty()?GONE:VISIBLE);
        if (withLocation) editText.removeTextChangedListener(this);
        editText.setText(address);

        if (withLocation) {
            requestFocus();
            UtilsKeyboard.hideKeyboardForView(getContext(), editText);
        } else {
            if (!editText.hasFocus()) editText.requestFocus();
            editText.setSelection(address != null ? address.length() : 0);
        }

        if (withLocation) editText.addTextChangedListener(this);
    }

    public void setAddressEditListener(AddressEditListener listener) {
        this.editListener = listener;
    }

    /**
     * Callbacks to the host; onAddressSelected is declared but never called by this class.
     */
    public interface AddressEditListener {
        void onEditActivated();
        void onCleared();
        void onAddressSelected(String address);
    }
}
