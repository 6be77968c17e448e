/*
 * Presenter for a screen where the user turns an unavailability period on or off and picks its
 * begin and end dates. onAttach stores the view, then onSubscribe (fresh start) or onRestoreState
 * (saved StateArgs.State) sets the fields and either fetches the current unavailability or redraws
 * from them. Begin date, end date, toggle and validation flag are shared mutable fields that
 * refreshView, onDateSet and validateEndDate all read to decide button state, day count and
 * errors. onDateSet acts only after onFromDateClicked or onEndDateClicked has set
 * pickingBeginDate. onCtaClicked either deletes the unavailability or sends the chosen range, then
 * finishes the view.
 */
package com.normevio.ui.unavailability

import com.normevio.extension.executeCompletable
import com.normevio.extension.executeSingle
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.UserRepository
import com.normevio.ui.unavailability.model.StateArgs
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import com.normevio.views.base2.Error
import java.util.Calendar
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.Days

class UnavailabilityPresenter(
    val userRepository: UserRepository,
    val analyticsManager: AnalyticsManager,
    val disposableManager: DisposableManager
) : UnavailabilityContract.Presenter {

    /**
     * Null until onAttach and again after onUnSubscribe, so every view call uses a safe call and
     * does nothing while detached.
     */
    var view: UnavailabilityContract.View? = null
    var args: StateArgs.Args? = null

    // initialization to avoid nullable values
    var hasEndDate = false
    var beginDate = Date()
    var endDate: Date? = null

    /**
     * True while the begin picker is open, false for the end picker, null when no picker is open.
     */
    var pickingBeginDate: Boolean? = null
    /**
     * Tells onRestoreState whether it can redraw from saved fields or must fetch again.
     */
    var loaded = false
    /**
     * Set once an end-date error has been shown; from then on refreshView and onDateSet re-run
     * validateEndDate so the error updates or clears as the user edits.
     */
    var validationFailed = false

    fun loadUnavailability() {
        disposableManager.addDisposable(userRepository.getUnavailability()
            .executeSingle(
                { view?.showLoading() },
                { error ->
                    view?.hideLoading()
                    view?.showError(Error(error))
                },
                { unavailability ->
                    loaded = true
                    // The toggle stays on if the args already enabled it, and turns on if the
                    // server returns an end date.
                    hasEndDate = hasEndDate || unavailability.endAt != null
                    // A missing begin date falls back to the current time.
                    beginDate = unavailability.beginAt ?: Date()
                    endDate = unavailability.endAt

                    view?.hideLoading()
                    refreshView()
                }))
    }

    fun refreshView() {
        view?.setFromDate(beginDate, false)
        view?.setToDate(endDate, endDate == null)
        view?.setDatesPickerVisible(hasEndDate)

        // valid when there is no end date or the end date is after the begin date
        val validEndDate = isEndAfterBegin() || !hasEndDate
        view?.setPrimaryButtonState(validEndDate)
        if (!validEndDate) {
            view?.hideConfirmationDaysCount()
            // The error only appears here after a validation has already failed; before that it
            // stays hidden.
            if (validationFailed) validateEndDate() else view?.hideError()
        } else {
            if (hasEndDate) view?.setConfirmationDaysCount(getDayCount()) else view?.hideConfirmationDaysCount()
            view?.hideError()
        }
    }

    override fun onDatesPickerDismissed() {
        pickingBeginDate = null
    }

    override fun onEndDateClicked() {
        pickingBeginDate = false
        // With no end date yet, the picker opens on tomorrow.
        view?.showDatePicker(endDate ?: DateTime().plusDays(1).toDate())
    }

    override fun onIntroductionClicked() {
        view?.showMoreInfoDialog()
    }

    override fun onToggleChanged(enabled: Boolean) {
        hasEndDate = enabled
        refreshView()
    }

    override fun onDateSet(year: Int, month: Int, day: Int) {
        pickingBeginDate?.let { pickingBeginDate ->

            // fill calendar with date picked by user
            val calendar = Calendar.getInstance()
            // The begin date is set to 00:00 and the end date to 23:59 of the picked day; seconds
            // and milliseconds keep the current time's values. Month is Calendar's zero-based
            // month as passed in.
            if (pickingBeginDate) calendar.set(year, month, day, 0, 0)
                else calendar.set(year, month, day, 23, 59)
            val date = calendar.time

            if (pickingBeginDate) {
                beginDate = date
                view?.setFromDate(date, false)
            } else {
                endDate = date
                view?.setToDate(date, false)
            }
        }

        // check if entered dates are valid and update display
        val validDates = isEndAfterBegin()
        view?.setPrimaryButtonState(validDates)
        if (validDates) {
            view?.setConfirmationDaysCount(getDayCount())
        } else {
            view?.hideConfirmationDaysCount()
        }

        // reset end date validation dynamically
        if (validationFailed) validateEndDate()

        // Reset so a later callback without a new click writes no date.
        pickingBeginDate = null
    }

    fun validateEndDate() {
        // let copies the mutable field into a local so the null check smart-casts.
        endDate.let { endDate ->
            if (endDate == null) {
                view?.showEndDateNotAvailableError()
                validationFailed = true
            } else {
                if (endDate.after(beginDate)) {
                    view?.hideError()
                } else {
                    view?.showAnteriorDateError()
                    validationFailed = true
                }
            }
        }
    }

    fun isEndAfterBegin(): Boolean {
        // after is strict, so equal instants are invalid. Begin 00:00 and end 23:59 of the same
        // day pass and give a day count of 1.
        return endDate != null && endDate?.after(beginDate) ?: false
    }

    override fun getState(): BaseState {
        return StateArgs.State(args, hasEndDate, beginDate, endDate, loaded, validationFailed)
    }

    override fun onCtaClicked() {
        // if no end date just remove unavailability
        if (!hasEndDate) disposableManager.addDisposable(
            userRepository.deleteUnavailability().executeCompletable(
                { view?.showLoading() },
                { error ->
                    view?.hideLoading()
                    view?.showError(Error(error))
                },
                {
                    analyticsManager.trackSupplierAvailabilityUpdated(true, 0, args?.origin)
                    view?.hideLoading()
                    view?.finishWithResult()
                }
            )
        ) else if (isEndAfterBegin()) {
            // let binds a non-null end for the repository call.
            endDate?.let { end ->
                disposableManager.addDisposable(
                    userRepository.getUnavailabilityBetween(beginDate, end)
                            .executeSingle(
                                { view?.showLoading() },
                                { error ->
                                    view?.hideLoading()
                                    view?.showError(Error(error))
                                },
                                {
                                    // The returned value is ignored; only the inclusive day count
                                    // is tracked.
                                    val days = getDayCount()
                                    analyticsManager.trackSupplierAvailabilityUpdated(false, days, args?.origin)
                                    view?.hideLoading()
                                    view?.finishWithResult()
                                }
                            ))
            }
        } else {
            validateEndDate()
        }
    }

    fun getDayCount(): Int {
        return endDate?.let {
            val date = DateTime(beginDate)
            val endDate = DateTime(it)
            // Counts calendar days in the default zone, inclusive of both ends: day 3 to day 5
            // gives daysBetween 2, plus 1, so 3.
            Days.daysBetween(date.toLocalDate(), endDate.toLocalDate()).days + 1
        } ?: 0
    }

    override fun onAttach(view: UnavailabilityContract.View) {
        this.view = view as UnavailabilityContract.View
    }

    override fun onRestoreState(state: BaseState) {
        if (state is StateArgs.State) {
            args = state.args
            hasEndDate = state.unavailabilityEnabled
            // A missing saved begin date becomes the current time.
            beginDate = state.beginDate ?: Date()
            endDate = state.endDate
            loaded = state.unavailabilityLoaded
            validationFailed = state.showError
        }
        view?.setIntroduction()
        view?.setToggleButtonListener()
        // A restored, already loaded state is redrawn without a network call.
        if (loaded) refreshView()
        else loadUnavailability()
    }

    override fun onSubscribe(args: BaseArgs) {
        if (args is StateArgs.Args) {
            this.args = args
            // Only the initial toggle; loadUnavailability may still switch it on.
            hasEndDate = args.unavailabilityEnabled
        }
        analyticsManager.trackScreenDisplayed("supplier_availability", null)
        view?.setIntroduction()
        view?.setToggleButtonListener()
        loadUnavailability()
    }

    override fun onUnSubscribe() {
        disposableManager.clear()
        // Nulling the view means any callback that still arrives has no screen to update.
        view = null
    }

    override fun onFromDateClicked() {
        pickingBeginDate = true
        view?.showDatePicker(beginDate)
    }

}
