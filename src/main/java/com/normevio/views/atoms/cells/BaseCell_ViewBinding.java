/*
 * Fills BaseCell's four view fields from its inflated layout and nulls them on unbind. The image,
 * title, description and container are all required. If any id is missing or has the wrong type,
 * the constructor throws, and binding stops before the rest are assigned.
 */
package com.normevio.views.atoms.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class BaseCell_ViewBinding implements Unbinder {
    public BaseCell target;

    @UiThread
    public BaseCell_ViewBinding(BaseCell target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view cannot be cast to the requested
        // class.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imgVw, "field 'imageView'", ImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTxtVw, "field 'titleTextView'", TextView.class);
        target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTxtVw, "field 'descriptionTextView'", TextView.class);
        target.constraintLyt = Utils.findRequiredViewAsType(source, R.id.constraintLyt, "field 'constraintLyt'", ConstraintLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseCell target = this.target;
        // A repeated unbind finds target already null and throws IllegalStateException instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the cell's references to its child views after unbind.
        target.imageView = null;
        target.titleTextView = null;
        target.descriptionTextView = null;
        target.constraintLyt = null;
    }
}
