/*
 * A detail row with a title, a subtitle and an optional edit button that calls back through a
 * lambda.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.normevio.R
import com.normevio.views.listeners.OnSingleClickListener

import kotlinx.android.synthetic.main.view_detail_infos_item.view.*

class DetailInfoItemView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    init {
        inflate(context, R.layout.view_detail_infos_item, this)
    }

    // editEnabled only changes the button text colour; the click handler that calls onEdit is
    // attached whether the button is visible or enabled. Binding again replaces the earlier
    // listener.
    fun bind(title: String?, subtitle: String?, editVisible: Boolean, editEnabled: Boolean, onEdit: () -> Unit){
        detailItemTitleTxtVw.text = title
        detailItemSubtitleTxtVw.text = subtitle
        editBtn.visibility = if (editVisible) View.VISIBLE else View.GONE

        if (!editEnabled) {
            editBtn.setTextColor(ContextCompat.getColor(context, R.color.colorText))
        }

        editBtn.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                onEdit()
            }
        })
    }
}
