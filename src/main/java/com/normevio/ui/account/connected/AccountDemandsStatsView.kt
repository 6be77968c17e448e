/*
 * Reuses UserDemandsStatsView's behaviour unchanged and only swaps the layout resource it inflates
 * for the account variant.
 */
package com.normevio.ui.account.connected

import android.content.Context
import android.util.AttributeSet
import com.normevio.R
import com.normevio.views.atoms.UserDemandsStatsView

class AccountDemandsStatsView(
    context: Context,
    attrs: AttributeSet
) : UserDemandsStatsView(context, attrs) {

    override fun getLayout(): Int {
        return R.layout.view_demands_stats_account
    }

}
