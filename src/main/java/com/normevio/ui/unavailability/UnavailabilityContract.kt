/*
 * Defines the contract between the unavailability screen and its presenter. The Presenter receives
 * user events from the view, and the View exposes the rendering and navigation calls the presenter
 * drives. Because the presenter is stateful, the activity can save its state and hand it back on
 * re-creation.
 */
package com.normevio.ui.unavailability

import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

import java.util.Date

interface UnavailabilityContract {
    interface Presenter : BaseStatefulPresenter<View> {
        /**
         * The month is zero-based, exactly as DatePickerDialog delivers it.
         */
        fun onDateSet(year: Int, month: Int, day: Int)
        fun onFromDateClicked()
        fun onToggleChanged(state: Boolean)
        fun onEndDateClicked()
        /**
         * Called on every dialog close, including the close that follows onDateSet.
         */
        fun onDatesPickerDismissed()
        fun onCtaClicked()
        fun onIntroductionClicked()

    }

    interface View : BaseView {
        fun setConfirmationDaysCount(daysCount: Int)

        fun setToggleButtonListener()

        fun finishWithResult()

        fun setPrimaryButtonState(asPrimary: Boolean)

        fun showDatePicker(defaultDate: Date)

        /**
         * Only the end date is nullable; the start date must always be present.
         */
        fun setToDate(date: Date?, hasExistingRpd: Boolean)
        fun setFromDate(date: Date, hasExistingRpd: Boolean)
        fun setDatesPickerVisible(visible: Boolean)
        fun showMoreInfoDialog()
        fun showAnteriorDateError()
        fun setIntroduction()
        fun showEndDateNotAvailableError()
        fun hideError()
        fun hideConfirmationDaysCount()
    }

}
