/*
 * Sticky button whose label is a separate TextView. It overrides both text setters to write into
 * that view and recolors it whenever enabled state changes. The TextView is bound during the base
 * constructor, before the base class calls setText or setEnabled.
 */
package com.normevio.views.atoms.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.normevio.R;

/** Sticky button with icon and primary style applied
 *
 */
public class IconPrimaryStickyButton extends BaseStickyButton {
    @BindView(R.id.buttonTextVw)
    public TextView textView;

    public IconPrimaryStickyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // When enabled, the label takes the button's enabledTextColor; when disabled, it takes
        // colorText.
        textView.setTextColor(enabled ? button.enabledTextColor : ContextCompat.getColor(button.getContext(), R.color.colorText));
    }

    @Override
    public void setText(int text) {
        // Unlike the base overload, this passes the resource id straight to the TextView rather
        // than resolving and forwarding it to the button.
        textView.setText(text);
    }

    @Override
    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    public int getButtonStickyLayout() {
        return R.layout.view_icon_primary_button_sticky;
    }
}
