/*
 * Builds a picture-guide presenter from the module's view, the user and media repositories fetched
 * from their providers, and a fresh DisposableManager.
 */
package com.normevio.dependencies.ui.pictureGuide;

import com.normevio.repositories.MediaRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.pictureGuide.PictureGuidePresenter;
import com.normevio.ui.pictureGuide.PictureGuidePresenterImpl;
import com.normevio.utils.DisposableManager;

import javax.inject.Provider;

public final class PictureGuideModule_ProvidePictureGuidePresenterFactory implements Provider<PictureGuidePresenter> {
    public final PictureGuideModule module;
    public final Provider<UserRepository> userRepositoryProvider;

    public final Provider<MediaRepository> mediaRepositoryProvider;

    public PictureGuideModule_ProvidePictureGuidePresenterFactory(
            PictureGuideModule module,
            Provider<UserRepository> userRepositoryProvider,
            Provider<MediaRepository> mediaRepositoryProvider) {
        this.module = module;
        this.userRepositoryProvider = userRepositoryProvider;
        this.mediaRepositoryProvider = mediaRepositoryProvider;
    }

    @Override
    public PictureGuidePresenter get() {
        // Each call constructs a new presenter and DisposableManager and queries both providers
        // again. Only the component's DoubleCheck wrapper around this factory limits it to a
        // single instance.
        return new PictureGuidePresenterImpl(module.view, userRepositoryProvider.get(), mediaRepositoryProvider.get(), new DisposableManager());
    }
}
