/*
 * Binds the force-update dialog's two buttons and its description text to the fragment's fields.
 * The constructor looks up each required view by id in the given root and assigns it, and unbind
 * nulls those fields. unbind may run only once: a second call throws because the target reference
 * has already been cleared.
 */
package com.normevio.ui.forceUpdate;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class ForceUpdateDialogFragment_ViewBinding  implements Unbinder {
	public ForceUpdateDialogFragment target;


	public ForceUpdateDialogFragment_ViewBinding(ForceUpdateDialogFragment target, View source) {
		this.target = target;


		target.updateBtn = Utils.findRequiredViewAsType(source, R.id.updateBtn, "field 'updateBtn'", Button.class);
		target.ignoreBtn = Utils.findRequiredViewAsType(source, R.id.ignoreBtn, "field 'ignoreBtn'", Button.class);
		target.updateDescriptionTxt = Utils.findRequiredViewAsType(source, R.id.updateDescriptionTxt, "field 'updateDescriptionTxt'", TextView.class);
	}

	@Override
	public void unbind() {
		ForceUpdateDialogFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.updateBtn = null;
		target.ignoreBtn = null;
		target.updateDescriptionTxt = null;
	}
}
