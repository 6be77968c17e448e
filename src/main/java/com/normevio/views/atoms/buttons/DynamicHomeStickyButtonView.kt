/*
 * Sticky row whose TextSwitcher cycles through the category labels in categoryTextIds. The init
 * block inflates the layout and gives the switcher 250 ms slide-in-from-top and
 * slide-out-to-bottom animations. Once rotateRunnable is posted to this view, it advances
 * currentIndex, swaps the label and reschedules itself.
 */
package com.normevio.views.atoms.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextSwitcher
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class DynamicHomeStickyButtonView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {
    private val categoryTextIds = intArrayOf(
            R.string.home_ab_test_category_cleaning,
            R.string.home_ab_test_category_move,
            R.string.home_ab_test_category_diy,
            R.string.home_ab_test_category_gardening,
            R.string.home_ab_test_category_repair
    )
    private var currentIndex = 0

    // Shows the next category label and reschedules itself every five seconds
    val rotateRunnable: Runnable = object : Runnable {
        override fun run() {
            // Rescheduling comes first, so the cycle repeats every 5 seconds until the runnable is
            // removed from the view's queue.
            postDelayed(this, 5_000)

            // The index is incremented before the wrap check: from index 4, the increment gives 5,
            // which reaches the size and resets to 0. The first run moves from 0 to 1, so it shows
            // the second label.
            if (++currentIndex >= categoryTextIds.size) {
                currentIndex = 0
            }

            findViewById<TextSwitcher>(R.id.textSwitcher)
                .setText(context.getString(categoryTextIds[currentIndex])
            )
        }
    }

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        inflate(context, R.layout.view_dynamic_home_sticky_button, this)

        val showAnimation: Animation = AnimationUtils
            .loadAnimation(context, R.anim.slide_in_top).apply { duration = 250L }
        val hideAnimation: Animation = AnimationUtils
            .loadAnimation(context, R.anim.slide_out_bottom).apply { duration = 250L }

        findViewById<TextSwitcher>(R.id.textSwitcher).inAnimation = showAnimation
        findViewById<TextSwitcher>(R.id.textSwitcher).outAnimation = hideAnimation
    }
}
