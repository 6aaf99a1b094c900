package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.core.content.res.ResourcesCompat
import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.view.AwesomeStaveView
import kotlin.math.roundToInt

/** A key for NoteIconDrawable's bitmap cache: the glyph drawn with its accidental and stem. */
data class GlyphPaintParams(val accidental: GlyphSprite?, val stemDown: Boolean, val flipped: Boolean)

/** An accidental glyph and how far (a fraction of its height) it sits above the note's centre. */
class GlyphSprite(@JvmField val drawable: Drawable, @JvmField val offsetRatio: Float)

/** The stave's vector glyphs, loaded from resources. */
object GlyphDrawable {
    @JvmStatic
    fun create(resources: android.content.res.Resources, id: Int, theme: android.content.res.Resources.Theme?): Drawable =
        ResourcesCompat.getDrawable(resources, id, theme)!!
}

object DrawableUtils {
    /** Sets [drawable]'s bounds to [height] px, its width keeping the glyph's aspect ratio. */
    @JvmStatic
    fun resize(drawable: Drawable, height: Float) {
        drawable.setBounds(0, 0, (height * drawable.intrinsicWidth / drawable.intrinsicHeight).roundToInt(), height.roundToInt())
    }
}

/** A clef glyph ([drawableId]) [sizeFactor] stave heights tall, with [offsetFactor] of it above its anchor line. */
class ClefDrawableSpec(view: AwesomeStaveView, @JvmField val sizeFactor: Float, @JvmField val offsetFactor: Float, drawableId: Int) {
    @JvmField val drawableHolder: Lazy<Drawable> = lazy { GlyphDrawable.create(view.resources, drawableId, view.context.theme) }
}

/** A coloured band over a stave [line] (an answer's highlight); [alpha] fades it when animated. */
class HighlightMarker(@JvmField val line: Int, @JvmField val color: Int, @JvmField val animated: Boolean) {
    @JvmField var alpha: Float = 1f
    @JvmField var hidden: Boolean = false
}

/** A clef, key signature, note or result column of the stave with its place and animation. */
class SlotItem(@JvmField val slot: Slot) {
    @JvmField var offset: Float = 0f
    @JvmField var width: Float = 0f
    @JvmField var delta: Float = 0f
    @JvmField var alpha: Float = 1f
    @JvmField var signatureAlpha: Float = 1f
    @JvmField var handler: SnapHandler? = null

    /** Where the item is drawn: its settled offset plus what is left of its slide. */
    fun currentX(): Float = offset + delta
}

/** An animation of a stave item, advanced once a frame by the stave view while it draws. */
abstract class SnapHandler(private val duration: Long = 300L) {
    private val start = AnimationUtils.currentAnimationTimeMillis()
    private val interpolator = DecelerateInterpolator()
    @JvmField var done: Boolean = false

    fun advance() {
        val t = ((AnimationUtils.currentAnimationTimeMillis() - start).toFloat() / duration).coerceIn(0f, 1f)
        apply(interpolator.getInterpolation(t))
        if (t >= 1f) done = true
    }

    protected abstract fun apply(fraction: Float)
}

/** Slides an item that moved from [from] (its distance to its new offset) to its new place; a new item fades in. */
class SlotSlideAnimation private constructor(private val item: SlotItem, private val from: Float, private val fadeIn: Boolean) : SnapHandler() {
    constructor(item: SlotItem, from: Float) : this(item, from, false)
    constructor(view: AwesomeStaveView, item: SlotItem) : this(item, 0f, true) {
        item.alpha = 0f
        view.postInvalidateOnAnimation()
    }

    override fun apply(fraction: Float) {
        if (fadeIn) item.alpha = fraction else item.delta = from * (1f - fraction)
    }
}

/** Fades out an item that left the stave; it is dropped once done. */
class SlotDragAction(view: AwesomeStaveView, private val item: SlotItem) : SnapHandler() {
    init {
        view.postInvalidateOnAnimation()
    }

    override fun apply(fraction: Float) {
        item.alpha = 1f - fraction
    }
}

