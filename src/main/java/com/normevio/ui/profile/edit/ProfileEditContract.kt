/*
 * Divides the profile edit screen into a View, which the activity implements, and a stateful
 * Presenter, which the activity calls. The presenter drives navigation, validation errors, dialogs
 * and the screen result through the View methods.
 */
package com.normevio.ui.profile.edit

import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface ProfileEditContract {

    interface View : BaseView {

        fun openPictureGuide()

        fun showPicture(url: String?)

        fun cancelEdit()

        fun finishSaved()

        fun openLegalStatus()

        fun showProfile(ui: ProfileEditUi)

        fun showFirstNameError()

        fun showConfirmDialog()

    }

    interface Presenter : BaseStatefulPresenter<View> {

        fun onEditStatusClick()

        fun onPictureClick()

        fun onBackWithChanges(ui: ProfileEditUi)

        fun onSaveClick(ui: ProfileEditUi)

        fun onMediaUploaded()

    }

}
