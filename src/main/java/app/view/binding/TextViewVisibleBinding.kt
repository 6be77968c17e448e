/*
 * Makes the target text view visible with setVisible, then returns the detail view's child with
 * the given id. Both source and sourceName go unused.
 */
package app.view.binding

import android.view.View
import android.widget.TextView
import com.normevio.extension.setVisible
import com.normevio.views.atoms.DetailInfoFullView

object TextViewVisibleBinding
{
    @JvmStatic
    fun bindTextVisible
    (
        source: TextView,
        sourceName: String,
        target: TextView,
        detailView: DetailInfoFullView,
        id: Int
    ): View
    {
        target.setVisible()
        return detailView.getViewById(id)
    }
}
