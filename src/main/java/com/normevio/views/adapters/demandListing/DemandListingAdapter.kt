/*
 * Turns a list of demands into RecyclerView rows grouped under relative-date headers, with an
 * empty-state row when there are no demands. updateDemands rebuilds a flat cells list of
 * HeaderCell and DemandCell entries. getItemViewType, onCreateViewHolder and onBindViewHolder read
 * that list by position, using the type codes from getCellType. Taps come back from DemandItemVH
 * through onItemClick, which maps the position to a Demand with getDemand before calling the
 * constructor's callback. Until updateDemands runs, the list shows only the single empty-state
 * row.
 */
package com.normevio.views.adapters.demandListing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.normevio.R
import com.normevio.descriptors.WorkflowState
import com.normevio.models.Demand
import com.normevio.utils.UtilsView
import com.normevio.utils.picture.UtilsPicture
import com.normevio.views.base.BaseViewHolder
import com.normevio.views.custom.EmptyStateView
import com.normevio.views.listeners.OnRecyclerViewClickListener

import java.text.SimpleDateFormat
import java.util.Locale

import org.joda.time.DateTime

import timber.log.Timber

open class DemandListingAdapter(
        private val demandClickListener: (Demand) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnRecyclerViewClickListener {

    /**
     * demands keeps the last list passed to updateDemands and is read only for emptiness; cells
     * holds the rows actually displayed, with headers placed between demands.
     */
    private val demands: MutableList<Demand> = ArrayList()
    private val cells: ArrayList<Cell> = ArrayList()

    override fun getItemCount(): Int {
        // With no cells, one row is still reported so the empty-state view has a position; e.g. an
        // empty list gives a count of 1, and position 0 maps to type 2.
        if (cells.size == 0) return 1
        return cells.size
    }

    // View types: 0 = chronological header, 1 = demand, 2 = empty state
    override fun getItemViewType(position: Int): Int {
        // This check runs before cells is indexed, because in the empty case position 0 has no
        // cell. updateDemands clears and fills demands and cells together, so both are empty at
        // the same time.
        if (demands.isEmpty()) return 2
        return getCells()[position].getCellType()
    }

    override fun onItemClick(position: Int) {
        // getDemand returns null for header positions and for RecyclerView.NO_POSITION (-1), so
        // such clicks do nothing; otherwise the callback runs and the row is then rebound.
        getDemand(position)?.let {
            demandClickListener.invoke(it)
            notifyItemChanged(position)
        }
    }


    // -------------------------------------- Public ------------------------------------------

    var emptyListingItem: EmptyListingItem? = null
    /**
     * Replaces all rows. The list and the empty-state content are stored, then each demand is
     * placed in the first matching date bucket, with that bucket's header added the first time it
     * is seen, followed by the demand's own cell. Input order is kept, so headers come out grouped
     * only as far as the list is already ordered by date.
     */
    fun updateDemands(l: List<Demand>,
                      c: EmptyListingItem?) {
        demands.clear()
        cells.clear()
        demands.addAll(l)
        emptyListingItem = c
        // All boundaries are midnights in the default time zone, derived from today's start; e.g.
        // on Wednesday the 15th, yesterdayStart is Tuesday the 14th, thisWeekStart is Monday the
        // 13th (Joda day 1 is Monday) and lastWeekStart is Monday the 6th.
        val today = DateTime().withTimeAtStartOfDay()

        val todayStart = today
        val yesterdayStart = todayStart.minusDays(1)

        val thisWeekStart = todayStart.withDayOfWeek(1)
        val lastWeekStart = todayStart.withDayOfWeek(1).minusWeeks(1)

        // E.g. on 15 March, thisMonthStart is 1 March and lastMonthStart is 1 February; the year
        // bounds work the same way from 1 January.
        val thisMonthStart = todayStart.withDayOfMonth(1)
        val lastMonthStart = todayStart.withDayOfMonth(1).minusMonths(1)

        val thisYearStart = todayStart.withDayOfYear(1)
        val lastYearStart = todayStart.withDayOfYear(1).minusYears(1)

        for (demand in demands) {
            // Joda treats a null date as the current instant, so a demand without
            // chronologicalDate lands under today.
            val dt = DateTime(demand.chronologicalDate)
            // Branches are tested from newest to oldest and the first true one wins, so a date
            // inside several ranges goes to the most recent bucket. E.g. with today Wednesday the
            // 15th, Tuesday 10:00 is after yesterdayStart and goes under yesterday, not this week,
            // while Monday 09:00 goes under this week.
            when {
                dt.isAfter(todayStart) -> {
                    // contains relies on HeaderCell equality by title id, so each header is added
                    // at most once, just before the first demand in its bucket.
                    if (!cells.contains(HeaderCell(R.string.chronological_today))) {
                        cells.add(HeaderCell(R.string.chronological_today))
                    }
                }
                dt.isAfter(yesterdayStart) -> {
                    if (!cells.contains(HeaderCell(R.string.chronological_yesterday))) {
                        cells.add(HeaderCell(R.string.chronological_yesterday))
                    }
                }
                dt.isAfter(thisWeekStart) -> {
                    if (!cells.contains(HeaderCell(R.string.chronological_this_week))) {
                        cells.add(HeaderCell(R.string.chronological_this_week))
                    }
                }
                dt.isAfter(lastWeekStart) -> {
                    if (!cells.contains(HeaderCell(R.string.chronological_last_week))) {
                        cells.add(HeaderCell(R.string.chronological_last_week))
                    }
                }
                dt.isAfter(thisMonthStart) -> {
                    if (!cells.contains(HeaderCell(R.string.chronological_this_month))) {
                        cells.add(HeaderCell(R.string.chronological_this_month))
                    }
                }
                dt.isAfter(lastMonthStart) -> {
                    if (!cells.contains(HeaderCell(R.string.chronological_last_month))) {
                        cells.add(HeaderCell(R.string.chronological_last_month))
                    }
                }
                dt.isAfter(thisYearStart) -> {
                    if (!cells.contains(HeaderCell(R.string.chronological_this_year))) {
                        cells.add(HeaderCell(R.string.chronological_this_year))
                    }
                }
                dt.isAfter(lastYearStart) -> {
                    if (!cells.contains(HeaderCell(R.string.chronological_last_year))) {
                        cells.add(HeaderCell(R.string.chronological_last_year))
                    }
                }
                // Only a date strictly before lastYearStart reaches this branch; a date exactly on
                // a boundary matches no branch and gets its demand cell without a new header.
                dt.isBefore(lastYearStart) -> {
                    if (!cells.contains(HeaderCell(R.string.chronological_later))) {
                        cells.add(HeaderCell(R.string.chronological_later))
                    }
                }
            }
            // Each demand gets exactly one cell whatever its bucket, so cells ends up holding
            // every demand plus one header per distinct bucket.
            cells.add(DemandCell(demand))
        }
        // A full refresh is used because the row count and every position can change.
        notifyDataSetChanged()
    }

    // ------------------------------------- Overrides ----------------------------------------
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType values come from getItemViewType: 0 is a header, 1 is a demand, and anything
        // else is the empty state.
        return when (viewType) {
            0 -> {
                val headerView = LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.item_chronological_header, parent, false)
                val viewHolder = BaseViewHolder(headerView as ConstraintLayout)

                viewHolder
            }
            1 -> {
                // Demand rows get the adapter itself as click listener, which routes taps into
                // onItemClick.
                val holderView = DemandItemView(parent.context)
                val holder = DemandItemVH(holderView, this)
                holder
            }
            else -> {
                //EMPTY
                val holderView = EmptyStateView(parent.context)
                val holder = EmptyVH(holderView)
                holder
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed from the position, matching the value that chose the holder in
        // onCreateViewHolder.
        val itemViewType = getItemViewType(position)
        when (itemViewType) {
            0 -> {
                val txtVw = holder.itemView.findViewById<TextView>(R.id.headerTxtVw)
                // run yields the header's title string, or null when the cell here is not a
                // HeaderCell (the cast failure is logged), which leaves the TextView blank.
                val txt = holder.itemView.run {
                    try {
                        getCells()[position].let {
                            return@run this.context.getString((it as HeaderCell).getTitle())
                        }
                    } catch (e: ClassCastException) {
                        Timber.e(e, "DemandListingAdapter")
                    }
                    return@run null
                }
                txtVw.text = txt
            }
            1 -> {
                // Nothing is bound when getDemand gives null, so a recycled row keeps its earlier
                // content in that case.
                getDemand(position)?.let {
                    (holder as DemandItemVH).demandItemView.apply {
                        // SHORTNAME - CITY SUBTITLE
                        if (it.city != null) {
                            // With a city, the shortname and the city go through the
                            // demand_subtitle_name_city format; otherwise only the shortname is
                            // passed.
                            UtilsView.setTextOrHide(findCachedView(R.id.subtitleTxtVw) as TextView, context.getString(R.string.demand_subtitle_name_city, it.user.shortname, it.city))
                        } else {
                            UtilsView.setTextOrHide(findCachedView(R.id.subtitleTxtVw) as TextView, it.user.shortname)
                        }

                        // TITLE DESCIPTION


                        (findCachedView(R.id.descriptionTxtVw) as TextView).setText(
                                if (it.state == "open")
                                    it.title else {
                                    // A demand that is not "open" shows a status label combined
                                    // with its title through profile_stoot_summary. Several states
                                    // share one label; e.g. PROPOSITION_EMPTY, PROPOSITION_PENDING
                                    // and PROPOSITION_CANCELLED all map to
                                    // demand_state_in_progress.
                                    val res =
                                            when (it.workflowState) {
                                                WorkflowState.DEMAND_PUBLISHED ->
                                                    R.string.demand_state_in_progress
                                                WorkflowState.DEMAND_MODERATED ->
                                                    R.string.demand_state_moderated
                                                WorkflowState.DEMAND_CANCELLED ->
                                                    R.string.demand_state_cancelled

                                                WorkflowState.PROPOSITION_EMPTY ->
                                                    R.string.demand_state_in_progress
                                                WorkflowState.PROPOSITION_PENDING ->
                                                    R.string.demand_state_in_progress

                                                WorkflowState.PROPOSITION_CANCELLED ->
                                                    R.string.demand_state_in_progress
                                                WorkflowState.PROPOSITION_DECLINED ->
                                                    R.string.demand_state_refused_supplier
                                                WorkflowState.PROPOSITION_DECLINED_DEMAND_MODERATED ->
                                                    R.string.demand_state_moderated
                                                WorkflowState.PROPOSITION_DECLINED_DEMAND_CANCELLED ->
                                                    R.string.demand_state_refused_supplier
                                                WorkflowState.PROPOSITION_DECLINED_DEMAND_ACCEPTED ->
                                                    R.string.demand_state_refused_supplier
                                                WorkflowState.PROPOSITION_ACCEPTED ->
                                                    R.string.demand_state_booked
                                                WorkflowState.PROPOSITION_ACHIEVED ->
                                                    R.string.offer_status_not_evaluated
                                                WorkflowState.PROPOSITION_EVALUATED ->
                                                    R.string.demand_state_achieved
                                                WorkflowState.PROPOSITION_DISPUTED ->
                                                    R.string.demand_state_moderated

                                            }
                                    context.getString(R.string.profile_stoot_summary, context.getString(res), it.title)
                                }
                        )

                        // DESCRIPTION COLOR

                        (findCachedView(R.id.descriptionTxtVw) as TextView).setTextColor(when (it.workflowState) {
                            // The color depends only on workflowState and is applied whether or
                            // not the demand is open; each state maps to either colorFocusDark or
                            // colorTextDark.
                            WorkflowState.DEMAND_PUBLISHED -> ContextCompat.getColor(context, R.color.colorFocusDark)
                            WorkflowState.DEMAND_MODERATED -> ContextCompat.getColor(context, R.color.colorTextDark)
                            WorkflowState.DEMAND_CANCELLED -> ContextCompat.getColor(context, R.color.colorTextDark)
                            WorkflowState.PROPOSITION_EMPTY -> context.getColor(R.color.colorFocusDark)
                            WorkflowState.PROPOSITION_PENDING -> context.getColor(R.color.colorFocusDark)
                            WorkflowState.PROPOSITION_CANCELLED -> ContextCompat.getColor(context, R.color.colorFocusDark)
                            WorkflowState.PROPOSITION_DECLINED -> ContextCompat.getColor(context, R.color.colorTextDark)
                            WorkflowState.PROPOSITION_DECLINED_DEMAND_MODERATED -> context.getColor(R.color.colorFocusDark)
                            WorkflowState.PROPOSITION_DECLINED_DEMAND_CANCELLED -> ContextCompat.getColor(context, R.color.colorTextDark)
                            WorkflowState.PROPOSITION_DECLINED_DEMAND_ACCEPTED -> ContextCompat.getColor(context, R.color.colorTextDark)
                            WorkflowState.PROPOSITION_ACCEPTED -> context.getColor(R.color.colorFocusDark)
                            WorkflowState.PROPOSITION_ACHIEVED -> context.getColor(R.color.colorFocusDark)
                            WorkflowState.PROPOSITION_EVALUATED -> ContextCompat.getColor(context, R.color.colorTextDark)
                            WorkflowState.PROPOSITION_DISPUTED -> ContextCompat.getColor(context, R.color.colorTextDark)
                        })

                        // NOTIF DOT

                        findCachedView(R.id.dotVw).visibility = if (it.notificationsCount > 0) View.VISIBLE else View.GONE


                        // IMAGE
                        UtilsPicture.postLoadImageFit(findCachedView(R.id.imgVw) as ImageView, it.user.profilePictureUrl, "avatar")

                        // DATE
                        val datePattern = if (DateTime().withTimeAtStartOfDay().isBefore(DateTime(it.chronologicalDate?.time)))
                            "HH:mm" else "dd MMM"
                        // Demands dated after today's midnight show a time such as 14:05, and
                        // older ones show a day and short month such as 03 Mar in the default
                        // locale. For a null date, Joda's null-as-now rule selects HH:mm, but the
                        // text below becomes null.
                        val dateFormat = SimpleDateFormat(
                                datePattern,
                                Locale.getDefault())
                        // The format runs only when a date exists; otherwise the date TextView
                        // gets null text.
                        val todayDate = it.chronologicalDate?.let { date -> dateFormat.format(date) }
                        (findCachedView(R.id.dateTxtVw) as TextView).text = todayDate
                    }
                }
            }
            else -> {
                ((holder as EmptyVH).itemView as EmptyStateView).apply {
                    // With no empty-state content stored, the view is left as it was created.
                    emptyListingItem?.let {
                        // The full layout with two buttons requires both button texts and the
                        // primary listener; without all three, only the icon and subtitle are set.
                        if (it.primaryBtnTxt != null &&
                                it.secondaryBtnTxt != null &&
                                it.primaryListener != null) {
                            setContent(
                                    it.icon,
                                    null,
                                    context.getString(it.subtitle),
                                    context.getString(it.primaryBtnTxt!!),
                                    context.getString(it.secondaryBtnTxt!!),
                                    it.primaryListener!!,
                                    it.secondaryListener!!
                            )
                        } else {
                            setImageWithSubtitle(it.icon, null, context.getString(it.subtitle))
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the demand shown at the given position,
     * or null if the position is out of range or not a demand cell.
     */
    fun getDemand(position: Int): Demand? {
        // The range check rejects NO_POSITION and the empty-state row. A header position fails the
        // cast, which is logged, and falls through to null. A DemandCell built with a null demand
        // also yields null.
        if (position in 0 until cells.size) try {
            return (getCells()[position] as DemandCell).demand
        } catch (e: ClassCastException) {
            Timber.e(e, "DemandListingAdapter")
        }
        return null
    }

    /**
     * Returns the live list, not a copy.
     */
    private fun getCells(): ArrayList<Cell> {
        return cells
    }

    // --------------------------------------- Utils -----------------------------------------

    class DemandCell(val demand: Demand?) : Cell() {
        /**
         * Type code 1 selects the demand branches of onCreateViewHolder and onBindViewHolder.
         */
        override fun getCellType() = 1

        /**
         * Two cells are equal when they wrap equal demands, as judged by Demand.equals. hashCode
         * uses the same value, so the two stay consistent.
         */
        override fun equals(other: Any?): Boolean {
            return this === other ||
                    (other is DemandCell &&
                            demand == other.demand)
        }

        override fun hashCode(): Int {
            return demand?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "DemandCell(demand=$demand)"
        }

    }

    class HeaderCell(private val title: Int) : Cell() {
        /**
         * Type code 0 selects the header layout and the header binding.
         */
        override fun getCellType() = 0

        fun getTitle() = title

        /**
         * Equality by title resource id alone lets updateDemands find an existing header by
         * testing with a fresh instance.
         */
        override fun equals(other: Any?): Boolean {
            other ?: return false

            return other is HeaderCell &&
                    (this === other ||
                            this.title == other.title)
        }

        /**
         * Using the id as the hash keeps it consistent with equals.
         */
        override fun hashCode(): Int {
            return title
        }

        override fun toString(): String {
            return "HeaderCell(title=$title)"
        }
    }

    /**
     * Base type for list rows; getCellType supplies the view type code that the adapter switches
     * on.
     */
    abstract class Cell {
        abstract fun getCellType(): Int
    }
}
