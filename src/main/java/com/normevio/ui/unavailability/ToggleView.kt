/*
 * Implements a two-position switch whose thumb (toggleVw) slides between a left and a right side
 * by re-pointing its constraints with an animated transition. Tapping the thumb flips it, tapping
 * a side moves it only to that side, and dragging or flinging the thumb flips it when
 * GestureListener reports a direction opposite to the current side. After every flip the
 * registered listener gets the new isLeft value.
 */
package com.normevio.ui.unavailability

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.GestureDetectorCompat
import androidx.transition.TransitionManager
import com.normevio.R
import com.normevio.extension.setOnSingleClick
import kotlinx.android.synthetic.main.view_toggle.view.*

class ToggleView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    // Only the thumb's touch listener feeds events to this detector.
    private lateinit var gestureDetector : GestureDetectorCompat

    private var isLeft = true

    // Set by any scroll or fling, so a release that ends a drag is not also treated as a tap.
    private var isDragged = false

    private var listener : ((Boolean) -> Unit)? = null

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_toggle, this)
        gestureDetector = GestureDetectorCompat(context, GestureListener { isLeft ->
            isDragged = true
            // onScroll fires many times per drag, so this comparison flips only once. Example: the
            // thumb is left (isLeft true) and the finger moves right, so false arrives, it
            // differs, and slideRight runs.
            if (this@ToggleView.isLeft != isLeft) {
                toggle(this)
            }
        })
        toggleVw.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
               // A new gesture clears the flag so that a drag in an earlier gesture cannot block
               // this tap.
               if (event?.action == MotionEvent.ACTION_DOWN) isDragged = false
               gestureDetector.onTouchEvent(event)
               // Returning true consumes every event, so a click has to be fired here by hand when
               // no drag happened.
               if (event?.action == MotionEvent.ACTION_UP && !isDragged) v?.performClick()
               return true
            }
        })
        toggleVw.setOnSingleClick {
            toggle(this)
        }
        disableLeftVw.setOnSingleClick {
            if (!isLeft) {
                toggle(this)
            }
        }
        disableRightVw.setOnSingleClick {
            if (isLeft) {
                toggle(this)
            }
        }
    }

    private fun toggle(view: ToggleView) {
        if (view.isLeft) {
            slideRight()
        } else {
            slideLeft()
        }
        // Reads isLeft after the slide has updated it, so the listener receives the new side.
        view.listener?.invoke(isLeft)
    }

    fun setListener(switch: (Boolean) -> Unit) {
        listener = switch
    }

    fun slideRight() {
        val set = ConstraintSet()
        set.clone(this)
        set.connect(toggleVw.id, ConstraintSet.END, disableRightVw.id, ConstraintSet.END, 0)
        set.connect(toggleVw.id, ConstraintSet.START, toggleGuideline.id, ConstraintSet.END, 0)
        // Called before applyTo so that the constraint change animates instead of jumping.
        TransitionManager.beginDelayedTransition(this, null)
        set.applyTo(this)
        setConstraintSet(null)
        requestLayout()
        isLeft = false
    }

    fun slideLeft() {
        val set = ConstraintSet()
        set.clone(this)
        set.connect(toggleVw.id, ConstraintSet.START, disableLeftVw.id, ConstraintSet.START, 0)
        set.connect(toggleVw.id, ConstraintSet.END, toggleGuideline.id, ConstraintSet.START, 0)
        TransitionManager.beginDelayedTransition(this, null)
        set.applyTo(this)
        setConstraintSet(null)
        requestLayout()
        isLeft = true
    }

    class GestureListener(private val onEnable: (Boolean) -> Unit) : GestureDetector.SimpleOnGestureListener() {

        /**
         * Returning true claims the gesture so that the detector goes on to report scrolls and
         * flings.
         */
        override fun onDown(event: MotionEvent): Boolean {
            return true
        }

        override fun onFling(event1: MotionEvent, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            notifyDirection(event1.x, event2.x)
            return true
        }

        override fun onScroll(event1: MotionEvent, event2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            notifyDirection(event1.x, event2.x)
            return true
        }

        // Reports true when the gesture moves towards the left
        private fun notifyDirection(lastTouchX: Float, currentTouchX: Float) {
            // event1 is the gesture's down event, so the direction is measured from where the
            // finger first touched, not from the previous move.
            val deltaX = currentTouchX - lastTouchX
            onEnable(deltaX < 0)
        }

    }

}
