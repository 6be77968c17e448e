/*
 * A radio-button row for wizard choices that can be built from code or XML. Both constructors go
 * through setupView, which inflates the layout, binds the views, applies the title text appearance
 * and hooks up the checked listener. Every user toggle of the radio button becomes a click on the
 * whole view. setItem and setViewSelected change the state without reporting a click.
 */
package com.normevio.views.atoms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;
import com.normevio.utils.UtilsDeprecation;
import com.normevio.views.custom.wizards.ChoiceView;

public class SingleChoiceView extends ChoiceView implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.descriptionTxtVw)
    public TextView descriptionTxtVw;

    @BindView(R.id.choiceRadioBtn)
    public RadioButton radioButton;

    @BindView(R.id.txtVw)
    public TextView txtVw;

    /**
     * Public and non-final, so a subclass can return another style; setupView applies it to the
     * title.
     */
    public int getTitleTextAppearance() {
        return R.style.AppTheme_TextAppearance17Light;
    }


    public SingleChoiceView(Context context) {
        super(context);
        setupView();
    }

    public SingleChoiceView(Context context, AttributeSet attrs) {
        super(context,attrs);
        setupView();
    }

    public void setupView() {
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_choice_radio_button, this, true);
        ButterKnife.bind(this, view);
        // Applied after binding, because txtVw is still null before ButterKnife.bind runs.
        UtilsDeprecation.setTextAppearanceCompat(this.txtVw,this.getTitleTextAppearance());

        this.radioButton.setOnCheckedChangeListener(this);
    }

    /***********************************************************
     * Universal method for input.
     ***********************************************************/

    public String getText() {
        // Leading and trailing whitespace is removed from the title text.
        return txtVw.getText().toString().trim();
    }

    /***********************************************************
     * Listener
     ***********************************************************/

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reports both checking and unchecking as a click, without passing on the new state.
        this.callOnClick();
    }

    /***********************************************************
     * Setters
     ***********************************************************/

    @Override
    public void setItem(String text, boolean isViewSelected) {
        this.txtVw.setText(text);
        this.setViewSelected(isViewSelected);
    }

    @Override
    public void setViewSelected(boolean selected) {
        // Detaching the listener keeps programmatic changes from reaching onCheckedChanged and
        // therefore callOnClick.
        this.radioButton.setOnCheckedChangeListener(null);
        this.radioButton.setChecked(selected);
        this.radioButton.setOnCheckedChangeListener(this);
    }
}
