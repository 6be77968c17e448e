/*
 * Handles clicks on the tips button. It reads the tips id and title from the fragment's current
 * question and passes them to the wizard listener through onTitleChanged. Nothing happens when the
 * fragment has no listener.
 */
package com.normevio.ui.wizard.questionFragment;

import android.view.View;

import com.normevio.ui.wizard.WizardListener;
import com.normevio.views.listeners.OnSingleClickListener;

public class TipsClickListener extends OnSingleClickListener {

    public final WizardFragment fragment;

    public TipsClickListener(WizardFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onSingleClick(View v) {
        String tipsId = fragment.question.getTipsId();
        String tipsTitle = fragment.question.getTipsTitle();
        // The listener is read at click time, so if the fragment's listener is null then, the
        // click is ignored.
        WizardListener listener = fragment.listener;
        if (listener != null) {
            listener.onTitleChanged(tipsId, tipsTitle);
        }
    }
}
