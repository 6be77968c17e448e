package com.normevio.ui.blockOffer

import com.normevio.views.base.BasePresenter

/**
 * Presenter contract for the blocking screen that adds no methods to BasePresenter.
 */
interface BlockOfferPresenter : BasePresenter
