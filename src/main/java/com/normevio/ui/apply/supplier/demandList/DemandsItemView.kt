/*
 * Renders one demand row. bind fills in the author's avatar and name, the title, a time line and
 * the city, then chooses the text and style of a status tag. The tag is hidden for the user's own
 * demands. Otherwise, slot state and visibility decide its text, and lead demands get a learn-more
 * marker. For leads that could be dispatched, the time line shows the time left before the
 * dispatch deadline; for all other demands it shows the time elapsed since dispatch or
 * publication.
 */
package com.normevio.ui.apply.supplier.demandList

import android.content.Context
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.normevio.R
import com.normevio.extension.setGone
import com.normevio.extension.setInvisible
import com.normevio.extension.setVisible
import com.normevio.models.Demand
import com.normevio.models.Dispatch
import com.normevio.models.User
import com.normevio.models.couldBeDispatched
import com.normevio.models.isMine
import com.normevio.models.leadCreditsCostFormatted
import com.normevio.utils.UtilsDateTime
import com.normevio.utils.UtilsView
import com.normevio.utils.picture.UtilsPicture
import com.normevio.views.atoms.TagView

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.view_demand_item.view.*

import app.map.listeners.TagDrawableUpdater

import org.joda.time.DateTime

class DemandsItemView : ConstraintLayout {

    /**
     * Created only from code. It sets full width and wrap-content height itself, then inflates the
     * row layout.
     */
    constructor(context: Context) : super(context) {
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        // Inflating with attachToRoot true makes the layout's views children of this view, so the
        // synthetic view ids resolve against it.
        LayoutInflater.from(context).inflate(R.layout.view_demand_item, this, true)
    }

    fun bind(demand: Demand, currentUserId: String?, hasZen: Boolean) {

        setUser(demand.user)
        setDemand(demand)

        var tagStyle: TagView.TagStyle
        val visibility = demand.visibility
        val slotState = demand.slotState
        var showLearnMore = false
        val mine = demand.isMine(currentUserId)
        var text: String?
        val remainingSlots = demand.remainingSlots

        // tag text
        text = demand.leadCreditsCostFormatted()
        if (mine) {
            // Invisible rather than gone, so the tag still takes up its space in the row.
            tagVw.setInvisible()
        } else {
            when (slotState) {
                "new", "open" -> when (visibility) {
                    Demand.Visibility.LEAD -> {
                        showLearnMore = true
                        if (!hasZen) {
                            text = context.getString(R.string.apply_normevio_zen_required)
                        }
                    }
                    Demand.Visibility.PUBLIC, Demand.Visibility.RESTRICTED -> {
                        if (slotState == "new") {
                            text =
                                context.getString(R.string.apply_slot_state_new)
                            showLearnMore = false
                        } else {
                            // For example, with 3 remaining slots the plural form is chosen by
                            // quantity 3 and 3 is also the format argument. Without a count the
                            // text becomes null.
                            if (remainingSlots != null) {
                                text = context.resources.getQuantityString(
                                    R.plurals.apply_slot_state_open,
                                    remainingSlots,
                                    remainingSlots
                                )
                                showLearnMore = false
                            } else {
                                text = null
                            }
                        }

                    }
                    Demand.Visibility.PRIVATE -> {
                        text = context.getString(R.string.apply_private)
                        showLearnMore = false
                    }
                    else -> { }
                }
                "full" -> {
                    text = context.getString(R.string.apply_slot_state_full)
                    showLearnMore = false
                }
                "booked" -> {
                    text = context.getString(R.string.slot_state_booked)
                    showLearnMore = false
                }
                "applied" -> {
                    text = context.getString(R.string.apply_slot_state_applied)
                    showLearnMore = false
                }
                "achieved" -> {
                    text = context.getString(R.string.apply_slot_state_achieved)
                    showLearnMore = false
                }
                "cancelled" -> {
                    text = context.getString(R.string.apply_slot_state_cancelled)
                    showLearnMore = false
                }
                "deleted" -> {
                    text = context.getString(R.string.apply_slot_state_deleted)
                    showLearnMore = false
                }
                else -> {
                    text = null
                    showLearnMore = false
                }
            }

            // For example, an open PUBLIC demand with no remaining slot count has null text and no
            // learn-more marker, so its tag is hidden.
            val showTag = text != null || showLearnMore

            if (showTag) {

                // determine tag style
                tagStyle = TagView.TagStyle.GRAY
                when (slotState) {
                    "new", "open" -> when (visibility) {
                        // A lead without hasZen gets the bordered blue style, which matches the
                        // zen-required text set above.
                        Demand.Visibility.LEAD -> tagStyle = if (hasZen) {
                            TagView.TagStyle.BLUE
                        } else {
                            TagView.TagStyle.BLUE_BORDER
                        }
                        Demand.Visibility.PUBLIC -> tagStyle = TagView.TagStyle.BLUE
                        Demand.Visibility.RESTRICTED -> tagStyle = TagView.TagStyle.BLUE
                        Demand.Visibility.PRIVATE -> tagStyle = TagView.TagStyle.BLUE
                    }
                    else -> {
                    }
                }

                tagVw.text = text

                // tag decorations (learn more, border)
                val learnMoreMatcher = showLearnMore
                val borderMatcher = !hasZen
                // Posted to the view's queue, so TagDrawableUpdater runs after this bind returns
                // and sees the text just set. Whether the border is drawn depends only on hasZen,
                // not on the demand's visibility.
                tagVw.post(
                    TagDrawableUpdater(
                        tagVw,
                        learnMoreMatcher,
                        borderMatcher
                    )
                )

                tagVw.setStyle(tagStyle)
                tagVw.setVisible()

            } else {
                tagVw.setInvisible()
            }
        }
    }

