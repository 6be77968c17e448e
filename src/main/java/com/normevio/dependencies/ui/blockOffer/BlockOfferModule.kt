/*
 * Dagger module keeping the BlockOfferView as a public Java field through @JvmField.
 */
package com.normevio.dependencies.ui.blockOffer

import com.normevio.ui.blockOffer.BlockOfferView

import dagger.Module

@Module
class BlockOfferModule(@JvmField val view: BlockOfferView)
