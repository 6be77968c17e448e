/*
 * ButterKnife binder for BrowseContextView that looks up the title and subtitle text views in the
 * source view and assigns them to the target's fields, failing if either id is missing or of the
 * wrong type.
 */
package com.normevio.views.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class BrowseContextView_ViewBinding implements Unbinder {
    public BrowseContextView target;

    public BrowseContextView_ViewBinding(BrowseContextView target, View source) {
        this.target = target;

        target.contextTitleTxtVw = Utils.findRequiredViewAsType(source, R.id.contextTitleTxtVw, "field 'contextTitleTxtVw'", TextView.class);
        target.contextSubtitleTxtVw = Utils.findRequiredViewAsType(source, R.id.contextSubtitleTxtVw, "field 'contextSubtitleTxtVw'", TextView.class);
    }

    /**
     * Target is nulled before the fields are cleared, so a repeated call throws instead of
     * silently succeeding.
     */
    @Override
    public void unbind() {
        BrowseContextView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contextTitleTxtVw = null;
        target.contextSubtitleTxtVw = null;
    }
}
