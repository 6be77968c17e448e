// Stand-in for the Appboy/Braze Android SDK (com.appboy), which is not served here: only the members this app calls.
package com.appboy.ui.feed.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** Base view of a feed card, whose image sits in an image switcher. */
public abstract class BaseFeedCardView extends FrameLayout {
    public BaseFeedCardView(Context context) {
        super(context);
    }

    /** A new child for the card's image switcher. */
    public ImageView createImageSwitcherView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }
}
