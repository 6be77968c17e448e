/*
 * Renders a mixed list for the apply-customer screen: demand cards, empty and error placeholders,
 * a load-more row, a switch banner, and AROUND_ME and TRUST_PILOT rows. Each CellUI Type's ordinal
 * serves as the RecyclerView view type. onCreateViewHolder maps that number back to a Type to
 * choose a holder, and onBindViewHolder fills the holder from the cell. The constructor's
 * callbacks go to holders and placeholders, while onLoadMore runs as a side effect of binding. The
 * owner edits cells directly, and this class makes no notify calls.
 */
package com.normevio.ui.apply.customer

import android.text.SpannableStringBuilder
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.normevio.R
import com.normevio.ui.apply.customer.models.CellUI
import com.normevio.ui.apply.customer.models.CustomerDemandUI
import com.normevio.utils.UtilsDateTime
import com.normevio.utils.picture.UtilsPicture
import com.normevio.views.adapters.list.LoadMoreVH
import com.normevio.views.adapters.list.PlaceHolderEmptyListView
import com.normevio.views.adapters.list.PlaceholderVH
import com.normevio.views.atoms.SwitchBannerView
import org.joda.time.DateTime

class ApplyCustomerAdapter(
    private val onItemClick: (Int) -> Unit,
    private val onLoadMore: () -> Unit,
    private val onSwitchClick: () -> Unit,
    private val onClickAsk: () -> Unit,
    private val onClickRetry: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable, so whoever changes it must also call the adapter's notify methods;
     * positions index straight into it.
     */
    var cells: MutableList<CellUI> = ArrayList()
    /**
     * Cached enum values indexed by ordinal. If a type's ordinal is 3, getItemViewType returns 3
     * and types[3] maps it back to that same type.
     */
    private val types = CellUI.Type.values()

    override fun getItemCount() = cells.size

    override fun getItemViewType(position: Int) = cells[position].type.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (cells[position].type) {
            CellUI.Type.DEMAND -> {
                // Both casts assume the holder's itemView is a DemandView and the cell value is a
                // CustomerDemandUI; anything else throws ClassCastException.
                val demandView = (holder.itemView as DemandView)

                val value = cells[position].value as CustomerDemandUI

                UtilsPicture.postLoadImageFit(demandView.findViewById<ImageView>(R.id.avatarImgVw),
                    value.pictureUrl,
                    "avatar")

                // Elapsed time runs from createAt to the moment of binding, so the text changes
                // only when the row is bound again.
                demandView.findViewById<TextView>(R.id.sinceTxtVw).text =
                    UtilsDateTime.formatElapsed(
                        demandView.context,
                        DateTime(value.createAt),
                        DateTime(),
                        R.string.date_since
                    )
                demandView.findViewById<TextView>(R.id.avatarNameTxtVw).text = value.username
                demandView.findViewById<TextView>(R.id.locationTxtVw).text = value.location
                demandView.findViewById<TextView>(R.id.titleTxtVw).text = value.demandTitle
            }
            // EMPTY and ERROR share the placeholder view and differ only in icon, strings and
            // button callback: onClickAsk here, onClickRetry for errors.
            CellUI.Type.EMPTY -> {
                val placeholderEmptyListView = (holder.itemView as PlaceHolderEmptyListView)
                placeholderEmptyListView.bind(
                    PlaceHolderEmptyListView.DisplayMode.CTA_ACTION,
                    R.drawable.ic_empty_boxes,
                    placeholderEmptyListView.context.getString(R.string.apply_customer_placeholder_title),
                    SpannableStringBuilder(placeholderEmptyListView.context.getString(R.string.apply_customer_placeholder_description)),
                    placeholderEmptyListView.context.getString(R.string.apply_customer_placeholder_cta),
                    onClickAsk
                )
            }
            CellUI.Type.ERROR -> {
                val placeholderEmptyListView = (holder.itemView as PlaceHolderEmptyListView)
                placeholderEmptyListView.bind(
                    PlaceHolderEmptyListView.DisplayMode.CTA_ACTION,
                    R.drawable.ic_panda_error,
                    placeholderEmptyListView.context.getString(R.string.apply_customer_error_title),
                    SpannableStringBuilder(placeholderEmptyListView.context.getString(R.string.apply_customer_error_description)),
                    placeholderEmptyListView.context.getString(R.string.retry),
                    onClickRetry
                )
            }
            // Nothing is bound for AROUND_ME or TRUST_PILOT; their holders get no per-position
            // data.
            CellUI.Type.AROUND_ME -> {

            }
            CellUI.Type.LOAD_MORE -> {
                // Binding this row is the load trigger, so each bind calls onLoadMore again,
                // including a rebind of the same row.
                onLoadMore()
            }
            CellUI.Type.TRUST_PILOT -> {

            }
            CellUI.Type.SWITCH -> {
                val switchView = (holder.itemView as SwitchBannerView)
                // The icon's content description reuses the banner title string.
                switchView.findViewById<ImageView>(R.id.icon).apply {
                    contentDescription = context.getString(R.string.switch_banner_apply_customer_title)
                }
                switchView.findViewById<ImageView>(R.id.icon)
                    .setImageResource(R.drawable.ic_switch_to_supplier)
                switchView.findViewById<TextView>(R.id.titleTxtVw)
                    .setText(R.string.switch_banner_apply_customer_title)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A view type at or past the enum size has no matching Type and is rejected here; the
        // array access catches negative values instead.
        if (viewType >= types.size) {
            throw UnsupportedOperationException("Unhandled view type : $viewType")
        }
        return when (types[viewType]) {
            CellUI.Type.AROUND_ME -> {
                AskVH(parent.context, onClickAsk)
            }
            CellUI.Type.TRUST_PILOT -> {
                TrustPilotVH(parent.context)
            }
            CellUI.Type.DEMAND -> {
                DemandVH(parent.context, onItemClick)
            }
            CellUI.Type.EMPTY -> {
                // Placeholders receive the parent's current height, which is zero if the
                // RecyclerView has not been laid out yet.
                PlaceholderVH(parent.context, parent.height)
            }
            CellUI.Type.ERROR -> {
                PlaceholderVH(parent.context, parent.height)
            }
            CellUI.Type.LOAD_MORE -> {
                LoadMoreVH(parent.context)
            }
            CellUI.Type.SWITCH -> {
                SwitchVH(parent.context, onSwitchClick)
            }
        }
    }
}
