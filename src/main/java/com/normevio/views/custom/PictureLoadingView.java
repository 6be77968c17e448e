/*
 * Circular loading indicator for a picture: a centered spinner and a tinted cancel icon drawn over
 * a filled circle. The constructor reads the icons and tint from attributes, falling back to the
 * theme accent color, builds both children in code and starts INVISIBLE.
 */
package com.normevio.views.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.normevio.R;
import com.normevio.utils.UtilsTheme;

public class PictureLoadingView extends RelativeLayout {

    public Drawable cancelDrawable = null;
    public Drawable retryDrawable = null;
    public ProgressBar progressBar;
    public ImageView pictureView;
    public int tintColor;
    public Paint overlayPaint;

    public PictureLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ConstraintSet constraintSet = new ConstraintSet();
        int defaultColor = UtilsTheme.getAccentColor(context);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PictureLoadingView, 0, 0);
            // Attribute indices 0, 2 and 1 hold the cancel icon, retry icon and tint; the icons
            // default to the bundled cancel and retry drawables.
            int cancelRes = typedArray.getResourceId(0, R.drawable.ic_cancel_picture_loading);
            int retryRes = typedArray.getResourceId(2, R.drawable.ic_retry_picture_loading);
            cancelDrawable = ContextCompat.getDrawable(context, cancelRes);
            retryDrawable = ContextCompat.getDrawable(context, retryRes);
            tintColor = typedArray.getColor(1, defaultColor);

            typedArray.recycle();
        }else{
            // Without attributes both drawables stay null, so pictureView shows no image and only
            // the spinner appears.
            tintColor = defaultColor;
        }
        pictureView = new AppCompatImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        pictureView.setLayoutParams(params);

        if (cancelDrawable != null) {
            cancelDrawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
            pictureView.setImageDrawable(cancelDrawable);
            pictureView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.getIndeterminateDrawable().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);

        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);
        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setColor(Color.parseColor("#7f000000"));
        overlayPaint.setAntiAlias(true);

        // The spinner is added first so the picture, added later, is drawn on top of it.
        addView(progressBar);
        addView(pictureView);

        // A ViewGroup skips onDraw by default; clearing this flag is required for the overlay
        // circle to be painted.
        setWillNotDraw(false);
        setVisibility(View.INVISIBLE);
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Radius is half the shorter side, with the center on the diagonal: a 300 by 200 view gets
        // a circle at (100, 100) of radius 100, painted under the children.
        float center = Math.min(getWidth(), getHeight()) / 2;
        canvas.drawCircle(center, center, center, overlayPaint);
    }
}
