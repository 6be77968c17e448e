/*
 * An AvatarDetailView variant with a 48 square image, light username text, top-bottom padding of
 * 24, and an age hook that returns false.
 */
package com.normevio.views.atoms.avatarDetail;

import android.content.Context;
import android.util.AttributeSet;

import com.normevio.R;

public class SmallAvatarDetailView extends AvatarDetailView {

    public SmallAvatarDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getUsernameTextAppearance() {
        return R.style.AppTheme_TextAppearance17Light;
    }

    @Override
    public int getPaddingTopBottom() {
        return 24;
    }

    @Override
    public int getImageWidth() {
        return 48;
    }

    @Override
    public int getImageHeight() {
        return 48;
    }

    @Override
    public boolean isAgeVisible() {
        return false;
    }
}
