/*
 * Holds an activity module and a resources component as plain public fields, with no setter
 * methods and no build step of its own.
 */
package com.normevio.dependencies.ui.activity;

import com.normevio.dependencies.component.ResourcesComponent;

public final class DaggerActivityComponent$Builder {
  public ActivityModule module;

  public ResourcesComponent resourcesComponent;

  public DaggerActivityComponent$Builder(DaggerActivityComponent$1 accessMarker) {}
}
