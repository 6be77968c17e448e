// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper), which is not served here: only the members this app calls.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.io.InputStream;

import io.reactivex.schedulers.Schedulers;

/**
 * Shows an image with a crop window over it. The window is dragged to move it and dragged by a
 * corner to resize it; the cropped part of the image comes back as a bitmap.
 */
public class CropImageView extends FrameLayout {

    public enum Guidelines { OFF, ON_TOUCH, ON }

    public enum CropShape { RECTANGLE, OVAL }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    /** The outcome of a crop: the bitmap, or the error that prevented it. */
    public static class CropResult {
        private final Bitmap bitmap;
        private final Rect cropRect;
        private final Exception error;

        CropResult(Bitmap bitmap, Rect cropRect, Exception error) {
            this.bitmap = bitmap;
            this.cropRect = cropRect;
            this.error = error;
        }

        /**
         * Only the bitmap can be read here. The library's result also exposes the error, the crop
         * rectangle, the image URI and whether the crop succeeded.
         */
        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    private static final float TOUCH_SLOP_DP = 24f;
    private static final int MIN_CROP_PX = 10;

    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final ProgressBar progressBar;

    private Bitmap bitmap;
    /** The crop window, in bitmap pixels. */
    private final Rect cropRect = new Rect();
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixedAspectRatio;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private CropShape cropShape = CropShape.RECTANGLE;
    private boolean autoZoomEnabled = true;
    private boolean showProgressBar = true;
    private boolean showCropOverlay = true;
    private OnCropImageCompleteListener onCropImageCompleteListener;
    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;

    private int dragCorner = -1;
    private float lastX;
    private float lastY;
    private boolean touching;

    public CropImageView(Context context) {
        this(context, null);
    }

