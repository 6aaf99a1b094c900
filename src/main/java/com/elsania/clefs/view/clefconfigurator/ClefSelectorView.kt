/*
 * Draws one or more five-line staves that wrap to the view's width, with a clef at the start of
 * the first staff and 29 whole-note slots, and lets the user select slots by tapping or dragging
 * across them. onMeasure lays the slots out into StaffRow rows, onDraw paints staves, ledger
 * lines, highlights and notes from those rows, and findItemAt maps touch and hover positions back
 * to slots. A drag gathers slots into pendingSelection in either add or remove mode, and ACTION_UP
 * commits them to selectedKeys and passes the resulting values to clefConfigObserver. Slots are
 * stored by index, while the values exchanged with callers are ZERO_OCTAVE_OFFSET minus the index.
 * Accessibility events and a node provider expose each slot as a virtual view whose id is its
 * index.
 */
package com.elsania.clefs.view.clefconfigurator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityEvent.TYPE_ANNOUNCEMENT
import android.view.accessibility.AccessibilityEvent.TYPE_VIEW_HOVER_ENTER
import android.view.accessibility.AccessibilityEvent.TYPE_VIEW_HOVER_EXIT
import android.view.accessibility.AccessibilityEvent.TYPE_VIEW_SELECTED
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS
import android.view.accessibility.AccessibilityNodeProvider
import android.widget.Button
import com.elsania.clefs.R
import com.elsania.clefs.clefs.ClefType
import com.elsania.clefs.clefs.StandardClef
import kotlin.math.abs
import kotlin.math.roundToInt
import unnamed.AnimationBoundsHolder
import unnamed.ButtonSlot
import unnamed.Callback
import unnamed.ClefAccessibilityProvider
import unnamed.ClefDrawable
import unnamed.GlyphDrawable
import unnamed.StaffRow
import unnamed.StaveLineNameResolver
import unnamed.toSnapshot

class ClefSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs, R.attr.clefConfiguratorSelectorDefaultStyle) {
    /**
     * Created lazily but first touched in init, where its bounds are fixed to one staff-line
     * spacing in height.
     */
    private val noteWholeDrawable by lazy { GlyphDrawable(context, R.drawable.asv_vec_note_whole) }
    /**
     * Backs the clef property below, so reads and writes of clef go through this holder.
     */
    private val clefProperty = AnimationBoundsHolder(StandardClef.TREBLE, this, 5.toByte())
    /**
     * Order matters: onDraw and onMeasure pick entry 0 for G, 1 for F and 2 for C clefs.
     */
    private val clefDrawables = listOf(
        ClefDrawable(this, 1.67f, 0.62f, R.drawable.asv_vec_g_clef),
        ClefDrawable(this, 0.86f, 0.29f, R.drawable.asv_vec_f_clef),
        ClefDrawable(this, 1.0f, 0.5f, R.drawable.asv_vec_c_clef)
    )
    /**
     * Holds slot indices, not caller values; insertion order is kept, so the observer receives
     * values in the order they were selected.
     */
    private val selectedKeys = linkedSetOf<Int>()
    private val labelFormatter = StaveLineNameResolver(context)
    private val staffPaint: Paint
    private val selectionPaint: Paint
    /**
     * Rows are built once per available width and clef type, and reused by later measures of the
     * same width while the clef type stays the same.
     */
    private val layoutCache = mutableMapOf<Int, MutableList<StaffRow>>()
    /**
     * Clef type the cached rows were built for; a mismatch in onMeasure empties layoutCache.
     */
    private var cachedClefType: ClefType? = null
    /**
     * Slots touched during the current drag; they are merged into or removed from selectedKeys
     * only on ACTION_UP.
     */
    private val pendingSelection = linkedSetOf<Int>()
    private val bounds = Rect()
    private val locationBuffer = IntArray(2)

    private var staffLineSpacing = 0f
    private var staffLineThickness = 0f
    private var clefOffsetX = 0f
    private var selectionPadding = 0f
    private var rowSpacing = 0f
    private var noteOffsetX = 0f
    private var selectionCornerRadius = 0f
    private var rows = listOf<StaffRow>()
    private var isDragging = false
    private var isAddMode = false
    private var touchDownY = 0f
    private var dragCount = 0
    private var accessibilityProvider: ClefAccessibilityProvider? = null
    private var pressedItem: ButtonSlot? = null
    /**
     * Index of the slot currently hovered for accessibility, or -1 when none.
     */
    private var hoveredIndex = -1
    /**
     * True after a hover entered the view over a spot with no slot, so the next move onto a slot
     * first sends a view-level hover exit.
     */
    private var hoverOutside = false
    private val accessibilityManager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    var clef by clefProperty

