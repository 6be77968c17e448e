/*
 * Color animation helpers for BaseButton: each call starts a new 200 ms ValueAnimator that blends
 * from start to end in ARGB space. On every frame it writes the current color to the button,
 * either as its background tint list or as its text color.
 */
@file:JvmName("BaseButtonKt")

package com.normevio.views.atoms.buttons

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.res.ColorStateList

fun animateBackgroundTint(
    view: BaseButton,
    start: Int,
    end: Int
) {
    ValueAnimator.ofObject(
        ArgbEvaluator(),
        start,
        end
    ).apply {
        duration = 200
        addUpdateListener { view.backgroundTintList = ColorStateList.valueOf(it.animatedValue as Int) }
        start()
    }
}

fun animateTextColor(
    view: BaseButton,
    start: Int,
    end: Int
) {
    ValueAnimator.ofObject(
        ArgbEvaluator(),
        start,
        end
    ).apply {
        duration = 200
        addUpdateListener { view.setTextColor(it.animatedValue as Int) }
        start()
    }
}
