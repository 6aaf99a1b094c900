/*
 * Draws a radial-gradient shadow for an arc of the oval described by the shadow parameters, under
 * the given matrix. It writes the colors and stop positions into the static arrays shared through
 * ShadowPaints before it builds the gradient, so two draws must not run at the same time. For a
 * non-negative sweep it builds the wedge path, grows the oval outward by the shadow size i, clips
 * the wedge out and paints it with the corner paint. For a negative sweep it reverses the color
 * order, leaves the oval as given and makes no clip.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public final class ArcShadowDrawer extends ShadowDrawerBase {
    public final ShadowParams shadow;

    public ArcShadowDrawer(ShadowParams shadowParams) {
        this.shadow = shadowParams;
    }

    @Override // unnamed.ShadowDrawerBase
    public final void draw(Matrix matrix, ShadowPaints shadowPaints, int i, Canvas canvas) {
        RectF rectF = ShadowParams.tempRect;
        ShadowParams shadowParams = this.shadow;
        float f2 = shadowParams.startAngle;
        float f3 = shadowParams.sweepAngle;
        RectF rectF2 = new RectF(shadowParams.left, shadowParams.top, shadowParams.right, shadowParams.bottom);
        Paint paint = shadowPaints.paint;
        boolean z = f3 < 0.0f;
        Path path = shadowPaints.path;
        int[] iArr = ShadowPaints.colors;
        if (z) {
            iArr[0] = 0;
            iArr[1] = shadowPaints.colorEnd;
            iArr[2] = shadowPaints.colorMiddle;
            iArr[3] = shadowPaints.colorStart;
        } else {
            path.rewind();
            path.moveTo(rectF2.centerX(), rectF2.centerY());
            path.arcTo(rectF2, f2, f3);
            path.close();
            // Growing the oval by i on every side makes the gradient radius cover the original arc
            // plus the shadow band.
            float f4 = -i;
            rectF2.inset(f4, f4);
            iArr[0] = 0;
            iArr[1] = shadowPaints.colorStart;
            iArr[2] = shadowPaints.colorMiddle;
            iArr[3] = shadowPaints.colorEnd;
        }
        float width = rectF2.width() / 2.0f;
        // RadialGradient rejects a radius that is not positive, so an empty or inverted oval draws
        // nothing.
        if (width <= 0.0f) {
            return;
        }
        // Example: a grown width of 120 gives radius 60. With i = 12, f5 = 1 - 12/60 = 0.8, so the
        // start color sits at 0.8 of the radius and the middle color at 0.9, halfway to the edge.
        float f5 = 1.0f - (i / width);
        float[] fArr = ShadowPaints.positions;
        fArr[1] = f5;
        fArr[2] = f5 + ((1.0f - f5) / 2.0f);
        paint.setShader(new RadialGradient(rectF2.centerX(), rectF2.centerY(), width, iArr, fArr, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        // The gradient is circular, so scaling y by height/width stretches it into an ellipse that
        // matches the oval.
        canvas.scale(1.0f, rectF2.height() / rectF2.width());
        if (!z) {
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, shadowPaints.cornerPaint);
        }
        canvas.drawArc(rectF2, f2, f3, true, paint);
        // Pairs with save, so the matrix, the scale and the clip do not leak into later drawing on
        // this canvas.
        canvas.restore();
    }
}
