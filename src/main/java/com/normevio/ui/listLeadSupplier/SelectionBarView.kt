/*
 * Shows the current supplier selection as a strip of four avatar slots under one description line.
 * A caller assigns selectedSuppliers and then calls refreshSupplierImages, which fills one slot
 * per selected supplier in list order and puts a placeholder image in the remaining slots. The bar
 * hides itself when nothing is selected. The description switches to the limit text at four picks.
 */
package com.normevio.ui.listLeadSupplier

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.listeners.UiActionRunnable
import app.picture.loading.ResizedImageLoader
import com.normevio.R
import com.normevio.extension.setGone
import com.normevio.extension.setVisible
import com.normevio.ui.listLeadSupplier.shared.LeadSupplierUi

internal class SelectionBarView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    // Read only by refreshSupplierImages, so changes show up only after that method is called. The
    // initial capacity of 4 matches the number of slots.
    var selectedSuppliers: ArrayList<LeadSupplierUi> = ArrayList(4)

    // The layout is inflated into this view itself, which is why refreshSupplierImages can find
    // the slot and text ids with findViewById on `this`.
    init {
        this.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        inflate(context, R.layout.view_selection_bar, this)
        setBackgroundResource(R.color.colorSelection)
    }

    // Every branch resets all four slots so that images left from a larger earlier selection are
    // replaced. A size above 4 matches no branch, so nothing is updated in that case. A null
    // picture URL is passed on as an empty string.
    fun refreshSupplierImages() {
        when (selectedSuppliers.size) {
            // With no picks the bar is hidden, and the placeholders are still set so they are in
            // place when it next becomes visible.
            0 -> {
                this.setGone()
                findViewById<ImageView>(R.id.supplier1ImageView)
                    .setImageResource(R.drawable.ic_selection_bar_view_pointed_circle)
                findViewById<ImageView>(R.id.supplier2ImageView)
                    .setImageResource(R.drawable.ic_selection_bar_view_pointed_circle)
                findViewById<ImageView>(R.id.supplier3ImageView)
                    .setImageResource(R.drawable.ic_selection_bar_view_pointed_circle)
                findViewById<ImageView>(R.id.supplier4ImageView)
                    .setImageResource(R.drawable.ic_selection_bar_view_pointed_circle)
            }
            1 -> {
                this.setVisible()
                findViewById<ImageView>(R.id.supplier1ImageView)
                    .loadAvatar(selectedSuppliers[0].profilePictureUrl ?: "")
                findViewById<ImageView>(R.id.supplier2ImageView)
                    .setImageResource(R.drawable.ic_selection_bar_view_pointed_circle)
                findViewById<ImageView>(R.id.supplier3ImageView)
                    .setImageResource(R.drawable.ic_selection_bar_view_pointed_circle)
                findViewById<ImageView>(R.id.supplier4ImageView)
                    .setImageResource(R.drawable.ic_selection_bar_view_pointed_circle)
                findViewById<TextView>(R.id.descriptionTextView)
                    .text = context.getString(R.string.list_lead_supplier_selection_bar_description)
            }
            2 -> {
                this.setVisible()
                findViewById<ImageView>(R.id.supplier1ImageView)
                    .loadAvatar(selectedSuppliers[0].profilePictureUrl ?: "")
                findViewById<ImageView>(R.id.supplier2ImageView)
                    .loadAvatar(selectedSuppliers[1].profilePictureUrl ?: "")
                findViewById<ImageView>(R.id.supplier3ImageView)
                    .setImageResource(R.drawable.ic_selection_bar_view_pointed_circle)
                findViewById<ImageView>(R.id.supplier4ImageView)
                    .setImageResource(R.drawable.ic_selection_bar_view_pointed_circle)
                findViewById<TextView>(R.id.descriptionTextView)
                    .text = context.getString(R.string.list_lead_supplier_selection_bar_description)
            }
            3 -> {
                this.setVisible()
                findViewById<ImageView>(R.id.supplier1ImageView)
                    .loadAvatar(selectedSuppliers[0].profilePictureUrl ?: "")
                findViewById<ImageView>(R.id.supplier2ImageView)
                    .loadAvatar(selectedSuppliers[1].profilePictureUrl ?: "")
                findViewById<ImageView>(R.id.supplier3ImageView)
                    .loadAvatar(selectedSuppliers[2].profilePictureUrl ?: "")
                findViewById<ImageView>(R.id.supplier4ImageView)
                    .setImageResource(R.drawable.ic_selection_bar_view_pointed_circle)
                findViewById<TextView>(R.id.descriptionTextView)
                    .text = context.getString(R.string.list_lead_supplier_selection_bar_description)
            }
            // The last slot is filled, and the text changes to the limit-reached description
            // instead of the normal one.
            4 -> {
                this.setVisible()
                findViewById<ImageView>(R.id.supplier1ImageView)
                    .loadAvatar(selectedSuppliers[0].profilePictureUrl ?: "")
                findViewById<ImageView>(R.id.supplier2ImageView)
                    .loadAvatar(selectedSuppliers[1].profilePictureUrl ?: "")
                findViewById<ImageView>(R.id.supplier3ImageView)
                    .loadAvatar(selectedSuppliers[2].profilePictureUrl ?: "")
                findViewById<ImageView>(R.id.supplier4ImageView)
                    .loadAvatar(selectedSuppliers[3].profilePictureUrl ?: "")
                findViewById<TextView>(R.id.descriptionTextView)
                    .text = context.getString(
                    R.string.list_lead_supplier_selection_bar_limit_selection_exceeded_description
                )
            }
        }
    }
}

/**
 * Avatar loading for a slot goes through a ResizedImageLoader, which is handed both the URL and
 * the target view.
 */
internal fun ImageView.loadAvatar(url: String?) {
    val resizedImageLoader = ResizedImageLoader(url, this, "avatar", 1)
    // The load is queued on the view's message queue through post rather than being run inline.
    post(UiActionRunnable(resizedImageLoader))
}
