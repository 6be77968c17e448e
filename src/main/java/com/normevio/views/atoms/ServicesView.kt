/*
 * Lists supplier categories in a non-scrolling recycler view and shows an edit button only in edit
 * mode. A tapped item and the button both run the one callback passed to bind.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevio.R
import com.normevio.extension.setGone
import com.normevio.extension.setOnSingleClick
import com.normevio.extension.setVisible
import com.normevio.models.SupplierCategory
import com.normevio.ui.supplierCategories.SupplierCategoriesAdapter
import kotlinx.android.synthetic.main.view_services.view.*

class ServicesView(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {

    // Holds the adapter made by the latest bind call; it is null before the first call.
    var adapter: SupplierCategoriesAdapter? = null

    init {
        inflate(context, R.layout.view_services, this)
        val layoutManager = LinearLayoutManager(context)
        recyclerVw.layoutManager = layoutManager
        recyclerVw.isNestedScrollingEnabled = false
    }

    /**
     * Lists the services; a tap on one runs onClick. In edit mode an edit button runs it too.
     */
    fun bind(services: List<SupplierCategory>, isEditMode: Boolean, onClick: () -> Unit) {
        // A new adapter is made on each call, so services from an earlier bind are not carried
        // over.
        adapter = SupplierCategoriesAdapter { onClick() }.also {
            it.categories.addAll(services)
            recyclerVw.adapter = it
        }
        if (isEditMode) servicesEditBtn.setVisible() else servicesEditBtn.setGone()
        // The listener is set in both modes, but a gone button takes no taps, so only edit mode
        // reaches it.
        servicesEditBtn.setOnSingleClick { onClick() }
    }
}
