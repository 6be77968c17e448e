/*
 * Image path and loading helpers. They pick density-specific asset names, build the Cloudinary
 * resize URLs used by UtilsPicasso.createUrlRequest, and map picture types to placeholder
 * drawables. Loads go either straight into a Picasso Target or through a ResizedImageLoader posted
 * to the ImageView's message queue.
 */
package com.normevio.utils.picture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import app.listeners.UiActionRunnable;

import app.picture.loading.ResizedImageLoader;

public class UtilsPicture {

    public static String resolveDensityPath(Context context, String path) {
        // An empty path gives null; a null path throws NullPointerException.
        if (path.isEmpty()) {
            return null;
        }

        DisplayMetrics m = context.getResources().getDisplayMetrics();
        String density;
        // Each bucket is inclusive at its upper bound. For example, 240 dpi gives "-hdpi.png", 420
        // dpi gives "-xxhdpi.png", and anything above DENSITY_XXHIGH gives "-xxxhdpi.png".
        if (m.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
            density = "-mdpi.png";
        } else if (m.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
            density = "-hdpi.png";
        } else if (m.densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
            density = "-xhdpi.png";
        } else if (m.densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {
            density = "-xxhdpi.png";
        } else {
            density = "-xxxhdpi.png";
        }
        if (path.endsWith(".png")) {
            // Every ".png" occurrence is replaced, so "a.png" becomes "a-hdpi.png". A path without
            // that suffix always gets "-xxhdpi.png", whatever the density.
            return path.replace(".png", density);
        } else {
            return path + "-xxhdpi.png";
        }
    }

    public static String buildCloudinaryUrl(String urlMiddle, int widthPx, int heightPx, String urlEnd, String type) {
        StringBuilder newProviderUrl = new StringBuilder("https://res.cloudinary.com");
        newProviderUrl.append(urlMiddle)
                .append("w_")
                .append(widthPx)
                .append(",")
                .append("h_")
                .append(heightPx)
                .append(",")
                .append("c_fill");
        if ("avatar".equals(type)) {
            newProviderUrl.append("/")
                    .append("f_png").append("/")
                    .append("r_max");
        } else {
            newProviderUrl.append("/").append("f_png");
        }
        newProviderUrl.append("/").append(urlEnd);
        return newProviderUrl.toString();
    }

    public static int getPlaceholderResId(String type) {
        // A null type throws NullPointerException; unknown types fall through to the default
        // drawable.
        switch (type) {
            case "avatar":
                return 2131231104;
            case "picker":
                return 2131230959;
            case "icon":
                return 2131231028;
            default:
                return 2131230980;
        }
    }

    /**
     * 500 is not below createUrlRequest's 500 limit, so the URL is never rewritten here. "inside"
     * leaves fit off, which into(Target) requires.
     */
    public static void loadIntoTarget(String url, Target target, String pictureType) {
        final RequestCreator creator = UtilsPicasso.createUrlRequest(
                url, 500, 500, pictureType, "inside");

        // Load into the target, reading the memory cache first: a cache hit is delivered
        // synchronously; otherwise the placeholder is shown and the load is queued.
        creator.into(target);
    }


    public static void postLoadImage(ImageView imageView, String url, String pictureType) {
        // The three post methods differ only in the number 2, 1 or 0 given to ResizedImageLoader.
        // The loader runs on the UI thread when the posted runnable is dequeued.
        ResizedImageLoader mySpanRunnable = new ResizedImageLoader(url, imageView, pictureType, 2);
        imageView.post(new UiActionRunnable(mySpanRunnable));
    }

    public static void postLoadImageFit(ImageView imageView, String url, String pictureType) {
        ResizedImageLoader mySpanRunnable = new ResizedImageLoader(url, imageView, pictureType, 1);
        imageView.post(new UiActionRunnable(mySpanRunnable));
    }

    public static void postLoadImageCrop(ImageView imageView, String url, String pictureType) {
        ResizedImageLoader mySpanRunnable = new ResizedImageLoader(url, imageView, pictureType, 0);
        imageView.post(new UiActionRunnable(mySpanRunnable));
    }

    public interface ViewListener {
        void onLoaded();
    }
}
