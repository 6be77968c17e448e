/*
 * Shows autocomplete predictions as TitleCell rows and turns a row click into a fetchPlaceDetails
 * call on the listener. SearchAddress pushes each new list through onPredictionsReady, which
 * replaces the contents and redraws.
 */
package com.normevio.module.location

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.normevio.views.atoms.cells.TitleCell
import com.normevio.views.listeners.OnRecyclerViewClickListener

import java.util.ArrayList

class SearchAddressAdapter(private val listener: SearchAddressListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnRecyclerViewClickListener, SearchAddress.EventListener {
    val predictions = arrayListOf<SearchAddress.Prediction>()

    override fun getItemCount(): Int = predictions.takeIf { it.isNotEmpty() }?.size ?: 0

    /**
     * Out-of-range indexes are dropped; listener must be non-null by the time a valid row is
     * clicked.
     */
    override fun onItemClick(index: Int) {
        if (predictions.isNotEmpty()) {
            predictions.takeIf { index >= 0 && it.size > index }?.also {
               listener!!.fetchPlaceDetails(it[index].placeId)
            }
        }
    }

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, i: Int) {
        (vh as SearchAddressVH).run {
            val list = predictions
            // An empty list at bind time throws UnsupportedOperationException naming the position.
            takeIf { list.isNotEmpty() }?.also { titleCell.setTitleText(predictions.get(i).addressLine.toString()) }
                ?: throw UnsupportedOperationException("Unhandled viewType :$i")
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int) =
        SearchAddressVH(TitleCell(viewGroup.context), this)

    override fun onPredictionsReady(list: List<SearchAddress.Prediction>) {
        // The incoming list is copied before clearing, so the stored list never shares the
        // caller's list.
        val tmpList = ArrayList(list)
        predictions.apply {
            clear()
            addAll(tmpList)
            notifyDataSetChanged()
        }
    }
}
