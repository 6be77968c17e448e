/*
 * Marker view type for the zip code screen; it adds nothing to BaseView.
 */
package com.normevio.ui.zipCode

import com.normevio.views.base.BaseView

interface ZipCodeView : BaseView {
}
