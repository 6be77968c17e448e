/*
 * Extensions that attach one click listener to every view a ConstraintLayout Group references,
 * throttle repeated clicks on a view, and switch view visibility.
 */
@file:JvmName("ViewExtensionKt")

package com.normevio.extension

import android.view.View
import androidx.constraintlayout.widget.Group

fun Group.setGroupOnClickListener(listener: (View) -> Unit) {
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id)?.setOnClickListener { view ->
            listener.invoke(view)
        }
    }
}

fun View.setOnSingleClick(listener: (View) -> Unit) {
    var lastClickedAt = 0L
    val clickDelay = 300L
    setOnClickListener { view ->
        val now = System.currentTimeMillis()
        // The check is strictly greater than 300 ms, so a tap exactly 300 ms after the last
        // accepted one is dropped; only accepted taps reset the clock.
        if (now - lastClickedAt > clickDelay) {
            lastClickedAt = now
            listener.invoke(view)
        }
    }
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.setVisibleOrGone(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}
