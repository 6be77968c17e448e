/*
 * Holds the content of one pager page: the call-to-action label and style, an animation name or a
 * drawable, the texts, and an optional secondary action keyed by target. The pager mutates
 * actionValidated and animationPending as the user moves through the pages.
 */
package com.normevio.views.atoms.informationPager

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class Information(
      @StringRes val ctaTitle: Int,
      val isPrimaryCta: Boolean,
      val animationName: String?,
      @DrawableRes val drawable: Int,
      val title: String?,
      val description: String?,
      val target: String?,
      val actionEnabled: Boolean,
      var actionValidated: Boolean,
      @StringRes val actionTitleDefault: Int,
      @StringRes val actionTitleValidated: Int
) {

    /**
     * Starts true and is cleared by the pager adapter after the animation view is first set up.
     */
    var animationPending = true

    /**
     * Without lottie animation: the drawable is shown instead
     */
    constructor(
        @StringRes ctaTitle: Int,
        isPrimaryCta: Boolean,
        @DrawableRes drawable: Int,
        title: String?,
        description: String?,
        target: String?,
        actionEnabled: Boolean,
        actionValidated: Boolean,
        @StringRes actionTitleDefault: Int,
        @StringRes actionTitleValidated: Int
    ) : this(
        ctaTitle, isPrimaryCta, null, drawable, title, description, target, actionEnabled, actionValidated, actionTitleDefault, actionTitleValidated
    )

    /**
     * Plain page with the secondary action disabled and already validated, target "none" and -1
     * for both action titles; showPage never reads these titles because the action is disabled.
     */
    constructor(
        @StringRes ctaTitle: Int,
        @DrawableRes drawable: Int,
        title: String?,
        description: String?
    ) : this(ctaTitle, false, "", drawable, title, description, "none", false, true, -1, -1)
}
