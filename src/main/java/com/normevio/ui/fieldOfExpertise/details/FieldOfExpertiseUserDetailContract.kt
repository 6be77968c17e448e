/*
 * Defines the contract between the field-of-expertise detail screen and its presenter. The
 * presenter pushes rows, errors, navigation and closing to the View, and the View forwards
 * toggles, saving, removal and discarding.
 */
package com.normevio.ui.fieldOfExpertise.details

import com.normevio.modelsView.SelectableItem
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface FieldOfExpertiseUserDetailContract {
    interface View : BaseView {
        fun updateSelectableItem(item: SelectableItem)
        fun showDetails(title: String, list: ArrayList<SelectableItem>)
        fun showValidateError()
        fun showRemoveError()
        fun navigateToNotificationActivation()
        fun closeWithSuccess()
    }
    
    interface Presenter : BaseStatefulPresenter<View> {
        fun toggleItem(id: String)
        fun validate(notificationsEnabled: Boolean)
        fun discardChanges()
        fun remove(notificationsEnabled: Boolean)
    }
}
