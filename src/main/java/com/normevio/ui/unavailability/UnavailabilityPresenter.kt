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

    var view: UnavailabilityContract.View? = null
    var args: StateArgs.Args? = null

    // initialization to avoid nullable values
    var hasEndDate = false
    var beginDate = Date()
    var endDate: Date? = null

    var pickingBeginDate: Boolean? = null
    var loaded = false
    var validationFailed = false

    fun loadUnavailability() {
        disposableManager.addDisposable(userRepository.unavailability
            .executeSingle(
                { view?.showLoading() },
                { error ->
                    view?.hideLoading()
                    view?.showError(Error(error))
                },
                { unavailability ->
                    loaded = true
                    // An end date enabled by the screen args stays enabled; a stored end date can
                    // only switch it on, never off.
                    hasEndDate = hasEndDate || unavailability.endAt != null
                    // A missing begin falls back to the current time.
                    beginDate = unavailability.beginAt ?: Date()
                    endDate = unavailability.endAt

                    view?.hideLoading()
                    refreshView()
                }))
    }

    fun refreshView() {
        view?.showBeginDate(beginDate, false)
        view?.showEndDate(endDate, endDate == null)
        view?.setEndDateEnabled(hasEndDate)

        // valid when there is no end date or the end date is after the begin date
        val validEndDate = isEndAfterBegin() || !hasEndDate
        view?.setDatesValid(validEndDate)
        if (!validEndDate) {
            view?.hideDayCount()
            // Errors stay hidden until a save attempt has failed validation; after that they
            // follow every change.
            if (validationFailed) validateEndDate() else view?.hideEndDateError()
        } else {
            if (hasEndDate) view?.showDayCount(getDayCount()) else view?.hideDayCount()
            view?.hideEndDateError()
        }
    }

    override fun onDatesPickerDismissed() {
        pickingBeginDate = null
    }

    override fun onEndDateClicked() {
        pickingBeginDate = false
        view?.showDatePicker(endDate ?: Date().withDaysAdded(1))
    }

    override fun onIntroductionClicked() {
        view?.showIntroduction()
    }

    override fun onToggleChanged(enabled: Boolean) {
        hasEndDate = enabled
        refreshView()
    }

    override fun onDateSet(year: Int, month: Int, day: Int) {
        // A date with no pending picker (nothing clicked, or the picker was dismissed) changes no
        // field, but the checks below still run.
        pickingBeginDate?.let { pickingBeginDate ->

            // fill calendar with date picked by user
            val calendar = Calendar.getInstance()
            // Begin snaps to 00:00 and end to 23:59, so a range that starts and ends on the same
            // day still counts as end after begin. Seconds and milliseconds are not reset and keep
            // the current time's values.
            if (pickingBeginDate) calendar.set(year, month, day, 0, 0)
                else calendar.set(year, month, day, 23, 59)
            val date = calendar.time

            if (pickingBeginDate) {
                beginDate = date
                view?.showBeginDate(date, false)
            } else {
                endDate = date
                view?.showEndDate(date, false)
            }
        }

        // check if entered dates are valid and update display
        val validDates = isEndAfterBegin()
        view?.setDatesValid(validDates)
        if (validDates) {
            view?.showDayCount(getDayCount())
        } else {
            view?.hideDayCount()
        }

        // reset end date validation dynamically
        if (validationFailed) validateEndDate()

        // Cleared so a later date event without a new click cannot overwrite either date.
        pickingBeginDate = null
    }

    fun validateEndDate() {
        // Reading the field once lets the null check hold for the whole block.
        endDate.let { endDate ->
            if (endDate == null) {
                view?.showMissingEndDateError()
                validationFailed = true
            } else {
                if (endDate.after(beginDate)) {
                    view?.hideEndDateError()
                } else {
                    view?.showInvalidEndDateError()
                    validationFailed = true
                }
            }
        }
    }

    fun isEndAfterBegin(): Boolean {
        // False whenever there is no end date.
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
                    // A deletion is tracked as 0 days.
                    analyticsManager.trackSupplierAvailabilityUpdated(true, 0, args?.origin)
                    view?.hideLoading()
                    view?.onUnavailabilitySaved()
                }
            )
        ) else if (isEndAfterBegin()) {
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
                                    // Computed when the save succeeds, from the dates held at that
                                    // moment.
                                    val days = getDayCount()
                                    analyticsManager.trackSupplierAvailabilityUpdated(false, days, args?.origin)
                                    view?.hideLoading()
                                    view?.onUnavailabilitySaved()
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
            // The +1 counts both the first and the last day, so a begin and an end two days apart
            // give 3.
            Days.daysBetween(date.n(), endDate.n()).days + 1
        } ?: 0
    }

    override fun onAttach(view: BaseView) {
        this.view = view as UnavailabilityContract.View
    }

    override fun onRestoreState(state: BaseState) {
        if (state is StateArgs.State) {
            args = state.args
            hasEndDate = state.unavailabilityEnabled
            beginDate = state.beginDate ?: Date()
            endDate = state.endDate
            loaded = state.unavailabilityLoaded
            validationFailed = state.showError
        }
        view?.setupViews()
        view?.setupListeners()
        // A restored, already loaded state is shown as is; otherwise it is fetched again.
        if (loaded) refreshView()
        else loadUnavailability()
    }

    override fun onSubscribe(args: BaseArgs) {
        if (args is StateArgs.Args) {
            this.args = args
            // Seeds the toggle before the load, which may only turn it on.
            hasEndDate = args.unavailabilityEnabled
        }
        analyticsManager.trackScreenDisplayed("supplier_availability", null)
        view?.setupViews()
        view?.setupListeners()
        loadUnavailability()
    }

    override fun onUnSubscribe() {
        // Pending requests are dropped, and any late callback finds no view and does nothing.
        disposableManager.clear()
        view = null
    }

    override fun onFromDateClicked() {
        pickingBeginDate = true
        view?.showDatePicker(beginDate)
    }

}
