/*
 * Shows a main category row with a label and a check mark. Selection looks the same as in
 * ChoiceRootCategoryView: the check mark is tinted with defaultColor and the background takes a
 * faint defaultColor.
 */
package com.normevio.views.custom.wizards;

import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import butterknife.BindView;

import com.normevio.R;

public class MainCategoryView extends ChoiceView {

    @BindView(R.id.txt_vw)
    public TextView txtVw;

    @BindView(R.id.check_img_vw)
    public ImageView checkImgVw;

    public int defaultColor;

    protected MainCategoryView() {
        super(null);
    }

    @Override
    public void setItem(String txt, boolean selected) {
        txtVw.setText(txt);
        setViewSelected(selected);
    }

    public void setDefaultColor(int color) {
        defaultColor = color;
        checkImgVw.getDrawable().setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setViewSelected(boolean selected) {
        checkImgVw.setVisibility(selected ? VISIBLE : GONE);
        // The background color is resolved through checkImgVw's context; unselected rows get
        // colorBackground.
        setBackgroundColor(selected ? ColorUtils.setAlphaComponent(defaultColor,20) : ContextCompat.getColor(checkImgVw.getContext(),R.color.colorBackground));
    }

}
