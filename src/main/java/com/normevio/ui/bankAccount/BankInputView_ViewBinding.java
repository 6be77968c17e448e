/*
 * Binds a BankInputView's bank and address form to its layout, looking up a TextInputLayout and an
 * EditText for each field by id and storing them on the target. Seven of the edit texts (IBAN,
 * first name, last name, birthday, first address line, postal code and city) also get a focus
 * listener that forwards to a per-field method on the target. The same seven get a text watcher
 * that calls the target's single onTextChange. The birthday field also gets a click handler. The
 * binding keeps its own references to those views and watchers so that unbind can detach exactly
 * what the constructor attached. unbind may succeed only once.
 */
package com.normevio.ui.bankAccount;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.normevio.R;

public class BankInputView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; a null here is how unbind recognises
   * a second call.
   */
  public BankInputView target;

  /**
   * Kept apart from target.ibanEditText because unbind clears the target's fields before detaching
   * listeners, so it needs its own handle on the view.
   */
  public View ibanView;

  /**
   * Held so unbind can pass this same instance to removeTextChangedListener, which removes a
   * watcher by identity; a fresh watcher would not match and the old one would stay attached.
   */
  public TextWatcher ibanTextWatcher;

  /**
   * Each view/watcher pair below follows the IBAN pattern, one pair per field that has listeners.
   */
  public View firstNameView;

  public TextWatcher firstNameTextWatcher;

  public View lastNameView;

  public TextWatcher lastNameTextWatcher;

  public View birthdayView;

  public TextWatcher birthdayTextWatcher;

  public View address1View;

  public TextWatcher address1TextWatcher;

  public View postalCodeView;

  public TextWatcher postalCodeTextWatcher;

  public View cityView;

  public TextWatcher cityTextWatcher;

  public BankInputView_ViewBinding(BankInputView target, View source) {
    this.target = target;

    View view;
    // Only the layout is looked up here; it gets no listeners, so no extra reference is kept for
    // unbind.
    target.ibanTxtInputLyt = Utils.findRequiredViewAsType(source, R.id.ibanTxtInputLyt, "field 'ibanTxtInputLyt'", TextInputLayout.class);
    // The view is looked up once and cast separately so the same View object can both be stored on
    // the target and receive the listeners; the description string lists every binding on this id
    // and appears in the failure raised when the id is absent from source.
    view = Utils.findRequiredView(source, R.id.ibanEditText, "field 'ibanEditText', method 'onIbanFocusChange', and method 'onTextChange'");
    target.ibanEditText = Utils.castView(view, R.id.ibanEditText, "field 'ibanEditText'", EditText.class);
    ibanView = view;
    // The view and the has-focus flag pass through unchanged, so the target sees both gaining and
    // losing focus.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onIbanFocusChange(p0, p1);
      }
    });
    // Only onTextChanged forwards, and without the text or range, so the target must read the
    // field contents itself; it runs on every edit of the field's text.
    ibanTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(ibanTextWatcher);
    target.firstNameTxtInputLyt = Utils.findRequiredViewAsType(source, R.id.firstNameTxtInputLyt, "field 'firstNameTxtInputLyt'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.firstNameEditTxt, "field 'firstNameEditText', method 'onFirstNameFocusChange', and method 'onTextChange'");
    target.firstNameEditText = Utils.castView(view, R.id.firstNameEditTxt, "field 'firstNameEditText'", EditText.class);
    firstNameView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFirstNameFocusChange(p0, p1);
      }
    });
    // Every field's watcher calls the same onTextChange, so the target cannot tell which field
    // changed.
    firstNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(firstNameTextWatcher);
    target.lastNameTxtInputLyt = Utils.findRequiredViewAsType(source, R.id.lastNameTxtInputLyt, "field 'lastNameTxtInputLyt'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.lastNameEditText, "field 'lastNameEditText', method 'onLastNameFocusChange', and method 'onTextChange'");
    target.lastNameEditText = Utils.castView(view, R.id.lastNameEditText, "field 'lastNameEditText'", EditText.class);
    lastNameView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onLastNameFocusChange(p0, p1);
      }
    });
    lastNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(lastNameTextWatcher);
    target.birthdayTxtInputLyt = Utils.findRequiredViewAsType(source, R.id.birthdayTxtInputLyt, "field 'birthdayTxtInputLyt'", TextInputLayout.class);
    // Birthday is the one field with three bindings: click, focus and text change.
    view = Utils.findRequiredView(source, R.id.birthdayEditTxt, "field 'birthdayEditText', method 'onClickBirthday', method 'onBirthdayFocusChange', and method 'onTextChange'");
    target.birthdayEditText = Utils.castView(view, R.id.birthdayEditTxt, "field 'birthdayEditText'", EditText.class);
    birthdayView = view;
    // A debouncing listener, so rapid repeated taps on the birthday field are collapsed rather
    // than each calling onClickBirthday.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBirthday();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onBirthdayFocusChange(p0, p1);
      }
    });
    birthdayTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(birthdayTextWatcher);
    target.address1TxtInputLyt = Utils.findRequiredViewAsType(source, R.id.address1TxtInputLyt, "field 'address1TxtInputLyt'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.address1EditText, "field 'address1EditText', method 'onAddress1FocusChange', and method 'onTextChange'");
    target.address1EditText = Utils.castView(view, R.id.address1EditText, "field 'address1EditText'", EditText.class);
    address1View = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onAddress1FocusChange(p0, p1);
      }
    });
    address1TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(address1TextWatcher);
    // The second address line gets no focus or text listeners, so editing it does not call
    // onTextChange.
    target.address2TxtInputLyt = Utils.findRequiredViewAsType(source, R.id.address2TxtInputLyt, "field 'address2TxtInputLyt'", TextInputLayout.class);
    target.address2EditText = Utils.findRequiredViewAsType(source, R.id.address2EditText, "field 'address2EditText'", EditText.class);
    // The target field postalTxtInputLyt is bound to the postalCodeTxtInputLyt id; the names
    // differ, so search by id when changing the layout.
    target.postalTxtInputLyt = Utils.findRequiredViewAsType(source, R.id.postalCodeTxtInputLyt, "field 'postalTxtInputLyt'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.postalCodeEditText, "field 'postalCodeEditText', method 'onPostalCodeFocusChange', and method 'onTextChange'");
    target.postalCodeEditText = Utils.castView(view, R.id.postalCodeEditText, "field 'postalCodeEditText'", EditText.class);
    postalCodeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPostalCodeFocusChange(p0, p1);
      }
    });
    postalCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(postalCodeTextWatcher);
    target.cityTxtInputLyt = Utils.findRequiredViewAsType(source, R.id.cityTxtInputLyt, "field 'cityTxtInputLyt'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.cityEditTxt, "field 'cityEditText', method 'onCityFocusChange', and method 'onTextChange'");
    target.cityEditText = Utils.castView(view, R.id.cityEditTxt, "field 'cityEditText'", EditText.class);
    cityView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onCityFocusChange(p0, p1);
      }
    });
    cityTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(cityTextWatcher);
    // Like the second address line, the country field has no listeners and takes no part in
    // onTextChange.
    target.countryTxtInputLyt = Utils.findRequiredViewAsType(source, R.id.countryTxtInputLyt, "field 'countryTxtInputLyt'", TextInputLayout.class);
    target.countryEditText = Utils.findRequiredViewAsType(source, R.id.countryEditText, "field 'countryEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target cleared at once, so a repeated unbind throws
    // immediately instead of clearing fields again.
    BankInputView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field drops the target's hold on these views; the target must not touch
    // them after unbind.
    target.ibanTxtInputLyt = null;
    target.ibanEditText = null;
    target.firstNameTxtInputLyt = null;
    target.firstNameEditText = null;
    target.lastNameTxtInputLyt = null;
    target.lastNameEditText = null;
    target.birthdayTxtInputLyt = null;
    target.birthdayEditText = null;
    target.address1TxtInputLyt = null;
    target.address1EditText = null;
    target.address2TxtInputLyt = null;
    target.address2EditText = null;
    target.postalTxtInputLyt = null;
    target.postalCodeEditText = null;
    target.cityTxtInputLyt = null;
    target.cityEditText = null;
    target.countryTxtInputLyt = null;
    target.countryEditText = null;

    // Listeners are removed through the views kept on this binding, since the target's fields are
    // already null; without this the views would keep calling into the target.
    ibanView.setOnFocusChangeListener(null);
    ((TextView) ibanView).removeTextChangedListener(ibanTextWatcher);
    ibanTextWatcher = null;
    ibanView = null;
    firstNameView.setOnFocusChangeListener(null);
    ((TextView) firstNameView).removeTextChangedListener(firstNameTextWatcher);
    firstNameTextWatcher = null;
    firstNameView = null;
    lastNameView.setOnFocusChangeListener(null);
    ((TextView) lastNameView).removeTextChangedListener(lastNameTextWatcher);
    lastNameTextWatcher = null;
    lastNameView = null;
    // Birthday also had a click listener, so it needs one more removal than the other fields.
    birthdayView.setOnClickListener(null);
    birthdayView.setOnFocusChangeListener(null);
    ((TextView) birthdayView).removeTextChangedListener(birthdayTextWatcher);
    birthdayTextWatcher = null;
    birthdayView = null;
    // The second address line and country were never given listeners, so there is nothing to
    // detach for them.
    address1View.setOnFocusChangeListener(null);
    ((TextView) address1View).removeTextChangedListener(address1TextWatcher);
    address1TextWatcher = null;
    address1View = null;
    postalCodeView.setOnFocusChangeListener(null);
    ((TextView) postalCodeView).removeTextChangedListener(postalCodeTextWatcher);
    postalCodeTextWatcher = null;
    postalCodeView = null;
    cityView.setOnFocusChangeListener(null);
    ((TextView) cityView).removeTextChangedListener(cityTextWatcher);
    cityTextWatcher = null;
    cityView = null;
  }
}
