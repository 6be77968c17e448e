/*
 * Replaces a run of text with that text drawn bold in a fixed color over a filled, rounded
 * rectangle. The constructor resolves a 10 dp text size and two color resources once, and getSize
 * and draw read them on every layout and paint pass.
 */
package com.normevio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

public class RoundedBackgroundSpan extends ReplacementSpan {

    public int textSize = 0;

    public int backgroundColor = 0;
    public int textColor = 0;

    public RoundedBackgroundSpan(Context context) {
        super();

        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        backgroundColor = context.getResources().getColor(R.color.colorBackgroundDisabled);
        textColor = context.getResources().getColor(R.color.colorFocusDark);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Width comes from the incoming paint's current settings, and fm is left untouched, so the
        // line keeps its normal height.
        return(Math.round(paint.measureText(text, start, end)));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Rectangle width is measured before the paint is restyled. The shared paint keeps the new
        // color, bold typeface and size after this call returns.
        RectF rect = new RectF(x, top, x + paint.measureText(text, start, end), bottom);

        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, 4, 4, paint);
        paint.setColor(textColor);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        paint.setTextSize(textSize);
        canvas.drawText(text, start, end, x + (10), y, paint);
    }
}