    /**
     * The crop attributes in attrs are never read here, whereas the library takes the aspect
     * ratio, guidelines, shape and similar settings from the layout XML.
     */
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        dimPaint.setColor(Color.argb(119, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        guidePaint.setColor(Color.argb(170, 255, 255, 255));
        guidePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) throw new IllegalArgumentException("Aspect ratio must be positive");
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        fixedAspectRatio = true;
        resetCropRect();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        if (this.fixedAspectRatio != fixedAspectRatio) {
            this.fixedAspectRatio = fixedAspectRatio;
            resetCropRect();
        }
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public CropShape getCropShape() {
        return cropShape;
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    public boolean isAutoZoomEnabled() {
        return autoZoomEnabled;
    }

    /** The image is always shown whole, fitted to the view; the setting is only kept. */
    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        this.autoZoomEnabled = autoZoomEnabled;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
        if (!showProgressBar) progressBar.setVisibility(GONE);
    }

    public void setShowCropOverlay(boolean showCropOverlay) {
        this.showCropOverlay = showCropOverlay;
        invalidate();
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.onCropImageCompleteListener = listener;
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        this.onSetImageUriCompleteListener = listener;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetCropRect();
    }

    /** Decodes the image on a worker thread (the app's RxJava io pool), shows it, then tells the listener on the UI thread. */
    public void setImageUriAsync(final Uri uri) {
        if (showProgressBar) progressBar.setVisibility(VISIBLE);
        final Context context = getContext().getApplicationContext();
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                Bitmap decoded = null;
                Exception error = null;
                try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
                    // The image is decoded at full size, with no EXIF rotation. The library
                    // samples large images down and turns them upright by their EXIF orientation.
                    decoded = BitmapFactory.decodeStream(stream);
                    if (decoded == null) error = new IllegalArgumentException("Not an image: " + uri);
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = decoded;
                final Exception failure = error;
                post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(GONE);
                        if (result != null) setImageBitmap(result);
                        if (onSetImageUriCompleteListener != null) {
                            onSetImageUriCompleteListener.onSetImageUriComplete(CropImageView.this, uri, failure);
                        }
                    }
                });
            }
        });
    }

    /** The whole image in its own pixels, or null when there is no image. */
    public Rect getWholeImageRect() {
        return bitmap == null ? null : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /** Places the crop window, in image pixels, cut to the image. */
    public void setCropRect(Rect rect) {
        if (bitmap == null || rect == null) return;
        Rect clipped = new Rect(rect);
        if (!clipped.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) return;
        cropRect.set(clipped);
        invalidate();
    }

    /** Cuts the crop window out of the image on a worker thread and gives it to the listener. */
    public void getCroppedImageAsync() {
        final Bitmap source = bitmap;
        final Rect rect = new Rect(cropRect);
        if (showProgressBar) progressBar.setVisibility(VISIBLE);
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                Bitmap cropped = null;
                Exception error = null;
                try {
                    if (source == null || rect.isEmpty()) throw new IllegalStateException("No image to crop");
                    cropped = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
                    // createBitmap hands back the source itself for the whole picture; the cropper's result is a new bitmap.
                    if (cropped == source) cropped = source.copy(source.getConfig(), false);
                } catch (Exception e) {
                    error = e;
                }
                final CropResult result = new CropResult(cropped, rect, error);
                post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(GONE);
                        if (onCropImageCompleteListener != null) {
                            onCropImageCompleteListener.onCropImageComplete(CropImageView.this, result);
                        }
                    }
                });
            }
        });
    }

    /** The largest window of the aspect ratio (when fixed) centred in the image, else the whole image. */
    private void resetCropRect() {
        if (bitmap == null) return;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (fixedAspectRatio) {
            int w = width;
            int h = (int) ((long) width * aspectRatioY / aspectRatioX);
            if (h > height) {
                h = height;
                w = (int) ((long) height * aspectRatioX / aspectRatioY);
            }
            int left = (width - w) / 2;
            int top = (height - h) / 2;
            cropRect.set(left, top, left + w, top + h);
        } else {
            cropRect.set(0, 0, width, height);
        }
        invalidate();
    }

    /** Image pixels to view pixels. */
    private float scale() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return 1f;
        float sx = (float) getWidth() / bitmap.getWidth();
        float sy = (float) getHeight() / bitmap.getHeight();
        return Math.min(sx, sy);
    }

    private RectF imageBounds() {
        float s = scale();
        float w = bitmap.getWidth() * s;
        float h = bitmap.getHeight() * s;
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        return new RectF(left, top, left + w, top + h);
    }

    private RectF cropWindow() {
        RectF image = imageBounds();
        float s = scale();
        return new RectF(image.left + cropRect.left * s, image.top + cropRect.top * s,
                image.left + cropRect.right * s, image.top + cropRect.bottom * s);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, null, imageBounds(), bitmapPaint);
        if (!showCropOverlay) return;
        RectF window = cropWindow();
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (cropShape == CropShape.OVAL) {
            outside.addOval(window, Path.Direction.CW);
        } else {
            outside.addRect(window, Path.Direction.CW);
        }
        canvas.drawPath(outside, dimPaint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && touching)) {
            float thirdW = window.width() / 3f;
            float thirdH = window.height() / 3f;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(window.left + thirdW * i, window.top, window.left + thirdW * i, window.bottom, guidePaint);
                canvas.drawLine(window.left, window.top + thirdH * i, window.right, window.top + thirdH * i, guidePaint);
            }
        }
        if (cropShape == CropShape.OVAL) {
            canvas.drawOval(window, borderPaint);
        } else {
            canvas.drawRect(window, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !showCropOverlay) return super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                RectF window = cropWindow();
                float slop = TOUCH_SLOP_DP * getResources().getDisplayMetrics().density;
                // Only the four corners grab for resizing here; the library also resizes the
                // window by dragging an edge.
                float[][] corners = {{window.left, window.top}, {window.right, window.top},
                        {window.left, window.bottom}, {window.right, window.bottom}};
                dragCorner = -1;
                for (int i = 0; i < corners.length; i++) {
                    if (Math.abs(x - corners[i][0]) <= slop && Math.abs(y - corners[i][1]) <= slop) {
                        dragCorner = i;
                        break;
                    }
                }
                if (dragCorner < 0 && !window.contains(x, y)) return false;
                touching = true;
                lastX = x;
                lastY = y;
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float s = scale();
                int dx = Math.round((x - lastX) / s);
                int dy = Math.round((y - lastY) / s);
                if (dx == 0 && dy == 0) return true;
                lastX = x;
                lastY = y;
                if (dragCorner < 0) {
                    moveBy(dx, dy);
                } else {
                    resizeBy(dx, dy);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                dragCorner = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void moveBy(int dx, int dy) {
        dx = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
        dy = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
        cropRect.offset(dx, dy);
    }

    private void resizeBy(int dx, int dy) {
        Rect r = new Rect(cropRect);
        boolean left = dragCorner == 0 || dragCorner == 2;
        boolean top = dragCorner == 0 || dragCorner == 1;
        if (left) r.left += dx; else r.right += dx;
        if (fixedAspectRatio) {
            int h = (int) ((long) r.width() * aspectRatioY / aspectRatioX);
            if (top) r.top = r.bottom - h; else r.bottom = r.top + h;
        } else {
            if (top) r.top += dy; else r.bottom += dy;
        }
        if (r.width() < MIN_CROP_PX || r.height() < MIN_CROP_PX) return;
        if (r.left < 0 || r.top < 0 || r.right > bitmap.getWidth() || r.bottom > bitmap.getHeight()) return;
        cropRect.set(r);
    }
}
