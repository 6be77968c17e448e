/*
 * Defines both sides of the screen's MVP pair. View holds the rendering and navigation calls the
 * presenter makes, and Presenter holds the user actions and screen results the activity forwards,
 * on top of the base stateful presenter lifecycle.
 */
package com.normevio.ui.fieldOfExpertise.top

import com.normevio.modelsView.SelectableItem
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface FieldOfExpertiseTopContract {
    interface View : BaseView {
        fun showItems(fieldsOfExpertise: ArrayList<SelectableItem>)
        fun showFieldsError()
        fun updateItem(item: SelectableItem)
        fun setNextEnabled(enabled: Boolean)
        fun openNotificationActivation(category: String)
        fun openWorkingZone(category: String)
        fun finishWithOk()
    }

    interface Presenter: BaseStatefulPresenter<View> {
        fun toggleItem(id: String)
        fun onNextClicked()
        fun onAllFieldsSaved()
        fun onNotificationActivated()
        fun onPushResult(enabled: Boolean)
        fun handleBack()
    }
}
