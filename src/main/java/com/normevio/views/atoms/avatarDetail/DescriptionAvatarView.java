/*
 * An AvatarDetailView variant that inflates view_description_avatar and exposes an extra
 * description text view.
 */
package com.normevio.views.atoms.avatarDetail;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.normevio.R;

public class DescriptionAvatarView extends AvatarDetailView {

    /**
     * Set by DescriptionAvatarView_ViewBinding as a required view.
     */
    @BindView(R.id.descriptionTxtVw)
    public TextView descriptionTxtVw;

    public DescriptionAvatarView(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.view_description_avatar;
    }
}
