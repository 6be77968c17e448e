package com.normevio.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

public class UtilsView {

    /**
     * Set an image, or hide the image view when the drawable can't be loaded
     *
     * @param imageView       {@link ImageView} image view to set the icon
     * @param drawableResource {@link Integer} drawable resource to set to image view
     */
    public static void setImageResourceOrHide(ImageView imageView, @DrawableRes int drawableResource) {
        // -1 means no resource. With it, or with a null view, nothing changes, not even
        // visibility.
        if(imageView != null && drawableResource != -1) {
            Context context = imageView.getContext();
            Drawable drawable = context.getDrawable(drawableResource);

            boolean hasDrawable = drawable != null;
            // The view is shown only when a drawable loads. A null result hides it and leaves the
            // previous image set.
            if(hasDrawable) {
                imageView.setImageDrawable(drawable);
            }
            imageView.setVisibility(hasDrawable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Set a text view
     *
     * @param textView       {@link TextView} text field to set text
     * @param message {@link String} message to set in text view
     */
    public static void setTextOrHide(TextView textView, String message) {
        if(textView != null) {
            // Null or empty text hides the view and leaves its old text in place.
            boolean hasMessage = !Utils.isNullOrEmpty(message);
            if(hasMessage) {
                textView.setText(message);
            }
            textView.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Scales by screen density and truncates toward zero: 10 dp at density 2.625 gives 26 px.
     */
    public static int dpToPx(Context context, int dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

}
