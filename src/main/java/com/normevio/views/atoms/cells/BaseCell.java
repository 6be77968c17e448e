/*
 * Builds a list cell from code, with no XML attributes. It inflates a shared layout, binds four
 * views, and applies subclass-chosen text appearances and dp padding. The image and description
 * start hidden; the description shows once its setter is called.
 */
package com.normevio.views.atoms.cells;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StyleRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;
import com.normevio.utils.UtilsDeprecation;
import com.normevio.utils.UtilsView;

/** Abstract base class for cells
 *
 */
public abstract class BaseCell extends ConstraintLayout {
    @BindView(R.id.imgVw)
    public ImageView imageView;
    @BindView(R.id.titleTxtVw)
    public TextView titleTextView;
    @BindView(R.id.descriptionTxtVw)
    public TextView descriptionTextView;
    @BindView(R.id.constraintLyt)
    public ConstraintLayout constraintLyt;

    /**
     * The overridable getters called below run inside this constructor, so overrides must return
     * constants and not use subclass fields.
     */
    public BaseCell(Context context) {
        super(context);
        // Set here so the cell fills its parent's width and wraps its content height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.view_cell, this);
        ButterKnife.bind(this);
        UtilsDeprecation.setTextAppearanceCompat(titleTextView, getTitleTextAppearance());
        UtilsDeprecation.setTextAppearanceCompat(descriptionTextView, getDescriptionTextAppearance());
        // The padding getters give dp values, converted to pixels here; both pairs default to 16.
        constraintLyt.setPadding(UtilsView.dpToPx(context, getPaddingLeftRight()), UtilsView.dpToPx(context, getPaddingTopBottom()), UtilsView.dpToPx(context, getPaddingLeftRight()), UtilsView.dpToPx(context, getPaddingTopBottom()));
        // Nothing in this class makes the image visible again.
        imageView.setVisibility(GONE);
        descriptionTextView.setVisibility(GONE);
        // The title's own padding is cleared so that only the container padding spaces the
        // content.
        titleTextView.setPadding(0, 0, 0, 0);
    }

    @StyleRes
    public abstract int getTitleTextAppearance();

    @StyleRes
    public int getDescriptionTextAppearance() {
        return R.style.AppTheme_TextAppearance15Light;
    }

    public int getPaddingLeftRight() {
        return 16;
    }

    public int getPaddingTopBottom() {
        return 16;
    }

    /**
     * Showing the description is tied to setting its text, so a cell without a description takes
     * no space for it.
     */
    public void setDescriptionText(String text) {
        descriptionTextView.setVisibility(VISIBLE);
        descriptionTextView.setText(text);
    }

    public void setTitleText(CharSequence text) {
        titleTextView.setVisibility(VISIBLE);
        titleTextView.setText(text);
    }
}
