/*
 * A centred title row with optional top and bottom delimiter lines. Both constructors inflate the
 * same layout, so the view works whether it is built in code or from XML.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.normevio.R

import kotlinx.android.synthetic.main.view_detail_info_center_title.view.*

class DetailInfoCenterTitleView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.view_detail_info_center_title, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.view_detail_info_center_title, this)
    }

    // Each delimiter is either shown or set to GONE, so a hidden delimiter takes no space in the
    // layout.
    fun setTitleAndDelimiters(title: String?, showTopDelimiter: Boolean, showBottomDelimiter: Boolean) {
        titleTxtVw.text = title
        topDelimiter.visibility = if (showTopDelimiter) View.VISIBLE else View.GONE
        bottomDelimiter.visibility = if (showBottomDelimiter) View.VISIBLE else View.GONE
    }
}
