/*
 * ButterKnife binder for LoadingView: loadingFilter is resolved as a plain View and progressBar as
 * a ProgressBar from the source view, and unbind clears both after nulling target, so a second
 * unbind throws IllegalStateException. A missing id makes the constructor throw.
 */
package com.normevio.views.custom;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class LoadingView_ViewBinding implements Unbinder {
    public LoadingView target;

    public LoadingView_ViewBinding(LoadingView target, View source) {
        this.target = target;

        target.loadingFilter = Utils.findRequiredView(source, R.id.loadingFilterFrameLyt, "field 'loadingFilter'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        LoadingView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingFilter = null;
        target.progressBar = null;
    }
}
