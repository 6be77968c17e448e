/*
 * Saves BrowseAndSearchActivity's defaultSearchHint into a Bundle under a key prefixed with this
 * class's name, chaining to the parent injector for other state. Restoring with a null bundle does
 * nothing.
 */
package com.normevio.ui.browseAndSearch;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class BrowseAndSearchActivity$$Icepick<T extends BrowseAndSearchActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.normevio.ui.browseAndSearch.BrowseAndSearchActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    // restore assigns the field before calling the parent, while save calls the parent first.
    target.defaultSearchHint = H.getString(state, "defaultSearchHint");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "defaultSearchHint", target.defaultSearchHint);
  }
}
