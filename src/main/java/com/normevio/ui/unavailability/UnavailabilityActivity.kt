/*
 * Implements an Android screen where the user switches an unavailability period on or off and
 * picks its start and end dates. It acts as a passive view for an injected presenter. onCreate
 * injects the presenter, inflates the layout and attaches the view. It then hands the presenter
 * either the intent arguments on a first launch or the saved state on re-creation. User events
 * (date picks, toggle changes, the main button, tapping the introduction) are forwarded to the
 * presenter. The presenter calls back into the view methods to render dates, errors and the day
 * count, and finally to close with RESULT_OK.
 */
package com.normevio.ui.unavailability

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.MenuItem

import androidx.appcompat.app.AlertDialog

import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putIntentArgs
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setGone
import com.normevio.extension.setOnSingleClick
import com.normevio.extension.setVisible
import com.normevio.ui.unavailability.model.StateArgs
import com.normevio.utils.UtilsDateFormat
import com.normevio.utils.UtilsSamsungDevice
import com.normevio.utils.UtilsTheme
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error

import kotlinx.android.synthetic.main.activity_unavailability.*

import java.util.Calendar
import java.util.Date

class UnavailabilityActivity : BaseActivity(), UnavailabilityContract.View {

    lateinit var presenter: UnavailabilityContract.Presenter

    companion object {
        /**
         * Builds the launch intent by packing the arguments into StateArgs.Args, which onCreate
         * reads back only when there is no saved state; both dates may be null and state defaults
         * to false.
         */
        fun newIntent(
            context: Context,
            state: Boolean = false,
            startDate: Date?,
            endDate: Date?,
            origin: String
        ): Intent {
            return Intent(context, UnavailabilityActivity::class.java).apply {
                putIntentArgs(
                    StateArgs.Args(
                        state,
                        startDate,
                        endDate,
                        origin
                    )

                )
            }

        }
    }


    override fun showLoading() {
        loadingVw.setLoading(true)
    }

    override fun showError(error: Error) {
        handleError(error)
    }

    override fun hideLoading() {
        loadingVw.setLoading(false)
    }

