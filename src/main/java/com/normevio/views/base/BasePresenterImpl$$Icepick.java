/*
 * Writes instanceTag into a Bundle and reads it back through Icepick's helper, under a key
 * prefixed with this class's name. restore returns at once for a null bundle; otherwise it reads
 * the tag before the parent restores. save lets the parent write first and then adds the tag.
 */
package com.normevio.views.base;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves and restores BasePresenterImpl's only @State field, instanceTag. The presenters' own
 * helpers extend this one and chain to it.
 */
public class BasePresenterImpl$$Icepick<T extends BasePresenterImpl> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H
      = new Injector.Helper("com.normevio.views.base.BasePresenterImpl$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.instanceTag = H.getString(state, "instanceTag");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "instanceTag", target.instanceTag);
  }
}
