/*
 * Builds a block offer presenter from the module's view alone, with no repository, returning a new
 * instance on each get().
 */
package com.normevio.dependencies.ui.blockOffer;

import com.normevio.ui.blockOffer.BlockOfferPresenterImpl;

import javax.inject.Provider;

public final class BlockOfferModule_ProvideBlockOfferPresenterFactory
    implements Provider {
  public final BlockOfferModule module;

  public BlockOfferModule_ProvideBlockOfferPresenterFactory(BlockOfferModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new BlockOfferPresenterImpl(module.view);
  }
}
