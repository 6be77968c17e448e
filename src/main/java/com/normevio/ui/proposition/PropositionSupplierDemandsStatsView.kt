/*
 * Reuses UserDemandsStatsView as it is, except that getLayout returns the proposition-specific
 * layout resource view_demands_stats_proposition.
 */
package com.normevio.ui.proposition

import android.content.Context
import android.util.AttributeSet
import com.normevio.R
import com.normevio.views.atoms.UserDemandsStatsView

class PropositionSupplierDemandsStatsView(
    context: Context, attrs: AttributeSet,
) : UserDemandsStatsView(context, attrs) {

    override fun getLayout(): Int {
        return R.layout.view_demands_stats_proposition
    }
}
