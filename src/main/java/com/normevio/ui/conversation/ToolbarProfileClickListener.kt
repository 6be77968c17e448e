/*
 * Single-click listener for the conversation toolbar: it opens the profile of the presenter's
 * other user through ProfileActivity.createIntentWithoutOrigin, with false and 0 as the remaining
 * arguments.
 */
package com.normevio.ui.conversation

import android.view.View
import com.normevio.ui.profile.ProfileActivity
import com.normevio.views.listeners.OnSingleClickListener

class ToolbarProfileClickListener(
    private val activity: ConversationActivity
) : OnSingleClickListener() {
    override fun onSingleClick(v: View) {
        activity.startActivity(
            ProfileActivity.createIntentWithoutOrigin(
                activity.applicationContext,
                activity.presenter.getOtherUserId(),
                false,
                0
            )
        )
    }
}
