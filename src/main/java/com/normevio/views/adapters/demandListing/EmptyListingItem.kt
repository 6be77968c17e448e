/*
 * Holds what an empty-list placeholder shows: a drawable icon, an optional title, a subtitle,
 * optional button texts and optional click callbacks. Every value is a resource id except the two
 * callbacks.
 */
package com.normevio.views.adapters.demandListing

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Both secondary constructors set title to null; the icon-and-subtitle one also leaves both
 * buttons and both listeners null.
 */
data class EmptyListingItem(
    @DrawableRes val icon: Int,
    @StringRes val title: Int?,
    @StringRes val subtitle: Int,
    @StringRes val primaryBtnTxt: Int?,
    @StringRes val secondaryBtnTxt: Int?,
    val primaryListener: (() -> Unit)?,
    val secondaryListener: (() -> Unit)?
) {
    //Default title
    @Suppress("ClumsyMatcher")
    constructor(@DrawableRes icon: Int, @StringRes subtitle: Int) : this(
        icon,
        null,
        subtitle,
        null,
        null,
        null,
        null
    )


    //default title
    @Suppress("ClumsyMatcher")
    constructor(
        @DrawableRes icon: Int, @StringRes subtitle: Int,
        @StringRes primaryBtnTxt: Int, @StringRes secondaryBtnTxt: Int,
        primaryListener: (() -> Unit)?, secondaryListener: (() -> Unit)?
    ) : this(icon, null, subtitle, primaryBtnTxt, secondaryBtnTxt, primaryListener, secondaryListener)
}
