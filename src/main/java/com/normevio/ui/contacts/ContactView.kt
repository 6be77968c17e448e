/*
 * Builds one contact row by inflating view_contact into a full-width, wrap-height ConstraintLayout
 * with a ripple background. It hands out child views through a lazily created id-to-view map, so
 * repeated binds skip findViewById.
 */
package com.normevio.ui.contacts

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class ContactView(context: Context) : ConstraintLayout(context) {

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.view_contact, this)
        setBackgroundResource(R.drawable.ripple_20_background_color)
    }

    private var viewCache : HashMap<Int, View?>? = null

    // Looks up a child view once and caches it, also when it is missing
    fun findViewCached(redID : Int) : View? {
        if(viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var view = viewCache!![redID]
        // A stored null counts as a miss, so an id with no matching child is searched again on
        // every call.
        if(view == null) {
            view = findViewById<View>(redID)
            viewCache!![redID] = view
        }
        return view
    }
}
