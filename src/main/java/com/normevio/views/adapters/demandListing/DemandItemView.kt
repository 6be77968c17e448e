/*
 * Builds one demand row by inflating view_activity_item directly into this ConstraintLayout,
 * giving it full width, a minimum height and the theme's selectable background, and lets the
 * adapter look up its child views through a per-row cache.
 */
package com.normevio.views.adapters.demandListing

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.normevio.R

import java.util.HashMap

class DemandItemView(context: Context) : ConstraintLayout(context) {
    init {
        LayoutInflater
                .from(context)
                .inflate(R.layout.view_activity_item, this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        minHeight = context.resources.getDimension(R.dimen.demand_listing_cell_height).toInt()

        val outValue = TypedValue()
        context.theme.resolveAttribute(R.attr.selectableItemBackground, outValue, true)
        setBackgroundResource(outValue.resourceId)
    }

    private var viewCache: HashMap<Int, View>? = null

    // Looks up a child view by id, caching the result
    fun findCachedView(resId: Int): View {
        // The map is created on the first lookup; each id goes through findViewById once, and
        // later calls for it return the stored view while this row is reused.
        if (viewCache == null) viewCache = HashMap()
        var view: View? = viewCache?.get(resId)
        if (view != null) return view
        val vr = findViewById<View>(resId)
        viewCache?.set(resId, vr)
        return vr
    }
}
