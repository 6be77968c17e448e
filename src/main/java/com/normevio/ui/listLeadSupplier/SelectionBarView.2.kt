package com.normevio.ui.listLeadSupplier

import android.widget.ImageView
import app.listeners.UiActionRunnable
import app.picture.loading.ResizedImageLoader

internal fun loadAvatar(view: ImageView, url: String?) {
    val resizedImageLoader = ResizedImageLoader(url, view, "avatar", 1)
    // Posted so the image load runs later on the view's UI thread.
    view.post(UiActionRunnable(resizedImageLoader))
}
