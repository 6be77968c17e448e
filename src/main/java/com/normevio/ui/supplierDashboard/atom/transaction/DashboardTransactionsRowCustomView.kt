/*
 * Displays one payout row, where bind copies the date, amount and status text from a
 * SupplierDashboardPayoutUi. The isPaid flag sets the status circle and the status text colour
 * together, green when paid and red when not paid. Views are looked up once and cached by id.
 */
package com.normevio.ui.supplierDashboard.atom.transaction

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.normevio.R
import com.normevio.ui.supplierDashboard.model.SupplierDashboardPayoutUi
import java.util.HashMap

class DashboardTransactionsRowCustomView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_dashboard_transaction_row, this)
    }

    fun bind(ui: SupplierDashboardPayoutUi) {
        getCachedView<TextView>(R.id.transactionDateTextView).text = ui.date
        getCachedView<TextView>(R.id.transactionAmountTextView).text = ui.amount
        getCachedView<TextView>(R.id.statusTextView).text = ui.status

        // Both the drawable and the colour are set in each branch, so a recycled row never keeps
        // the previous row's colour.
        if (ui.isPaid){
            getCachedView<ImageView>(R.id.circleStatusImageView).setImageResource(R.drawable.green_circle)
            getCachedView<TextView>(R.id.statusTextView).setTextColor(ContextCompat.getColor(context, R.color.supplier_dashboard_transaction_green))
        } else if (!ui.isPaid){
            getCachedView<ImageView>(R.id.circleStatusImageView).setImageResource(R.drawable.red_circle)
            getCachedView<TextView>(R.id.statusTextView).setTextColor(ContextCompat.getColor(context, R.color.supplier_dashboard_transaction_red))
        }
    }
    /**
     * Initializers run in declaration order after the init block, so the init block must not call
     * getCachedView; calling bind after construction is fine.
     */
    private val viewCache = HashMap<Int, View?>()
    fun <T : View?> getCachedView(id: Int): T {
        return (viewCache.getOrPut(id) { findViewById(id) }) as T
    }
}
