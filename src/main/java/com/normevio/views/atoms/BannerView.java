/*
 * Banner bar with a message, an action button and a separator, inflated into itself at full width.
 * setContent either hides the whole banner or fills both texts and wires the button to the current
 * Listener. It then applies warning or normal colors. Listener changes take effect on later taps
 * without another setContent call, because the click handler reads the field each time.
 */
package com.normevio.views.atoms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;
import com.normevio.utils.UtilsTheme;
import com.normevio.utils.UtilsView;
import com.normevio.views.listeners.OnSingleClickListener;

public class BannerView extends ConstraintLayout {

    public Listener listener;

    @BindView(R.id.txtVw)
    public TextView txtVw;
    @BindView(R.id.btn)
    public Button btn;
    @BindView(R.id.separatorVw)
    public View separatorVw;

    /**
     * Layout params are set before inflating; a parent's own params may later replace them.
     */
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        // attachToRoot true makes the banner's children direct children of this view before
        // binding.
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_banner, this, true);
        ButterKnife.bind(this, convertView);
    }


    public interface Listener {
        void onActionClick();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    public void setContent(String text, String buttonText, boolean warning) {
        // Both texts are needed: a null or empty message or button label hides the whole banner,
        // and no click listener is set in that case.
        if (text == null || text.isEmpty() || buttonText == null || buttonText.isEmpty()) {
            setVisibility(GONE);
        } else {
            UtilsView.setTextOrHide(txtVw, text);
            UtilsView.setTextOrHide(btn, buttonText);
            // The handler reads listener at tap time, so a null listener just ignores the tap.
            btn.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (listener != null) listener.onActionClick();
                }
            });
            setVisibility(VISIBLE);
        }

        // Colors apply even when the banner was just hidden, so a later visibility change shows
        // the last style.
        if (warning) {
            // Warning style: medium text appearance, accent background and separator, and
            // primary-colored texts.
            txtVw.setTextAppearance(getContext(), R.style.AppTheme_TextAppearance15Medium);
            int accentColor = UtilsTheme.getAccentColor(getContext());
            setBackgroundColor(accentColor);
            separatorVw.setBackgroundColor(accentColor);
            int colorPrimary = ContextCompat.getColor(getContext(), R.color.colorPrimary);
            txtVw.setTextColor(colorPrimary);
            btn.setTextColor(colorPrimary);
        } else {
            // The normal style sets only the background; text and separator colors keep their
            // earlier values.
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }


    }
}
