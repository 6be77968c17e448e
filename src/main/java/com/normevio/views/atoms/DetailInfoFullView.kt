/*
 * Points BaseInfoTitleView at the full detail layout, looking up its title view by id on each
 * access.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.normevio.R

class DetailInfoFullView(context: Context, attrs: AttributeSet) : BaseInfoTitleView(context, attrs) {

    override val titleTxtVw: TextView
        get() = findViewById(R.id.detailTitleTxtVw)

    override val layout: Int
        get() = R.layout.view_detail_info_full
}
