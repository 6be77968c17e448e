/*
 * Marker view type for the sponsorship screen, adding nothing to BaseView.
 */
package com.normevio.ui.sponsorship

import com.normevio.views.base.BaseView

interface SponsorshipView: BaseView {
}