    override fun finishWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * The calendar is seeded from defaultDate so the dialog opens on that day; the chosen day
     * reaches the presenter as year, zero-based month (Calendar convention) and day of month.
     */
    override fun showDatePicker(defaultDate: Date) {
        val calendar = Calendar.getInstance().apply { time = defaultDate }

        val picker = DatePickerDialog(
            UtilsSamsungDevice.applyLegacySamsungTheme(this),
            UtilsTheme.getPickerDialogStyle(this),
            { _, year, month, dayOfMonth ->
                presenter.onDateSet(
                    year, month, dayOfMonth
                )
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        // Don't allow selecting past dates
        picker.datePicker.minDate = System.currentTimeMillis() - 1000

        // The dismiss listener runs whenever the dialog closes, after a date is set as well as
        // after a cancel, so the presenter gets onDatesPickerDismissed in both cases.
        picker.setOnDismissListener {
            presenter.onDatesPickerDismissed()
        }

        picker.show()
    }


    /**
     * Both the button label and the icon depend on hasExistingRpd; tapping the row only notifies
     * the presenter, which decides whether to open the picker.
     */
    override fun setFromDate(date: Date, hasExistingRpd: Boolean) {
        val buttonLabel = if (hasExistingRpd) {
            getString(R.string.unavailability_add)
        } else {
            getString(R.string.unavailability_update)
        }

        val formattedDate = formatDate(date)
        fromDatePickerVw.bind(
            tag = getString(R.string.unavailability_from),
            value = formattedDate,
            showIcon = hasExistingRpd,
            actionLabel = buttonLabel,
            listener = { presenter.onFromDateClicked() }
        )
    }


    override fun setToDate(date: Date?, hasExistingRpd: Boolean) {

        // A null end date is passed on as a null value, so the row is bound with no formatted
        // date.
        val formattedDate = date?.let { formatDate(it) }

        val buttonLabel = if (hasExistingRpd) {
            getString(R.string.unavailability_add)
        } else {
            getString(R.string.unavailability_update)
        }

        toDatePickerVw.bind(
            tag = getString(R.string.unavailability_to),
            value = formattedDate,

            showIcon = hasExistingRpd,
            actionLabel = buttonLabel,
            listener = { presenter.onEndDateClicked() }

        )
    }



    /**
     * DateUtils.isToday checks the day in the device's time zone; today shows the localized
     * "today" string and any other day goes through the shared short date format.
     */
    fun formatDate(date: Date): String = if (DateUtils.isToday(date.time)) {
        getString(R.string.chronological_today)
    } else {
        UtilsDateFormat.shortDateFormat.format(date)
    }

    override fun hideError() {
        errorTxtVw.setGone()
    }

    /**
     * The click listener is set again on every call; setOnSingleClick is used so that rapid
     * repeated taps are not each forwarded to the presenter.
     */
    override fun setPrimaryButtonState(state: Boolean) {
        primaryStickyButton.setPrimaryState(state)
        primaryStickyButton.setOnSingleClick { presenter.onCtaClicked() }
    }


    override fun setToggleButtonListener() {
        unavailabilityToggle.setListener { isActive ->
            presenter.onToggleChanged(isActive)
        }
    }

    /**
     * The toggle's slide animation is paired with showing or hiding the whole date picker group,
     * so the two always change together.
     */
    override fun setDatesPickerVisible(visible: Boolean) {
        if (visible) {
            unavailabilityToggle.slideLeft()
            datesPickerGrp.setVisible()
        } else {
            unavailabilityToggle.slideRight()
            datesPickerGrp.setGone()
        }
    }

    override fun showAnteriorDateError() {
        errorTxtVw.setVisible()
        errorTxtVw.text = getString(R.string.unavailability_error_anterior_date)
    }

    /**
     * daysCount both selects the plural form and fills the format argument, so 1 gives the
     * singular text and 3 gives the plural text containing "3".
     */
    override fun setConfirmationDaysCount(daysCount: Int) {
        confirmationDaysCountTxtVw.setVisible()
        confirmationDaysCountTxtVw.text =
            resources.getQuantityString(
                R.plurals.unavailability_days_count_confirmation,
                daysCount,
                daysCount
            )
    }

    override fun hideConfirmationDaysCount() {
        confirmationDaysCountTxtVw.setGone()
    }


    override fun showEndDateNotAvailableError() {
        errorTxtVw.setVisible()
        errorTxtVw.text = getString(R.string.unavailability_error_end_date_not_available)
    }

    override fun setIntroduction() {

        val imageSpan =
            ImageSpan(this, R.drawable.ic_info_small_black, DynamicDrawableSpan.ALIGN_BASELINE)


        val introductionString = getString(R.string.unavailability_introduction)


        val spannable = SpannableStringBuilder(introductionString)
        // Two narrow spaces; the second one is replaced by the info icon
        spannable.append("\u202f\u202f")
        // For example, an introduction of length 10 gets the spaces at indexes 10 and 11, so the
        // span covers [11, 12) and only the second space is drawn as the icon.
        val iconStartIndex = introductionString.length + 1


        spannable.setSpan(
            imageSpan,
            iconStartIndex,
            iconStartIndex + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        introductionTxtVw.text = spannable
        // The whole text view is clickable, not just the icon, and the presenter decides what the
        // tap shows.
        introductionTxtVw.setOnSingleClick {
            presenter.onIntroductionClicked()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before presenter.onAttach; if no component is returned, the
        // lateinit presenter stays unset and the first access throws
        // UninitializedPropertyAccessException.
        activityViewComponent()?.let { it.inject(this) }
        setContentView(R.layout.activity_unavailability)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
            setTitle(R.string.activity_title_unavailability_picker)
        }

        presenter.onAttach(this)

        // A null bundle means a fresh launch driven by the intent arguments; otherwise the
        // presenter is rebuilt from the state written in onSaveInstanceState.
        if (savedInstanceState == null) {
            val args = getActivityArgs<StateArgs.Args>()

            presenter.onSubscribe(args)
        } else {
            val state = savedInstanceState.getSavedInstance<StateArgs.State>()
            presenter.onRestoreState(state)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The presenter's state is the only screen data stored here, so anything that is not in it
        // is lost on re-creation.
        outState.putSavedInstance(presenter.state)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is unsubscribed on every destroy, including configuration changes, and
        // onCreate attaches it again after re-creation.
        presenter.onUnSubscribe()
    }

    /**
     * Back and the toolbar's up arrow both end the screen with RESULT_CANCELED, while
     * finishWithResult is the only path that returns RESULT_OK.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The information dialog has a single button that only dismisses it and reports nothing back
     * to the presenter.
     */
    override fun showMoreInfoDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.information)
            .setMessage(R.string.unavailability_more_info)
            .setPositiveButton(R.string.understood) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }


}
