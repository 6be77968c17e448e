/*
 * An AvatarDetailView variant with a square image, 80 for both width and height, and a larger
 * medium username and light details text appearance.
 */
package com.normevio.views.atoms.avatarDetail;

import android.content.Context;
import android.util.AttributeSet;

import com.normevio.R;

public class ExtraLargeAvatarDetailView extends AvatarDetailView {

    public ExtraLargeAvatarDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getImageWidth() {
        return 80;
    }

    @Override
    public int getImageHeight() {
        return 80;
    }

    @Override
    public int getUsernameTextAppearance() {
        return R.style.AppTheme_TextAppearance17Medium;
    }

    @Override
    public int getUserDetailsTextAppearance() {
        return R.style.AppTheme_TextAppearance15Light;
    }
}
