/*
 * Contract between the field-of-expertise list screen and its presenter. The presenter pushes
 * rows, button state and navigation to the view, and the view forwards clicks, returned results
 * and back presses.
 */
package com.normevio.ui.fieldOfExpertise.all

import com.normevio.modelsView.SelectableItem
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface FieldOfExpertiseAllContract {

    interface View: BaseView {
        fun showItems(items: ArrayList<SelectableItem>)
        fun updateItem(item: SelectableItem)
        fun showTopError()
        fun setNextButtonEnabled(enabled: Boolean)
        fun openNotificationActivation(value: String?)
        fun openWorkingZone(value: String?)
        fun finishWithSuccess()
    }

    /**
     * BaseStatefulPresenter supplies getState and onRestoreState, which the activity uses across
     * recreation.
     */
    interface Presenter: BaseStatefulPresenter<View> {
        fun onRefreshRequested()
        fun selectField(id: String)
        fun onNextClicked()
        fun onNotificationActivated()
        fun onPushStatusChanged(pushEnabled: Boolean)
        fun onBackRequested()
    }
}
