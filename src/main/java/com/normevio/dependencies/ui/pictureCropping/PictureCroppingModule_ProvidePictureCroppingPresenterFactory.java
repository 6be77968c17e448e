/*
 * Builds a PictureCroppingPresenterImpl from the module's view and repositories taken from two
 * providers. Each get() fetches both repositories anew and returns a new presenter;
 * DaggerPictureCroppingComponent wraps the factory in DoubleCheck, so there it runs once.
 */
package com.normevio.dependencies.ui.pictureCropping;

import com.normevio.repositories.MediaRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.pictureCropping.PictureCroppingPresenterImpl;

import javax.inject.Provider;

public final class PictureCroppingModule_ProvidePictureCroppingPresenterFactory implements Provider {
    public final PictureCroppingModule module;
    public final Provider<MediaRepository> mediaRepositoryProvider;
    public final Provider<UserRepository> userRepositoryProvider;

    public PictureCroppingModule_ProvidePictureCroppingPresenterFactory(PictureCroppingModule module, Provider<MediaRepository> mediaRepositoryProvider, Provider<UserRepository> userRepositoryProvider) {
        this.module = module;
        this.mediaRepositoryProvider = mediaRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public Object get() {
        PictureCroppingModule module = this.module;
        // The media repository is fetched before the user repository; with the component's
        // adapters, either fetch throws NullPointerException if ResourcesComponent returns null,
        // and no presenter is built.
        MediaRepository mediaRepository = mediaRepositoryProvider.get();
        UserRepository userRepository = userRepositoryProvider.get();
        return new PictureCroppingPresenterImpl(module.view, mediaRepository, userRepository);
    }
}
