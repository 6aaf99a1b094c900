/*
 * Draws a five-line musical staff with a clef and optional key signature at the left and a
 * horizontal lane of slots (notes, clef changes, signature changes and result columns) to its
 * right. Slots come from a StaveAdapter: updateSlots matches the adapter's items to the on-screen
 * ones by id and attaches slide, exit or clef-transition handlers. drawSlot advances those
 * handlers once per frame, and onDraw keeps requesting frames while any of them is unfinished.
 * Vertical placement counts half line spacings up from the bottom line, so position 0 is the
 * bottom line and 8 is the top. Touch input through trackPointerLine averages recent y values to
 * pick a highlighted position, with haptics and a hold timer, while expand and collapse animate
 * the scale and a background frame. Accessibility text, announcements and saving the static clef
 * across recreation are handled here as well.
 */
package com.elsania.clefs.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.elsania.clefs.R;
import com.elsania.clefs.clefs.ClefType;
import com.elsania.clefs.clefs.SignatureSignType;
import com.elsania.clefs.clefs.StandardClef;
import com.elsania.clefs.view.model.ASVSignature;
import com.elsania.clefs.view.model.ASVSlot$Clef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import androidx.core.graphics.ColorUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

import unnamed.AnimationInterpolator;
import unnamed.AnimationUpdateListener;
import unnamed.ButtonNoteNameResolver;
import unnamed.ClefDrawableSpec;
import unnamed.ClefNameResolver;
import unnamed.GlyphPaintParams;
import unnamed.GlyphSprite;
import unnamed.HighlightAnimatorListener;
import unnamed.HighlightMarker;
import unnamed.HighlightUpdateListener;
import unnamed.NoteIconDrawable;
import unnamed.NoteSlot;
import unnamed.ResultSlot;
import unnamed.SignatureEntry;
import unnamed.Slot;
import unnamed.SlotDragAction;
import unnamed.SlotItem;
import unnamed.SlotSlideAnimation;
import unnamed.SlotTransition;
import unnamed.SnapAnimationListener;
import unnamed.SnapHandler;
import unnamed.StaveAdapter;
import unnamed.StaveLineNameResolver;
import unnamed.ArrayUtils;
import unnamed.MathUtils;
import unnamed.ViewBindingUtils;

/**
 * A musical staff view supporting note drawing, clef/signature display,
 * drag-and-drop answer input, ledger lines, and animated highlight.
 */
public final class AwesomeStaveView extends View {

    public static final int $stable = 0;

    // -----------------------------------------------------------------------
    // Attributes (read once in init)
    // -----------------------------------------------------------------------

    public final float lineSpacingBase;  // px between staff lines at scale 1×
    public final float lineThickness;   // px
    public final float clefPadding;      // px gap around the clef
    public final float slotGap;          // px horizontal gap between slots
    public final float resultWidth;      // px width of a ResultSlot column
    public final float cornerRadius;     // px corner radius of label background
    public final int   glyphColor;       // note / clef ink colour
    public final float staffScale;       // scale when expanded
    /**
     * Label text size in px, 12 px when the attribute is absent; drawSlot sets labelPaint back to
     * this size after drawing a writing note's label.
     */
    public final float labelTextSize;

    // -----------------------------------------------------------------------
    // Persistent paint objects (allocated once, mutated per draw call)
    // -----------------------------------------------------------------------

    public final Paint staffPaint;
    /**
     * Fill for the rounded box behind a writing note's label; its alpha is rewritten on every
     * draw, scaled from 30 by the slot's alpha.
     */
    public final Paint labelBoxPaint;
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint   = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint subLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paints the band for the pointer's line in onDraw; colour comes from asvHighlightColor and
     * alpha is set per frame from 128 upwards while the hold timer runs.
     */
    public final Paint highlightPaint = new Paint();
    /**
     * Shared by every HighlightMarker; colour and alpha are overwritten for each marker just
     * before its band is drawn.
     */
    public final Paint markerPaint    = new Paint();

    // -----------------------------------------------------------------------
    // Drawing helpers
    // -----------------------------------------------------------------------

    public final NoteIconDrawable glyphRenderer;

    /**
     * Looked up once in the constructor; trackPointerLine catches a NullPointerException from
     * vibrating and then disables haptics.
     */
    public final Vibrator vibrator;
    /**
     * Set once vibrating has thrown; after that trackPointerLine skips haptics for the life of the
     * view.
     */
    public boolean vibrationUnavailable;

    /**
     * Created on first use from the context; turns a stave position into the text used in
     * announcements and in the content description.
     */
    public final Lazy staveLineNameResolverHolder;
    public ButtonNoteNameResolver holdTimeoutListener;

    private final StaveLineNameResolver getStaveLineNameResolver() {
        return (StaveLineNameResolver) staveLineNameResolverHolder.getValue();
    }

    /**
     * Created on first use; gives the clef name text used in the content description and in
     * announcements.
     */
    public final Lazy clefNameResolverHolder;

    private final ClefNameResolver getClefNameResolver() {
        return (ClefNameResolver) clefNameResolverHolder.getValue();
    }

    /**
     * Three specs in G, F, C order; drawSlot picks entries 0, 1 and 2 by clef type, so this order
     * must be kept.
     */
    public final List clefSpecs;

    // -----------------------------------------------------------------------
    // Expand / collapse animator
    // -----------------------------------------------------------------------

    public ValueAnimator expandAnimator;
    /**
     * Hold-to-answer timer restarted each time the pointer changes position; onDraw reads its
     * animated value to brighten the pointer band while it runs.
     */
    public ValueAnimator highlightAnimator;
    /**
     * Drives scale toward staffScale or back to 1; cancelled before a new scale animation starts
     * so two never run at once.
     */
    private ValueAnimator scaleAnimator;
    /**
     * 0 when collapsed and 1 when expanded; onDraw skips the background frame at 0 and grows it
     * out of a small central box as the value rises.
     */
    public float expansionProgress;
    /**
     * Vertical shift applied to the whole stave in onDraw and added to the averaged touch y in
     * trackPointerLine, so the position found under a finger matches what is drawn.
     */
    public float scrollOffset;
    /**
     * Multiplier on lineSpacingBase; getLineDistance, and through it every vertical coordinate,
     * follows this value as it animates.
     */
    public float scale = 1f;

    /**
     * Used only for the height needed to show all ledger lines: this many line spacings above and
     * this many below the staff.
     */
    public int maxLedgerLine;
    /**
     * Ring buffer of the last ten touch y values; -1 marks an empty entry and is skipped when
     * averaging.
     */
    public final float[] recentTouchY;
    /**
     * Next ring entry to write, kept within 0..9 by the modulo in trackPointerLine.
     */
    public int historyIndex;

    public boolean writingHandleHapticFeedbackEnabled;
    public boolean writingHoldToAnswerEnabled;

    /**
     * Drawn on every frame in insertion order as bands across the stave, each with its own colour
     * and alpha.
     */
    public final ArrayList<HighlightMarker> highlightMarkers;

    // -----------------------------------------------------------------------
    // Data & animation state
    // -----------------------------------------------------------------------

    public StaveAdapter adapter;
    /**
     * The clef, with any key signature, drawn at the left; it must hold an ASVSlot$Clef, because
     * setStaticClef, buildContentDescription and onSaveInstanceState cast to it.
     */
    public SlotItem      staticClef;
    /**
     * On-screen items in adapter order, each with its laid-out offset and width; updateSlots and
     * setAdapter replace the whole list.
     */
    public ArrayList<SlotItem> slots;
    /**
     * Items removed by updateSlots that are still leaving; onDraw drops each one once its handler
     * is null or done.
     */
    public final ArrayList<SlotItem> exitingSlots;
    /**
     * Width of the widest clef glyph, computed on first read and fixed from then on.
     */
    public final Lazy clefWidthHolder;
    /**
     * Width of the current static clef including its key signature; getCurrentSlotsStartX adds it,
     * so it sets where the slot lane begins.
     */
    public float       clefWidth;
    /**
     * A clef or signature change in flight. While it is non-null, updateSlots leaves the static
     * clef alone, and onDraw advances and draws it on every frame.
     */
    public SlotTransition pendingTransition;
    /**
     * Raised during drawing by anything still animating; onDraw then posts one more frame and
     * clears it.
     */
    public boolean     needsRedraw;
    /**
     * Stave position under the pointer, or null before any tracking; trackPointerLine clamps it to
     * at most 18.
     */
    public Integer currentDragAndDropPosition;

    /**
     * Label widths indexed by character count, with 20 entries, so a measured label must be
     * shorter than 20 characters.
     */
    public final Float[] noteWidthCache;
    /**
     * Label bounds indexed by character count, like the width cache; drawSlot fills an entry the
     * first time a label of that length is drawn.
     */
    public final Rect[] textBoundsCache;
    /**
     * A single Rect reused for label bounds, so drawing a label allocates nothing once the bounds
     * cache holds that length.
     */
    public final Lazy slotTextRectHolder;

    /**
     * Last pointer position announced. It starts at -999, outside the tracked -10..18 range, so
     * the first highlighted position is always announced.
     */
    public int lastAnnouncedLine;

    /**
     * Mask 6 has bit 2 set, so no attribute set is used.
     */
    public AwesomeStaveView(Context context) {
        this(context, null, 6);
    }

