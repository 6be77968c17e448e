/*
 * An avatar detail variant that overrides AvatarDetailView's layout, sizing, text style and
 * padding hooks with account-page values.
 */
package com.normevio.views.atoms.avatarDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.normevio.R;

public class AccountAvatarView extends AvatarDetailView {

    public AccountAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayout() {
        return R.layout.view_account;
    }

    @Override
    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getImageWidth() {
        // The width and height hooks both return 144, so the image is square.
        return 144;
    }

    @Override
    public int getImageHeight() {
        return 144;
    }

    @Override
    public int getUsernameTextAppearance() {
        return R.style.AppTheme_TextAppearance24Black;
    }

    @Override
    public int getRatingTextFormat() {
        // A string resource ID used as a format for the evaluation count, not a literal text.
        return R.string.profile_evaluations_count;
    }

    @Override
    public int getUserDetailsTextAppearance() {
        return R.style.AppTheme_TextAppearance17Light;
    }

    @Override
    public int getPaddingLeftRight() {
        // Both padding hooks return 0, so no padding is added on any side.
        return 0;
    }

    @Override
    public int getPaddingTopBottom() {
        return 0;
    }
}
