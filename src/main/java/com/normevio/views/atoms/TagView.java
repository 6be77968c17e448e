/*
 * A rounded text label whose text color, background and text style come from one of the TagStyle
 * values. The XML constructor reads a style and a text appearance from attributes, sets equal
 * padding and LinearLayout margins, then calls applyStyle. Other code can restyle the tag later
 * through applyStyle or setStyle.
 */
package com.normevio.views.atoms;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.normevio.R;
import com.normevio.utils.UtilsTheme;
import com.normevio.utils.UtilsView;

public class TagView extends AppCompatTextView {

    /**
     * Passed as defStyleRes to obtainStyledAttributes, where 0 means no fallback style resource is
     * consulted.
     */
    public static final int DEFAULT_VALUE = 0;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int padding = UtilsView.dpToPx(getContext(), 8);
        // Defaults for a view built without attributes; once attrs exist, a missing style
        // attribute falls back to ACCENT instead.
        TagStyle tagStyle = TagStyle.BLUE_BORDER;
        int textAppearance = R.style.AppTheme_TextAppearance13Medium;

        if (attrs != null && context != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagView, -1, DEFAULT_VALUE);

            try {
                // Index 1 of the TagView styleable array holds an ordinal that must lie in 0..8,
                // or values()[...] throws ArrayIndexOutOfBoundsException; for example, 2 selects
                // BLUE.
                tagStyle = TagStyle.values()[ta.getInt(1, TagStyle.ACCENT.ordinal())];
                textAppearance = ta.getResourceId(0, R.style.AppTheme_TextAppearance13Medium);
            } finally {
                // Recycled in finally so the TypedArray is released even if a lookup throws.
                ta.recycle();
            }
        }

        setLayoutParams(padding);
        applyStyle(tagStyle, textAppearance);
    }

    /**
     * An int overload, separate from View.setLayoutParams(LayoutParams): it applies the padding,
     * then installs wrap-content LinearLayout params with 4 dp margins on every side.
     */
    private void setLayoutParams(int padding) {
        setPadding(padding, padding, padding, padding);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margins = UtilsView.dpToPx(getContext(), 4);
        params.setMargins(margins, margins, margins, margins);
        setLayoutParams(params);
    }

    public void applyStyle(TagStyle tagStyle, int textAppearance) {
        // Applied before the color, so each case's setTextColor overrides any color the appearance
        // style carries.
        setTextAppearance(getContext(), textAppearance);

        // tagStyle must not be null, because a switch on null throws NullPointerException; every
        // case sets a text color and a background and clears compound drawables.
        switch (tagStyle) {
            case BLUE:
                setTextColor(getResources().getColor(R.color.colorTextBlue));
                setBackgroundResource(R.drawable.background_rounded_corners_blue);
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;

            case BLUE_BORDER:
                setTextColor(getResources().getColor(R.color.colorTextBlue));
                setBackgroundResource(R.drawable.background_rounded_corners_blue_stroke);
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case BLUE_BORDER_LARGE:
                setTextColor(getResources().getColor(R.color.colorTextBlue));
                setBackgroundResource(R.drawable.background_rounded_corners_blue_stroke_large);
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;

            case RED:
                setTextColor(getResources().getColor(R.color.colorTextRed));
                setBackgroundResource(R.drawable.background_rounded_corners_red);
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;

            case ACCENT:
                // The accent styles take their text color from the theme through UtilsTheme, not
                // from a fixed color resource.
                setTextColor(UtilsTheme.getAccentColor(getContext()));
                setBackgroundResource(R.drawable.background_rounded_corners_accent);
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;

            case ACCENT_THIN:
                setTextColor(UtilsTheme.getAccentColor(getContext()));
                setBackgroundResource(R.drawable.background_rounded_corners_accent_thin);
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;

            case GREEN:
                setTextColor(getResources().getColor(R.color.colorTextGreen));
                setBackgroundResource(R.drawable.background_rounded_corners_green);
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;

            case GRAY:
                setTextColor(getResources().getColor(R.color.colorTextDark));
                setBackgroundResource(R.drawable.background_rounded_corners_gray);
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;

            case PINK:
                // Reuses the accent background but uses a fixed color resource for the text.
                setTextColor(getResources().getColor(R.color.colorAccentCustomer));
                setBackgroundResource(R.drawable.background_rounded_corners_accent);
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
        }
    }

    /**
     * Always resets the text appearance to the 13 Medium default, replacing any appearance read
     * from XML.
     */
    public void setStyle(TagStyle tagStyle) {
        applyStyle(tagStyle, R.style.AppTheme_TextAppearance13Medium);
    }

    public enum TagStyle {
        /**
         * XML stores ordinals, so reordering or inserting constants changes which style existing
         * layouts select.
         */
        ACCENT, ACCENT_THIN, BLUE, BLUE_BORDER, BLUE_BORDER_LARGE, GRAY, GREEN, RED, PINK;
    }
}
