/*
 * Draws a right triangle that fills from left to right with progress: the part left of progress
 * times the width uses the filled paint, the rest uses the empty paint, and a diagonal outline
 * line is drawn across it. The constructor reads three colors and a stroke width from styled
 * attributes. onMeasure rebuilds the shared triangle path for the new size, and onDraw clips that
 * path twice. setProgress stores the value and invalidates the view so that onDraw runs again with
 * the new split.
 */
package com.elsania.clefs.view.triangularprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.elsania.clefs.R;

import unnamed.StyleableAttrs;

public final class TriangularProgressView extends View {
    /**
     * Fraction of the width drawn with the filled paint; it stays 0.5 until setProgress is called.
     */
    public float progress = 0.5f;
    public final Paint emptyPaint;
    public final Paint filledPaint;
    public final Paint outlinePaint;
    public final Path path = new Path();

    public TriangularProgressView(final Context context) {
        // Mask 6 includes the value 2, so the attribute set is dropped; mask 4 in the next
        // constructor does not include it, so the given set is kept.
        this(context, null, 6);
    }

    public TriangularProgressView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 4);
    }

    // Bit 2 of defaultsMask discards the given attribute set.
    public TriangularProgressView(
        final Context context, AttributeSet attrs, final int defaultsMask
    ) {
        super(context, (defaultsMask & 2) != 0 ? null : attrs, R.attr.triangularProgressViewDefaultStyle);
        if ((defaultsMask & 2) != 0) {
            attrs = null;
        }

        // Index 0 is the filled color, 1 the outline color, 2 the empty color and 3 the stroke
        // width; missing entries fall back to green, red, gray and 20 pixels.
        final TypedArray a = context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.triangularProgressView,
            R.attr.triangularProgressViewDefaultStyle,
            0
        );
        final float strokeWidth;
        try {
            final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            emptyPaint.setColor(a.getColor(2, Color.GRAY));
            this.emptyPaint = emptyPaint;

            final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            filledPaint.setColor(a.getColor(0, Color.GREEN));
            this.filledPaint = filledPaint;

            final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            outlinePaint.setColor(a.getColor(1, Color.RED));
            this.outlinePaint = outlinePaint;

            strokeWidth = a.getDimension(3, 20);
        } finally {
            // Placed in finally so the TypedArray is recycled even if a read throws; strokeWidth
            // is read inside the try because the array cannot be used after recycling.
            a.recycle();
        }

        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        final int width = this.getMeasuredWidth();
        final int height = this.getMeasuredHeight();
        // Diagonal from bottom-left to top-right, the triangle's long side; it is drawn before the
        // fills, so they paint over it.
        canvas.drawLine(0, height, width, 0, outlinePaint);
        if (progress < 1) {
            canvas.save();
            // Example: with width 200 and progress 0.25, the empty part covers x from 50 to 200.
            canvas.clipRect(progress * width, 0, width, height);
            canvas.drawPath(path, emptyPaint);
            canvas.restore();
        }
        if (progress > 0) {
            canvas.save();
            // The same example fills x from 0 to 50; save and restore keep each clip from
            // affecting the other draw.
            canvas.clipRect(0, 0, width * progress, height);
            canvas.drawPath(path, filledPaint);
            canvas.restore();
        }
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The right angle is at bottom-right; onDraw uses this path as it was built at the last
        // measure.
        this.path.reset();
        this.path.moveTo(0, this.getMeasuredHeight());
        this.path.lineTo(this.getMeasuredWidth(), this.getMeasuredHeight());
        this.path.lineTo(this.getMeasuredWidth(), 0);
        this.path.close();
    }

    public final float getProgress() {
        return this.progress;
    }

    public final void setProgress(final float progress) {
        this.progress = progress;
        // Requests a redraw so that onDraw applies the new split.
        invalidate();
    }
}
