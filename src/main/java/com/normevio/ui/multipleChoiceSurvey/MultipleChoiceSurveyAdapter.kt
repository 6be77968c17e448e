/*
 * Shows survey questions as rows of text with a radio button. Tapping a row makes it the selected
 * position, redraws the old and new rows so only that row's radio is checked, and then passes its
 * question to the listener. items only holds the list; setting it does not redraw the rows.
 */
package com.normevio.ui.multipleChoiceSurvey

import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import com.normevio.R
import com.normevio.extension.setOnSingleClick
import com.normevio.views.base.BaseViewHolder
import kotlin.properties.Delegates

class MultipleChoiceSurveyAdapter(private val listener: OnItemClickListener) :
    androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(question: MultipleChoiceSurveyQuestionUI)
    }

    var items: List<MultipleChoiceSurveyQuestionUI> = mutableListOf()
    /**
     * Starts at -1, meaning nothing is selected. Rows are redrawn only when the new value is a
     * valid index. For example, moving from 2 to 5 redraws rows 2 and 5, so 2 unchecks and 5
     * checks.
     */
    private var selectedPosition by Delegates.observable(-1) { _, oldValue, newValue ->
        if (newValue in (0 until items.size)) {
            notifyItemChanged(oldValue)
            notifyItemChanged(newValue)
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        if (position < items.size) {
            val question = items[position]
            val view = holder.itemView as MultipleChoiceSurveyItemView

            val checked = position == selectedPosition
            view.findViewById<TextView>(R.id.question)!!.text = question.value
            view.findViewById<RadioButton>(R.id.question_checkButton)!!.isChecked = checked
            // The click handler keeps the position and question from this bind, so the tap reports
            // the row as it was bound.
            holder.itemView.setOnSingleClick {
                selectedPosition = position

                listener.onItemClick(question)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder =
        BaseViewHolder(MultipleChoiceSurveyItemView(parent.context))

    override fun getItemViewType(position: Int): Int = 0
}
