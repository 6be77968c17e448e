/*
 * Provides a full-width ConstraintLayout that inflates its supplier slots into itself. It memoizes
 * child lookups by id. The ImageView extension queues an avatar load on the view.
 */
package com.normevio.ui.listLeadSupplier.selectMoreLeadSuppliers

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.listeners.UiActionRunnable
import app.picture.loading.ResizedImageLoader
import com.normevio.R

class SelectMoreLeadSuppliersView constructor(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private var viewCache: HashMap<Int, View>? = null

    init {
        this.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        inflate(context, R.layout.view_select_more_lead_supplier, this)
    }

    /**
     * The cache map is created on first use. Each id is looked up once with findViewById and then
     * reused. The result is cast without a check, so T must match the view type.
     */
    fun <T> findViewCached(id: Int): T {
        if (viewCache == null) viewCache = hashMapOf()
        var view = viewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        return view as T
    }
}

fun ImageView.loadAvatar(image: String) {
    // post runs the loader after the view's current UI work instead of inside the caller.
    post(UiActionRunnable(ResizedImageLoader(image, this, "avatar", 1)))
}
