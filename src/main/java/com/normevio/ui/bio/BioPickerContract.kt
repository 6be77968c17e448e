/*
 * Two-way contract between the bio screen and its presenter: the presenter receives user events
 * and drives the view through the view-side commands.
 */
package com.normevio.ui.bio

import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface BioPickerContract {

    interface View : BaseView {

        fun setComment2(comment: String)
        fun enablePrimaryButton()
        fun disablePrimaryButton()
        fun resetCounterInput()
        fun goBack()
        fun openTips(tipId: String?)
        fun finishWithResult()
    }

    interface Presenter : BaseStatefulPresenter<View> {

        fun onBioChanged(bio: String)
        fun onBackClicked()
        fun onTipsClicked()
        fun submitBio(bio: String)
    }
}
