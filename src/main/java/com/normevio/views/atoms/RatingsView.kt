/*
 * Shows a ratings summary built by bind: a formatted average, a count string, a non-scrolling list
 * of ratings and a see-more button that runs the given callback.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevio.R
import com.normevio.models.Rating
import com.normevio.ui.proposition.RatingsAdapter
import java.util.Locale

class RatingsView(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {

    init {
        inflate(context, R.layout.view_ratings, this)
    }

    /**
     * Average (one decimal), number of ratings, the given ratings, and a "see all" link running
     * onClick.
     */
    fun bind(average: Float, count: Int, ratings: List<Rating>, onClick: () -> Unit) {
        // The French locale uses a comma as the decimal separator, so 3.5f shows as "3,5".
        findViewById<TextView>(R.id.ratingsAverageTxtVw).text = String.format(Locale.FRANCE, "%.1f", average)
        findViewById<TextView>(R.id.ratingsCountTxtVw).text = context.getString(R.string.profile_evaluations_count, count)
        findViewById<RecyclerView>(R.id.ratingsRecyclerVw).apply {
            // Each bind call installs a new layout manager and adapter, replacing the previous
            // list.
            layoutManager = LinearLayoutManager(context)
            // Nested scrolling is off, so the list scrolls together with its parent.
            isNestedScrollingEnabled = false
            adapter = RatingsAdapter(ratings)
        }
        findViewById<TextView>(R.id.ratingsSeeMoreBtn).setOnClickListener(RatingsViewClickListener(onClick))
    }
}
