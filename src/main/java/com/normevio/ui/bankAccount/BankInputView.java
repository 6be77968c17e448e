/*
 * Custom form view that collects an IBAN, a name, a birthday and a postal address, flags empty
 * required entries and packs the values into a BankInput through getBank. The constructor inflates
 * the layout, binds the fields with ButterKnife and prepares a date picker; the picked date is
 * kept in birthdayCalendar and shown as formatted text in the birthday field. Text and focus
 * changes on the required fields call updateValidity, which recomputes the public formValid flag,
 * and the focus handlers also set or clear a required-field error when a field loses focus. A
 * TextWatcher regroups the IBAN into blocks of four while keeping the cursor in place, and only
 * the birthday calendar is added to the saved instance state.
 */
package com.normevio.ui.bankAccount;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputLayout;
import com.normevio.R;
import com.normevio.ui.bankAccount.model.BankInput;
import com.normevio.utils.UtilsDateFormat;
import com.normevio.utils.UtilsSamsungDevice;
import com.normevio.utils.UtilsTheme;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.ui.dialogs.DialogCancelListener;

/**
 * Acts as its own DatePickerDialog listener, so the picker built in the constructor reports the
 * chosen date to onDateSet.
 */
public class BankInputView extends ConstraintLayout implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.ibanEditText) public EditText ibanEditText;
    @BindView(R.id.firstNameEditTxt) public EditText firstNameEditText;
    @BindView(R.id.lastNameEditText) public EditText lastNameEditText;
    @BindView(R.id.birthdayEditTxt) public EditText birthdayEditText;
    @BindView(R.id.address1EditText) public EditText address1EditText;
    @BindView(R.id.address2EditText) public EditText address2EditText;
    @BindView(R.id.cityEditTxt) public EditText cityEditText;
    @BindView(R.id.postalCodeEditText) public EditText postalCodeEditText;
    @BindView(R.id.countryEditText) public EditText countryEditText;
    @BindView(R.id.ibanTxtInputLyt) public TextInputLayout ibanTxtInputLyt;
    @BindView(R.id.firstNameTxtInputLyt) public TextInputLayout firstNameTxtInputLyt;
    @BindView(R.id.lastNameTxtInputLyt) public TextInputLayout lastNameTxtInputLyt;
    @BindView(R.id.birthdayTxtInputLyt) public TextInputLayout birthdayTxtInputLyt;
    @BindView(R.id.address1TxtInputLyt) public TextInputLayout address1TxtInputLyt;
    @BindView(R.id.address2TxtInputLyt) public TextInputLayout address2TxtInputLyt;
    @BindView(R.id.postalCodeTxtInputLyt) public TextInputLayout postalTxtInputLyt;
    @BindView(R.id.cityTxtInputLyt) public TextInputLayout cityTxtInputLyt;
    @BindView(R.id.countryTxtInputLyt) public TextInputLayout countryTxtInputLyt;

    /**
     * Holds the chosen birthday: the constructor starts it at today minus sixteen years, onDateSet
     * overwrites its year, month and day, and getBank and SavedState read it.
     */
    public Calendar birthdayCalendar = null;
    public DatePickerDialog datePickerDialog;
    /**
     * Used both to display the picked date and to parse the birthday text back in updateValidity
     * and validateDate, so birthday text this format cannot parse never counts as valid.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Recomputed only by updateValidity, so it reflects the fields as they were at the last text
     * or focus change on a required field.
     */
    public boolean formValid = false;

    public BankInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills the parent's width and takes the height of its content.
        setLayoutParams(new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        ));
        // With attachToRoot true the inflated views become children of this layout, which
        // ButterKnife.bind needs in order to find the bound ids.
        LayoutInflater.from(getContext()).inflate(R.layout.view_bank_account_input, this, true);
        ButterKnife.bind(this, this);
        ibanEditText.addTextChangedListener(ibanTextWatcher);
        // AllCaps uppercases typed letters before the watcher sees them; the watcher also
        // uppercases the text it rebuilds.
        ibanEditText.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        dateFormat = UtilsDateFormat.Companion.getLongDateFormat();
        // The field is still null at this point, so the default birthday is always today minus
        // sixteen years.
        if (birthdayCalendar == null) {
            birthdayCalendar = Calendar.getInstance();
            birthdayCalendar.add(Calendar.YEAR, -16);
        }

        // The picker reads the calendar's year, month and day only here, so it opens on this
        // default date.
        datePickerDialog = new DatePickerDialog(UtilsSamsungDevice.applyLegacySamsungTheme(getContext()),
                UtilsTheme.getPickerDialogStyle(getContext()), this, birthdayCalendar.get(Calendar.YEAR),
                birthdayCalendar.get(Calendar.MONTH), birthdayCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setOnCancelListener(new DialogCancelListener(this));
        // Shows the picker as soon as the birthday field gains focus, besides the click binding on
        // onClickBirthday.
        birthdayEditText.setOnFocusChangeListener(birthdayFocusListener);

        initCountry();

        ibanTxtInputLyt.setHintTextAppearance(R.style.AppTheme_TextAppearance13Medium);
        firstNameTxtInputLyt.setHintTextAppearance(R.style.AppTheme_TextAppearance13Medium);
        lastNameTxtInputLyt.setHintTextAppearance(R.style.AppTheme_TextAppearance13Medium);
        birthdayTxtInputLyt.setHintTextAppearance(R.style.AppTheme_TextAppearance13Medium);
        address1TxtInputLyt.setHintTextAppearance(R.style.AppTheme_TextAppearance13Medium);
        address2TxtInputLyt.setHintTextAppearance(R.style.AppTheme_TextAppearance13Medium);
        postalTxtInputLyt.setHintTextAppearance(R.style.AppTheme_TextAppearance13Medium);
        cityTxtInputLyt.setHintTextAppearance(R.style.AppTheme_TextAppearance13Medium);
        countryTxtInputLyt.setHintTextAppearance(R.style.AppTheme_TextAppearance13Medium);
    }

    /**
     * Reads each field's current text without validating it, so formValid is the flag to check
     * first. The birthday comes from the calendar rather than the text, so before a date is picked
     * it is the sixteen-years-back default; the country is not included.
     */
    public BankInput getBank() {
        return new BankInput(
                ibanEditText.getText().toString(),
                firstNameEditText.getText().toString(),
                lastNameEditText.getText().toString(),
                birthdayCalendar != null ? birthdayCalendar.getTime() : null,
                address1EditText.getText().toString(),
                address2EditText.getText().toString(),
                postalCodeEditText.getText().toString(),
                cityEditText.getText().toString());
    }

    /**
     * Flags address line one when it loses focus and, on any focus change of that field, also
     * refreshes the birthday error from whether the birthday text is empty.
     */
    @OnFocusChange(R.id.address1EditText)
    public void onAddress1FocusChange(View view, boolean focused) {
        if (!focused) {
            address1TxtInputLyt.setError(address1EditText.getText().toString().isEmpty() ? getContext().getString(R.string.required_field_error) : null);
        }

        birthdayTxtInputLyt.setError(birthdayEditText.getText().toString().isEmpty() ? getContext().getString(R.string.required_field_error) : null);
        updateValidity();
    }

    @OnFocusChange(R.id.birthdayEditTxt)
    public void onBirthdayFocusChange(View view, boolean hasDateFocus) {
        if (!hasDateFocus) {
            // Unlike the other handlers, this error depends on the calendar being null rather than
            // on the field's text.
            birthdayTxtInputLyt.setError(birthdayCalendar == null ? getContext().getString(R.string.required_field_error) : null);
        }

        updateValidity();
    }

    @OnFocusChange(R.id.cityEditTxt)
    public void onCityFocusChange(View view, boolean focused) {
        if (!focused) {
            cityTxtInputLyt.setError(cityEditText.getText().toString().isEmpty() ? getContext().getString(R.string.required_field_error) : null);
        }

        updateValidity();
    }

    @OnClick(R.id.birthdayEditTxt)
    public void onClickBirthday() {
        datePickerDialog.show();
    }

    /**
     * The picker's month is zero-based like Calendar.MONTH, so all three values are copied
     * unchanged.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        birthdayCalendar.set(Calendar.YEAR, year);
        birthdayCalendar.set(Calendar.MONTH, month);
        birthdayCalendar.set(Calendar.DAY_OF_MONTH, day);
        // Setting the text fires the bound onTextChange, so updateValidity reruns with the new
        // date.
        birthdayEditText.setText(dateFormat.format(birthdayCalendar.getTime()));
        birthdayTxtInputLyt.setError(null);
        birthdayEditText.requestFocus();
    }

    @OnFocusChange(R.id.firstNameEditTxt)
    public void onFirstNameFocusChange(View view, boolean focused) {
        if (!focused) {
            firstNameTxtInputLyt.setError(firstNameEditText.getText().toString().isEmpty() ? getContext().getString(R.string.required_field_error) : null);
        }
        updateValidity();
    }

    @OnFocusChange(R.id.ibanEditText)
    public void onIbanFocusChange(View view, boolean focused) {
        if (!focused) {
            ibanTxtInputLyt.setError(ibanEditText.getText().toString().isEmpty() ? getContext().getString(R.string.required_field_error) : null);
        }
        updateValidity();
    }

    @OnFocusChange(R.id.lastNameEditText)
    public void onLastNameFocusChange(View view, boolean focused) {
        if (!focused) {
            lastNameTxtInputLyt.setError(lastNameEditText.getText().toString().isEmpty() ? getContext().getString(R.string.required_field_error) : null);
        }
        updateValidity();
    }

    @OnFocusChange(R.id.postalCodeEditText)
    public void onPostalCodeFocusChange(View view, boolean focused) {
        if (!focused) {
            postalTxtInputLyt.setError(postalCodeEditText.getText().toString().isEmpty() ? getContext().getString(R.string.required_field_error) : null);
        }
        updateValidity();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        birthdayCalendar = savedState.calendar;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, birthdayCalendar);
    }

    /**
     * Bound to the seven required fields; address line two and the country never trigger it.
     */
    @OnTextChanged({R.id.ibanEditText, R.id.firstNameEditTxt, R.id.lastNameEditText,
            R.id.birthdayEditTxt, R.id.cityEditTxt, R.id.postalCodeEditText, R.id.address1EditText})
    public void onTextChange() {
        updateValidity();
    }

    /**
     * Keeps the IBAN grouped as it is typed: beforeTextChanged and onTextChanged record whether
     * the edit lengthened the text, and afterTextChanged rebuilds the grouping and moves the
     * cursor.
     */
    public TextWatcher ibanTextWatcher = new TextWatcher() {
        // Set by onTextChanged before afterTextChanged runs for the same edit.
        public Boolean textGrew;
        public int previousLength = 0;

        @Override
        public void afterTextChanged(Editable editable) {
            // Detached while the text is rewritten below, because setText and append would
            // otherwise call this method again.
            ibanEditText.removeTextChangedListener(this);

            int position = ibanEditText.getSelectionStart();
            // Groups the IBAN in blocks of four characters separated by a space
            String rawIban = ibanEditText.getText().toString().replace(" ", "");
            StringBuilder builder = new StringBuilder(rawIban);
            // The builder grows with each insert, so a separator lands at indices 4, 9, 14 and so
            // on; for ABCDEFGH one space goes in at 4, giving ABCD EFGH, and no trailing space is
            // added because the loop stops when the index reaches the length.
            for (int i = 4; i < builder.length(); i += 5) {
                builder.insert(i, ' ');
            }
            String formattedIban = builder.toString().toUpperCase();

            // Moves the cursor over an inserted or removed separator
            if (position % 5 == 0) {
                if (textGrew) {
                    position++;
                } else {
                    position--;
                }
            }

            // A deletion with the cursor at 0 reaches this point as -1.
            if (position < 0) {
                position = 0;
            }

            // Clamps to the rebuilt length in case spaces were removed.
            position = position > formattedIban.length() ? formattedIban.length() : position;

            // Clearing and then appending leaves the cursor at the end, so the selection is
            // restored just after.
            ibanEditText.setText("");
            ibanEditText.append(formattedIban);
            ibanEditText.setSelection(position);
            ibanEditText.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            if (s != null) {
                // Length before the edit, compared in onTextChanged.
                previousLength = s.length();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            int newLength = s != null ? s.length() : 0;
            textGrew = newLength > previousLength;
        }
    };

    /**
     * Shows the picker only when focus is gained; validateDate detaches it while it moves focus to
     * the birthday field.
     */
    public View.OnFocusChangeListener birthdayFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                datePickerDialog.show();
            }
        }
    };

    /**
     * Makes the editable fields enabled and touch-focusable, puts focus on the IBAN field and
     * toggles the soft keyboard; the country field stays disabled as initCountry left it.
     */
    public void enableInputs() {
        ibanEditText.setEnabled(true);
        ibanEditText.setFocusableInTouchMode(true);
        ibanEditText.requestFocus();
        InputMethodManager imeManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imeManager != null) {
            imeManager.toggleSoftInput(2, 0);
        }
        firstNameEditText.setEnabled(true);
        firstNameEditText.setFocusableInTouchMode(true);
        lastNameEditText.setEnabled(true);
        lastNameEditText.setFocusableInTouchMode(true);
        birthdayEditText.setEnabled(true);
        birthdayEditText.setFocusableInTouchMode(true);
        address1EditText.setEnabled(true);
        address1EditText.setFocusableInTouchMode(true);
        address2EditText.setEnabled(true);
        address2EditText.setFocusableInTouchMode(true);
        cityEditText.setEnabled(true);
        cityEditText.setFocusableInTouchMode(true);
        postalCodeEditText.setEnabled(true);
        postalCodeEditText.setFocusableInTouchMode(true);
    }

    /**
     * Fills the country with a fixed string resource and locks the field, so it is never edited or
     * validated.
     */
    public final void initCountry() {
        countryEditText.setText(getContext().getString(R.string.iban_input_country));
        countryEditText.setEnabled(false);
        countryEditText.setFocusableInTouchMode(false);
    }

    /**
     * Chains with other validators: transferError says an earlier field already failed. An empty
     * or unparseable date sets the error and returns true, but focus moves here only when no
     * earlier field failed, so focus ends on the first bad field; a valid date clears the error
     * and passes the incoming flag through.
     */
    public final boolean validateDate(TextInputLayout layout, EditText dateEditText, boolean transferError) {
        boolean hasError = false;
        if (dateEditText.getText().toString().isEmpty()) {
            layout.setError(getContext().getString(R.string.required_field_error));
            hasError = true;
        } else {
            try {
                dateFormat.parse(dateEditText.getText().toString());
                layout.setError(null);
            } catch (ParseException e) {
                layout.setError(getContext().getString(R.string.invalid_field_error));
                hasError = true;
            }
        }

        if (hasError) {
            if (!transferError) {
                // The birthday focus listener is detached around requestFocus so moving focus here
                // does not open the picker, then reattached.
                birthdayEditText.setOnFocusChangeListener(null);
                dateEditText.setFocusableInTouchMode(true);
                dateEditText.requestFocus();
                birthdayEditText.setOnFocusChangeListener(birthdayFocusListener);
            }
            return true;
        }

        return transferError;
    }

    /**
     * Same chaining as validateDate: with fields A and B both empty, validateRequired(a, A, false)
     * focuses A and returns true, then validateRequired(b, B, true) only shows B's error and
     * returns true.
     */
    public final boolean validateRequired(TextInputLayout layout, EditText editText, boolean transferErro) {
        if (editText.getText().toString().isEmpty()) {
            layout.setError(getContext().getString(R.string.required_field_error));
            if (!transferErro) {
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
            }
            return true;
        }
        layout.setError(null);
        return transferErro;
    }

    /**
     * The form is valid only when the IBAN and the required text fields are non-empty, the IBAN
     * has no asterisk, a calendar exists and the birthday text parses with dateFormat; address
     * line two and the country are not checked.
     */
    public final void updateValidity() {
        boolean ibanEmpty = ibanEditText.getText().toString().isEmpty();
        // An IBAN containing an asterisk counts as not filled in.
        boolean ibanMasked = ibanEditText.getText().toString().contains("*");
        boolean firstNameEmpty = firstNameEditText.getText().toString().isEmpty();
        boolean lastNameEmpty = lastNameEditText.getText().toString().isEmpty();
        boolean cityEmpty = cityEditText.getText().toString().isEmpty();
        boolean postalEmpty = postalCodeEditText.getText().toString().isEmpty();
        boolean address1Empty = address1EditText.getText().toString().isEmpty();
        boolean birthdayNoCalendar = birthdayCalendar == null;
        boolean allFilled = !(ibanEmpty || ibanMasked || firstNameEmpty || lastNameEmpty || cityEmpty || postalEmpty || address1Empty || birthdayNoCalendar);

        boolean valid = false;
        // Empty or unparseable birthday text leaves valid false whatever allFilled says.
        if (!birthdayEditText.getText().toString().isEmpty()) {
            try {
                dateFormat.parse(birthdayEditText.getText().toString());
                valid = allFilled;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        formValid = valid;
    }

    /**
     * Parcelable wrapper that carries the birthday calendar alongside the parent view's saved
     * state.
     */
    public static class SavedState extends BaseSavedState {
        public final Calendar calendar;
        /**
         * Rebuilds instances from a parcel through the private parcel constructor.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

        private SavedState(Parcelable superState, Calendar calendar) {
            super(superState);
            this.calendar = calendar;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Calendar is Serializable, so it is written as one serialized value after the
            // parent's data.
            out.writeSerializable(calendar);
        }

        private SavedState(Parcel source) {
            super(source);
            // Read in the same order as writeToParcel writes: parent data first, then the
            // calendar.
            calendar = (Calendar) source.readSerializable();
        }
    }
}
