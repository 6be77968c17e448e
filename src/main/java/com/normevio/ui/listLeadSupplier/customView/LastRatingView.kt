/*
 * Inflates the view_last_rating layout into itself at full width and wrapped height. It also
 * memoizes child lookups by id, so repeated findCachedView calls skip findViewById.
 */
package com.normevio.ui.listLeadSupplier.customView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class LastRatingView constructor(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * Created on the first lookup and kept for the life of the view.
     */
    var viewCache: HashMap<Int, View?>? = null

    init {
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_last_rating, this)
    }

    infix fun findCachedView(viewId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        // A stored null is treated like a miss, so an id with no matching child is searched again
        // on every call.
        var view = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }
}
