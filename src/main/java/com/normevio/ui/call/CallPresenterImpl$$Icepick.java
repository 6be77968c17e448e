/*
 * Saves and restores the @State fields of the call presenter to and from a Bundle, on top of the
 * base presenter's saved state. Each field is written and read under the same name, through a
 * helper built with this class's key prefix.
 */
package com.normevio.ui.call;

import android.os.Bundle;

import com.normevio.views.base.BasePresenterImpl$$Icepick;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CallPresenterImpl$$Icepick<T extends com.normevio.ui.call.CallPresenterImpl> extends BasePresenterImpl$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.normevio.ui.call.CallPresenterImpl$$Icepick.", BUNDLERS);
  public void restore(T target, Bundle state) {
    // A null Bundle means there is no saved state, so the fields keep their current values and the
    // base restore is skipped too.
    if (state == null) return;
    target.callCheck = H.getBoolean(state, "callCheck");
    target.callValid = H.getBoolean(state, "callValid");
    target.recipientUserId = H.getString(state, "recipientUserId");
    target.stootId = H.getString(state, "stootId");
    target.roomId = H.getString(state, "roomId");
    target.phoneNumber = H.getString(state, "phoneNumber");
    super.restore(target, state);
  }

  public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoolean(state, "callCheck", target.callCheck);
    H.putBoolean(state, "callValid", target.callValid);
    H.putString(state, "recipientUserId", target.recipientUserId);
    H.putString(state, "stootId", target.stootId);
    H.putString(state, "roomId", target.roomId);
    H.putString(state, "phoneNumber", target.phoneNumber);
  }

}
