/*
 * Contract for the comment picker: the view reports text edits and submit taps, and the presenter
 * answers with button state, errors or the final key-value result.
 */
package com.normevio.ui.commentPicker

import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface CommentPickerContract {

    interface Presenter : BaseStatefulPresenter<View> {
        fun submitComment()
        fun onCommentChanged(comment: String)
    }

    interface View : BaseView {
        fun returnResult(key: String, value: String)
        fun hideKeyboard()
        fun setupCommentInput(minCharacters: Int)
        fun enablePrimaryButton()
        fun showTooShortError()
        fun setCommentText(comment: String)
        fun disablePrimaryButton()
    }
}
