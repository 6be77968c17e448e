/*
 * Binds the toolbar, the main layout and the recycler view of BrowseAndSearchActivity by id,
 * failing if any is missing. unbind clears those three fields and throws if it is called again.
 */
package com.normevio.ui.browseAndSearch;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class BrowseAndSearchActivity_ViewBinding implements Unbinder {
  public BrowseAndSearchActivity target;

  public BrowseAndSearchActivity_ViewBinding(BrowseAndSearchActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mainLyt = Utils.findRequiredViewAsType(source, R.id.mainLyt, "field 'mainLyt'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerVw, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BrowseAndSearchActivity target = this.target;
    // this.target is cleared before the fields, so only the first unbind call succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mainLyt = null;
    target.recyclerView = null;
  }
}
