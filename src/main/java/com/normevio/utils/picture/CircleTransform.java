package com.normevio.utils.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleTransform implements Transformation {
    // Offsets of the centered square within the source bitmap
    public int offsetX, offsetY;

    // Transformation ID, built when the transformation is created
    public final String cacheKey = "circle(x=" + this.offsetX + ",y=" + this.offsetY + ")";

    /**
     * Crops the centered square of side min(width, height) and draws it as a circle. For example,
     * a 300x200 source gives offsetX 50, offsetY 0 and a 200x200 output.
     */
    @Override
    public Bitmap transform(Bitmap source) {
        // Use the smallest dimension
        int size = Math.min(source.getWidth(), source.getHeight());

        // Bitmap offsets
        this.offsetX = (source.getWidth() - size) / 2;
        this.offsetY = (source.getHeight() - size) / 2;

        // Crop the centered square
        Bitmap squaredBitmap = Bitmap.createBitmap(source, this.offsetX, this.offsetY, size, size);

        // New bitmap to apply transformation
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        //
        // Apply new bitmap circle transformation
        //
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        paint.setShader(shader);
        paint.setAntiAlias(true);

        // Float radius keeps odd sizes exact: size 201 gives r 100.5, so the circle touches all
        // four edges.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        // Free memory
        squaredBitmap.recycle();
        // A new bitmap is returned, so Picasso expects the source recycled here; callers must not
        // touch source afterwards.
        source.recycle();

        return bitmap;
    }

    @Override
    public String key() {
        return this.cacheKey;
    }
}
