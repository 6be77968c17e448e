/*
 * Holds the typed comment and the launch Args, and decides when the comment is long enough to
 * submit. Setup arrives through onSubscribe or onRestoreState, and both end in restoreComment to
 * configure the input and the button. onAttach must run first, or these calls reach no view.
 */
package com.normevio.ui.commentPicker

import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState

class CommentPickerPresenter : CommentPickerContract.Presenter {
    private var view: CommentPickerContract.View? = null
    private var args: StateArgs.Args? = null
    private var comment: String? = null

    // A comment is valid once it has at least 15 non-blank-edged characters
    private fun isCommentValid(): Boolean {
        // Null counts as length 0. For example, "  short text  " trims to 10 characters and fails.
        return comment?.trim()?.length ?: 0 >= 15
    }

    override fun submitComment() {
        view?.hideKeyboard()
        if (isCommentValid()) {
            // Without Args there is no key to return the value under, so even a valid comment
            // produces no result.
            args?.let {
                view?.returnResult(it.commentKey, comment!!)
            }
        } else {
            view?.showTooShortError()
        }
    }

    override fun getState(): BaseState {
        return StateArgs.State(comment, args)
    }

    override fun onCommentChanged(comment: String) {
        this.comment = comment
        if (isCommentValid()) {
            view?.enablePrimaryButton()
        } else {
            view?.disablePrimaryButton()
        }
    }

    private fun restoreComment(oldComment: String?) {
        // The 15 passed here matches the check in isCommentValid. An earlier comment is validated
        // before it is shown, so the button starts in the right state.
        view?.setupCommentInput(15)
        oldComment?.let {
            onCommentChanged(it)
            view?.setCommentText(it)
        } ?: view?.disablePrimaryButton()
    }

    override fun onAttach(view: CommentPickerContract.View) {
        this.view = view
    }

    override fun onRestoreState(state: BaseState?) {
        if (state is StateArgs.State) {
            this.args = state.args
            restoreComment(state.comment)
        }
    }

    override fun onSubscribe(args: BaseArgs?) {
        // Args of any other type are ignored, and if none were ever stored the input is never set
        // up.
        if (args is StateArgs.Args) {
            this.args = args
        }
        this.args?.let {
            restoreComment(it.oldComment)
        }
    }

    override fun onUnSubscribe() {
        this.view = null
    }
}
