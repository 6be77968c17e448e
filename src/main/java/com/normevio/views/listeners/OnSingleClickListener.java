/*
 * Drops repeat clicks that arrive within one second and forwards the rest to onSingleClick.
 */
package com.normevio.views.listeners;

import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {

    public long lastClickTime = 0;


    @Override
    public final void onClick(View v) {

        // Check
        long now = System.nanoTime();
        // The gap is measured in nanoseconds, so 1000 × 1,000,000 is one second; clicks within it
        // leave lastClickTime unchanged.
        if ((now - lastClickTime) <= 1000L * 1000000L) return;
        lastClickTime = now;

        // Handle
        onSingleClick(v);
    }


    public abstract void onSingleClick(View v);

}
