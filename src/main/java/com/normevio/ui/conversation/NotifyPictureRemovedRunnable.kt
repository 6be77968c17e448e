/*
 * Runnable that notifies the picture adapter of a removal at position, then hides the picture
 * list.
 */
package com.normevio.ui.conversation

class NotifyPictureRemovedRunnable(
    private val activity: ConversationActivity,
    private val position: Int
) : Runnable {
    override fun run() {
        activity.getPictureRecyclerView().adapter?.notifyItemRemoved(position)
        activity.setPictureListVisible(false)
    }
}
