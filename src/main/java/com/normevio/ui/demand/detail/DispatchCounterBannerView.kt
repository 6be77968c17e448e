/*
 * Renders a dispatch countdown banner with a progress bar of minutes elapsed since startTime, plus
 * a headline and a bold-highlighted description of the time left until endTime. Callers set both
 * dates and then call updateCounter repeatedly, for example from CounterTickConsumer on each tick.
 * Subscriptions collected in disposables are disposed once the view leaves the window. Child views
 * are looked up by id once and then served from viewCache.
 */
package com.normevio.ui.demand.detail

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.normevio.R

import io.reactivex.disposables.CompositeDisposable

import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit

class DispatchCounterBannerView @JvmOverloads constructor(context : Context,  attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    companion object {
        const val INITIAL_VALUE = 0
    }

    var viewCache : HashMap<Int, View>? = null

    /**
     * After onDetachedFromWindow disposes this CompositeDisposable, RxJava disposes anything added
     * to it later right away, so a reattached view gets no new ticks through it.
     */
    val disposables = CompositeDisposable()

    var startTime : Date? = null
    var endTime : Date? = null

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // Attaching to this view makes the inflated children findable through findCachedView.
        LayoutInflater.from(context).inflate(R.layout.view_demand_detail_dispatch_counter, this, true)

        setBackgroundResource(R.color.colorAccentSupplier)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        disposables.dispose()
    }

    fun updateCounter() {
        // Until both dates are set, no view is touched.
        if (startTime == null || endTime == null)
            return

        val now = Calendar.getInstance().time
        // Progress is expressed in minutes elapsed since the start
        val deltaMinutes = (now.time - startTime!!.time) / 60 / 1000

        (findCachedView(R.id.progressBar) as ProgressBar).progress = deltaMinutes.toInt()

        // Once endTime has passed this is negative, every unit below comes out zero or negative,
        // and the "second" strings are chosen.
        val timeLeft = endTime!!.time - now.time

        val days = TimeUnit.MILLISECONDS.toDays(timeLeft)
        // Each unit subtracts the larger units already counted; for example, 98,400,000 ms gives
        // days 1, hours 27 − 24 = 3 and minutes 1640 − 180 − 1440 = 20.
        val hours = TimeUnit.MILLISECONDS.toHours(timeLeft) - TimeUnit.DAYS.toHours(days)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(timeLeft) - TimeUnit.HOURS.toMinutes(hours) - TimeUnit.DAYS.toMinutes(days)

        val daysPrecise = days.toInt()
        val hoursPrecise = hours.toInt()
        val minutesPrecise = minutes.toInt()

        // Only the largest non-zero unit and the next one are shown, so the days form drops
        // minutes.
        val counterText : String = if (daysPrecise > 0) {
            if (hoursPrecise > 0)
                context.getString(R.string.detail_demand_dispatch_timer_days, daysPrecise, hoursPrecise)
            else
                context.getString(R.string.detail_demand_dispatch_timer_days_only, daysPrecise)
        }
        else if (hoursPrecise > 0)
            // Minutes are zero-padded here, so 3 hours 5 minutes shows "05".
            context.getString(R.string.detail_demand_dispatch_timer_hours, hoursPrecise, "%02d".format(minutesPrecise))
        else if (minutesPrecise > 0)
            context.getString(R.string.detail_demand_dispatch_timer_minutes, minutesPrecise)
        else
            context.getString(R.string.detail_demand_dispatch_timer_second)

        var counterDescriptionText : String
        if (daysPrecise > 0) {
            // Quantity strings choose the plural form from the count, which is passed again as the
            // format argument.
            val text = context.resources.getQuantityString(R.plurals.detail_demand_dispatch_description_days, daysPrecise, daysPrecise)
            counterDescriptionText= if (hoursPrecise > 0) {
                val s = context.resources.getQuantityString(R.plurals.detail_demand_dispatch_description_hours, hoursPrecise, hoursPrecise)

                context.getString(R.string.detail_demand_dispatch_description_days_and_hours, text, s)
            }
            else
                text

        } else if (hoursPrecise > 0) {
            val text = context.resources.getQuantityString(R.plurals.detail_demand_dispatch_description_hours, hoursPrecise, hoursPrecise)

            counterDescriptionText = if (minutesPrecise > 0) {
                val s = context.resources.getQuantityString(R.plurals.detail_demand_dispatch_description_minutes, minutesPrecise, minutesPrecise)

                context.getString(R.string.detail_demand_dispatch_description_hours_and_minutes, text, s)
            }
            else
                text

        } else if (minutesPrecise > 0)
            counterDescriptionText = context.getString(R.string.detail_demand_dispatch_description_minutes, minutesPrecise)
        else
            counterDescriptionText = context.getString(R.string.detail_demand_dispatch_description_second)

        val counterDescription = context.getString(R.string.detail_demand_dispatch_description, counterDescriptionText)

        // Bold the remaining-time part inside the full description
        val builder = SpannableStringBuilder(counterDescription)
        // The bold span covers the first occurrence of the remaining-time text inside the wrapping
        // sentence.
        val firstSpace = counterDescription.indexOf(counterDescriptionText)
        builder.setSpan(StyleSpan(Typeface.BOLD), firstSpace, firstSpace + counterDescriptionText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        (findCachedView(R.id.counterTxtVw) as TextView).text = counterText
        (findCachedView(R.id.counterDescriptionTxtVw) as TextView).text = builder
    }

    /**
     * Lookups that return null are not kept, so findViewById runs again on the next call for that
     * id.
     */
    fun findCachedView(resId : Int) : View? {
        if (viewCache == null)
            viewCache = HashMap()

        if (viewCache!![resId] == null)
            viewCache!![resId] = findViewById(resId)

        return viewCache!![resId]
    }
}
