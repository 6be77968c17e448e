/*
 * An AvatarDetailView variant that overrides the username text appearance and the top-bottom
 * padding, leaving every other hook at the base values.
 */
package com.normevio.views.atoms.avatarDetail;

import android.content.Context;
import android.util.AttributeSet;

import com.normevio.R;

public class DetailAvatarDetailView extends AvatarDetailView {

    public DetailAvatarDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getUsernameTextAppearance() {
        return R.style.AppTheme_TextAppearance17Light;
    }

    @Override
    public int getPaddingTopBottom() {
        // The same value as in SmallAvatarDetailView.
        return 24;
    }
}
