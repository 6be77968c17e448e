/*
 * Redraws a bitmap with rounded corners for Picasso. The source becomes a clamped shader fill, and
 * a round rectangle spanning the full bitmap is painted into a new ARGB_8888 bitmap of the same
 * size, with radius used for both corner axes.
 */
package com.normevio.utils.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class RoundedTransformation implements Transformation  {
    public final String cacheKey;
    public final int radius;

    public RoundedTransformation(final int radius, final int margin) {
        this.radius = radius;
        // Both arguments go into the key, so results for different radius or margin values are
        // cached separately.
        this.cacheKey = "rounded(radius=" + radius + ", margin=" + margin + ")";
    }

    @Override
    public Bitmap transform(final Bitmap source) {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        final Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        canvas.drawRoundRect(new RectF(0 /*margin*/, 0 /*margin*/, source.getWidth() - 0 /*margin*/, source.getHeight() - 0 /*margin*/), radius, radius, paint);
        // Picasso requires the input to be recycled when a different bitmap is returned.
        if (source != output) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        return this.cacheKey;
    }
}
