/*
 * Shows a collapsible badge panel whose title and content come from a BadgeType, plus a status
 * circle driven by a separate flag. A tap on the title toggles badgeGroupView between gone and
 * visible and swaps the arrow image. The group's current visibility is the only record of the
 * expanded state; no field tracks it. Child views are looked up once and then served from
 * viewCache.
 */
package com.normevio.ui.supplierDashboard.atom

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

class DashboardBadgeCustomView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    /**
     * Chooses which title and content strings setBadge shows; it does not affect the circle
     * colour.
     */
    enum class BadgeType {
        SUPER_STOOTER,
        PROFESSIONAL
    }

    /**
     * Declared before init because the init block and its click listener read views through
     * getCachedView.
     */
    private val viewCache = HashMap<Int, View?>()

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_dashboard_badge, this)

        getCachedView<TextView>(R.id.titleTextView).run {
            setOnSingleClick {
                // The group's visibility is read on every tap, so code that shows or hides the
                // group elsewhere keeps the next tap consistent with it.
                val isExpanded = getCachedView<Group>(R.id.badgeGroupView).isVisible
                if (isExpanded) {
                    getCachedView<Group>(R.id.badgeGroupView).run { setGone() }
                    // Collapsing shows ic_arrow_up_black, and expanding shows ic_arrow_down_black.
                    getCachedView<ImageView>(R.id.arrowTextView).run { setImageResource(R.drawable.ic_arrow_up_black) }
                } else {
                    getCachedView<Group>(R.id.badgeGroupView).run { setVisible() }
                    getCachedView<ImageView>(R.id.arrowTextView).run { setImageResource(R.drawable.ic_arrow_down_black) }
                }
            }
        }
    }

    fun setBadge(badgeType: BadgeType, isSuperStooter: Boolean) {
        when (badgeType) {
            BadgeType.SUPER_STOOTER -> {
                getCachedView<TextView>(R.id.titleTextView).text =
                    context.getString(R.string.supplier_dashboard_status_badge_superStooter)
                getCachedView<TextView>(R.id.contentTextView).text = context.getString(R.string.supplier_dashboard_badge_superStooter_content)
            }
            BadgeType.PROFESSIONAL -> {
                getCachedView<TextView>(R.id.titleTextView).text =
                    context.getString(R.string.supplier_dashboard_status_badge_Professional)
                getCachedView<TextView>(R.id.contentTextView).text = context.getString(R.string.supplier_dashboard_badge_professional_content)
            }
        }
        // The circle depends only on isSuperStooter, so PROFESSIONAL with true still gets
        // green_circle, and SUPER_STOOTER with false gets red_circle.
        if (isSuperStooter){
            getCachedView<ImageView>(R.id.circleImageView).setImageResource(R.drawable.green_circle)
        } else if (!isSuperStooter){
            getCachedView<ImageView>(R.id.circleImageView).setImageResource(R.drawable.red_circle)
        }
    }

    /**
     * The cast is unchecked, so asking for the wrong T fails with ClassCastException only where
     * the result is used as that type.
     */
    fun <T : View?> getCachedView(id: Int): T {
        return (viewCache.getOrPut(id) { findViewById(id) }) as T
    }
}
