/*
 * Makes the target image view visible with the setVisible extension, then returns the detail
 * view's child with the given id. Both source and sourceName go unused.
 */
package app.view.binding

import android.view.View
import android.widget.ImageView
import com.normevio.extension.setVisible
import com.normevio.views.atoms.DetailInfoFullView

object ImageViewVisibleBinding
{
    @JvmStatic
    fun bindImageVisible
    (
        source: ImageView,
        sourceName: String,
        target: ImageView,
        detailView: DetailInfoFullView,
        id: Int
    ): View
    {
        target.setVisible()
        return detailView.getViewById(id)
    }
}
