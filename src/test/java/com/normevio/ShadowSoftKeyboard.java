/*
 * Shrinks the visible frame read from every window's decor view by the shared static height, which
 * AppDriver sets while the keyboard is open.
 */
package com.normevio;

import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The phone's soft keyboard, which Robolectric doesn't have: while it is open (AppDriver opens it when the
 * user types and closes it when the app hides it), the window's visible frame loses its height, as the
 * app's keyboard listeners (the wizard's sticky button) read it from the window's decor view.
 */
@Implements(className = "com.android.internal.policy.DecorView", isInAndroidSdk = false)
public class ShadowSoftKeyboard extends ShadowViewGroup {

    static int height;

    @Implementation
    @Override
    protected void getWindowVisibleDisplayFrame(Rect rect) {
        super.getWindowVisibleDisplayFrame(rect);
        // With height 0 the frame is left as it is; with a frame whose bottom is 1920 and a height
        // of 800, the bottom becomes 1120.
        rect.bottom -= height;
    }
}
