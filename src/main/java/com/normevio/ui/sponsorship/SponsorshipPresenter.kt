/*
 * Contract the sponsorship screen uses to load and read sponsorship data.
 */
package com.normevio.ui.sponsorship

import com.normevio.views.base.BasePresenter

interface SponsorshipPresenter: BasePresenter {
    fun getPromoCode(): String
    fun getShareUrl(): String
    fun getSponsorship()
    fun getChildAmount(): Int
}