    /**
     * Fills in the title, the time line and the city. bind calls it on every rebind, so each field
     * is either set or hidden here.
     */
    private fun setDemand(demand: Demand) {

        UtilsView.setTextOrHide(titleTxtVw, demand.title)

        val dispatch: Dispatch? = demand.dispatch
        val deadline: Date? = dispatch?.deadline

        // check since occurrence
        when {
            demand.isLead() && demand.couldBeDispatched() -> {
                // leads show the time left before their deadline
                if (deadline != null) {

                    val nowCal = Calendar.getInstance()
                    // Negative once the deadline has passed. Every unit then comes out zero or
                    // negative, and the expired string is shown.
                    val millis = deadline.time - nowCal.time.time

                    val days: Long = TimeUnit.MILLISECONDS.toDays(millis)
                    val hours: Long = TimeUnit.MILLISECONDS.toHours(millis) - TimeUnit.DAYS.toHours(days)
                    // Each unit subtracts the larger units already counted. For example, 1 day 2 h
                    // 5 min gives days 1, hours 26 − 24 = 2, and minutes 1565 − 120 − 1440 = 5.
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours) - TimeUnit.DAYS.toMinutes(days)

                    val daysInt = days.toInt()
                    val hoursInt = hours.toInt()
                    val minutesInt = minutes.toInt()

                    // The largest non-zero unit wins, so 1 day 2 h shows only the days string.
                    // Minutes are padded to two digits, so 3 h 5 min passes 3 and "05".
                    val expiresInStr = when {
                        daysInt > 0 ->
                            context.getString(R.string.list_demand_expiration_days, daysInt)
                        hoursInt > 0 ->
                            if (minutesInt > 0) {
                                val minutesStr = "%02d".format(minutesInt)
                                context.getString(R.string.list_demand_expiration_hours_and_minutes, hoursInt, minutesStr)
                            } else {
                                context.getString(R.string.list_demand_expiration_hours, hoursInt)
                            }
                        minutesInt > 0 ->
                            context.getString(R.string.list_demand_expiration_minutes, minutesInt)
                        else ->
                            context.getString(R.string.list_demand_expiration_past)
                    }

                    val expiresInEnriched = context.getString(R.string.list_demand_expiration, expiresInStr)

                    sinceTxtVw.text = expiresInEnriched
                } else {
                    sinceTxtVw.text = null
                }
            }
            else -> {
                // The dispatch date is used when present; otherwise the publication date is used.
                val date = dispatch?.dispatchedAt ?: demand.publishedAt
                sinceTxtVw.text = UtilsDateTime.formatElapsed(context, DateTime(date), DateTime(), R.string.date_since)
            }
        }

        // A null or empty city hides both the text and the pin icon with gone, collapsing their
        // space.
        if (demand.city.isNullOrEmpty()) {
            locationTxtVw.setGone()
            locationImgVw.setGone()
        } else {
            locationTxtVw.text = demand.city
            locationTxtVw.setVisible()
            locationImgVw.setVisible()
        }
    }

    private fun setUser(user: User) {
        UtilsPicture.postLoadImageFit(avatarImgVw, user.profilePictureUrl, "avatar")
        avatarNameTxtVw.text = user.shortName
    }
}
