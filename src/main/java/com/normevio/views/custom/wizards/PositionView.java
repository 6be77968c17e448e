/*
 * A wizard row with a label and a check mark; selecting it shows the check mark and changes the
 * background.
 */
package com.normevio.views.custom.wizards;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import butterknife.BindView;

import com.normevio.R;

public class PositionView extends FrameLayout {


    @BindView(R.id.txt_vw)
    public TextView txtVw;

    @BindView(R.id.check_img_vw)
    public ImageView checkImgVw;

    protected PositionView(Context context) {
        super(context);
    }

    public void setViewSelected(boolean selected) {
        checkImgVw.setVisibility(selected ? VISIBLE : GONE);
        // setAlphaComponent(0, 20) gives black at alpha 20 of 255, a faint dark tint when
        // selected; unselected rows use colorBackground.
        setBackgroundColor(selected ? ColorUtils.setAlphaComponent(0,20) : ContextCompat.getColor(getContext(),R.color.colorBackground));
    }

}
