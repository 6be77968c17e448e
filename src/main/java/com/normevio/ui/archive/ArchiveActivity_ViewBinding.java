/*
 * Assigns the activity's four view fields from the inflated layout and clears them again on
 * unbind.
 */
package com.normevio.ui.archive;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;
import com.normevio.views.atoms.ImageViewWithSubtitleVertical;

public class ArchiveActivity_ViewBinding implements Unbinder {
    public ArchiveActivity target;

    public ArchiveActivity_ViewBinding(ArchiveActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType looks each view up by id and casts it to the given class, failing
        // at bind time if the id is absent or the type differs. The string names the field in that
        // failure message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.imgVwSubtitle = Utils.findRequiredViewAsType(source, R.id.imgVwSubtitle, "field 'imgVwSubtitle'", ImageViewWithSubtitleVertical.class);
    }

    @Override
    public void unbind() {
        ArchiveActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.toolbar = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.imgVwSubtitle = null;
    }
}
