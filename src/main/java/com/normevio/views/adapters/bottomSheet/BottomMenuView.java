/*
 * A menu row built in code, not from XML: it sizes itself to full width, inflates its child views
 * into itself and binds the text and icon fields. BottomSheetAdapter creates one for each
 * non-title row and fills textVw and imgVw.
 */
package com.normevio.views.adapters.bottomSheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;

public class BottomMenuView extends ConstraintLayout {

    @BindView(R.id.textVw)
    public TextView textVw;
    @BindView(R.id.imgVw)
    public ImageView imgVw;


    public BottomMenuView(Context context) {
        super(context);
        // Full parent width and content height, set before inflation so the row fills the sheet
        // horizontally.
        setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        // attachToRoot is true, so the inflated children become children of this layout and
        // convertView is this view itself.
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.bottom_sheet_item_old, this, true);
        // Binding must follow inflation, or the child views would not exist yet.
        ButterKnife.bind(this, convertView);
    }
}
