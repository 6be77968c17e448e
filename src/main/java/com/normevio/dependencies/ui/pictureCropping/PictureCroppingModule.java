/*
 * Carries the PictureCroppingView that the factory passes to PictureCroppingPresenterImpl as its
 * first argument.
 */
package com.normevio.dependencies.ui.pictureCropping;

import com.normevio.ui.pictureCropping.PictureCroppingView;

public class PictureCroppingModule {

    public PictureCroppingView view;

    public PictureCroppingModule(PictureCroppingView view) {
        this.view = view;
    }

}
