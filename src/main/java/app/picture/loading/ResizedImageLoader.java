/*
 * On the loaded callback, requests a URL image through Picasso at the view's current width and
 * height. The mode decides the shape: 0 rounded, 1 circular, and any other value unchanged.
 */
package app.picture.loading;

import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;
import com.normevio.utils.picture.CircleTransform;
import com.normevio.utils.picture.UtilsPicasso;
import com.normevio.utils.picture.UtilsPicture;

public final class ResizedImageLoader implements UtilsPicture.ViewListener {
    public final int mode;
    public final String url;
    public final ImageView view;
    public final String tag;

    public ResizedImageLoader(String url, ImageView view, String tag, int mode) {
        this.mode = mode;
        this.url = url;
        this.view = view;
        this.tag = tag;
    }

    @Override
    public void onLoaded() {
        switch (mode) {
            case 0:
                // The width and height are read when onLoaded runs, so the view's measured size at
                // that moment decides the request size, and a size of 0 is passed on as it is.
                UtilsPicasso.showRounded(UtilsPicasso.createUrlRequest(url, view.getWidth(),
                        view.getHeight(), tag, "crop"), view);
                return;
            case 1:
                {
                    // Load the request sized to the view and cut into a circle
                    RequestCreator creator = UtilsPicasso.createUrlRequest(url, view.getWidth(),
                            view.getHeight(), tag, "crop");
                    creator.transform(new CircleTransform());
                    creator.into(view, null);
                    return;
                }
            // Modes other than 0 and 1 load the same sized request with no rounding or transform.
            default:
                UtilsPicasso.createUrlRequest(url, view.getWidth(), view.getHeight(), tag,
                        "crop").into(view, null);
                return;
        }
    }
}
