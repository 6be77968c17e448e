/*
 * Exposes CommentPickerPresenter as a javax.inject Provider, built with its no-argument
 * constructor so that no state carries over between requests.
 */
package com.normevio.di.module

import com.normevio.ui.commentPicker.CommentPickerPresenter
import javax.inject.Provider

class PresenterModule_ProvideCommentPickerPresenterFactory(
        private val module: PresenterModule) : Provider<CommentPickerPresenter> {

    /**
     * This presenter needs no repository; every call returns a new one and nothing is cached.
     */
    override fun get(): CommentPickerPresenter {
        return CommentPickerPresenter()
    }
}
