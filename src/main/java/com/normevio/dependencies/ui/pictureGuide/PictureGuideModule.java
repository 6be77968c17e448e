/*
 * Carries the picture-guide view that the presenter factory hands to each presenter it builds.
 */
package com.normevio.dependencies.ui.pictureGuide;

import com.normevio.ui.pictureGuide.PictureGuideView;

import dagger.Module;

@Module
public class PictureGuideModule {

    public final PictureGuideView view;

    public PictureGuideModule(PictureGuideView view) {
        this.view = view;
    }
}
