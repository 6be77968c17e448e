/*
 * Renders a fixed seven-row list: a header, an individual section with one choice, and a
 * professional section with three choices. Each row's content and meaning is chosen by its
 * position alone. Tapping a choice records it as selected and rebinds every row so that only that
 * row is drawn as selected. It then passes the listener an option and a status string. The
 * position numbers in getItemViewType, onBindViewHolder and the click handler must be kept in step
 * with each other.
 */
package com.normevio.ui.legalStatus.dispatcher

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.normevio.R
import com.normevio.utils.UtilsView
import com.normevio.views.atoms.HeaderListView
import com.normevio.views.atoms.SectionTitleTextView
import com.normevio.views.atoms.SingleChoiceView
import com.normevio.views.base.BaseViewHolder
import com.normevio.views.listeners.OnSingleClickListener

class LegalStatusDispatcherAdapter(private val listener: ChoiceListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 means no row is selected yet; it is set only by a tap on a choice row.
     */
    private var selectedPosition = -1

    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_SECTION = 2
        const val TYPE_ITEM = 3
    }

    // Fixed layout: header at 0, section titles at 1 and 3, choices elsewhere
    override fun getItemViewType(position: Int) = when (position) {
        0 -> TYPE_HEADER
        1, 3 -> TYPE_SECTION
        else -> TYPE_ITEM
    }

    /**
     * Must match the positions 0 to 6 handled by getItemViewType and onBindViewHolder.
     */
    override fun getItemCount() = 7

    /**
     * The throwing branch cannot be reached while getItemViewType returns only these three types.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> BaseViewHolder(HeaderListView(parent.context))
            TYPE_SECTION -> BaseViewHolder(SectionTitleTextView(parent.context))
            TYPE_ITEM -> BaseViewHolder(SingleChoiceView(parent.context))
            else -> throw UnsupportedOperationException("Unhandled viewType :$viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (position) {
            0 -> (holder.itemView as HeaderListView).apply {
                val headerStr = getContext().getString(R.string.legal_status_intro)
                UtilsView.setTextOrHide(findViewById<TextView>(R.id.headerTxtVw), headerStr)
            }
            1 -> (holder.itemView as SectionTitleTextView).apply {
                val sectionStr = getContext().getString(R.string.legal_status_individual_section_title)
                setTitle(sectionStr)
            }
            3 -> (holder.itemView as SectionTitleTextView).apply {
                val sectionStr = getContext().getString(R.string.legal_status_professional_section_title)
                setTitle(sectionStr)
            }
            else -> (holder.itemView as SingleChoiceView).apply {
                // -1 marks a position with no text; a choice row outside 2, 4, 5 and 6 is given an
                // empty title and description.
                var titleResId = -1
                when (position) {
                    2 -> titleResId = R.string.legal_status_individual_title
                    4 -> titleResId = R.string.legal_status_professional_1_title
                    5 -> titleResId = R.string.legal_status_professional_2_title
                    6 -> titleResId = R.string.legal_status_professional_3_title
                }
                var descriptionResId = -1
                when (position) {
                    2 -> descriptionResId = R.string.legal_status_individual_subtitle
                    4 -> descriptionResId = R.string.legal_status_professional_1_subtitle
                    5 -> descriptionResId = R.string.legal_status_professional_2_subtitle
                    6 -> descriptionResId = R.string.legal_status_professional_3_subtitle
                }
                // For example, after row 5 is tapped, selectedPosition is 5 and only row 5 is
                // drawn as selected.
                val viewSelected = position == selectedPosition
                val title = if (titleResId != -1) context.getString(titleResId) else ""
                val descr = if (descriptionResId != -1) context.getString(descriptionResId) else ""
                UtilsView.setTextOrHide(txtVw, title)
                UtilsView.setTextOrHide(descriptionTxtVw, descr)
                setViewSelected(viewSelected)
                // A new listener is set on every bind, so it always uses the holder that is
                // currently bound.
                setOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        // The position is read at click time rather than captured at bind time,
                        // because the holder may have been rebound to another row.
                        val adapterPosition = holder.adapterPosition
                        selectedPosition = adapterPosition
                        // Every row is rebound so that the previously selected row draws as
                        // unselected.
                        notifyDataSetChanged()
                        val option: LegalStatusOption
                        val status: String
                        // Position 2 maps to INDIVIDUAL; positions 4, 5 and 6 map to PROFESSIONAL
                        // with their own status. Any other position falls back to PROFESSIONAL
                        // with an empty status, which the activity leaves out of its event
                        // properties.
                        when (adapterPosition) {
                            2 -> {
                                option = LegalStatusOption.INDIVIDUAL
                                status = "private"

                            }
                            4 -> {
                                option = LegalStatusOption.PROFESSIONAL
                                status = "micro-company"
                            }
                            5 -> {
                                option = LegalStatusOption.PROFESSIONAL
                                status = "individual company"
                            }
                            6 -> {
                                option = LegalStatusOption.PROFESSIONAL
                                status = "company"
                            }
                            else -> {
                                option = LegalStatusOption.PROFESSIONAL
                                status = ""
                            }
                        }
                        listener.onChoiceSelected(option, status)
                    }
                })
            }
        }
    }

    /**
     * The status is declared nullable, but the click handler above always passes a non-null
     * string.
     */
    interface ChoiceListener {
        fun onChoiceSelected(option: LegalStatusOption, status: String?)
    }

}
