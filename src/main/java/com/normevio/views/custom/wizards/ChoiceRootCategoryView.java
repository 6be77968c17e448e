/*
 * Draws one selectable root category in a wizard as an icon, a label and a check mark. The
 * constructor inflates the layout, binds the views and applies the primary color. setItem fills
 * the text and selection, and setIcon picks an icon by key. setViewSelected shows the check mark
 * and tints the background from defaultColor.
 */
package com.normevio.views.custom.wizards;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;

public class ChoiceRootCategoryView extends ChoiceView {

    @BindView(R.id.category_img_vw)
    public ImageView categoryImgVw;

    @BindView(R.id.txt_vw)
    public TextView txtVw;

    @BindView(R.id.check_img_vw)
    public ImageView checkImgVw;

    /**
     * Color value used for both the check mark tint and the selected background; setting it
     * through setDefaultColor keeps the tint in step.
     */
    public int defaultColor;

    public ChoiceRootCategoryView(Context context) {
        super(context);
        int colorPrimary = ContextCompat.getColor(context,R.color.colorPrimary);

        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        //Inflate
        LayoutInflater.from(getContext()).inflate(R.layout.view_wizard_selectable_root_category, this, true);
        // Binding has to follow inflation, since setDefaultColor below reads checkImgVw.
        ButterKnife.bind(this);

        setDefaultColor(colorPrimary);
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

    public void setIcon(String iconName) {
        String drawable;
        // Four category keys map to fixed drawable names; any other key is looked up as a drawable
        // name as it stands.
        switch (iconName) {
            case "transport_demenagement":
                drawable = "ic_transport_move";
                break;
            case "services_loisirs":
                drawable = "ic_services_hobbies";
                break;
            case "achats_livraison" :
                drawable = "ic_purchase_delivery";
                break;
            case "reparations_bricolage":
                drawable = "ic_repair_diy";
                break;
            default:
                drawable = iconName;
                break;
        }

        Drawable icon = null;
        // getIdentifier returns 0 when no drawable has that name, which leaves icon null and
        // clears the image.
        int id = getContext().getResources().getIdentifier(drawable, "drawable", getContext().getPackageName());
        if (id > 0) {
            icon = getContext().getDrawable(id);
        }
        categoryImgVw.setImageDrawable(icon);
    }

    @Override
    public void setViewSelected(boolean selected) {
        checkImgVw.setVisibility(selected ? VISIBLE : GONE);
        // Selected rows get defaultColor at alpha 20 of 255, about 8 percent opacity; unselected
        // rows get colorBackground.
        setBackgroundColor(selected ? ColorUtils.setAlphaComponent(defaultColor,20) : ContextCompat.getColor(getContext(),R.color.colorBackground));
    }

}
