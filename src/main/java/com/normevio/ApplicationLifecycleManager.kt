/*
 * A single process-wide counter that rises in onActivityStarted and falls in onActivityStopped.
 * Every other lifecycle callback is empty. A value of 0 means no activity is visible, and App's
 * foreground poster reads a value of 1 as a return to the screen.
 */
package com.normevio

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts the activities currently visible (started and not yet stopped), so code outside any
 * activity can tell whether the app is on screen. The application registers it with
 * registerActivityLifecycleCallbacks.
 */
object ApplicationLifecycleManager : Application.ActivityLifecycleCallbacks {

    /**
     * Only this object writes it. While B starts over a visible A, the count reads 2 until A
     * stops.
     */
    var visibleActivityCount = 0
        private set

    override fun onActivityStarted(activity: Activity) {
        visibleActivityCount++
    }

    override fun onActivityStopped(activity: Activity) {
        visibleActivityCount--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