    /**
     * Mask 4 leaves bit 2 clear, so the given attributes are read.
     */
    public AwesomeStaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 4);
    }

    // Bit 2 of defaultsMask means that no attribute set was given.
    public AwesomeStaveView(Context context, AttributeSet attrs, int defaultsMask) {
        super(context, (defaultsMask & 2) != 0 ? null : attrs, R.attr.awesomeStaveViewDefaultStyle);
        AttributeSet styledAttrs = (defaultsMask & 2) != 0 ? null : attrs;

        Object service = context.getSystemService("vibrator");
        vibrator = (Vibrator) service;

        // Built in G, F, C order, which drawSlot relies on when it picks a spec by index.
        clefSpecs = ArrayUtils.listOf(
                new ClefDrawableSpec[] {
                        new ClefDrawableSpec(this, 1.67f, 0.62f, R.drawable.asv_vec_g_clef),      // G clef
                        new ClefDrawableSpec(this, 0.86f, 0.29f, R.drawable.asv_vec_f_clef),    // F clef
                        new ClefDrawableSpec(this, 1f, 0.5f, R.drawable.asv_vec_c_clef)           // C clef
                });
        // Five spacings of ledger room on each side, the same figure getSuggestedMinimumHeight
        // uses.
        maxLedgerLine = 5;
        // Treble clef with id 0 and no signature until a caller sets another.
        staticClef = new SlotItem(new ASVSlot$Clef(0, StandardClef.TREBLE, null));

        // Placeholder colours; the staffColor attribute replaces them further down, while the fill
        // keeps alpha 30 and the dashed outline keeps alpha 128.
        backgroundPaint.setColor(0xFF888888);
        backgroundPaint.setAlpha(30);
        backgroundPaint.setStyle(Paint.Style.FILL);

        strokePaint.setColor(0xFF888888);
        strokePaint.setAlpha(128);
        strokePaint.setStyle(Paint.Style.STROKE);

        labelPaint.setColor(0xFF000000);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so this is 14 sp; the attribute-based size set
        // inside the try block replaces it.
        labelPaint.setTextSize(TypedValue.applyDimension(2, 14f, getResources().getDisplayMetrics()));
        labelPaint.setTypeface(Typeface.create("sans-serif-light", 0));

        subLabelPaint.setColor(0xFF000000);
        subLabelPaint.setTextSize(TypedValue.applyDimension(2, 10f, getResources().getDisplayMetrics()));
        subLabelPaint.setTypeface(Typeface.create("sans-serif-light", 0));

        highlightMarkers = new ArrayList<HighlightMarker>();
        adapter = new StaveAdapter();
        slots = new ArrayList<SlotItem>();
        exitingSlots = new ArrayList<SlotItem>();
        staveLineNameResolverHolder = LazyKt.lazy(() -> new StaveLineNameResolver(context));
        clefNameResolverHolder = LazyKt.lazy(() -> new ClefNameResolver(context));
        // Lazy, so the widest clef is first measured in measureClefWidth after lineSpacingBase has
        // been read from attributes.
        clefWidthHolder = LazyKt.lazy(this::measureWidestClef);
        slotTextRectHolder = LazyKt.lazy(Rect::new);

        // Uses the same default style attribute as the super call, so theme defaults fill any
        // stave attribute the layout omits.
        TypedArray a = context.obtainStyledAttributes(
                styledAttrs, R.styleable.AwesomeStaveView, R.attr.awesomeStaveViewDefaultStyle, 0);
        int highlightColor;
        int staffColor;
        try {
            // Dimensions fall back to 0 px when the attribute is absent, which would leave no
            // spacing between staff lines and no gaps.
            lineSpacingBase = a.getDimension(R.styleable.AwesomeStaveView_asvLineSpacing, 0f);
            lineThickness = a.getDimension(R.styleable.AwesomeStaveView_asvLineThickness, 0f);
            clefPadding = a.getDimension(R.styleable.AwesomeStaveView_asvClefPadding, 0f);
            slotGap = a.getDimension(R.styleable.AwesomeStaveView_asvSlotGap, 0f);
            resultWidth = a.getDimension(R.styleable.AwesomeStaveView_asvResultWidth, 0f);
            cornerRadius = a.getDimension(R.styleable.AwesomeStaveView_asvCornerRadius, 0f);
            glyphColor = a.getColor(R.styleable.AwesomeStaveView_asvGlyphColor, 0xFF000000);
            highlightColor = a.getColor(R.styleable.AwesomeStaveView_asvHighlightColor, 0xff00ff00);
            staffColor = a.getColor(R.styleable.AwesomeStaveView_asvStaffColor, 0xff888888);
            // Scale that setExpanded(true) animates to; with 1 the expanded stave stays the same
            // size.
            staffScale = a.getFloat(R.styleable.AwesomeStaveView_asvScale, 1.0f);
            labelTextSize = a.getDimension(R.styleable.AwesomeStaveView_asvLabelTextSize, 12f);
            float textHintSize = a.getDimension(R.styleable.AwesomeStaveView_asvHintTextSize, 10f);

            labelPaint.setTextSize(labelTextSize);
            subLabelPaint.setTextSize(textHintSize);

            labelPaint.setColor(glyphColor);
            subLabelPaint.setColor(glyphColor);

        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            a.recycle();
        }

       setFocusable(true);
       setFocusableInTouchMode(true);


        backgroundPaint.setColor(staffColor);
        backgroundPaint.setAlpha(30);

        strokePaint.setColor(staffColor);
        strokePaint.setAlpha(128);

        // Null in the layout editor. The default treble clef without a signature can still be
        // measured and drawn without the renderer; note and signature glyphs cannot.
        glyphRenderer = isInEditMode() ? null : new NoteIconDrawable(context, getLineDistance());

        highlightPaint.setColor(highlightColor);
        // Ink for staff lines, ledger lines, signature bars and result dots. Code that changes its
        // colour or alpha sets it back to glyphColor or 255 afterwards.
        staffPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        staffPaint.setColor(glyphColor);
        labelBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelBoxPaint.setColor(staffColor);
        labelBoxPaint.setAlpha(30);

        // Links the adapter back to this view; setAdapter clears this link on the old adapter
        // before linking a new one.
        adapter.view = this;

        // The expanded frame's outline is dashed with slotGap on and slotGap off, and drawn twice
        // as thick as a staff line.
        strokePaint.setPathEffect(new DashPathEffect(new float[] { slotGap, slotGap }, 0f));
        strokePaint.setStrokeWidth(lineThickness * 2f);

        Slot slot = staticClef.slot;
        // Has to come after the attributes are read, because measureClefWidth triggers the lazy
        // widest-clef width, which is computed once from lineSpacingBase.
        clefWidth = measureClefWidth((ASVSlot$Clef) slot);

        // Both caches are indexed by text length, covering lengths 0 to 19.
        noteWidthCache = new Float[20];
        textBoundsCache = new Rect[20];
        lastAnnouncedLine = -999;

        // Every history entry starts as -1, the empty marker.
        float[] newArr = new float[10];
        for(int i = 0; i < 10; i++) {
            newArr[i] = -1f;
        }
        recentTouchY = newArr;
    }

    /**
     * The widest clef glyph at scale 1, so the slot lane starts at the same x whatever the clef.
     */
    private float measureWidestClef() {
        float widest = 0f;
        for (Object item : clefSpecs) {
            ClefDrawableSpec spec = (ClefDrawableSpec) item;
            android.graphics.drawable.Drawable d = (android.graphics.drawable.Drawable) spec.drawableHolder.getValue();
            // Same height rule as drawClefGlyph: four base spacings times the spec's size factor,
            // rounded. Spacing 10 and factor 1.67 give 67 px.
            float height = Math.round(lineSpacingBase * 4f * spec.sizeFactor);
            // Width keeps the drawable's aspect ratio; a drawable twice as tall as it is wide
            // gives 33.5 px at that height. It uses lineSpacingBase, not the scaled spacing.
            widest = Math.max(widest, (float) d.getIntrinsicWidth() / d.getIntrinsicHeight() * height);
        }
        return widest;
    }

    private final float getCurrentClefWidth() {
        return ((Number) clefWidthHolder.getValue()).floatValue();
    }

    private final Rect getSlotTextWidthRect() {
        return (Rect) slotTextRectHolder.getValue();
    }

    /**
     * Scaled spacing between staff lines; all y coordinates derive from it, so they move while
     * scale animates.
     */
    private final float getLineDistance() {
        return lineSpacingBase * scale;
    }

    /**
     * Total horizontal space available to the slot lane.
     * Slot.laneFraction is relative to it.
     */
    private final float getCurrentSlotsLaneWidth() {
        // Measured width minus end padding minus the lane start; a lane fraction of 0.5 lands
        // halfway along what remains.
        return getMeasuredWidth() - getPaddingEnd() - getCurrentSlotsStartX();
    }

    private final float getCurrentClefStartX() {
        return getPaddingStart() + clefPadding;
    }

    /**
     * Clef padding, then the clef, then another clef padding. With start padding 8, clefPadding 6
     * and clefWidth 40 the lane starts at 60, while the clef starts at 14.
     */
    private final float getCurrentSlotsStartX() {
        float paddingStart = getPaddingStart();
        return clefPadding * 2f + paddingStart + clefWidth;
    }

    /** Suggested height accounting for the possible ledger-line ranges. */
    private final int getSuggestedMinimumHeightWithAvailableLedgerLines() {
        // Reserves maxLedgerLine spacings above and below the four spacings of the staff.
        // maxLedgerLine 5 and spacing 20 give 200 + 80 = 280 px plus vertical padding.
        float ledger = maxLedgerLine * getLineDistance() * 2f;
        return (int) (ledger + getLineDistance() * 4) + getPaddingBottom() + getPaddingTop();
    }

    /**
     * Fixed at five spacings above and five below the staff plus the staff itself, 14 spacings in
     * all, e.g. 280 px at spacing 20, plus padding. It uses the current scale, so the minimum
     * grows while expanded.
     */
    @Override
    public int getSuggestedMinimumHeight() {
        float staff = getLineDistance() * 4f;
        int height = (int) (getLineDistance() * 5f * 2f + staff);
        return getPaddingTop() + (getPaddingBottom() + height);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the standard default-size rule. Height is the suggested minimum unless the
        // parent fixes it exactly, so a wrap or at-most spec still reports the full minimum.
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        int h = getSuggestedMinimumHeight();
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            h = size;
        }


        setMeasuredDimension(w, h);
    }

    /**
     * Cancels any running scale animation and starts a 300 ms one from the current scale, so a
     * reversal part-way continues from where the stave is instead of jumping.
     */
    private final void setExpanded(boolean expanded) {
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        float startScale = scale;
        if (expanded) {
            ValueAnimator animator = ValueAnimator.ofFloat(startScale, staffScale);
            animator.setDuration(300L);
            animator.setInterpolator(new AnimationInterpolator((byte) 2));
            animator.addUpdateListener(new AnimationUpdateListener(this, (byte) 1));
            animator.start();
            scaleAnimator = animator;
        } else {
            ValueAnimator animator = ValueAnimator.ofFloat(startScale, 1f);
            animator.setDuration(300L);
            animator.setInterpolator(new AnimationInterpolator((byte) 2));
            animator.addUpdateListener(new AnimationUpdateListener(this, (byte) 2));
            animator.start();
            scaleAnimator = animator;
        }
    }

    /**
     * Clears the touch history so the pointer average does not mix in positions from an earlier
     * gesture, then runs a 150 ms decelerating 0 to 1 animation alongside the scale change.
     */
    public final void expandStave() {
        float[] touches = recentTouchY;
        Arrays.fill(touches, 0, touches.length, -1f);
        historyIndex = 0;

        ValueAnimator animator = expandAnimator;
        if (animator != null) {
            animator.cancel();
        }

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(150L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new AnimationUpdateListener(this, (byte) 0));
        animator.start();

        expandAnimator = animator;
        setExpanded(true);
    }

    public final boolean getWritingHandleHapticFeedbackEnabled() {
        return writingHandleHapticFeedbackEnabled;
    }

    public final void setWritingHandleHapticFeedbackEnabled(boolean b) {
        writingHandleHapticFeedbackEnabled = b;
    }

    public final boolean getWritingHoldToAnswerEnabled() {
        return writingHoldToAnswerEnabled;
    }

    public final void setWritingHoldToAnswerEnabled(boolean b) {
        writingHoldToAnswerEnabled = b;
    }

    /**
     * Mirror of expandStave: a 150 ms accelerating 1 to 0 animation and the scale back to 1; the
     * touch history is left as it is.
     */
    public final void collapseStave() {
        ValueAnimator animator = expandAnimator;
        if (animator != null) {
            animator.cancel();
        }

        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(150L);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new AnimationUpdateListener(this, (byte) 4));
        animator.start();

        expandAnimator = animator;
        setExpanded(false);
    }

    /**
     * An animated marker gets a 900 ms 1 to 0 animator whose listeners receive the marker. A
     * static marker is added and a redraw is posted at once, since no animator will trigger one.
     */
    public final void addHighlight(int line, int color, boolean animated) {
        ArrayList<HighlightMarker> list = highlightMarkers;
        if (animated) {
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
            animator.setDuration(900L);
            HighlightMarker marker = new HighlightMarker(line, color, animated);
            list.add(marker);
            animator.addUpdateListener(new HighlightUpdateListener(marker, this, (byte) 1));
            animator.addListener(new HighlightAnimatorListener(this, marker, marker));
            animator.start();
        } else {
            list.add(new HighlightMarker(line, color, animated));
            postInvalidate();
        }
    }

    public final ButtonNoteNameResolver getHoldTimeoutListener() {
        return holdTimeoutListener;
    }

    public final void setHoldTimeoutListener(ButtonNoteNameResolver holdTimeoutListener) {
        this.holdTimeoutListener = holdTimeoutListener;
    }

    public final int getMaxLedgerLine() {
        return maxLedgerLine;
    }

    public final void setMaxLedgerLine(int maxLedgerLine) {
        this.maxLedgerLine = maxLedgerLine;
    }

    public final Integer getCurrentDragAndDropPosition() {
        return currentDragAndDropPosition;
    }

    /**
     * Half a line spacing per position, counted up from the bottom staff line. With centre 200 and
     * spacing 20, position 0 is y 240, 4 is 200 (middle line), 8 is 160 (top line) and -2, the
     * first ledger line below, is 260.
     */
    public final float positionToY(int position) {
        float centerY = (float) getMeasuredHeight() / 2f;
        return getLineDistance() * 2f + centerY - getLineDistance() * 0.5f * position;
    }

    /**
     * Whole spacings per step instead of halves, so staffLineY(n) equals positionToY(2n): 0 to 4
     * are the five staff lines, and 5 or -1 lie one spacing outside them.
     */
    public final float staffLineY(int n) {
        float centerY = (float) getMeasuredHeight() / 2f;
        float lineDistance = getLineDistance();
        return centerY + 2f * lineDistance - lineDistance * n;
    }

    // -----------------------------------------------------------------------
    // Glyph helper
    // -----------------------------------------------------------------------

    public static void applyNoteGlyph(NoteIconDrawable drawable, NoteSlot note) {
        // Selects by the accidental enum's declaration order: ordinal 0 clears the glyph and 1 to
        // 3 pick one. Any other ordinal throws, so a new constant needs a case here.
        switch (note.accidental.ordinal()) {
            case 0:
                drawable.setAccidental(null);
                return;
            case 1:
                drawable.setAccidental(drawable.iconFor(1, false));
                return;
            case 2:
                drawable.setAccidental(drawable.iconFor(-1, false));
                return;
            case 3:
                drawable.setAccidental(drawable.iconFor(0, true));
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    // -----------------------------------------------------------------------
    // Width measurement
    // -----------------------------------------------------------------------

    public final float measureClefWidth(ASVSlot$Clef slot) {
        // The signature's accidentals are measured on the shared glyph renderer, which is then
        // left with stem up and no accidental so that later note drawing starts from a known
        // state.
        float accidentalWidth = 0f;
        ASVSignature signature = slot.signature;

        if (signature != null) {
            NoteIconDrawable drawable = glyphRenderer;

            // Stem down matches the state set when signatures are drawn, so the measured widths
            // agree with the drawn ones.
            drawable.setStemDown(true);

            List<ASVSignature.SignatureSign> signs = signature.signs;
            ArrayList<Float> accidentalWidths = new ArrayList<Float>(
                    signs.size());

            for (ASVSignature.SignatureSign sign : signs) {
                GlyphSprite glyph;
                switch (sign.signType.ordinal()) {
                    case 0:
                        glyph = drawable.iconFor(1, false);
                        break;
                    case 1:
                        glyph = drawable.iconFor(-1, false);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                drawable.setAccidental(glyph);
                // Each accidental advances by two thirds of its intrinsic width, the same step
                // drawClefGlyph uses when placing them.
                accidentalWidths.add(((float) drawable.getIntrinsicWidth() / 1.5f));
            }

            float totalWidth = 0f;
            for (float w : accidentalWidths) {
                totalWidth += (float) w;
            }

            drawable.setStemDown(false);
            drawable.setAccidental(null);

            accidentalWidth = totalWidth;
        }

        // With signs present, the width is the widest clef plus their widths plus a slotGap on
        // each side. Widest 40, two signs of intrinsic width 18 (12 each after dividing by 1.5)
        // and gap 6 give 40 + 24 + 12 = 76. Without signs it is the widest clef alone.
        if (accidentalWidth > 0f) {
            float clefWidth = (float) getCurrentClefWidth();
            clefWidth += accidentalWidth;
            return clefWidth + (float) slotGap * 2f;
        }

        return (float) getCurrentClefWidth();
    }

    public final float measureTextWidth(String text) {
        // Cached by character count, not by content: the first text of a given length fixes the
        // width returned for every later text of that length, and the length must be below 20.
        int textLen = (int) text.length();
        Float[] cache = noteWidthCache;
        Float cachedWidth = cache[textLen];
        if (cachedWidth != null) {
            return cachedWidth.floatValue();
        }
        float width = labelPaint.measureText((CharSequence) text, 0, textLen);
        cache[textLen] = width;
        return width;
    }

    public final float measureNoteWidth(NoteSlot slot) {
        NoteIconDrawable drawable = glyphRenderer;

        // Sets this note's accidental on the shared renderer first, so the intrinsic width read
        // below belongs to this note's glyph.
        applyNoteGlyph(drawable, slot);

        // A writing note is as wide as the larger of its glyph and its label, each padded by
        // slotGap on both sides. Glyph 30, label 50 and gap 8 give max(46, 66) = 66.
        if (slot.writing) {
            float textWidth = measureTextWidth(slot.text.toString());
            float slotWidth = (float) drawable.getIntrinsicWidth();
            float gap = (float) slotGap;
            float textTotal = textWidth + gap + gap;
            float iconTotal = slotWidth + gap + gap;
            return Math.max(iconTotal, textTotal);
        } else {
            float slotWidth = (float) drawable.getIntrinsicWidth();
            float gap = (float) slotGap;
            return slotWidth + gap + gap;
        }
    }

    /**
     * Dispatches on slot kind. The signature case repeats the accidental sum of measureClefWidth
     * without a clef, and result columns take the fixed resultWidth.
     */
    public final float measureSlotWidth(Slot slot) {
        if (slot instanceof NoteSlot) {
            return measureNoteWidth((NoteSlot) slot);
        } else if (slot instanceof ASVSlot$Clef) {
            return measureClefWidth((ASVSlot$Clef) slot);
        } else if (slot instanceof SignatureEntry) {
            ASVSignature signature = ((SignatureEntry) slot).nextSignature;
            List<ASVSignature.SignatureSign> signs = signature.signs;
            NoteIconDrawable drawable = glyphRenderer;
            drawable.setStemDown(true);

            ArrayList<Float> widths = new ArrayList<Float>(
                    signs.size());

            for (ASVSignature.SignatureSign sign : signs) {
                GlyphSprite glyph;
                switch (sign.signType.ordinal()) {
                    case 0:
                        glyph = drawable.iconFor(1, false);
                        break;
                    case 1:
                        glyph = drawable.iconFor(-1, false);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                drawable.setAccidental(glyph);
                widths.add(((float) drawable.getIntrinsicWidth() / 1.5f));
            }

            float totalWidth = 0f;
            for (float w : widths) {
                totalWidth += (float) w;
            }

            drawable.setStemDown(false);
            drawable.setAccidental(null);

            // An empty signature takes no width, so its gap padding is dropped as well.
            return signs.isEmpty() ? 0f : (float) slotGap * 2f + totalWidth;

        } else if (slot instanceof ResultSlot) {
            return resultWidth;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    public final void updateSlots() {
        // Matches the adapter's items to the on-screen items by id. Kept items slide to their new
        // offsets and new ones enter. Removed clefs and signatures become a pending transition,
        // and other removed items stay in exitingSlots until they have left.
        List<Slot> newSlots = adapter.items;
        Set<SlotItem> insertedSlots = new LinkedHashSet<SlotItem>();
        Set<SlotItem> remainingSlots = new LinkedHashSet<SlotItem>();

        // Build id-keyed map of the current on-screen slots.
        ArrayList<SlotItem> current = slots;
        int capacity = current.size();
        Map<Integer, SlotItem> byId = new LinkedHashMap<Integer, SlotItem>(capacity < 16 ? 16 : capacity);
        for (SlotItem item : current) {
            byId.put(item.slot.getId(), item);
        }
        // A copy, so that removing matched ids below leaves only the items that have no
        // counterpart in the new list.
        LinkedHashMap<Integer, SlotItem> registry = new LinkedHashMap<Integer, SlotItem>(byId);

        // Walk new slots; create or reuse a SlotItem for each.
        ArrayList<SlotItem> adjustedSlots = new ArrayList<SlotItem>();

        for (Slot src : newSlots) {
            // Because a match is removed, a duplicate id later in the new list finds nothing and
            // gets a fresh item.
            SlotItem existing = registry.remove(Integer.valueOf(src.getId()));
            if (existing != null) {
                adjustedSlots.add(existing);
                remainingSlots.add(existing);
            } else {
                SlotItem fresh = new SlotItem(src);
                adjustedSlots.add(fresh);
                insertedSlots.add(fresh);
            }
        }

        // Offsets are laid out from 0 in lane coordinates, left to right, with slotGap after each
        // item.
        float fromLeft = 0f;

        for (SlotItem item : adjustedSlots) {
            if (remainingSlots.contains(item)) {
                // Existing slot moved: animate it from where it was drawn to its new offset.
                if (fromLeft != item.offset) {
                    // The slide starts from currentX, where the item is drawn right now, so an
                    // item caught mid-slide carries on from its visible spot; drawn at 120 and
                    // moved to 80 gives delta 40.
                    float currentX = item.currentX();
                    item.offset = fromLeft;
                    item.delta = currentX - fromLeft;
                    item.handler = new SlotSlideAnimation(item, item.delta);
                }
            } else {
                item.offset = fromLeft;
            }

            // Width is measured after the offset is set, and the next item's offset uses it:
            // widths 50 and 30 with gap 10 put items at 0, 60 and 100.
            item.width = measureSlotWidth(item.slot);
            fromLeft += item.width + (float) slotGap;

            if (insertedSlots.contains(item)) {
                // New items get an entry handler built from the view and the item.
                item.handler = new SlotSlideAnimation(this, item);
            }
        }

        for (SlotItem removed : registry.values()) {
            Slot removedSlot = removed.slot;
            if (removedSlot instanceof ASVSlot$Clef) {
                // A removed clef travels from its screen x back to the clef area. Its target is
                // its distance from the clef start, e.g. currentX 240 plus lane start 60 minus
                // clef start 14 gives 286.
                float currentSlotsStartX = getCurrentSlotsStartX();
                float screenX = removed.currentX() + currentSlotsStartX;

                float currentClefStartX = getCurrentClefStartX();
                float target = screenX - currentClefStartX;

                removed.offset = 0f;
                removed.handler = null;

                pendingTransition = new SlotTransition(
                        this, removed,
                        staticClef,     // settles after animation
                        target - 0f,
                        removed);

            } else if (removedSlot instanceof SignatureEntry) {
                // A removed signature entry is folded into the static clef: a new clef item keeps
                // the current clef type, takes the entry's id and signature, and is installed when
                // the transition ends.
                SignatureEntry entry = (SignatureEntry) removedSlot;
                int id = entry.id;
                Slot clefSlot = staticClef.slot;
                ASVSlot$Clef clef = new ASVSlot$Clef(id, ((ASVSlot$Clef) clefSlot).clef,
                        entry.nextSignature);
                SlotItem newStaticClef = new SlotItem((Slot) clef);

                float currentSlotsStartX = getCurrentSlotsStartX();
                float screenX = removed.currentX() + currentSlotsStartX;

                float currentClefStartX = getCurrentClefStartX();
                float to = screenX - currentClefStartX;

                // Signatures sit to the right of the widest clef, so the travel is measured from
                // that offset.
                removed.offset = getCurrentClefWidth();
                removed.handler = null;

                pendingTransition = new SlotTransition(
                        this, removed,
                        staticClef,
                        to - removed.offset,
                        newStaticClef);
            } else {
                // Other removed items keep being drawn from exitingSlots until their handler
                // reports done.
                exitingSlots.add(removed);
                removed.handler = new SlotDragAction(this, removed);
            }
        }

        // The static clef follows the first note's resulting clef only when no transition is
        // pending; otherwise the transition's target is installed when it finishes.
        if (pendingTransition == null) {
            SlotItem firstNote = null;

            for (SlotItem item : adjustedSlots) {
                if (item.slot instanceof NoteSlot) {
                    firstNote = item;
                    break;
                }
            }

            SlotItem note = firstNote;
            if (note != null) {
                Slot noteSlot = note.slot;
                ASVSlot$Clef clef = ((NoteSlot) noteSlot).resultingClef;
                setStaticClef(new SlotItem((Slot) clef));
            }
        }

        // Swapped in before the description and the announcement are built, because both read
        // slots.
        slots = adjustedSlots;
        setContentDescription(buildContentDescription());
        announceFirstItem();
        postInvalidate();
    }

    /**
     * A ledger line is a filled rectangle lineThickness tall, centred on the position's y.
     */
    public final void drawLedgerLine(float x0, float x1, int line, Canvas canvas) {
        float y = positionToY(line);
        float halfThickness = lineThickness / 2f;
        canvas.drawRect(x0, y - halfThickness, x1, halfThickness + y, staffPaint);
    }

    /**
     * Below the staff it draws even positions from -2 down to maxLine, so -5 gives -2 and -4;
     * above it draws even positions from 10 up to maxLine, so 11 gives 10. Positions 0 to 8 are on
     * the staff and get none.
     */
    public final void drawLedgerLines(float startX, float endX, int maxLine, Canvas canvas) {
        int min = maxLine;
        int max = 0;
        if (min < max) {
            int i = -2;
            while (i >= min) {
                drawLedgerLine(startX, endX, i, canvas);
                i -= 2;
            }
        }

        int max1 = 8;
        if (maxLine > max1) {
            int i = 10;
            while (i <= maxLine) {
                drawLedgerLine(startX, endX, i, canvas);
                i += 2;
            }
        }
    }

    public final void drawSlot(SlotItem slotItem, Canvas canvas) {
        Slot slot = slotItem.slot;

        // Each slot is drawn inside its own save and restore, so the translate below never carries
        // over to the next slot.
        canvas.save();

        float offset;
        boolean inBounds;
        SnapHandler handler = slotItem.handler;

        // A slot whose handler is an exit action still draws its glyph when it is a writing note;
        // see the early return further down.
        boolean isDragActive = handler instanceof SlotDragAction;
        boolean usesLane = slot.usesLane;
        NoteIconDrawable drawable = glyphRenderer;

        // Lane slots are placed by a fraction of the lane width and take their alpha from their
        // own opacity, 1 when unset; no handler is advanced for them.
        if (usesLane) {
            Float laneFraction = slot.laneFraction;
            float f = (float) laneFraction;
            float width = getCurrentSlotsLaneWidth();
            offset = width * f;

            canvas.translate(offset, 0f);

            inBounds = !(offset > getMeasuredWidth() - getCurrentSlotsStartX());

            Float opacity = slot.opacity;
            float alpha = opacity != null ? opacity : 1f;
            slotItem.alpha = alpha;

            if (drawable != null) {
                drawable.alpha = MathUtils.roundToInt(alpha * 255f);
            }
        } else if (handler != null && !handler.done) {
            // An unfinished handler is advanced one step per frame, and needsRedraw is set so that
            // onDraw posts the next frame.
            handler.advance();

            if (drawable != null) {
                drawable.alpha = MathUtils.roundToInt(slotItem.alpha * 255f);
            }

            canvas.translate(slotItem.currentX(), 0f);

            inBounds = !(slotItem.currentX() > getMeasuredWidth() - getCurrentSlotsStartX());
            needsRedraw = true;
        } else {
            // Settled slots are drawn at their resting x at full alpha.
            offset = slotItem.currentX();

            inBounds = !(offset > getMeasuredWidth() - getCurrentSlotsStartX());

            canvas.translate(offset, 0f);

            if (drawable != null) {
                drawable.alpha = 0xFF;
            }
        }

        // Content is skipped for slots that start past the right end of the lane; the canvas saved
        // above is still restored below.
        if (inBounds) {
            if (slot instanceof NoteSlot) {
                NoteSlot note = (NoteSlot) slot;
                int position = note.position;
                float alpha = slotItem.alpha;

                float y = positionToY(position);

                applyNoteGlyph(drawable, note);

                // Notes from the middle line (position 4) upward are drawn flipped.
                boolean flipped = position >= 4;
                drawable.flipped = flipped;

                // The key is built from the accidental, stem and flip state set just before it.
                drawable.cacheKey = new GlyphPaintParams(
                        drawable.accidental,
                        drawable.stemDown,
                        flipped);
                float measuredNoteWidth = measureNoteWidth(note);

                if (note.writing) {
                    // For writing notes: draw a rounded label background + text
                    float noteY = positionToY(position);

                    CharSequence text = note.text;
                    // Alpha morphs the box from a circle round the note into a tall panel. At 0 it
                    // is a measuredNoteWidth square with radius halfWidth. At 1 it spans
                    // staffLineY(5) to staffLineY(-1), one spacing beyond the staff each way, with
                    // cornerRadius corners.
                    float halfWidth = measuredNoteWidth / 2f;
                    float labelTop = noteY - halfWidth;
                    float topInset = (labelTop - staffLineY(5)) * alpha;
                    float bottomInset = (staffLineY(-1) - halfWidth - noteY) * alpha;
                    float radius = halfWidth - (halfWidth - cornerRadius) * alpha;

                    // Box alpha reaches at most 30, the same value as the expanded frame's fill.
                    int bgAlphaInt = MathUtils.roundToInt(30f * alpha);
                    Paint bgPaint = labelBoxPaint;
                    bgPaint.setAlpha(bgAlphaInt);

                    canvas.drawRoundRect(0f, labelTop - topInset, measuredNoteWidth,
                            noteY + halfWidth + bottomInset, radius, radius, bgPaint);

                    // Label text sits two spacings above the top staff line.
                    float textY = staffLineY(6);

                    int len = text.length();

                    Rect[] rectCache = textBoundsCache;
                    Rect bounds = rectCache[len];

                    Paint paint = labelPaint;

                    // Bounds are cached by text length, as widths are; the shared rect receives a
                    // copy in both cases.
                    if (bounds != null) {
                        getSlotTextWidthRect().set(bounds);
                    } else {
                        Rect fresh = new Rect();
                        paint.getTextBounds(text.toString(), 0, len, fresh);
                        rectCache[len] = fresh;
                        getSlotTextWidthRect().set(fresh);
                    }

                    float alphaF = alpha * 255f;
                    paint.setAlpha(MathUtils.roundToInt(alphaF));
                    subLabelPaint.setAlpha(MathUtils.roundToInt(alphaF));

                    int textWidth = getSlotTextWidthRect().width();

                    // In spanned text only the last character is treated as the super- or
                    // subscript. It is drawn in subLabelPaint after the main part and shifted up
                    // or down by half the label's bound height.
                    if (text instanceof SpannableString) {
                        SpannableString ss = (SpannableString) text;
                        SuperscriptSpan[] sups = ss.getSpans(0, ss.length(), SuperscriptSpan.class);
                        SubscriptSpan[] subs = ss.getSpans(0, ss.length(), SubscriptSpan.class);

                        boolean hasSup = sups.length != 0;
                        boolean hasSub = subs.length != 0;

                        String mainPart;
                        String supPart;

                        if (hasSup) {
                            mainPart = text.subSequence(0, ss.length() - 1).toString();
                            supPart = text.subSequence(ss.length() - 1, text.length()).toString();

                            float mainW = measureTextWidth(mainPart);

                            int mainLen = mainPart.length();

                            // The main part starts where the whole label's bounds would be centred
                            // in the slot, and the raised part follows at the main part's measured
                            // width.
                            float tx = halfWidth - textWidth / 2f;
                            canvas.drawText(mainPart, 0, mainLen, tx, textY, paint);

                            int superLen = supPart.length();

                            tx += mainW;
                            canvas.drawText(supPart, 0, superLen, tx,
                                    textY - getSlotTextWidthRect().height() / 2, subLabelPaint);
                        } else if (hasSub) {
                            mainPart = text.subSequence(0, ss.length() - 1).toString();
                            supPart = text.subSequence(ss.length() - 1, text.length()).toString();

                            float mainW = measureTextWidth(mainPart);

                            int mainLen = mainPart.length();

                            float tx = halfWidth - textWidth / 2f;
                            canvas.drawText(mainPart, 0, mainLen, tx, textY, paint);

                            int superLen = supPart.length();

                            tx += mainW;

                            canvas.drawText(supPart, 0, superLen, tx,
                                    textY + getSlotTextWidthRect().height() / 2, subLabelPaint);
                        } else {
                            canvas.drawText(text, 0, text.length(), halfWidth - textWidth / 2f, textY, paint);
                        }
                    } else {
                        int textLen = text.length();
                        float textStartX = halfWidth - textWidth / 2f;
                        canvas.drawText(text, 0, textLen, textStartX, textY, paint);
                    }

                    paint.setTextSize(labelTextSize);

                    // A writing note stops after its label unless an exit action is running, in
                    // which case the ledger lines and glyph are drawn too. The restore here
                    // balances the save at the top of drawSlot.
                    if (!isDragActive) {
                        canvas.restore();
                        return;
                    }
                }

                // Ledger lines fade with the slot, and the paint is set back to opaque afterwards
                // for everything else that uses it.
                staffPaint.setAlpha((int) (255f * alpha));

                drawLedgerLines(0f, measuredNoteWidth, position, canvas);

                staffPaint.setAlpha(0xFF);

                canvas.save();
                // The glyph is centred in the slot's width at the note's y.
                canvas.translate(measuredNoteWidth / 2f, y);
                drawable.draw(canvas);
                canvas.restore();
            } else if (slot instanceof ASVSlot$Clef) {
                ASVSlot$Clef clefSlot = (ASVSlot$Clef) slot;
                float alpha = slotItem.alpha;
                float sigAlpha1 = slotItem.signatureAlpha;
                StandardClef clef = clefSlot.clef;
                ClefType type = clef.getType();
                // The spec index follows the G, F, C order in which clefSpecs was built.
                switch (type) {
                    case G:
                        drawClefGlyph(canvas, clefSlot, (ClefDrawableSpec) clefSpecs.get(0),
                                clef.getPosition(), alpha, sigAlpha1);
                        break;
                    case F:
                        drawClefGlyph(canvas, clefSlot, (ClefDrawableSpec) clefSpecs.get(1),
                                clef.getPosition(), alpha, sigAlpha1);
                        break;
                    case C:
                        drawClefGlyph(canvas, clefSlot, (ClefDrawableSpec) clefSpecs.get(2),
                                clef.getPosition(), alpha, sigAlpha1);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            } else if (slot instanceof ResultSlot) {
                LinkedHashMap<Integer, Float> results = ((ResultSlot) slot).results;

                // Result keys are stave positions and the values are scores. Each score is blended
                // from the wrong colour at 0 to the correct colour at 1, and an empty map draws
                // nothing.
                Integer minKey = results.isEmpty() ? null : Collections.min(results.keySet());
                if (minKey != null) {
                    int minKeyInt = minKey;

                    Integer maxKey = results.isEmpty() ? null : Collections.max(results.keySet());
                    if (maxKey != null) {
                        int maxKeyInt = maxKey;

                        Resources res = getResources();
                        int correctColor = res.getColor(R.color.color_correct, null);
                        int wrongColor = getResources().getColor(R.color.color_wrong, null);

                        // Even positions (lines) first, with ledger lines, then odd positions (spaces).
                        // The first pass covers lines (even keys), adding ledger lines where
                        // needed.
                        for (int key = minKeyInt; key <= maxKeyInt; key++) {
                            boolean isEvenLine = key % 2 == 0;

                            Float result = results.get(key);

                            // Ledger lines are drawn only for even positions outside 0..8, each
                            // spanning the result column.
                            if ((key < 0 || key > 8) && isEvenLine) {
                                drawLedgerLine(0f, resultWidth, key, canvas);
                            }

                            if (result != null && isEvenLine) {
                                // A score of 0.5 gives the colour halfway between the wrong and
                                // correct colours.
                                int lerpColor = ColorUtils.blendARGB(wrongColor, correctColor, result.floatValue());

                                staffPaint.setColor(lerpColor);
                                canvas.drawCircle(resultWidth / 2f, positionToY(key), getLineDistance() / 2f, staffPaint);
                                staffPaint.setColor(glyphColor);
                            }
                        }

                        // Spaces are drawn in a second pass so their dots lie over any
                        // neighbouring line dots.
                        for (int key = minKeyInt; key <= maxKeyInt; key++) {
                            boolean isOddLine = key % 2 != 0;

                            Float result = results.get(key);

                            if (result != null && isOddLine) {
                                int lerpColor = ColorUtils.blendARGB(wrongColor, correctColor, result.floatValue());

                                staffPaint.setColor(lerpColor);
                                canvas.drawCircle(resultWidth / 2f, positionToY(key), getLineDistance() / 2f, staffPaint);
                                staffPaint.setColor(glyphColor);
                            }
                        }
                    }
                }
            } else {
                // Only SignatureEntry remains here; any other slot type throws.
                if (!(slot instanceof SignatureEntry)) {
                    throw new NoWhenBranchMatchedException();
                }

                SignatureEntry sigEntry = (SignatureEntry) slot;
                float signAlpha = slotItem.alpha;
                float signatureAlpha = slotItem.signatureAlpha;

                drawable.setStemDown(true);

                drawable.alpha = MathUtils.roundToInt(signAlpha * 255f);

                staffPaint.setAlpha(MathUtils.roundToInt(255f * signatureAlpha));

                float thickness = lineThickness;
                // A vertical bar runs from the top to the bottom staff line at the slot's left
                // edge and fades by signatureAlpha, while the accidentals use the item's own
                // alpha.
                canvas.drawRect(-thickness / 2f, staffLineY(4), thickness / 2f, staffLineY(0), staffPaint);

                ASVSignature sig = sigEntry.nextSignature;
                List<ASVSignature.SignatureSign> signs = sig.signs;

                // The first accidental is inset by slotGap and each next one sits two thirds of a
                // glyph width further on, matching measureSlotWidth.
                float accidentalX = (float) slotGap;

                for (ASVSignature.SignatureSign sign : signs) {
                    GlyphSprite glyph;
                    switch (sign.signType.ordinal()) {
                        case 0:
                            glyph = drawable.iconFor(1, false);
                            break;
                        case 1:
                            glyph = drawable.iconFor(-1, false);
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }

                    drawable.setAccidental(glyph);

                    canvas.save();
                    canvas.translate(accidentalX, positionToY(sign.position));
                    drawable.draw(canvas);
                    canvas.restore();

                    accidentalX += drawable.getIntrinsicWidth() / 1.5f;
                }

                // Resets the shared renderer and staffPaint for whatever is drawn next.
                drawable.setAccidental(null);
                drawable.setStemDown(false);
                drawable.alpha = 0xFF;
                staffPaint.setAlpha(0xFF);
            }
        }

        canvas.restore();
    }

    /**
     * Draws the clef glyph at the given stave position, followed by its key signature if any.
     */
    public final void drawClefGlyph(Canvas canvas,
                                                        ASVSlot$Clef clef,
                                                        ClefDrawableSpec spec,
                                                        int inkCenterY,
                                                        float clefAlpha,
                                                        float sigAlpha) {
        android.graphics.drawable.Drawable d = (android.graphics.drawable.Drawable) spec.drawableHolder.getValue();
        // Glyph height is four base spacings times sizeFactor, rounded; it uses lineSpacingBase,
        // not the scaled spacing.
        int drawH = MathUtils.roundToInt(lineSpacingBase * 4f * spec.sizeFactor);
        float aspect = (float) d.getIntrinsicWidth() / d.getIntrinsicHeight();
        float drawHF = drawH;
        float drawW = aspect * drawHF;

        d.setAlpha(MathUtils.roundToInt(clefAlpha * 255f));
        d.setBounds(0, 0, (int) drawW, drawH);

        canvas.save();
        // Places the glyph so that offsetFactor of its height lies above the anchor position: with
        // height 67 and offsetFactor 0.62, the top sits about 41.5 px above that position's y.
        canvas.translate(0f, positionToY(inkCenterY) - drawHF * spec.offsetFactor);
        d.draw(canvas);
        canvas.restore();

        ASVSignature sig = clef.signature;
        if (sig == null) return;

        NoteIconDrawable sigDrawable = glyphRenderer;

        sigDrawable.setStemDown(true);
        sigDrawable.alpha = MathUtils.roundToInt(255f * sigAlpha);

        // The signature begins one slotGap after this clef's own drawn width, which can be
        // narrower than the widest-clef width reserved for it.
        float sigX = drawW + slotGap;

        List<ASVSignature.SignatureSign> signs = sig.signs;

        for (ASVSignature.SignatureSign sign : signs) {
            GlyphSprite glyph;
            switch (sign.signType.ordinal()) {
                case 0:
                    glyph = sigDrawable.iconFor(1, false);
                    break;
                case 1:
                    glyph = sigDrawable.iconFor(-1, false);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            sigDrawable.setAccidental(glyph);

            canvas.save();
            canvas.translate(sigX, positionToY(sign.position));
            sigDrawable.draw(canvas);
            canvas.restore();

            sigX += sigDrawable.getIntrinsicWidth() / 1.5f;
        }

        sigDrawable.setAccidental(null);
        sigDrawable.setStemDown(false);
    }

    public final void trackPointerLine(float touchY) {
        // Maps a touch y to a stave position. It shifts the stave, averages recent touches and
        // finds the nearest position; on a change it gives haptic feedback, redraws and restarts
        // the hold timer.
        float center = getMeasuredHeight() / 2f;
        // Extra height needed to show every ledger line. It is negative when the view is tall
        // enough, and with the clamp below that means no scrolling.
        float minHeight = getSuggestedMinimumHeightWithAvailableLedgerLines() - getMeasuredHeight();
        float lineDistance = getLineDistance();
        float halfDiff = minHeight / 2f;
        float offsetScale = halfDiff + lineDistance;
        if (offsetScale < 0) offsetScale = 0f;

        // Scroll scales with the touch's distance from the centre. With height 200, spacing 20 and
        // maxLedgerLine 5 the range is 40 + 20 = 60, so a touch at 150 shifts the stave by 60 ×
        // 0.5 = 30.
        scrollOffset = offsetScale * ((touchY - center) / center);
        postInvalidateOnAnimation();

        float[] touches = recentTouchY;
        int idx = historyIndex;
        // Ring-buffer write: after ten touches the oldest value is overwritten.
        touches[idx] = touchY;
        historyIndex = (idx + 1) % 10;

        ArrayList<Float> filtered = new ArrayList<Float>();
        for (float t : touches) {
            if (t != -1f) {
                filtered.add(t);
            }
        }

        // Averaging smooths jitter, and adding scrollOffset puts the average in the same
        // coordinates as the translated drawing.
        float avgTouchY = ((float) CollectionsKt.averageOfFloat(filtered) + scrollOffset);

        Integer closestLine = null;
        float minDist = Float.MAX_VALUE;

        // Scans positions -10 to 28 for the nearest y. On a tie the lower position is kept, and
        // anything above 18 is reported as 18.
        for (int line = -10; line < 29; line++) {
            float dist = Math.abs(avgTouchY - positionToY(line));
            if (dist < minDist) {
                closestLine = line <= 18 ? line : 18;
                minDist = dist;
            }
        }

        // Only a change of position triggers feedback, so holding still neither vibrates nor
        // restarts the timer.
        if (!ViewBindingUtils.sameValue(closestLine, currentDragAndDropPosition)) {
            currentDragAndDropPosition = closestLine;

            if (writingHandleHapticFeedbackEnabled && !vibrationUnavailable) {
                try {
                    // A 50 ms one-shot at amplitude 96 of 255.
                    vibrator.vibrate(VibrationEffect.createOneShot(50L, 96));
                } catch (NullPointerException e) {
                    vibrationUnavailable = true;
                }
            }
            postInvalidate();

            if (writingHoldToAnswerEnabled) {
                ValueAnimator anim = highlightAnimator;
                if (anim != null) {
                    anim.cancel();
                }

                // Each new position restarts an 800 ms hold; the snap listener receives the
                // animator's lifecycle callbacks.
                anim = ValueAnimator.ofFloat(0f, 1f);
                anim.setDuration(800L);
                anim.addListener(new SnapAnimationListener(this, (byte) 0));
                anim.addUpdateListener(new AnimationUpdateListener(this, (byte) 3));
                anim.start();

                highlightAnimator = anim;
            }
        }
    }


    public final StaveAdapter getAdapter() {
        return adapter;
    }

    /**
     * Replaces the adapter and lays out every item from offset 0 with no animation, unlike
     * updateSlots; exiting items and any pending transition are left as they are.
     */
    public final void setAdapter(StaveAdapter adapter) {
        this.adapter.view = null;
        this.adapter = adapter;
        adapter.view = this;

        List<Slot> items = adapter.items;
        ArrayList<SlotItem> mapped = new ArrayList<SlotItem>(
                items.size());
        for (Object item : items) {
            mapped.add(new SlotItem((Slot) item));
        }

        float offset = 0f;
        ArrayList<SlotItem> newSlots = new ArrayList<SlotItem>(
                mapped.size());

        for (SlotItem slot : mapped) {
            slot.offset = offset;
            slot.width = measureSlotWidth(slot.slot);
            offset += slot.width + (float) slotGap;
            newSlots.add(slot);
        }

        slots = new ArrayList<SlotItem>(newSlots);
        announceFirstItem();
        setContentDescription(buildContentDescription());
        postInvalidate();
    }

    public final void setClef(StandardClef clef) {
        // Installs the clef at once, with id 0 and no signature.
        setStaticClef(new SlotItem((Slot) new ASVSlot$Clef(0, clef, null)));
    }

    /**
     * Re-measuring here moves the start of the slot lane, because getCurrentSlotsStartX reads
     * clefWidth.
     */
    private final void setStaticClef(SlotItem slot) {
        this.staticClef = slot;
        Slot item = slot.slot;
        this.clefWidth = measureClefWidth((ASVSlot$Clef) item);
    }

    public final void setClefAnimated(ASVSlot$Clef clef, boolean animated) {
        // When animated, a copy of the clef travels from its lane position into the clef area and
        // replaces the static clef once done. A missing laneFraction counts as 0, the start of the
        // lane.
        if (animated) {
            ASVSlot$Clef clefCopy = new ASVSlot$Clef(
                    clef.clefId, clef.clef, clef.signature);
            SlotItem slotItem = new SlotItem((Slot) clefCopy);

            float currentSlotsStartX = getCurrentSlotsStartX();
            float currentSlotsLaneWidth = getCurrentSlotsLaneWidth();
            Float laneFraction = clef.laneFraction;

            float laneContribution = currentSlotsLaneWidth * (laneFraction != null ? laneFraction.floatValue() : 0f);

            // The target is the lane x expressed as a distance from the clef start: lane width 300
            // × 0.5 + lane start 60 − clef start 14 = 196.
            float target = laneContribution + currentSlotsStartX;
            float offset = getCurrentClefStartX();

            target -= offset;
            slotItem.offset = 0f;

            pendingTransition = new SlotTransition(
                    this, slotItem, staticClef,
                    target - 0f, slotItem);
        } else {
            setStaticClef(new SlotItem((Slot) clef));
            postInvalidate();
        }
    }

    public final void setSignatureAnimated(SignatureEntry sig, boolean animated) {
        // Keeps the current clef type and swaps in the entry's signature under the entry's id;
        // when animated, a signature item travels from its lane spot to just right of the widest
        // clef.
        ASVSignature nextSignature = sig.nextSignature;
        Slot clefSlot = staticClef.slot;
        StandardClef clef = ((ASVSlot$Clef) clefSlot).clef;

        int id = sig.id;

        if (animated) {
            ASVSlot$Clef clef2 = new ASVSlot$Clef(id, clef, nextSignature);
            SlotItem newClefItem = new SlotItem((Slot) clef2);

            SignatureEntry sigEntry = new SignatureEntry(id, nextSignature);
            SlotItem sigItem = new SlotItem((Slot) sigEntry);

            float currentSlotsStartX = getCurrentSlotsStartX();
            float currentSlotsLaneWidth = getCurrentSlotsLaneWidth();
            Float laneFraction = sig.laneFraction;

            float laneContribution = currentSlotsLaneWidth * (laneFraction != null ? laneFraction.floatValue() : 0f);

            float target = laneContribution + currentSlotsStartX;
            float offset = getCurrentClefStartX();

            target -= offset;
            sigItem.offset = getCurrentClefWidth();

            pendingTransition = new SlotTransition(
                    this, sigItem, staticClef,
                    target - sigItem.offset, newClefItem);
        } else {
            setStaticClef(new SlotItem((Slot) new ASVSlot$Clef(id, clef, nextSignature)));
            postInvalidate();
        }
    }

    // -----------------------------------------------------------------------
    // Draw
    // -----------------------------------------------------------------------

    @Override
    public final void onDraw(Canvas canvas) {
        // Draw order is the expansion frame, staff lines, pointer band, markers, the clef with any
        // transition, exiting slots and then current slots; each later layer paints over the
        // earlier ones.
        float centerLine = getMeasuredHeight() / 2f;
        float leftEdge = getPaddingStart();
        float rightEdge = (float) getMeasuredWidth() - getPaddingEnd();
        float thickness = lineThickness;

        // Expanded background frame, growing from a small box in the centre.
        if (expansionProgress > 0f) {
            float currentWidth = getMeasuredWidth();
            float inset = thickness * 2f;

            backgroundPaint.setAlpha(MathUtils.roundToInt(30f * expansionProgress));
            strokePaint.setAlpha(MathUtils.roundToInt(expansionProgress * 128f));

            // The collapsed frame is a 60 px square centred in the view, and progress moves each
            // edge toward the full frame inset by twice the line thickness. With width 400 and
            // inset 4, the left edge goes from 170 to 87 at 0.5 and to 4 at 1.
            float collapsedLeft = getMeasuredWidth() / 2f - 30f;
            float collapsedTop = getMeasuredHeight() / 2f - 30f;
            float collapsedRight = getMeasuredWidth() / 2f + 30f;
            float collapsedBottom = getMeasuredHeight() / 2f + 30f;

            float expandedTop = getPaddingTop() + inset;
            float expandedBottom = getMeasuredHeight() - getPaddingBottom() - inset;

            float progress = expansionProgress;
            float top = (expandedTop - collapsedTop) * progress + collapsedTop;
            float right = (currentWidth - inset - collapsedRight) * progress + collapsedRight;
            float bottom = (expandedBottom - collapsedBottom) * progress + collapsedBottom;
            float left = (inset + 0f - collapsedLeft) * progress + collapsedLeft;

            canvas.drawRoundRect(left, top, right, bottom, 30f, 30f, backgroundPaint);
            canvas.drawRoundRect(left, top, right, bottom, 30f, 30f, strokePaint);
        }

        int saveCount = canvas.save();

        // Everything drawn after this scrolls with the pointer; the frame above stays put.
        canvas.translate(0f, -scrollOffset);

        // Five lines at -2 to 2 spacings from the centre, the same lines as staffLineY(0) to
        // staffLineY(4).
        for (int lineCount = -2; lineCount < 3; lineCount++) {
            float y = getLineDistance() * lineCount + centerLine;
            float halfThickness = thickness / 2f;
            canvas.drawRect(leftEdge, y - halfThickness, rightEdge, halfThickness + y, staffPaint);
        }

        SlotItem firstSlot = (SlotItem) CollectionsKt.firstOrNull(slots);
        if (firstSlot != null) {
            // The pointer band is drawn only when at least one slot exists, and its ledger lines
            // are placed under the first slot's column.
            float slotsStartX = clefPadding * 2f + leftEdge + getCurrentClefWidth();

            Integer pointerLine = currentDragAndDropPosition;
            if (pointerLine != null) {
                int line = pointerLine;

                float lineStartX = getPaddingStart();
                float lineEndX = (float) getMeasuredWidth() - getPaddingEnd();

                drawLedgerLines(firstSlot.currentX() + slotsStartX,
                        firstSlot.currentX() + slotsStartX + resultWidth, line, canvas);

                int alphaValue = 128;

                ValueAnimator anim = highlightAnimator;
                if (anim != null && anim.isRunning()) {
                    Object animValue = anim.getAnimatedValue();
                    // While the hold timer runs, the band's alpha climbs from 128 with the
                    // animated value.
                    alphaValue = 128 + MathUtils.roundToInt((Float) animValue * 128f);
                }

                Paint hp = highlightPaint;
                // Odd positions are spaces, so the band fills from the line below to the line
                // above, padded by half a line thickness. Even positions are lines, so the band is
                // four line thicknesses tall and centred on the line.
                if (line % 2 != 0) {
                    hp.setAlpha(alphaValue);

                    float yAbove = positionToY(line - 1);
                    float halfThickness = thickness / 2f;
                    float bandTopY = positionToY(line + 1) - halfThickness;

                    int saved = canvas.save();
                    canvas.drawRect(lineStartX, bandTopY, lineEndX, yAbove + halfThickness, hp);
                    canvas.restoreToCount(saved);
                } else {
                    hp.setAlpha(alphaValue);

                    int saved = canvas.save();

                    canvas.translate(0f, positionToY(line));

                    float bandThickness = thickness * 4f;
                    canvas.drawRect(lineStartX, -bandThickness / 2f, lineEndX, bandThickness / 2f, hp);

                    canvas.restoreToCount(saved);
                }

                // Announced only on a change, so redraws at the same position stay silent.
                if (lastAnnouncedLine != line) {
                    lastAnnouncedLine = line;
                    announceForAccessibility("Highlighted ".concat(getStaveLineNameResolver().resolve(lastAnnouncedLine)));
                }
            }
        }

        ArrayList<HighlightMarker> markers = highlightMarkers;
        int markerCount = markers.size();
        for (int m = 0; m < markerCount; m++) {
            HighlightMarker marker = markers.get(m);

            float slotsStartX = clefPadding * 2f + leftEdge + getCurrentClefWidth();

            float lineStartX = getPaddingStart();
            float lineEndX = (float) getMeasuredWidth() - getPaddingEnd();

            int line = marker.line;
            drawLedgerLines(slotsStartX, slotsStartX + resultWidth, line, canvas);

            Paint mp = markerPaint;
            mp.setColor(marker.color);

            float baseAlpha = marker.alpha;
            // Markers use the same band shapes as the pointer. Spaces are drawn at up to half
            // alpha and lines at up to full alpha, both scaled by the marker's alpha.
            if (line % 2 != 0) {
                mp.setAlpha(MathUtils.roundToInt(128f * baseAlpha));

                float yAbove = positionToY(line - 1);
                float halfThickness = thickness / 2f;
                float bandTopY = positionToY(line + 1) - halfThickness;

                int saved = canvas.save();
                canvas.drawRect(lineStartX, bandTopY, lineEndX, yAbove + halfThickness, mp);
                canvas.restoreToCount(saved);
            } else {
                mp.setAlpha(MathUtils.roundToInt(255f * baseAlpha));

                int saved = canvas.save();

                canvas.translate(0f, positionToY(line));

                float bandThickness = thickness * 4f;
                canvas.drawRect(lineStartX, -bandThickness / 2f, lineEndX, bandThickness / 2f, mp);
                canvas.restoreToCount(saved);
            }
        }

        // --- Clef ---
        canvas.save();

        // Origin of the clef area; the transition's item and the static clef are both drawn from
        // here.
        canvas.translate(getCurrentClefStartX(), 0f);

        SlotTransition trans = pendingTransition;
        if (trans != null) {
            // The transition is advanced once per frame and drawn before the static clef. When it
            // finishes, its target becomes the static clef, which also re-measures the lane start.
            trans.advance();
            drawSlot(trans.item, canvas);
            needsRedraw = true;
            if (trans.finished) {
                pendingTransition = null;
                setStaticClef(trans.target);
            }
        }

        drawSlot(staticClef, canvas);

        canvas.translate(getCurrentClefWidth(), 0f);

        canvas.restore();

        canvas.save();

        // Slot offsets are relative to this lane start.
        canvas.translate(getCurrentSlotsStartX(), 0f);

        // --- Exiting slots, then the current slots ---
        ArrayList<SlotItem> exiting = exitingSlots;
        int exitingCount = exiting.size();
        for (int i = 0; i < exitingCount; i++) {
            drawSlot(exiting.get(i), canvas);
        }

        // Remove finished exiting slots
        // Exiting items leave once their fade-out is done.
        exiting.removeIf(item -> item.handler == null || item.handler.done);

        ArrayList<SlotItem> currentSlots = slots;
        int slotCount = currentSlots.size();
        for (int i = 0; i < slotCount; i++) {
            drawSlot(currentSlots.get(i), canvas);
        }

        canvas.restore();
        canvas.restoreToCount(saveCount);

        // Posts the next frame if any animation asked for one during this draw, then clears the
        // flag for the next pass.
        if (needsRedraw) {
            postInvalidateOnAnimation();
            needsRedraw = false;
        }
    }

    /**
     * Reports a localised string as the class name, while getAccessibilityClassName returns the
     * Java class name.
     */
    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setPackageName(getContext().getPackageName());
        info.setClassName(getContext().getString(R.string.acc_stave_view));
        info.setContentDescription(buildContentDescription());
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        // States of another type go to View unchanged; a saved null clef leaves the current clef
        // in place.
        if (!(parcelable instanceof SavedState)) {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        SavedState state = (SavedState) parcelable;
        super.onRestoreInstanceState(state.getSuperState());
        ASVSlot$Clef clef = state.clef;
        if (clef != null) {
            setStaticClef(new SlotItem(clef));
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // Only the static clef is saved; slots and running animations are not.
        SavedState state = new SavedState(super.onSaveInstanceState());
        Slot clefSlot = staticClef.slot;
        state.clef = (ASVSlot$Clef) clefSlot;
        return state;
    }

    /**
     * Builds "<stave label>. <clef>. " and, when slots exist, adds the items label followed by the
     * first five slots joined by commas; result slots add nothing to the list.
     */
    public final String buildContentDescription() {
        Slot clefSlot = staticClef.slot;
        ASVSlot$Clef asvClef = (ASVSlot$Clef) clefSlot;

        String clefName = getClefNameResolver().resolve(asvClef.clef);

        StringBuilder sb = new StringBuilder();

        sb.append(getContext().getString(R.string.acc_stave_view));
        sb.append(". ");
        sb.append(clefName);
        sb.append(". ");

        if (!slots.isEmpty()) {
            sb.append(getContext().getString(R.string.acc_items));

            ArrayList<String> parts = new ArrayList<String>();
            Iterator slotIter = CollectionsKt.take(slots, 5).iterator();

            while (slotIter.hasNext()) {
                SlotItem slotItem = (SlotItem) slotIter.next();
                Slot slot = slotItem.slot;

                if (slot instanceof NoteSlot) {
                    NoteSlot note = (NoteSlot) slot;
                    if (!note.writing) {
                        Object[] arg = new Object[1];
                        int position = note.position;
                        Resources res2 = getResources();
                        arg[0] = getStaveLineNameResolver().resolve(position);

                        String readingStr = res2.getString(R.string.acc_reading, arg);
                        parts.add(readingStr);
                    } else {
                        String writingStr = getResources().getString(R.string.acc_writing, note.text);
                        parts.add(writingStr);
                    }
                } else if (slot instanceof ASVSlot$Clef) {
                    Resources res4 = getResources();
                    Object[] arg3 = new Object[1];
                    ClefNameResolver clefResolver = getClefNameResolver();
                    ASVSlot$Clef clefEntry = (ASVSlot$Clef) slot;
                    StandardClef newClef = clefEntry.clef;
                    // Looks the name up by the clef's ordinal in the resolver's names array
                    // instead of going through resolve.
                    arg3[0] = clefResolver.names[newClef.ordinal()];

                    String clefChangedStr = res4.getString(R.string.acc_clef_change, arg3);

                    parts.add(clefChangedStr);

                    ASVSignature sig = clefEntry.signature;
                    if (sig != null) {
                        parts.add(describeSignature(sig));
                    }
                } else if (slot instanceof SignatureEntry) {
                    parts.add(describeSignature(((SignatureEntry) slot).nextSignature));
                }
            }

            sb.append(String.join(", ", parts));
        }

        return sb.toString();
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return AwesomeStaveView.class.getName();
    }

    /**
     * The sharp or flat wording is chosen from the first sign alone, while the count covers all
     * signs, so three signs starting with a sharp give the sharps message with 3.
     */
    public final String describeSignature(ASVSignature sig) {
        List<ASVSignature.SignatureSign> signs = sig.signs;

        if (!signs.isEmpty()) {
            String accidentalType;
            if (((ASVSignature.SignatureSign) signs.get(0)).signType == SignatureSignType.SHARP) {
                accidentalType = getContext().getString(R.string.acc_sharps);
            } else {
                accidentalType = getContext().getString(R.string.acc_flats);
            }

            return getResources().getString(R.string.acc_sig_change,
                    Integer.valueOf(signs.size()), accidentalType);

        } else {
            return getResources().getString(R.string.acc_sig_change_empty);
        }
    }

    /**
     * Only a note in first place is announced: a reading note by its position's name, a writing
     * note by its label, each together with the static clef's name.
     */
    public final void announceFirstItem() {
        ArrayList<SlotItem> currentSlots = slots;
        if (currentSlots.isEmpty()) return;

        SlotItem first = currentSlots.get(0);
        Slot slot = first.slot;

        if (slot instanceof NoteSlot) {
            Slot clefSlot = staticClef.slot;
            ASVSlot$Clef asvClef = (ASVSlot$Clef) clefSlot;

            String clefName = getClefNameResolver().resolve(asvClef.clef);

            NoteSlot note = (NoteSlot) slot;
            if (!note.writing) {
                int position = note.position;
                String noteName = getStaveLineNameResolver().resolve(position);

                announceForAccessibility("First item: " + noteName + " in " + clefName);
                return;
            }
            announceForAccessibility("First item: writing. Note: " + note.text + " in " + clefName);
        }
    }

    /**
     * Carries the static clef across recreation; writeToParcel appends it after View's own state.
     */
    public static final class SavedState extends View.BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = new AwesomeStaveViewSavedStateCreator();

        public ASVSlot$Clef clef;

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeParcelable(clef, flags);
        }

        public SavedState(Parcel parcel) {
            super(parcel);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }
    }

}
