package com.normevio.ui.listLeadSupplier.selectMoreLeadSuppliers

import android.widget.ImageView
import app.picture.loading.ResizedImageLoader
import app.listeners.UiActionRunnable

/**
 * Posting queues the load on the view's UI-thread message queue instead of running it inline.
 */
fun loadAvatar(avatar: ImageView, avatarId: String) {
    avatar.post(UiActionRunnable(ResizedImageLoader(avatarId, avatar, "avatar", 1)))
}
