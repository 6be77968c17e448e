/*
 * Animates ViewPager swipes with a depth effect: a page at or left of centre stays fixed at full
 * size, while a page to the right fades, shrinks toward 75% and is held back against the slide.
 * Pages more than one position away are hidden.
 */
package com.normevio.ui.pictureZoom

import android.view.View

import androidx.viewpager.widget.ViewPager

class DepthPageTransformer : ViewPager.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width

        when {
            position < -1 -> view.alpha = 0f
            position <= 0 -> {
                view.alpha = 1f
                view.translationX = 0f
                view.scaleX = 1f
                view.scaleY = 1f
            }
            // Example at position 0.5: alpha 0.5, translationX of minus half the width cancels
            // half the slide, and scale 0.75 + 0.25 × 0.5 = 0.875.
            position <= 1 -> {
                view.alpha = 1 - position
                view.translationX = pageWidth * -position
                val scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position))
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor

            }
            else -> view.alpha = 0f
        }
    }

    companion object {

        private const val MIN_SCALE = 0.75f
    }

}
