/*
 * Shows certification rows in a RecyclerView, each with a title and a check image that is visible
 * only when the certification is already certified. Each item pairs a Certification with its
 * display data: a title, a mandatory flag and a click callback. Binding reads the title and
 * certified state, then sets a click handler that calls the callback with the certification only
 * while it is still uncertified. Each row is a new SupplierHardWallItemView wrapped in a
 * BaseViewHolder.
 */
package com.normevio.ui.hubAndSpoke.main

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.normevio.R
import com.normevio.extension.setOnSingleClick
import com.normevio.models.Certification
import com.normevio.utils.UtilsView
import com.normevio.views.atoms.SupplierHardWallItemView
import com.normevio.views.base.BaseViewHolder
import kotlin.reflect.KFunction

class HubAndSpokeMainAdapter(val context: Context, var items: MutableList<SupplierHardWallItem>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    data class SupplierHardWallItem(val certification: Certification, var index:Int,val certificationView: CertificationItemView)
    /**
     * callback must take exactly one Certification, because the click handler casts it
     * to a one-argument function.
     */
    data class CertificationItemView(val title: String, val isMandatory:Boolean, val callback: KFunction<Unit>)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // The cast holds only because onCreateViewHolder always builds a SupplierHardWallItemView.
        with((holder.itemView as SupplierHardWallItemView)) {

            val titleToset = item.certificationView.title
            val isCertified = item.certification.isCertified

            UtilsView.setTextOrHide(findViewById<TextView>(R.id.titleTxtVw), titleToset)
            findViewById<AppCompatImageView>(R.id.imgVw).visibility = if (isCertified) View.VISIBLE else View.GONE

            // The certified state is read at click time, not at bind time, so a certification
            // marked certified after binding stops firing its callback even before the row is
            // rebound.
            holder.itemView.setOnSingleClick {
                if (!item.certification.isCertified) {
                    // The click action is a function reference taking the certification
                    @Suppress("UNCHECKED_CAST")
                    (item.certificationView.callback as (Certification) -> Unit)(item.certification)
                }
            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BaseViewHolder(SupplierHardWallItemView(context))
    }
}
