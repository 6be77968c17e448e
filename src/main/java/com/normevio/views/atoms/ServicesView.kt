package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevio.R
import com.normevio.ui.supplierCategories.SupplierCategoriesAdapter
import kotlinx.android.synthetic.main.view_services.view.*

class ServicesView(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {

    var adapter: SupplierCategoriesAdapter? = null

    init {
        inflate(context, R.layout.view_services, this)
        // LinearLayoutManager defaults to a vertical list.
        val layoutManager = LinearLayoutManager(context)
        recyclerVw.layoutManager = layoutManager
        // With nested scrolling off, the list scrolls together with an enclosing scroll container
        // instead of on its own.
        recyclerVw.isNestedScrollingEnabled = false
    }
}
