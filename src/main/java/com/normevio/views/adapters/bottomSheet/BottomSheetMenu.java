/*
 * Plain model for one bottom sheet row: display title, icon resource and a type that tells the
 * click handler which action was chosen. BottomSheetAdapter reads title and iconRes when binding
 * rows and hands the whole object back on click.
 */
package com.normevio.views.adapters.bottomSheet;

public class BottomSheetMenu {
    /**
     * Identifies the chosen action when BottomSheetAdapter returns a clicked menu.
     */
    public enum BottomSheetMenuType {
        TITLE,
        CALL_SUPPORT,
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
        PICK_DOCUMENT,
        PICK_PICTURE,
        PROPOSITION_REFUSED
    }

    /**
     * Drawable resource id; BottomSheetAdapter passes it to setImageResourceOrHide, which may hide
     * the icon.
     */
    public int iconRes;
    public BottomSheetMenuType type;
    public String title;

    public BottomSheetMenu(String title, int iconRes, BottomSheetMenuType type) {
        this.title = title;
        this.iconRes = iconRes;
        this.type = type;
    }
}
