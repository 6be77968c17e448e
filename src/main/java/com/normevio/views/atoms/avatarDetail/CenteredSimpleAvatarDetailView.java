/*
 * An AvatarDetailView variant that changes only the layout it inflates, a centered avatar detail
 * layout.
 */
package com.normevio.views.atoms.avatarDetail;

import android.content.Context;
import android.util.AttributeSet;

import com.normevio.R;

public class CenteredSimpleAvatarDetailView extends AvatarDetailView {

    public CenteredSimpleAvatarDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayout() {
        return R.layout.view_centered_avatar_detail;
    }
}
