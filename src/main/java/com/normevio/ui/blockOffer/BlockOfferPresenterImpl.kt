/*
 * Binds a BlockOfferView through the base presenter class and overrides dispose with an empty
 * body.
 */
package com.normevio.ui.blockOffer

import com.normevio.views.base.BasePresenterViewImpl

class BlockOfferPresenterImpl constructor(view: BlockOfferView) : BasePresenterViewImpl<BlockOfferView>(view), BlockOfferPresenter {

    override fun dispose() {
    }
}
