package app.view.binding

import android.view.View
import android.widget.ImageView
import com.normevio.extension.setGone
import com.normevio.views.atoms.DetailInfoFullView

/**
 * Applies [setGone] to the target image view and returns the detail view's child with the given id.
 */
object ImageViewGoneBinding
{
    @JvmStatic
    fun bindImageGone
    (
        source: ImageView,
        sourceName: String,
        target: ImageView,
        detailView: DetailInfoFullView,
        id: Int
    ): View
    {
        // Only target changes visibility; source is not touched, and the returned view comes from
        // detailView by id.
        target.setGone()
        return detailView.getViewById(id)
    }
}
