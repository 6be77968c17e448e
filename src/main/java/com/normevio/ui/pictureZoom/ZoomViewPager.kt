/*
 * Both touch entry points run the ViewPager logic inside a try and answer false when it throws
 * IllegalArgumentException.
 */
package com.normevio.ui.pictureZoom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * Pager of zoomable pictures. A pinch on a page can hand the pager a pointer index it no longer
 * tracks; such a gesture is left to the page instead of crashing the pager.
 */
class ZoomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // False here means the pager does not intercept, so the page keeps the gesture.
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // False reports the event as not consumed.
            false
        }
    }
}
