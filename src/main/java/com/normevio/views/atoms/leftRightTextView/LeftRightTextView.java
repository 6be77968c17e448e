/*
 * Row with a left label, a right value, a description and an optional info icon. The constructor
 * inflates the layout, binds the views and styles both labels through overridable getters. It then
 * applies any left and right text from XML. setTexts fills the labels; with a non-null info title
 * it shows the icon and puts an InfoListener on the icon and the whole row. The listener opens a
 * dialog with the HTML message.
 */
package com.normevio.views.atoms.leftRightTextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;
import com.normevio.utils.UtilsDeprecation;
import com.normevio.utils.UtilsTheme;
import com.normevio.utils.UtilsView;
import com.normevio.views.listeners.OnSingleClickListener;

import app.dialog.DialogButtonListener;

/**
 * Layout that contains two dynamic text views and a info button.
 */
public abstract class LeftRightTextView extends ConstraintLayout {

    /**
     * The left label is bound from the layout id titleTxtVw.
     */
    @BindView(R.id.titleTxtVw)
    public TextView firstTxtVw;
    @BindView(R.id.descriptionTxtVw)
    public TextView descriptionTxtVw;
    @BindView(R.id.secondTxtVw)
    public TextView secondTxtVw;
    @BindView(R.id.infoImgVw)
    public ImageView infoImgVw;
    @BindView(R.id.constraintLyt)
    public ConstraintLayout constraintLyt;

    public LeftRightTextView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true returns this view, so binding searches the layout just
        // added.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_left_right_text, this, true));

        //Mark: Set different TextAppearances
        UtilsDeprecation.setTextAppearanceCompat(firstTxtVw, getFirstTextViewTextAppearance());
        // Each appearance comes from a getter that subclasses override.
        UtilsDeprecation.setTextAppearanceCompat(secondTxtVw, getSecondTextViewTextAppearance());
        //Set text color of the right text view
        secondTxtVw.setTextColor(ContextCompat.getColor(getContext(), getSecondTextViewTextColor()));

        // When attrs is null, as in a code-only constructor call, the labels keep the layout's
        // default text.
        if (attrs != null) {
            // Index 0 holds the left text and index 1 the right text; a missing or empty value
            // leaves the label as it is.
            final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.attrIdsFourteen, -1, 0);
            try {
                CharSequence leftTxt = attributes.getText(0);
                if (leftTxt != null && leftTxt.length() > 0) {
                    firstTxtVw.setText(leftTxt);
                }
                CharSequence rightTxt = attributes.getText(1);
                if (rightTxt != null && rightTxt.length() > 0) {
                    secondTxtVw.setText(rightTxt);
                }
            } finally {
                attributes.recycle();
            }
        }
    }


    /***** GETTER *****/

    @StyleRes
    public int getFirstTextViewTextAppearance() {
        // The 17 Light appearance is the default for both labels.
        return R.style.AppTheme_TextAppearance17Light;
    }

    @StyleRes
    public int getSecondTextViewTextAppearance() {
        return R.style.AppTheme_TextAppearance17Light;
    }

    /**
     * This is a color resource id, resolved with ContextCompat in the constructor.
     */
    @ColorRes
    public int getSecondTextViewTextColor() {
        return R.color.colorFocusDark;
    }


    /***** SETTER *****/

    public void setAction(final OnSingleClickListener listener) {
        // The listener is set on the whole row, not on a single label.
        setOnClickListener(listener);
    }

    /**
     * The string resource is resolved before UtilsView.setTextOrHide handles showing or hiding the
     * description.
     */
    public void setDescriptionText(final int res) {
        UtilsView.setTextOrHide(descriptionTxtVw, getContext().getString(res));
    }

    /**
     * The label is made clickable explicitly before its listener is attached.
     */
    public void setLeftAction(final OnSingleClickListener listener) {
        firstTxtVw.setClickable(true);
        firstTxtVw.setOnClickListener(listener);
    }

    /**
     * Because the info arguments are null, this call also hides the info icon.
     */
    public void setLeftText(final String leftText) {
        setTexts(leftText, null, null, null, null);
    }

    public void setRightAction(final OnSingleClickListener listener) {
        secondTxtVw.setClickable(true);
        secondTxtVw.setOnClickListener(listener);
    }

    /**
     * Like setLeftText, this passes a null info title, which hides the info icon.
     */
    public void setRightText(final String rightText) {
        setTexts(null, rightText, null, null, null);
    }

    public void setTexts(final String leftText, final String rightText, final String infoTitle, final String infoContent, final String infoBtnTxt) {
        // Null or empty text is skipped, so this method cannot clear a label; the old text stays.
        if (leftText != null && !leftText.isEmpty()) {
            firstTxtVw.setText(leftText);
        }
        if (rightText != null && !rightText.isEmpty()) {
            secondTxtVw.setText(rightText);
        }
        // A null title hides the icon. A non-null title shows it even when content or button text
        // is null.
        infoImgVw.setVisibility(infoTitle == null ? View.GONE : View.VISIBLE);
        if (infoTitle != null) {
            infoImgVw.setOnClickListener(new InfoListener(infoTitle, infoContent, infoBtnTxt));
            // The icon and the row each get their own InfoListener instance with the same three
            // strings, so either tap opens the same dialog.
            constraintLyt.setOnClickListener(new InfoListener(infoTitle, infoContent, infoBtnTxt));
        }
    }

    /**
     * Restyles the right TextView with the 17 Light text appearance and the theme's accent color.
     */
    public void applySecondTextStyle() {
        // This replaces the appearance and color set in the constructor; the color comes from the
        // theme's accent, not from getSecondTextViewTextColor.
        UtilsDeprecation.setTextAppearanceCompat(secondTxtVw, R.style.AppTheme_TextAppearance17Light);
        secondTxtVw.setTextColor(UtilsTheme.getAccentColor(getContext()));
    }

    /***** INFO BUTTON *****/

    public class InfoListener extends OnSingleClickListener {

        /**
         * These values are copied in when the listener is built, so later setTexts calls attach
         * new listeners instead of changing these.
         */
        public String title;
        public String message;
        public String buttonText;

        public InfoListener(String title, String message, String buttonText) {
            this.title = title;
            this.message = message;
            this.buttonText = buttonText;
        }

        /**
         * OnSingleClickListener passes clicks to this method.
         */
        @Override
        public void onSingleClick(View v) {
            // The inner class uses the outer view's context to build the dialog. The message is
            // read as HTML, with the legacy mode flag on API 24 and later and the one-argument
            // form before that.
            new AlertDialog.Builder(LeftRightTextView.this.getContext())
                    .setTitle(title)
                    .setMessage(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(message))
                    .setPositiveButton(buttonText, DialogButtonListener.DISMISS)
                    .show();
        }
    }

}
