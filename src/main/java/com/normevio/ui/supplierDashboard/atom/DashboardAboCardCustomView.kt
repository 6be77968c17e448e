/*
 * Displays a card with a title taken from a string resource, a value text and an optional icon,
 * all filled in by setCardData. Child views are looked up once through getCachedView, which stores
 * findViewById results in viewCache by view id.
 */
package com.normevio.ui.supplierDashboard.atom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import com.normevio.extension.setGone
import com.normevio.extension.setVisible
import java.util.HashMap

class DashboardAboCardCustomView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    companion object {
        /**
         * Marker value shared by iconRes (hide the icon) and textSize (keep the text size from the
         * layout).
         */
        const val DEFAULT_VALUE = -1
    }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_dashboard_abo_card, this)
    }

    fun setCardData(
        titleRes: Int,
        iconRes: Int,
        value: String,
        textSize: Float?,
        ) {
        getCachedView<TextView>(R.id.titleTextView).text = context.getString(titleRes)
        getCachedView<TextView>(R.id.valueTextView).text = value
        // the text size is only applied when it is not DEFAULT_VALUE
        if (!(textSize != null && textSize == DEFAULT_VALUE.toFloat())) {
            // Example: null sets 16f, -1f keeps the layout size, and 20f sets 20.
            getCachedView<TextView>(R.id.valueTextView).textSize = textSize ?: 16f
        }
        if (iconRes == DEFAULT_VALUE) {
            getCachedView<ImageView>(R.id.iconImageView).setGone()
        } else {
            getCachedView<ImageView>(R.id.iconImageView).apply {
                findViewById<ImageView>(R.id.iconImageView).setImageResource(iconRes)
                setVisible()
            }
        }

    }

    /**
     * Initializers run in declaration order, so the init block above must not call getCachedView;
     * getOrPut does not keep a null result, so a missing id is looked up again on every call.
     */
    private val viewCache = HashMap<Int, View?>()
    fun <T : View?> getCachedView(id: Int): T {
        return (viewCache.getOrPut(id) { findViewById(id) }) as T
    }

}
