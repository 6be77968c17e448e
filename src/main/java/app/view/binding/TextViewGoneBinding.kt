/*
 * Hides the target text view with the setGone extension, then returns the detail view's child with
 * the given id. Both source and sourceName go unused.
 */
package app.view.binding

import android.view.View
import android.widget.TextView
import com.normevio.extension.setGone
import com.normevio.views.atoms.DetailInfoFullView

object TextViewGoneBinding
{
    @JvmStatic
    fun bindTextGone
    (
        source: TextView,
        sourceName: String,
        target: TextView,
        detailView: DetailInfoFullView,
        id: Int
    ): View
    {
        target.setGone()
        return detailView.getViewById(id)
    }
}
