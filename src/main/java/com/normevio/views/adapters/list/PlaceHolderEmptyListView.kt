/*
 * Shows an empty-list placeholder with an icon, a title, a description and one button, inflated
 * from a layout into this ConstraintLayout. Callers construct it, then call bind to fill the texts
 * and choose how the action is offered. Child views are looked up through findCachedView and kept
 * in a lazily created map, so repeated binds skip findViewById.
 */
package com.normevio.views.adapters.list

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.normevio.R
import com.normevio.extension.setGone
import com.normevio.extension.setOnSingleClick
import com.normevio.extension.setVisible

class PlaceHolderEmptyListView : ConstraintLayout {

    /**
     * Code-built variant that fills the parent's width and wraps its height. The height argument
     * is used only as a minimum when it is positive, so 0 or a negative value leaves the layout's
     * own height.
     */
    constructor(context: Context, height: Int) : super(context) {
        layoutParams = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_placeholder_empty_list, this)
        if (height > 0) {
            minHeight = height
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_placeholder_empty_list, this)
    }

    @Suppress("ComplexMethod")
    fun bind(mode: DisplayMode, icon: Int, title: String, subtitle: SpannableStringBuilder, CTAstring: String? = null, action: (() -> Unit)? = null) {
        findCachedView<ImageView>(R.id.icon).setImageDrawable(context.getDrawable(icon))
        findCachedView<TextView>(R.id.titleTxtVw).setText(title)
        findCachedView<TextView>(R.id.descriptionTextVw).setText(subtitle)
        // The button text is set in every mode, even when the button is then hidden.
        findCachedView<Button>(R.id.placeholderBtn).setText(CTAstring)

        // The mode picks what is clickable: the button in CTA_ACTION, or the description text in
        // DESCRIPTION_ACTION. With a null action, the click does nothing.
        when(mode) {
            DisplayMode.NO_ACTION -> {
                findCachedView<Button>(R.id.placeholderBtn).setGone()
            }
            DisplayMode.CTA_ACTION -> {
                findCachedView<Button>(R.id.placeholderBtn).setVisible()
                findCachedView<Button>(R.id.placeholderBtn).setOnSingleClick {action?.invoke() }
            }
            DisplayMode.DESCRIPTION_ACTION -> {
                findCachedView<Button>(R.id.placeholderBtn).setGone()
                findCachedView<TextView>(R.id.descriptionTextVw).setOnSingleClick { action?.invoke() }
            }
        }




    }

    var viewCache: HashMap<Int, View?>? = null

    // Looks up a child view by id, keeping the result for later lookups
    fun <T : View?> findCachedView(i: Int): T {
        var cache = viewCache
        if (cache == null) {
            cache = HashMap()
            viewCache = cache
        }
        // A missing entry and an entry stored as null both fall through to findViewById, so an id
        // that is not found is looked up again on each call.
        var v = cache[i] as T?
        if (v == null) {
            v = findViewById<T>(i)
            cache[i] = v
        }
        return v as T
    }

    enum class DisplayMode {
        NO_ACTION,
        CTA_ACTION,
        DESCRIPTION_ACTION
    }
}
