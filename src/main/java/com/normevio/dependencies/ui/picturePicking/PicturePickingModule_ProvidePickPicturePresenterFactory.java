/*
 * Creates photo presenters from the module's photo-picker view and a media repository taken from
 * the injected provider.
 */
package com.normevio.dependencies.ui.picturePicking;

import com.normevio.repositories.MediaRepository;
import com.normevio.ui.wizard.questionFragment.PhotoPresenter;
import com.normevio.ui.wizard.questionFragment.PhotoPresenterViewImpl;

import javax.inject.Provider;

public final class PicturePickingModule_ProvidePickPicturePresenterFactory implements Provider<PhotoPresenter> {
    public final PicturePickingModule module;
    public final Provider<MediaRepository> mediaRepositoryProvider;

    public PicturePickingModule_ProvidePickPicturePresenterFactory(
            PicturePickingModule module,
            Provider<MediaRepository> mediaRepositoryProvider) {
        this.module = module;
        this.mediaRepositoryProvider = mediaRepositoryProvider;
    }

    @Override
    public PhotoPresenter get() {
        // Reads module.view and the repository at call time and produces a new presenter on each
        // call. Caching is left to the component's DoubleCheck wrapper.
        return new PhotoPresenterViewImpl(module.view, mediaRepositoryProvider.get());
    }
}
