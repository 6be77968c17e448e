/*
 * ButterKnife binding for CategoryVH: the constructor finds the title and separator views by id in
 * the row and stores them in the holder's fields; unbind clears them and drops its target, so a
 * second unbind throws IllegalStateException.
 */
package com.normevio.ui.browseAndSearch.categories;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class CategoryVH_ViewBinding implements Unbinder {
  public CategoryVH target;

  @UiThread
  public CategoryVH_ViewBinding(CategoryVH target, View source) {
    this.target = target;

    target.categoryTitle = Utils.findRequiredViewAsType(source, R.id.categoryTitleTxtVw, "field 'categoryTitle'", TextView.class);
    target.separator = Utils.findRequiredViewAsType(source, R.id.bottomSeparator, "field 'separator'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CategoryVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryTitle = null;
    target.separator = null;
  }
}