    var clefConfigObserver: Callback? = null

    init {
        var staffLinesColor = 0
        var selectionBackgroundColor = 0

        val attributes = context.obtainStyledAttributes(
            attrs, R.styleable.ClefSelectorView, R.attr.clefConfiguratorSelectorDefaultStyle, 0
        )
        try {
            // Attributes are read by their position in the ClefSelectorView styleable array; all
            // dimensions default to 0 and the colours to black and gray.
            staffLineSpacing = attributes.getDimension(1, 0f)
            staffLineThickness = attributes.getDimension(3, 0f)
            clefOffsetX = attributes.getDimension(0, 0f)
            selectionPadding = attributes.getDimension(7, 0f)
            rowSpacing = attributes.getDimension(2, 0f)
            noteOffsetX = attributes.getDimension(8, 0f)
            selectionCornerRadius = attributes.getDimension(6, 0f)
            staffLinesColor = attributes.getColor(4, Color.BLACK)
            selectionBackgroundColor = attributes.getColor(5, Color.GRAY)
        } finally {
            // Runs even if a read throws, so the TypedArray is always returned to its pool.
            attributes.recycle()
        }

        staffPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = staffLinesColor }
        selectionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = selectionBackgroundColor }
        // Keeps the glyph's aspect ratio at a height of one line spacing; with spacing 20 and an
        // intrinsic size of 30 by 20, the width is 30 / 20 × 20 = 30. staffLineSpacing must
        // already be loaded at this point.
        val noteWidth = noteWholeDrawable.intrinsicWidth.toFloat() / noteWholeDrawable.intrinsicHeight * staffLineSpacing
        noteWholeDrawable.setBounds(0, 0, noteWidth.roundToInt(), staffLineSpacing.roundToInt())
    }

    override fun onDraw(canvas: Canvas) {
        val paddingTop = paddingTop
        val staffLeft = paddingStart.toFloat()
        val staffRight = (measuredWidth - paddingEnd).toFloat()

        rows.forEach { row ->
            val rowTop = row.top
            val staffOffset = row.staffOffset
            val items = row.items
            val rowHeight = row.height()
            // The first (top) staff line is the row top plus the row's staff offset; the remaining
            // four follow every staffLineSpacing below it.
            val staffFirstLineY = rowTop.toFloat() + staffOffset.value

            for (lineIndex in 0 until STAFF_LINE_COUNT) {
                val lineY = staffFirstLineY + staffLineSpacing * lineIndex
                canvas.drawRect(
                    staffLeft,
                    lineY - staffLineThickness / 2f,
                    staffRight,
                    lineY + staffLineThickness / 2f,
                    staffPaint
                )
            }

            if (row.hasClef) {
                // Last slot in the row has the largest index, which sets the row's vertical shift:
                // below MIDDLE_C_INDEX it is rounded down to an even number (7 gives 6), otherwise
                // it is capped at 10.
                val highestNote = items.last().index
                val rowOffset = if (highestNote < MIDDLE_C_INDEX) highestNote / 2 * 2 else MIDDLE_C_INDEX
                // Larger clef.position values move the clef up by half a line spacing each.
                val clefY = rowTop + (ZERO_OCTAVE_OFFSET - clef.position - rowOffset) * staffLineSpacing / 2f

                canvas.save()
                canvas.translate(staffLeft + clefOffsetX, clefY)
                when (clef.type) {
                    ClefType.G -> drawClefDrawable(canvas, clefDrawables[0])
                    ClefType.F -> drawClefDrawable(canvas, clefDrawables[1])
                    ClefType.C -> drawClefDrawable(canvas, clefDrawables[2])
                }
                canvas.restore()
            }

            items.forEach { item ->
                val index = item.index
                val octaveIndex = index
                val width = item.width
                val itemLeft = staffLeft + item.x
                val itemRight = itemLeft + width
                val highestNote = items.last().index
                val rowOffset = if (highestNote < MIDDLE_C_INDEX) highestNote / 2 * 2 else MIDDLE_C_INDEX
                // Each index step moves the note half a line spacing lower, so index 0 is the top
                // slot; the same rowOffset as the clef keeps notes aligned with the staff.
                val leftNoteY = rowTop + (index - rowOffset) * staffLineSpacing / 2f

                // Slots above the staff get (10 − index) / 2 ledger lines stacked upward from the
                // top line: index 0 gets 5, index 8 gets 1, index 9 gets none.
                if (index < MIDDLE_C_INDEX) {
                    val diff = if (octaveIndex < MIDDLE_C_INDEX) MIDDLE_C_INDEX - octaveIndex else 0
                    val count = diff / 2
                    val staffTop = rowTop.toFloat() + staffOffset.value
                    for (i in 1..count) {
                        val lineY = staffTop - i * staffLineSpacing
                        canvas.drawRect(
                            itemLeft,
                            lineY - staffLineThickness / 2f,
                            itemRight,
                            lineY + staffLineThickness / 2f,
                            staffPaint
                        )
                    }
                }

                // Slots below the staff get lines from the bottom edge downward; because the loop
                // runs 0..count inclusive, index 19 (count 0) still draws one line and index 22
                // draws three.
                if (index > ZERO_OCTAVE_OFFSET) {
                    val diff = if (octaveIndex > ZERO_OCTAVE_OFFSET) octaveIndex - ZERO_OCTAVE_OFFSET else 0
                    val count = diff / 2
                    val staffBottom = rowTop + rowHeight - row.bottomInset.value.toFloat()
                    for (i in 0..count) {
                        val lineY = staffBottom + i * staffLineSpacing
                        canvas.drawRect(
                            itemLeft,
                            lineY - staffLineThickness / 2f,
                            itemRight,
                            lineY + staffLineThickness / 2f,
                            staffPaint
                        )
                    }
                }

                // While dragging, the pending slots preview the addition or removal.
                val shouldHighlight = if (isDragging && isAddMode) {
                    // Add-mode drag shows slots already selected plus those about to be added.
                    selectedKeys.contains(index) || pendingSelection.contains(index)
                } else if (!isDragging || isAddMode) {
                    // Reached when not dragging, so only committed selection is shown.
                    selectedKeys.contains(index)
                } else {
                    // Remove-mode drag hides slots that will be removed on release.
                    selectedKeys.contains(index) && !pendingSelection.contains(index)
                }

                if (shouldHighlight) {
                    // View alpha (0 to 1) scales the highlight to at most 30 of 255, so the fill
                    // stays faint.
                    selectionPaint.alpha = (alpha * 30f).roundToInt()
                    canvas.drawRoundRect(
                        itemLeft,
                        rowTop - selectionPadding,
                        itemRight,
                        rowTop + rowHeight + selectionPadding,
                        selectionCornerRadius,
                        selectionCornerRadius,
                        selectionPaint
                    )
                }

                canvas.save()
                // Centres the note glyph horizontally on the slot's note area and vertically on
                // its staff position; the second translate shifts by half the glyph size.
                canvas.translate(itemLeft + noteOffsetX / 2f, leftNoteY)
                canvas.translate(
                    -noteWholeDrawable.bounds.width() / 2f,
                    -noteWholeDrawable.bounds.height() / 2f
                )
                noteWholeDrawable.draw(canvas)
                canvas.restore()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // A zero width cannot hold any slot, so the view reports zero height and leaves rows as
        // they were.
        if (width == 0) {
            setMeasuredDimension(width, 0)
            return
        }
        val availableWidth = width - paddingStart - paddingEnd
        // Rows depend on the clef's width, so a new clef type invalidates every cached width.
        if (cachedClefType != clef.type) {
            layoutCache.clear()
            cachedClefType = clef.type
        }
        rows = layoutCache.getOrPut(availableWidth) {
            mutableListOf<StaffRow>().apply {
                var currentY = paddingTop.toFloat()
                var currentRow = StaffRow(this@ClefSelectorView, availableWidth, currentY, clefOffsetX, true).also { add(it) }

                // Reserves room for the clef at the start of the first row before any slot is
                // placed.
                run {
                    val itemWidth = when (clef.type) {
                        ClefType.G -> drawableWidth(clefDrawables[0])
                        ClefType.F -> drawableWidth(clefDrawables[1])
                        ClefType.C -> drawableWidth(clefDrawables[2])
                    } + selectionPadding
                    currentRow.remainingWidth -= itemWidth
                    currentRow.cursorX += itemWidth
                }

                for (index in 0 until ITEM_SLOTS) {
                    // Wraps to a new row, which has no clef, when less than one note width
                    // remains. With noteOffsetX 60 and selectionPadding 10 each slot takes 70, so
                    // a row with 890 left fits 12 slots (890 − 840 = 50 < 60) and the 13th wraps.
                    if (currentRow.remainingWidth < noteOffsetX) {
                        currentY += currentRow.height() + rowSpacing
                        currentRow = StaffRow(this@ClefSelectorView, availableWidth, currentY, clefOffsetX, false).also { add(it) }
                    }
                    val itemWidth = noteOffsetX + selectionPadding
                    currentRow.items += ButtonSlot(currentRow.owner, currentRow.owner.noteOffsetX, currentRow.cursorX, index, currentRow)
                    currentRow.remainingWidth -= itemWidth
                    currentRow.cursorX += itemWidth
                }
            }
        }
        // Total height is every row's height, plus one rowSpacing between each pair of rows, plus
        // vertical padding.
        val height = rows.sumOf { it.height().toDouble() } + rowSpacing * (rows.size - 1) + paddingTop + paddingBottom
        setMeasuredDimension(width, height.roundToInt())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            ACTION_DOWN -> {
                findItemAt(event.x, event.y)?.let { item ->
                    val index = item.index
                    isDragging = true
                    touchDownY = event.y
                    // The first slot decides the mode: an unselected slot starts an add drag, a
                    // selected one a remove drag.
                    isAddMode = !selectedKeys.contains(index)
                    pendingSelection += index
                    dragCount = 1
                    invalidate()
                }
                // Returns true even when no slot was hit, so the view keeps receiving this
                // gesture's later events.
                true
            }
            ACTION_MOVE -> {
                if (!isDragging) return super.onTouchEvent(event)
                // Blocks the parent from intercepting while vertical travel stays under 100 px or
                // once a second slot was collected, so a mainly vertical move that never left the
                // first slot can still be taken by a scrolling parent.
                parent.requestDisallowInterceptTouchEvent(abs(event.y - touchDownY) < DIRECTION_DETECTION_THRESHOLD || dragCount > 1)
                findItemAt(event.x, event.y)?.let { item ->
                    val index = item.index
                    // Only slots the mode can change are collected, each once: add mode takes
                    // unselected slots, remove mode takes selected ones.
                    val shouldSelect = !pendingSelection.contains(index) && (isAddMode && !selectedKeys.contains(index) || !isAddMode && selectedKeys.contains(index))
                    if (shouldSelect) {
                        pendingSelection += index
                        if (accessibilityManager.isEnabled) {
                            AccessibilityEvent.obtain(TYPE_ANNOUNCEMENT).apply {
                                className = ClefSelectorView::class.java.name
                                packageName = context.packageName
                                setSource(this@ClefSelectorView)
                                // Announces each newly collected slot by the label for its value,
                                // ZERO_OCTAVE_OFFSET minus the index.
                                text.add(labelFormatter.resolve(ZERO_OCTAVE_OFFSET - index))
                                isEnabled = this@ClefSelectorView.isEnabled
                            }.also { parent.requestSendAccessibilityEvent(this@ClefSelectorView, it) }
                        }
                        dragCount += 1
                        invalidate()
                    }
                }
                true
            }
            ACTION_UP -> {
                if (!isDragging) return super.onTouchEvent(event)
                if (isAddMode) {
                    // selectedKeys is updated before any event is sent, since sendItemEvent reads
                    // it to choose between the added and removed text.
                    selectedKeys += pendingSelection
                    if (pendingSelection.size == 1) {
                        pendingSelection.first().also { sendItemEventById(it, TYPE_VIEW_SELECTED) }
                    } else {
                        announceSelectionChange(true, pendingSelection)
                    }
                } else {
                    selectedKeys -= pendingSelection
                    if (pendingSelection.size == 1) {
                        pendingSelection.first().also { sendItemEventById(it, TYPE_VIEW_SELECTED) }
                    } else {
                        announceSelectionChange(false, pendingSelection)
                    }
                }
                // Cleared only after the announcements, which read its size and first element.
                pendingSelection.clear()
                isDragging = false
                // The observer gets all current selections as values; index 0 becomes 18 and index
                // 28 becomes −10.
                clefConfigObserver?.onSelectionChanged(selectedKeys.map { ZERO_OCTAVE_OFFSET - it }.toSnapshot())
                invalidate()
                super.performClick()
                true
            }
            ACTION_CANCEL -> {
                if (!isDragging) return super.onTouchEvent(event)
                // A cancelled drag drops the pending slots, leaving selectedKeys unchanged and
                // notifying no one.
                pendingSelection.clear()
                isDragging = false
                invalidate()
                true
            }
            else -> super.onTouchEvent(event)
        }
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    override fun getAccessibilityNodeProvider(): AccessibilityNodeProvider {
        // Builds the provider on first request and returns the same instance afterwards.
        return if (accessibilityProvider == null)
            ClefAccessibilityProvider(this).also { accessibilityProvider = it }
        else
            accessibilityProvider!!
    }

    override fun dispatchHoverEvent(event: MotionEvent): Boolean {
        // Hover tracking runs only while accessibility is on; otherwise the default handling
        // applies.
        if (!accessibilityManager.isEnabled) return super.dispatchHoverEvent(event)

        val item = findItemAt(event.x, event.y)
        if (item != null) {
            val index = item.index
            when (event.actionMasked) {
                MotionEvent.ACTION_HOVER_ENTER -> {
                    sendItemEventById(index, TYPE_VIEW_HOVER_ENTER)
                    hoveredIndex = index
                    getAccessibilityNodeProvider().performAction(index, ACTION_ACCESSIBILITY_FOCUS, null)
                    return true
                }
                MotionEvent.ACTION_HOVER_MOVE -> {
                    // Moving from one slot to another sends exit for the old slot, enter for the
                    // new one, and moves accessibility focus to it.
                    if (hoveredIndex != index && hoveredIndex != -1) {
                        sendItemEventById(hoveredIndex, TYPE_VIEW_HOVER_EXIT)
                        sendItemEventById(index, TYPE_VIEW_HOVER_ENTER)
                        hoveredIndex = index
                        getAccessibilityNodeProvider().performAction(index, ACTION_ACCESSIBILITY_FOCUS, null)
                        return true
                    }
                    // Moving onto a slot from an empty area of the view ends the view-level hover
                    // before entering the slot.
                    if (hoveredIndex == -1 && hoverOutside) {
                        sendViewEvent(TYPE_VIEW_HOVER_EXIT)
                        hoverOutside = false
                        sendItemEventById(index, TYPE_VIEW_HOVER_ENTER)
                        hoveredIndex = index
                        getAccessibilityNodeProvider().performAction(index, ACTION_ACCESSIBILITY_FOCUS, null)
                        return true
                    }
                }
                MotionEvent.ACTION_HOVER_EXIT -> {
                    sendItemEventById(index, TYPE_VIEW_HOVER_EXIT)
                    hoveredIndex = -1
                    return false
                }
            }
            return false
        }

        when (event.actionMasked) {
            // Entering over an empty area closes any slot hover still open and focuses the host
            // view.
            MotionEvent.ACTION_HOVER_ENTER -> {
                if (hoveredIndex != -1) {
                    sendItemEventById(hoveredIndex, TYPE_VIEW_HOVER_EXIT)
                    hoveredIndex = -1
                }
                getAccessibilityNodeProvider().performAction(AccessibilityNodeProvider.HOST_VIEW_ID, ACTION_ACCESSIBILITY_FOCUS, null)
                hoverOutside = true
                return false
            }
            MotionEvent.ACTION_HOVER_EXIT -> {
                hoverOutside = false
                return false
            }
            else -> return false
        }
    }

    /**
     * Takes caller values and stores them as indices (value 18 becomes index 0); the observer is
     * not called and values are not checked against the slot range.
     */
    fun setSelection(selectedValues: List<Int>) {
        selectedKeys.clear()
        selectedKeys += selectedValues.map { ZERO_OCTAVE_OFFSET - it }
        invalidate()
    }

    /**
     * Clef height is four line spacings times the drawable's scale, rounded; width keeps the
     * aspect ratio. With spacing 20 and scale 1.67 the height is round(133.6) = 134, and a
     * 50-by-100 drawable gets width 67.
     */
    fun drawableWidth(clefDrawable: ClefDrawable) = clefDrawable.drawable.value.let {
        val size = (staffLineSpacing * 4f * clefDrawable.scale).roundToInt()
        it.intrinsicWidth.toFloat() / it.intrinsicHeight * size
    }

    fun drawClefDrawable(canvas: Canvas, clefDrawable: ClefDrawable) {
        val drawable = clefDrawable.drawable.value
        val size = (staffLineSpacing * 4f * clefDrawable.scale).roundToInt()
        val width = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight * size

        // View alpha from 0 to 1 maps to drawable alpha 0 to 255.
        drawable.alpha = (alpha * MAX_ALPHA).roundToInt()
        drawable.setBounds(0, 0, width.toInt(), size)

        canvas.save()
        // Raises the drawable by yOffset of its height, so that fraction of the clef sits above
        // the translated point.
        canvas.translate(0f, -size * clefDrawable.yOffset)
        drawable.draw(canvas)
        canvas.restore()
    }

    /**
     * x is compared with paddingStart added because slot x is relative to the content start;
     * row.top already includes paddingTop. Edges are inclusive, so a point on a shared border
     * matches the earlier slot.
     */
    fun findItemAt(x: Float, y: Float): ButtonSlot? {
        rows.forEach { row ->
            row.items.forEach { item ->
                if (x >= item.x + paddingStart && x <= item.x + item.width + paddingStart &&
                    y >= row.top && y <= row.top + row.height()) return item
            }
        }
        return null
    }

    /**
     * Rebuilds the flat slot list on each call and returns null for an index that no row holds.
     */
    fun findItemByIndex(index: Int) =
        rows.flatMap { it.items }.find { it.index == index }

    fun sendItemEventById(index: Int, eventType: Int) {
        findItemByIndex(index)?.also { sendItemEvent(it, eventType) }
    }

    /**
     * Reports a slot as a virtual child of this view, with the slot index as the virtual id.
     */
    fun sendItemEvent(item: ButtonSlot, eventType: Int) {
        if (accessibilityManager.isEnabled) {
            AccessibilityEvent.obtain(eventType).apply {
                className = Button::class.java.name
                packageName = this@ClefSelectorView.context.packageName
                val index = item.index
                setSource(this@ClefSelectorView, index)
                text.add(labelFormatter.resolve(ZERO_OCTAVE_OFFSET - index))
                // For selection events the text says added or removed according to the slot's
                // state in selectedKeys at the time of the call.
                if (eventType == TYPE_VIEW_SELECTED) {
                    if (selectedKeys.contains(index))
                        text.add(this@ClefSelectorView.context.getString(R.string.clef_selector_accessibility_added))
                    else
                        text.add(this@ClefSelectorView.context.getString(R.string.clef_selector_accessibility_removed))
                }
                isEnabled = this@ClefSelectorView.isEnabled
            }.also { parent.requestSendAccessibilityEvent(this@ClefSelectorView, it) }
        }
    }

    /**
     * Reports an event for the view itself rather than for a slot.
     */
    fun sendViewEvent(eventType: Int) {
        if (accessibilityManager.isEnabled) {
            AccessibilityEvent.obtain(eventType).apply {
                packageName = this@ClefSelectorView.context.packageName
                setSource(this@ClefSelectorView)
                isEnabled = this@ClefSelectorView.isEnabled
            }.also { parent.requestSendAccessibilityEvent(this@ClefSelectorView, it) }
        }
    }

    /**
     * Used when a drag changed several slots; the announcement gives only the count, not the
     * individual notes.
     */
    fun announceSelectionChange(added: Boolean, set: LinkedHashSet<Int>) {
        if (accessibilityManager.isEnabled) {
            AccessibilityEvent.obtain(TYPE_VIEW_SELECTED).apply {
                className = ClefSelectorView::class.java.name
                packageName = context.packageName
                setSource(this@ClefSelectorView)
                if (added)
                    text.add(context.getString(R.string.clef_selector_accessibility_added_items, set.size))
                else
                    text.add(context.getString(R.string.clef_selector_accessibility_removed_items, set.size))
                isEnabled = this@ClefSelectorView.isEnabled
            }.also { parent.requestSendAccessibilityEvent(this@ClefSelectorView, it) }
        }
    }

    private companion object {
        const val STAFF_LINE_COUNT = 5
        /**
         * Slot indices run from 0 to 28, which are values 18 down to −10.
         */
        const val ITEM_SLOTS = 29
        const val MIDDLE_C_INDEX = 10
        /**
         * Converts between slot indices and caller values in both directions: value = 18 − index.
         */
        const val ZERO_OCTAVE_OFFSET = 18
        /**
         * Vertical travel in raw pixels, not scaled by screen density.
         */
        const val DIRECTION_DETECTION_THRESHOLD = 100f
        const val MAX_ALPHA = 255f
    }
}
