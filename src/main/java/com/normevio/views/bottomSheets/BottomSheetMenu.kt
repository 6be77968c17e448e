/*
 * Describes one bottom-sheet row: type picks the row style in BottomSheetAdapter and is what a
 * click reports, icon is an optional drawable and description is the shown text.
 */
package com.normevio.views.bottomSheets

import androidx.annotation.DrawableRes

data class BottomSheetMenu(val type: Type,
                           @DrawableRes val icon: Int?,
                           val description: String) {
    enum class Type {
        /**
         * TITLE rows render as headers without a click handler.
         */
        TITLE,
        CHAT_SUPPORT,
        EMAIL,
        FAQ,
        SHOW_PROFILE,
        SHARE_PROFILE,
        REMOVE_CONTACTS,
        STOOT_REMOVE,
        STOOT_UNFOLLOW,
        STOOT_ABUSE,
        DELETE_DEMAND,
        ARCHIVE,
        PROPOSITION_REFUSED
    }
}
