package com.normevio.dependencies.ui.picturePicking;

import com.normevio.ui.wizard.questionFragment.PhotoPickerView;

import dagger.Module;

@Module
public class PicturePickingModule {

    /**
     * The picker view that the photo presenter is created with.
     */
    public final PhotoPickerView view;

    public PicturePickingModule(PhotoPickerView view) {
        this.view = view;
    }
}
