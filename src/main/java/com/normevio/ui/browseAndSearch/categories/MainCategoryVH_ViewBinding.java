/*
 * ButterKnife binding for MainCategoryVH: the constructor looks up the icon and title views by id
 * in the row and assigns them to the holder; unbind nulls both fields and forgets its target, so
 * calling unbind twice throws IllegalStateException.
 */
package com.normevio.ui.browseAndSearch.categories;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class MainCategoryVH_ViewBinding implements Unbinder {
  public MainCategoryVH target;

  @UiThread
  public MainCategoryVH_ViewBinding(MainCategoryVH target, View source) {
    this.target = target;

    target.categoryIcon = Utils.findRequiredViewAsType(source, R.id.categoryImgVw, "field 'categoryIcon'", ImageView.class);
    target.categoryTitle = Utils.findRequiredViewAsType(source, R.id.categoryTitleTxtVw, "field 'categoryTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MainCategoryVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryIcon = null;
    target.categoryTitle = null;
  }
}
