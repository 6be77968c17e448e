/*
 * Shows CategoryHighlighted items as BrowseCardView cards and reports which one was tapped. Each
 * view holder gets the adapter as its click listener, so a tap returns through onItemClick with
 * the holder's adapter position. That position indexes items, and the matching item goes to
 * BrowseCardListener. Callers that change items must call the adapter's notify methods themselves.
 */
package com.normevio.views.adapters.browseCard

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.normevio.R
import com.normevio.domain.model.category.CategoryHighlighted
import com.normevio.utils.picture.UtilsPicture
import com.normevio.views.atoms.BrowseCardView
import com.normevio.views.listeners.OnRecyclerViewClickListener

class BrowseCardAdapter(
    val listener: BrowseCardAdapter.BrowseCardListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnRecyclerViewClickListener {
    var items = ArrayList<CategoryHighlighted>()

    interface BrowseCardListener {
        fun onCategorySelected(category: CategoryHighlighted)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val castedHolder = holder as BrowseCardVH

        val item = items.get(castedHolder.adapterPosition)
        val iconUrl = item.iconUrl
        val title = item.title
        val subtitle = item.subtitle

        val browseCardView = castedHolder.itemView as BrowseCardView
        // Image loading
        val imageView = browseCardView.getViewById(R.id.iconImgVw) as ImageView
        // The icon path is first passed through UtilsPicture.resolveDensityPath with the card's
        // context, and that result is what postLoadImage receives for this card's ImageView.
        iconUrl.let {
            UtilsPicture.resolveDensityPath(browseCardView.context, it)
        }.run {
            UtilsPicture.postLoadImage(imageView, this, "picture")
        }

        val titleTxtVw = browseCardView.getViewById(R.id.titleTxtVw) as TextView
        titleTxtVw.text = title

        val subtitleTxtVw = browseCardView.getViewById(R.id.subtitleTxtVw) as TextView
        // A null or blank subtitle clears and hides the view. Both branches set visibility because
        // recycled holders keep the state of their previous item.
        if (subtitle?.isBlank() != false) {
            subtitleTxtVw.text = null
            subtitleTxtVw.visibility = View.GONE
        } else {
            subtitleTxtVw.text = subtitle
            subtitleTxtVw.visibility = View.VISIBLE
        }

        // The holder itself is the click listener, and it reports its current adapter position
        // rather than the one bound here.
        castedHolder.itemView.setOnClickListener(castedHolder)
    }

    override fun onItemClick(position: Int) {
        listener.onCategorySelected(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Cards are built in code instead of inflated, and this adapter is passed as the holder's
        // click listener.
        return BrowseCardVH(BrowseCardView(parent.context), this)
    }
}
