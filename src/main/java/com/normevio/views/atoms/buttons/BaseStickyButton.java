/*
 * Hosts one styled button inside a full-width bar. The constructor inflates the layout the
 * subclass picks, binds the button, applies the XML title and enabled flag, and adds a top
 * separator. Enabled state, clicks, primary state and text set on the bar are passed on to the
 * inner button.
 */
package com.normevio.views.atoms.buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;

/** Abstract base class for sticky buttons
 *
 */
public abstract class BaseStickyButton extends ConstraintLayout {
    /**
     * Set by ButterKnife.bind in the constructor; the inflated layout must contain a BaseButton
     * with this id, or binding throws.
     */
    @BindView(R.id.stickyButton)
    public BaseButton button;

    public BaseStickyButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // This runs before the subclass constructor body, so getButtonStickyLayout overrides must
        // return a fixed resource and not read subclass fields.
        ViewGroup.inflate(context, getButtonStickyLayout(), this);
        ButterKnife.bind(this);

        if (attrs != null && context != null) {
            // Attributes are read by index: index 2 gives the title and index 0 the enabled flag,
            // which defaults to true.
            final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.attrIdsSeven, -1, 0);
            try {
                CharSequence title = attributes.getText(2);
                if (title != null) {
                    setText(title.toString());
                }
                boolean enabled = attributes.getBoolean(0, true);
                button.setInitialState(enabled);
                // This call can reach an overriding setEnabled, such as IconPrimaryStickyButton's,
                // whose views are already bound by the bind call above.
                setEnabled(enabled);
            } finally {
                attributes.recycle();
            }
        }

        // The separator is inflated after the button layout, so it is added as a later child.
        ViewGroup.inflate(context, R.layout.view_utils_top_separator, this);

        //Fill the whole view with the background color
        setBackgroundColor(getBackgroundColor());
    }

    @LayoutRes
    public abstract int getButtonStickyLayout();

    @ColorInt
    public int getBackgroundColor() {
        return ContextCompat.getColor(getContext(), R.color.colorBackground);
    }

    public BaseButton getButton() {
        return button;
    }

    @Override
    public boolean isEnabled() {
        // Reports true only when both the bar and the inner button are enabled.
        return super.isEnabled() && button.isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        button.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        // The listener is set on both the bar and the button, so a tap on either one reaches it.
        button.setOnClickListener(listener);
    }

    public void setPrimaryState(boolean primary) {
        button.setPrimaryState(primary);
    }

    public void setText(final String title) {
        button.setText(title);
    }

    public void setText(final int text) {
        setText(getContext().getString(text));
    }
}
