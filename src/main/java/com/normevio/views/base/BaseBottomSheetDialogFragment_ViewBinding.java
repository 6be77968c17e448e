/*
 * ButterKnife binder for BaseBottomSheetDialogFragment: the constructor looks up recyclerView in
 * the source view and assigns it to the fragment, and unbind clears it again; a second unbind
 * throws because target is nulled on the first.
 */
package com.normevio.views.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class BaseBottomSheetDialogFragment_ViewBinding implements Unbinder {
    public BaseBottomSheetDialogFragment target;

    public BaseBottomSheetDialogFragment_ViewBinding(BaseBottomSheetDialogFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BaseBottomSheetDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
