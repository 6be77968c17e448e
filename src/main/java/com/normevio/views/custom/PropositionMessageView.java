/*
 * Message row view that inflates its layout into itself and binds the single message text view
 * with ButterKnife, leaving callers to set its text.
 */
package com.normevio.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;

public class PropositionMessageView extends LinearLayout {

    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.propositionMessageTxtVw)
    public TextView propositionMessageTxtVw;

    public PropositionMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot true, inflate returns this view, so the binding searches the children
        // just added.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_stoot_room_message, this, true);
        ButterKnife.bind(this, view);
    }
}
