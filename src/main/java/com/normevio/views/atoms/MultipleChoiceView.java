/*
 * A checkbox row for wizard choices. The constructor inflates its layout into itself and binds the
 * text and checkbox, and setItem fills in the text and checked state. Any user toggle of the
 * checkbox is forwarded as a click on the whole view. setViewSelected detaches the listener while
 * it changes the state, so programmatic updates are not reported as clicks.
 */
package com.normevio.views.atoms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;
import com.normevio.views.custom.wizards.ChoiceView;

public class MultipleChoiceView extends ChoiceView implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.txt_vw)
    public TextView txtVw;

    @BindView(R.id.check_img_vw)
    public CheckBox checkBox;


    public MultipleChoiceView(Context context) {
        super(context);
        // Full width, with the height sized to the inflated content.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_choice_check_box, this, true);
        ButterKnife.bind(this, view);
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A user check is reverted at once, while a user uncheck stays; in both cases the change
        // is reported as a click on this view.
        if(isChecked) {
            this.checkBox.setChecked(false);
        }
        this.callOnClick();
    }

    @Override
    public void setViewSelected(boolean selected) {
        // The listener is removed around setChecked so that a programmatic state change does not
        // reach onCheckedChanged and produce a spurious click.
        this.checkBox.setOnCheckedChangeListener(null);
        this.checkBox.setChecked(selected);
        this.checkBox.setOnCheckedChangeListener(this);
    }
}