/**
 * Moves [item] [distance] px from the lane into the clef area; once [finished], [target] becomes
 * the stave's clef in place of [previous].
 */
class SlotTransition(view: AwesomeStaveView, @JvmField val item: SlotItem, @JvmField val previous: SlotItem, distance: Float, @JvmField val target: SlotItem) {
    private val slide = object : SnapHandler() {
        override fun apply(fraction: Float) {
            item.delta = distance * (1f - fraction)
        }
    }
    @JvmField var finished: Boolean = false

    init {
        item.delta = distance
        view.postInvalidateOnAnimation()
    }

    fun advance() {
        slide.advance()
        finished = slide.done
    }
}

/** A result column: per stave position, the share of right answers (0..1). */
class ResultSlot(private val slotId: Int, @JvmField val results: LinkedHashMap<Int, Float>) : Slot() {
    /** The clef statistics' per-note results, keyed by stave position. */
    constructor(results: Map<Int, Float>) : this(0, LinkedHashMap(results))

    override fun getId(): Int = slotId
}

/** Names a stave position for accessibility: lines and spaces counted from the bottom line. */
class StaveLineNameResolver(context: Context) {
    fun resolve(position: Int): String = when {
        position < 0 -> "ledger ${if (position % 2 == 0) "line" else "space"} ${-position / 2 + (if (position % 2 == 0) 0 else 1)} below"
        position > 8 -> "ledger ${if (position % 2 == 0) "line" else "space"} ${(position - 8 + 1) / 2} above"
        position % 2 == 0 -> "line ${position / 2 + 1}"
        else -> "space ${position / 2 + 1}"
    }
}

/** The clefs' names, by StandardClef ordinal. */
class ClefNameResolver(context: Context) {
    @JvmField val names: Array<String> = StandardClef.values().map { clef ->
        clef.name.lowercase().split('_').joinToString(" ") { it.replaceFirstChar(Char::uppercase) } + " clef"
    }.toTypedArray()

    fun resolve(clef: StandardClef): String = names[clef.ordinal]

    /** The names the clef statistics and the quick practice ask for. */
    fun resolveName(clef: StandardClef): String = resolve(clef)

    fun getName(clef: StandardClef): String = resolve(clef)
}

/** The stave view's value animations: 0 and 4 expand and collapse its frame, 1 and 2 scale it, 3 redraws the hold highlight. */
class AnimationUpdateListener(private val view: AwesomeStaveView, private val kind: Byte) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        when (kind.toInt()) {
            0, 4 -> view.expansionProgress = value
            1, 2 -> {
                view.scale = value
                view.requestLayout()
            }
        }
        view.invalidate()
    }
}

/** Fades an answer highlight [marker] on [view] (kind 1); grows a dragged note's shadow [marker] of [view] (kind 2). */
class HighlightUpdateListener(private val marker: Any, private val view: Any, private val kind: Byte) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind.toInt()) {
            1 -> {
                (marker as HighlightMarker).alpha = animation.animatedValue as Float
                (view as AwesomeStaveView).invalidate()
            }
            2 -> {
                (marker as ViewDragShadow).highlight = animation.animatedValue as Float
                (view as android.view.View).updateDragShadow(marker)
            }
        }
    }
}

/** Removes a faded highlight marker from the stave. */
class HighlightAnimatorListener(private val view: AwesomeStaveView, private val marker: HighlightMarker, private val removed: HighlightMarker) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        marker.hidden = true
        view.highlightMarkers.remove(removed)
        view.invalidate()
    }
}

/** Hold to answer: once the hold highlight ran its full time, the held position goes to the view's hold listener. */
class SnapAnimationListener(private val view: AwesomeStaveView, private val kind: Byte) : AnimatorListenerAdapter() {
    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        val position = view.currentDragAndDropPosition
        if (!cancelled && position != null) view.holdTimeoutListener?.invoke(position)
    }
}

/** A callback of one value (the stave's hold timeout, the input buttons' note names). */
fun interface ButtonNoteNameResolver {
    fun invoke(value: Any?): Any?
}
