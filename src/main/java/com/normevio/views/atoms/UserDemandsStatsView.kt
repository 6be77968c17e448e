/*
 * Base for stats rows: subclasses choose the layout, and updateCounts fills in the achieved and
 * cancelled counts, colours each count and hides the row when both counts are zero.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.normevio.R

@Suppress("LeakingThis")
abstract class UserDemandsStatsView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Called from init before the subclass body runs, so an override must return a constant and
     * must not read subclass properties, which are still unset at that point.
     */
    abstract fun getLayout(): Int

    init {
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, getLayout(), this)
        setBackgroundResource(R.color.colorBackground)
    }

    fun updateCounts(achieved: Int, cancelled: Int) {
        // Both counts must be zero to hide the row; one non-zero count shows both halves, e.g. 0
        // achieved and 2 cancelled.
        if (achieved == 0 && cancelled == 0) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        findViewById<TextView>(R.id.achievedDemandsCountTxtVw).text = "$achieved"
        findViewById<TextView>(R.id.achievedDemandsCountTxtVw).setTextColor(
            if (achieved > 0) {
                ContextCompat.getColor(context, R.color.colorTextGreen)
            } else {
                ContextCompat.getColor(context, R.color.colorTextPrimary)
            }
        )
        // The quantity form is chosen from achieved, so the label agrees with the number shown.
        findViewById<TextView>(R.id.achievedDemandsTxtVw).text = resources.getQuantityText(R.plurals.profile_demands_stats_achieved_demands, achieved)

        findViewById<TextView>(R.id.cancelledDemandsCountTxtVw).text = "$cancelled"
        findViewById<TextView>(R.id.cancelledDemandsCountTxtVw).setTextColor(
            if (cancelled > 0) {
                ContextCompat.getColor(context, R.color.colorTextRed)
            } else {
                // With achieved 3 and cancelled 0, both counts show green; a non-zero cancelled
                // count turns red.
                ContextCompat.getColor(context, R.color.colorTextGreen)
            }
        )
        findViewById<TextView>(R.id.cancelledDemandsTxtVw).text = resources.getQuantityText(R.plurals.profile_demands_stats_cancelled_demands, cancelled)
    }

}
