/*
 * Custom row layout that pairs a radio button with a reason label, inflated from
 * view_cancel_reason and wired up with ButterKnife.
 */
package com.normevio.ui.demand.cancel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;
import com.normevio.models.CancelReason;
import com.normevio.views.atoms.RadioButton;

public class CancelReasonView extends ConstraintLayout {

    @BindView(R.id.radioBtn)
    RadioButton radioBtn;

    @BindView(R.id.reasonTxtVw)
    TextView reasonTxtVw;

    public CancelReasonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true places the layout's children under this
        // ConstraintLayout, so the bound fields exist before setChecked is called.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_cancel_reason, this, true);
        ButterKnife.bind(this, view);
    }

    public CancelReason getReason() {
        return null;
    }

    public void setChecked(boolean checked) {
        radioBtn.setChecked(checked);
    }
}
