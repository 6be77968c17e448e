/*
 * Exposes PicturePickerPresenter as a javax.inject Provider, built with its no-argument
 * constructor so that no state carries over between requests.
 */
package com.normevio.di.module

import com.normevio.ui.picturePicker.PicturePickerPresenter
import javax.inject.Provider

class PresenterModule_ProvidePicturePickerPresenterFactory(
        private val module: PresenterModule) : Provider<PicturePickerPresenter> {

    /**
     * This presenter needs no repository; every call returns a new one and nothing is cached.
     */
    override fun get(): PicturePickerPresenter {
        return PicturePickerPresenter()
    }
}
