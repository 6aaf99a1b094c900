/*
 * Draws two strokes on one square: the full track circle, then the arc over it. The paints are set
 * once from the style, with fallback values in code for missing attributes, and alpha and colour
 * filter go to both paints. Setting progress does not redraw anything, so the owner has to
 * invalidate the drawable afterwards.
 */
package drawables

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.elsania.clefs.R

/**
 * A ring filled clockwise from the top by [progress] percent (0..100). Colours and width come from
 * the style given, or the CircleProgressDrawable defaults when the style is 0.
 */
class CircleProgressDrawable(context: Context, style: Int) : Drawable() {
    @JvmField
    var progress: Int = 0

    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.style = Paint.Style.STROKE }
    private val arc = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.style = Paint.Style.STROKE }
    private val bounds = RectF()

    init {
        val a = context.obtainStyledAttributes(
            if (style != 0) style else R.style.CircleProgressDrawable, R.styleable.CircleProgressDrawable
        )
        track.color = a.getColor(R.styleable.CircleProgressDrawable_trackColor, 0x33000000)
        arc.color = a.getColor(R.styleable.CircleProgressDrawable_progressColor, 0xFF3F51B5.toInt())
        track.strokeWidth = a.getDimension(R.styleable.CircleProgressDrawable_ringWidth, 8f)
        arc.strokeWidth = track.strokeWidth
        a.recycle()
    }

    override fun draw(canvas: Canvas) {
        val inset = track.strokeWidth / 2
        // The radius is half the shorter side minus half the stroke, which keeps the stroke inside
        // the bounds. For example, 100×80 bounds with an 8px ring give 40 − 4 = 36.
        val size = minOf(getBounds().width(), getBounds().height()) / 2f - inset
        bounds.set(getBounds().exactCenterX() - size, getBounds().exactCenterY() - size,
            getBounds().exactCenterX() + size, getBounds().exactCenterY() + size)
        canvas.drawOval(bounds, track)
        // The arc starts at -90°, the top, and sweeps clockwise. Progress is clamped, so 25 sweeps
        // 90°, 150 draws a full ring and -5 draws nothing.
        canvas.drawArc(bounds, -90f, 360f * progress.coerceIn(0, 100) / 100f, false, arc)
    }

    override fun setAlpha(alpha: Int) {
        track.alpha = alpha
        arc.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        track.colorFilter = colorFilter
        arc.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
