/*
 * Shows a collapsible transactions panel in which a tap on the title toggles one target and swaps
 * the arrow image. The public expanded flag decides the target: when it is true, the tap toggles
 * placeHolderTextView; when it is false, the tap toggles transactionsGroupView. The flag is read
 * on each tap, so the caller can switch it at any time. The target's current visibility serves as
 * its state.
 */
package com.normevio.ui.supplierDashboard.atom.transaction

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import com.normevio.R
import com.normevio.extension.setGone
import com.normevio.extension.setOnSingleClick
import com.normevio.extension.setVisible
import java.util.HashMap

class DashboardTransactionsCustomView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    /**
     * Never changed inside this class; the click listener reads it on every tap to pick which view
     * to toggle.
     */
    var expanded: Boolean = false

    /**
     * Declared before init because the click listener set there reads views through getCachedView.
     */
    private val viewCache = HashMap<Int, View?>()

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_dashboard_transactions, this)

        getCachedView<TextView>(R.id.titleTextView).run {
            setOnSingleClick {
                if (expanded) {
                    // Example: with expanded true and the placeholder visible, a tap hides it and
                    // shows ic_arrow_up_black.
                    val isExpandedSmall = getCachedView<TextView>(R.id.placeHolderTextView).isVisible
                    if (isExpandedSmall) {
                        getCachedView<TextView>(R.id.placeHolderTextView).run { setGone() }
                        getCachedView<ImageView>(R.id.arrowTextView).run { setImageResource(R.drawable.ic_arrow_up_black) }
                    } else {
                        getCachedView<TextView>(R.id.placeHolderTextView).run { setVisible() }
                        getCachedView<ImageView>(R.id.arrowTextView).run { setImageResource(R.drawable.ic_arrow_down_black) }
                    }
                } else {
                    // Example: with expanded false and the group hidden, a tap shows it and shows
                    // ic_arrow_down_black.
                    val isExpanded = getCachedView<Group>(R.id.transactionsGroupView).isVisible
                    if (isExpanded) {
                        getCachedView<Group>(R.id.transactionsGroupView).run { setGone() }
                        getCachedView<ImageView>(R.id.arrowTextView).run { setImageResource(R.drawable.ic_arrow_up_black) }
                    } else {
                        getCachedView<Group>(R.id.transactionsGroupView).run { setVisible() }
                        getCachedView<ImageView>(R.id.arrowTextView).run { setImageResource(R.drawable.ic_arrow_down_black) }
                    }
                }
            }
        }
    }

    fun <T : View?> getCachedView(id: Int): T {
        return (viewCache.getOrPut(id) { findViewById(id) }) as T
    }
}
