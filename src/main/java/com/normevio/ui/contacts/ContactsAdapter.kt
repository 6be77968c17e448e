/*
 * Renders the contact list from a mutable list of CellUI items that the activity edits directly,
 * using each item's type ordinal as its view type. CONTACT cells get a ContactVH whose ContactView
 * is filled from the cell value. EMPTY and ERROR cells get a placeholder holder given the
 * RecyclerView's height. They are bound as a no-action empty state or as an error with a retry
 * call to action. Row clicks and retry taps go to the two constructor callbacks.
 */
package com.normevio.ui.contacts

import android.os.Build
import android.text.SpannableStringBuilder
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.normevio.R
import com.normevio.extension.setGone
import com.normevio.extension.setInvisible
import com.normevio.extension.setVisible
import com.normevio.ui.contacts.models.CellUI
import com.normevio.utils.picture.UtilsPicture
import com.normevio.views.adapters.list.PlaceHolderEmptyListView
import com.normevio.views.adapters.list.PlaceholderVH

class ContactsAdapter(val onItemClick : (position : Int) -> Unit, val onClickRetry : () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /**
     * values() is in declaration order, so an index here equals the ordinal that getItemViewType
     * returns and onCreateViewHolder can map it back.
     */
    val types = CellUI.Type.values()
    var items : MutableList<CellUI> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Rejects a view type that has no matching enum entry.
        if(viewType >= types.size) throw UnsupportedOperationException("Unhandled view type : $viewType");

        return when (types[viewType]) {
            CellUI.Type.CONTACT -> ContactVH(
                parent.context,
                onItemClick
            )
            CellUI.Type.EMPTY -> PlaceholderVH(
                parent.context,
                parent.height
            )
            CellUI.Type.ERROR -> PlaceholderVH(
                parent.context,
                parent.height
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts itemView to the view its onCreateViewHolder branch created, so the
        // type-to-holder mapping there must stay in step with this one.
        when(items[position].type) {
            CellUI.Type.CONTACT -> {
                // A contact cell whose value is null is left as it is.
                items[position].value?.let {
                    with(holder.itemView as ContactView) {
                        // The index letter is shown only on cells that carry a header and is
                        // hidden otherwise.
                        it.header?.let {
                            (findViewCached(R.id.indexTextView) as TextView).setVisible()
                            (findViewCached(R.id.indexTextView) as TextView).text = it.toString()
                        } ?: run {(findViewCached(R.id.indexTextView) as TextView).setInvisible()}
                        UtilsPicture.postLoadImageFit(findViewCached(R.id.avatarImgVw) as ImageView, it.pictureUrl, "avatar")
                        (findViewCached(R.id.usernameTxtVw) as TextView).text = it.username
                        // Rating bar and count appear only for contacts with at least one rating
                        // and are removed from the layout otherwise.
                        if (it.ratingCount > 0) {
                            (findViewCached(R.id.ratingBar) as RatingBar).setVisible()
                            (findViewCached(R.id.ratingCount) as TextView).setVisible()
                            // setProgress with the animate flag needs API 24, so the average is
                            // turned into progress units. For example, with max 100 and 5 stars,
                            // an average of 3.5 gives a progress of 70. Older versions set the
                            // rating directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                (findViewCached(R.id.ratingBar) as RatingBar).let { bar -> bar.setProgress(Math.round(it.ratingAverage * bar.max / bar.numStars), false) }
                            } else {
                                (findViewCached(R.id.ratingBar) as RatingBar).rating = it.ratingAverage
                            }
                            (findViewCached(R.id.ratingCount) as TextView).text =
                                context.getString(
                                    R.string.contact_evaluations_count,
                                    it.ratingCount
                                )
                        } else {
                            (findViewCached(R.id.ratingBar) as RatingBar).setGone()
                            (findViewCached(R.id.ratingCount) as TextView).setGone()
                        }
                    }
                }
            }
            // Empty state: icon, title and description only, with no action.
            CellUI.Type.EMPTY -> (holder.itemView as PlaceHolderEmptyListView).run{
                bind(
                    mode = PlaceHolderEmptyListView.DisplayMode.NO_ACTION,
                    icon = 2131231122,
                    title = context.getString(R.string.contact_empty_state_title),
                    subtitle = SpannableStringBuilder(context.getString(R.string.contact_empty_state_description))
                )
            }
            // Error state: adds a call-to-action button whose tap runs onClickRetry.
            CellUI.Type.ERROR -> (holder.itemView as PlaceHolderEmptyListView).run{
                bind(
                    mode = PlaceHolderEmptyListView.DisplayMode.CTA_ACTION,
                    icon = 2131231117,
                    title = context.getString(R.string.contact_error_state_title),
                    subtitle = SpannableStringBuilder(context.getString(R.string.contact_error_state_subtitle)),
                    CTAstring = context.getString(R.string.contact_error_state_cta),
                    action = onClickRetry
                )
            }
        }
    }

    /**
     * The ordinal becomes the viewType index that onCreateViewHolder looks up in types.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type.ordinal
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
