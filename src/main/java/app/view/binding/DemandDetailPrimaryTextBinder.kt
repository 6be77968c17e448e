/*
 * Looks up a string resource through the given fragment and sets it as the bar view's primary
 * text. sourceName is accepted but never read.
 */
package app.view.binding

import com.normevio.ui.demand.detail.DemandDetailFragment
import com.normevio.views.atoms.DoubleCTABarView

object DemandDetailPrimaryTextBinder
{
    @JvmStatic
    fun bindPrimaryText
    (
        sourceFragment: DemandDetailFragment,
        textId: Int,
        sourceName: String,
        doubleCTABarView: DoubleCTABarView
    ): Unit
    {
        val str = sourceFragment.getString(textId)
        doubleCTABarView.setPrimaryText(str)
    }
}
