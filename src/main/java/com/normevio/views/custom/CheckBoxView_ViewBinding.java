/*
 * ButterKnife binder for CheckBoxView: the constructor fills txtVw and checkBox from the source
 * view by id and type, and unbind nulls those fields after clearing target, so a second call
 * throws IllegalStateException. Each lookup fails with an exception if its id is absent from the
 * source view.
 */
package com.normevio.views.custom;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class CheckBoxView_ViewBinding implements Unbinder {
    public CheckBoxView target;

    public CheckBoxView_ViewBinding(CheckBoxView target, View source) {
        this.target = target;

        target.txtVw = Utils.findRequiredViewAsType(source, R.id.txt_vw, "field 'txtVw'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_img_vw, "field 'checkBox'", AppCompatCheckBox.class);
    }

    @Override
    public void unbind() {
        CheckBoxView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtVw = null;
        target.checkBox = null;
    }
}
