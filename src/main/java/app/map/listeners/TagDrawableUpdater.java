/*
 * Sets a tag view's compound drawables and their padding from two flags, wrapped as a Runnable.
 */
package app.map.listeners;

import com.normevio.utils.UtilsView;
import com.normevio.views.atoms.TagView;

public final class TagDrawableUpdater implements Runnable {

    public final TagView tagView;
    public final boolean hasStartIcon;
    public final boolean hasEndIcon;

    public TagDrawableUpdater(TagView tagView, boolean hasStartIcon, boolean hasEndIcon) {
        this.tagView = tagView;
        this.hasStartIcon = hasStartIcon;
        this.hasEndIcon = hasEndIcon;
    }

    @Override
    public void run() {
        int closeResourceId;
        int rightDrawable;
        // The same drawable resource is placed by case. With both flags it goes in the left slot.
        // With only hasStartIcon it goes in the right slot. With neither flag, or with hasEndIcon
        // alone, both slots get 0, which clears them.
        if (hasStartIcon && hasEndIcon) {
            closeResourceId = 2131231002;
            rightDrawable = 0;
        } else {
            closeResourceId = 0;
            rightDrawable = closeResourceId;

            if (hasStartIcon) {
                rightDrawable = 2131231002;
            }
        }
        tagView.setCompoundDrawablesWithIntrinsicBounds(
                closeResourceId,
                0,
                rightDrawable,
                0);

        // The padding is 8dp when the tag has text and 0 otherwise, so a tag with only an icon
        // gets no gap.
        tagView.setCompoundDrawablePadding(
                UtilsView.dpToPx(
                        tagView.getContext(),
                        tagView.getText().length() > 0 ? 8 : 0)
        );

    }
}
