/*
 * Builds Picasso requests for local files, remote URLs or placeholder resources.
 * createFileOrResourceRequest and createUrlRequest each load the real image when one is given;
 * otherwise they load the type's placeholder resource and force cropAlign to "inside". Both then
 * pass through applyCrop. createUrlRequest may first rewrite URLs for small views into resized
 * Cloudinary URLs. applyPlaceholder attaches a loading placeholder by type, and showRounded ends a
 * request with RoundedTransformation loaded into an ImageView.
 */
package com.normevio.utils.picture;

import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.normevio.utils.UtilsView;

import java.io.File;

import timber.log.Timber;

public class UtilsPicasso {
    public static void applyPlaceholder(RequestCreator creator, String type) {
        int placeholderResId = -1;
        // A null type throws NullPointerException from the string switch. "picker" keeps -1, so no
        // placeholder is set, and unknown types take the default. These IDs are chosen here, not
        // through UtilsPicture.getPlaceholderResId, and for "avatar" the two differ.
        switch (type) {
            case "avatar":
                placeholderResId = 2131230970;
                break;
            case "picker":
                placeholderResId = -1;
                break;
            case "icon":
                placeholderResId = 2131231028;

                break;
            default:
                placeholderResId = 2131230980;
                break;
        }

        if (placeholderResId != -1) {
            if (placeholderResId == 0) {
                throw new IllegalArgumentException("Placeholder image resource invalid.");
            }
            creator.placeholder(placeholderResId);
        }
    }

    public static RequestCreator applyCrop(RequestCreator creator, String cropAlign) {
        // Any other value, including "inside" and null, leaves the request unsized, so Picasso
        // keeps the decoded image's own size.
        if ("crop".equals(cropAlign)) {
            // Fit to the target view and center-crop with Gravity.CENTER (17)
            creator.fit();
            creator.centerCrop(17);
        }
        return creator;
    }

    public static RequestCreator createFileOrResourceRequest
            (File image, String type, String cropAlign) {
        RequestCreator creator;
        if (image != null) {
            Picasso picasso = Picasso.get();
            Uri uri = Uri.fromFile(image);
            creator = picasso.load(uri);
            applyPlaceholder(creator, type);
        } else {
            Picasso picasso = Picasso.get();
            int placeholderResId = UtilsPicture.getPlaceholderResId(type);
            if (placeholderResId == 0) {
                throw new IllegalArgumentException("Resource ID must not be zero.");
            }
            creator = picasso.load(placeholderResId);
            // With no file, the placeholder resource itself is the image, so fit and centerCrop
            // are skipped.
            cropAlign = "inside";
        }
        return applyCrop(creator, cropAlign);
    }

    public static RequestCreator createUrlRequest(String url, int width, int height, String type, String cropAlign) {
        RequestCreator creator;
        if (url != null && !url.isEmpty()) {
            final Picasso picasso = Picasso.get();

            // Use Cloudinary for server images when view dimensions are below 500
            final int uiMinWidthHeightPx = 100, uiMaxWidthHeightPx = 500;
            // Request this WxH from Cloudinary
            int mWidthHeightPx = 0;
            try {
                // Rewriting happens only when both sides are below 500. For example, 300x200
                // requests 250 because 200 is under 250; 400x400 requests 500; 80x300 requests
                // 100; 600x100 is left unchanged.
                if (width < uiMaxWidthHeightPx && height < uiMaxWidthHeightPx) {
                    if (width >= uiMinWidthHeightPx && height >= uiMinWidthHeightPx) {
                        if (width < 250 || height < 250) {
                            mWidthHeightPx = 250;
                        } else {
                            mWidthHeightPx = uiMaxWidthHeightPx;
                        }
                    } else {
                        mWidthHeightPx = 100;
                    }
                    // Splitting on both slashes and dots makes the extension its own piece. For
                    // ".../upload/v1/folder/name.jpg", length-3 is "folder" and length-2 is
                    // "name", giving the public id "folder/name".
                    String[] pictureUrlSplit = url.split("[/.]");

                    if (url.toLowerCase().contains(("https://res.cloudinary.com").toLowerCase())) {
                        String cloudinaryPublicId =
                                pictureUrlSplit[pictureUrlSplit.length - 3] + "/"
                                        + pictureUrlSplit[pictureUrlSplit.length - 2];
                        url = UtilsPicture.buildCloudinaryUrl(
                                "/examplecloud/image/upload/"
                                , mWidthHeightPx, mWidthHeightPx, cloudinaryPublicId, type);
                    } else if (url.toLowerCase().contains("graph.facebook.com/".toLowerCase())) {
                        String cloudinaryPublicId = pictureUrlSplit[5];
                        url = UtilsPicture.buildCloudinaryUrl(
                                "/examplecloud/image/facebook/"
                                , mWidthHeightPx, mWidthHeightPx, cloudinaryPublicId, "avatar");
                    } else if (url.toLowerCase().contains("googleusercontent.com".toLowerCase())) {
                        // This route takes the whole original URL as its final segment.
                        url = UtilsPicture.buildCloudinaryUrl(
                                "/examplecloud/image/fetch/"
                                , mWidthHeightPx, mWidthHeightPx, url, "avatar");
                    }
                }
            } catch (Exception e) {
                // Any failure while rewriting, such as an index outside the split array, is only
                // logged, and the load goes ahead with url as it was last assigned.
                Timber.e(e);
            }
            if (url == null) {
                creator = picasso.load((Uri) null);
            } else {
                // A whitespace-only URL passes the emptiness check above but is rejected here.
                if (url.trim().length() == 0) {
                    throw new IllegalArgumentException("Path must not be empty.");
                }
                creator = picasso.load(Uri.parse(url));
            }
            applyPlaceholder(creator, type);
        } else {
            Picasso picasso = Picasso.get();
            int placeholderResId = UtilsPicture.getPlaceholderResId(type);
            if (placeholderResId == 0) {
                throw new IllegalArgumentException("Resource ID must not be zero.");
            }
            creator = picasso.load(placeholderResId);
            // As in the file variant, the placeholder is loaded as the image and is never cropped.
            cropAlign = "inside";
        }
        return applyCrop(creator, cropAlign);
    }

    public static void showRounded(RequestCreator creator, ImageView view) {
        // The radius is 4dp converted for this view's display, and the margin is 0.
        creator.transform(new RoundedTransformation(
                UtilsView.dpToPx(view.getContext(), 4), 0));
        creator.into(view, null);
    }
}
