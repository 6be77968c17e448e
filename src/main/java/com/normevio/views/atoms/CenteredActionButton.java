/*
 * A composite button made of a round image button, a caption and a count badge, inflated from its
 * layout and bound by ButterKnife. It has two styling entry points that callers use independently.
 * setButtonContent swaps the background, tints and sets the icon, and styles the caption and badge
 * from one enabled flag. setActionColors recolors the background, caption and icon from focus,
 * public and online flags. Clicks are routed only to the inner image button.
 */
package com.normevio.views.atoms;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;
import com.normevio.utils.UtilsTheme;
import com.normevio.views.listeners.OnSingleClickListener;

public class CenteredActionButton extends ConstraintLayout {

	@BindView(R.id.actionImgButton)
    public ImageButton actionImgButton;
	@BindView(R.id.actionTxtVw)
	public TextView actionTxtVw;
	@BindView(R.id.badgeNotification)
	public TextView badgeNotification;

	public CenteredActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The layout must be inflated into this view before binding, because ButterKnife looks up
		// the child ids inside it and fails on any that are missing.
		inflate(context, R.layout.centered_action_button, this);
		ButterKnife.bind(this);
	}

	/**
	 * This overloads rather than overrides View.setOnClickListener, so the listener lands on the
	 * image button and not on the whole layout.
	 */
	public void setOnClickListener(OnSingleClickListener onClickListener) {
		actionImgButton.setOnClickListener(onClickListener);
	}

	/*
	 *
	 * SET DATA
	 *
	 */

	public void setButtonContent(boolean enabled, Drawable imgRes, String txtString,
                                 int nototificationCount) {
		if (enabled) {
			actionImgButton.setBackground(ContextCompat
                    .getDrawable(getContext(), R.drawable.button_circle_black));
		} else {
			actionImgButton.setBackground(ContextCompat
                    .getDrawable(getContext(), R.drawable.button_circle_white));
		}

		int txtStyle;
		int iconColor;
		if (enabled) {
			txtStyle = R.style.AppTheme_TextAppearance17Bold;
			iconColor = ContextCompat.getColor(getContext(), R.color.colorTextFocusDark);
		} else {
			txtStyle = R.style.AppTheme_TextAppearance17Light;
			iconColor = ContextCompat.getColor(getContext(), R.color.colorTextFocusLight);
		}

        // Wrapping lets the tint apply through DrawableCompat on every API level, and the tinted
        // drawable is what the button displays.
        Drawable imgTint = DrawableCompat.wrap(imgRes);
        imgTint.setTint(iconColor);
		
		actionImgButton.setImageDrawable(imgTint);

		actionTxtVw.setTextAppearance(getContext(), txtStyle);
		actionTxtVw.setText(txtString);

		// The badge text is always updated, but the badge only shows for positive counts: 3 shows
		// "3", while 0 or a negative count hides it with GONE.
		badgeNotification.setText(String.valueOf(nototificationCount));
		badgeNotification.setVisibility(nototificationCount > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Background: focused and online gives black, focused and offline gives gray, and unfocused
	 * gives white. The caption uses the accent color only when online and public, and otherwise
	 * the dark text color.
	 */
	public void setActionColors(boolean isfocus, boolean isPublic, boolean isOnline) {

		//button
		if (isfocus) {
			if (isOnline) {
				actionImgButton.setBackground(ContextCompat.getDrawable(getContext(),
						R.drawable.button_circle_black));
			} else {
				actionImgButton.setBackground(ContextCompat.getDrawable(getContext(),
						R.drawable.button_circle_gray));
			}
		} else {
			actionImgButton.setBackground(ContextCompat.getDrawable(getContext(),
					R.drawable.button_circle_white));
		}

		//header
		int txtColor = Color.WHITE;
		if (isOnline) {
			if (isPublic) {
				txtColor = UtilsTheme.getAccentColor(getContext());
			} else {
				// the result is not used; the text falls back to the dark color below
				ContextCompat.getColor(getContext(), R.color.colorTextPrimary);
			}
		}
		// White marks "no color chosen", so an accent color that is itself white also ends up as
		// the dark color.
		if (txtColor == Color.WHITE) {
			txtColor = ContextCompat.getColor(getContext(), R.color.colorTextDark);
		}

		//content
		int iconColor;
		// For the icon, focus wins over every other flag; unfocused public takes the accent even
		// when offline, and then online beats offline.
		if (isfocus) {
			iconColor = ContextCompat.getColor(getContext(), R.color.colorTextFocusDark);
		} else {
			if (isPublic) {
				iconColor = UtilsTheme.getAccentColor(getContext());
			} else if (isOnline) {
				iconColor = ContextCompat.getColor(getContext(), R.color.colorTextPrimary);
			} else {
				iconColor = ContextCompat.getColor(getContext(), R.color.colorTextDark);
			}
		}

		// A color filter is applied on top of the drawable, so it overrides any tint from
		// setButtonContent for as long as it stays set.
		actionImgButton.setColorFilter(iconColor);
		actionTxtVw.setTextColor(txtColor);
	}
}
