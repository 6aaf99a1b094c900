/*
 * Plots per-date counts from a GroupedListHolder as filled bands with line-and-dot overlays. Each
 * onDraw rescales from the data: yMax sets the vertical scale and grid through drawYAxis, and the
 * point count sets an integer cell width shared by the labels, areas and polylines. The area under
 * correctCount is filled in incorrectPaint, and the band between correctCount and total in
 * correctPaint. Touches reach a GestureDetector with GraphGestureListener, indexForX uses the same
 * horizontal geometry, and selectedIndex and hoverIndex enlarge dots. setGraphData swaps the data
 * and clears the cached date labels.
 */
package com.obraria.musiciankit.pearlets.common.statistics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.elsania.clefs.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.GraphGestureListener;
import unnamed.GraphPoint;
import unnamed.GraphSelectionListener;
import unnamed.GroupedListHolder;

/**
 * Graph widget for displaying statistics per date.
 */
public class StatisticsGraph extends View {

	public static final int DEFAULT_VALUE = 0;

	/**
	 * Sees only the events that View.onTouchEvent leaves unconsumed.
	 */
	public final GestureDetector gestureDetector;

	public final Paint correctPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Paint incorrectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final float lineWidth;
	/**
	 * Shared by both filled areas and reset before each one is built.
	 */
	public final Path areaPath = new Path();
	public final Rect labelBounds = new Rect();

	public final int padding;
	public final boolean showWeekdays;

	/**
	 * Formatted labels keyed by date millis; showWeekdays is final, so a cached label never
	 * changes format.
	 */
	public final LongSparseArray<String> labelCache = new LongSparseArray<>();
	public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd", Locale.getDefault());
	public final SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEE", Locale.getDefault());

	/**
	 * −1 means no selection; a matching index gets the larger dot radius.
	 */
	public int selectedIndex = -1;
	public int hoverIndex = -1;

	public boolean disableInteractions;
	public final float minGridSpacing;
	public final float dotRadius;
	public final float selectedRadius;
	/**
	 * Neither this flag nor disableInteractions triggers a redraw when set.
	 */
	public boolean drawOnlyCorrect;

	public GroupedListHolder graphData;

	public StatisticsGraph(Context context) {
		this(context, null);
	}

	public StatisticsGraph(Context context, AttributeSet attrs) {
		super(context, attrs, R.attr.statisticsGraphDefaultStyle);

		// Attribute indices: 0 correct colour, 1 grid, 2 incorrect, 3 label, 4 showWeekdays, 5
		// line width (default 1dp).
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StatisticsGraph, R.attr.statisticsGraphDefaultStyle, 0);
		try {
			correctPaint.setColor(a.getColor(0, getResources().getColor(R.color.statisticsGraph_fallbackCorrect, null)));
			incorrectPaint.setColor(a.getColor(2, getResources().getColor(R.color.statisticsGraph_fallbackIncorrect, null)));
			lineWidth = a.getDimension(5, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
			gridPaint.setColor(a.getColor(1, getResources().getColor(R.color.statisticsGraph_fallbackGrid, null)));
			labelPaint.setColor(a.getColor(3, getResources().getColor(R.color.statisticsGraph_fallbackGrid, null)));
			showWeekdays = a.getBoolean(4, false);
		} finally {
			a.recycle();
		}

		axisPaint.setColor(Color.parseColor("#333333"));

		labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));

		padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
		dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
		selectedRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		minGridSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());

		gestureDetector = new GestureDetector(context, new GraphGestureListener(this));
	}

	/**
	 * Selection wins over hover when both match the same index; hover uses 1.1 times the selected
	 * radius.
	 */
	public final void drawDot(Canvas canvas, int cellX, int cellY, int index, Paint paint) {
		if (index == selectedIndex) {
			canvas.drawCircle(cellX, cellY, selectedRadius, paint);
		} else if (index == hoverIndex) {
			canvas.drawCircle(cellX, cellY, selectedRadius * 1.1f, paint);
		} else {
			canvas.drawCircle(cellX, cellY, dotRadius, paint);
		}
	}

	/**
	 * Draws a bar from the point to one cell to the right at nextY, plus the dot of the starting
	 * point (index − 1). onDraw passes the full cellSize as halfCellSize.
	 */
	public final void drawSegment(Canvas canvas, int halfCellSize, int cellX, int cellY, int index, int nextY, Paint paint) {
		int saveCount = canvas.save();
		canvas.translate(cellX, cellY);

		int yDif = nextY - cellY;

		// For a run of 100 and a rise of −100, atan2 gives −π/4, which is −45°, and the length
		// below comes out as 141.4.
		double degrees = ((float)Math.atan2(yDif, halfCellSize) * 180f) / Math.PI;
		canvas.rotate((float) degrees);
		float length = (float)Math.sqrt(halfCellSize * halfCellSize + yDif * yDif);
		float thickness = lineWidth;
		canvas.drawRect(0, -thickness, length, thickness, paint);

		drawDot(canvas, 0, 0, index - 1, paint);

		canvas.restoreToCount(saveCount);
	}

	public final void drawYAxis(Canvas canvas, int yMax) {
		int yDiv;
		int steps = 0;
		int line;
		float pixelsPerStep;
		// widen the step until the grid lines are far enough apart
		do {
			line = 1;
			steps++;
			yDiv = yMax / steps;
			// Integer division: with 300px available, yMax 10 and a 72px minimum, step 1 gives 30,
			// step 2 gives 60, and step 3 gives yDiv 3 at 100px, with labels 3 and 6.
			pixelsPerStep = (getMeasuredHeight() - padding * 2 - getPaddingTop() - getPaddingBottom()) / yDiv;
		} while (pixelsPerStep < minGridSpacing);

		float y = getMeasuredHeight() - padding - getPaddingBottom();
		for (; line < yDiv; line++) {
			y -= pixelsPerStep;
			canvas.drawLine(getPaddingStart() + padding, y, getMeasuredWidth() - padding - getPaddingEnd(), y, gridPaint);
			float textY = y - lineWidth * 2f;
			canvas.drawText("" + steps * line, getPaddingStart() + padding + 8 * lineWidth, textY, labelPaint);
		}

		// The x axis, then the y axis, each drawn as a bar 2·lineWidth thick.
		canvas.drawRect(getPaddingStart() + padding, getMeasuredHeight() - padding - lineWidth - getPaddingBottom(), getMeasuredWidth() - padding - getPaddingEnd(), getMeasuredHeight() - padding + lineWidth - getPaddingBottom(), axisPaint);

		canvas.drawRect(padding - lineWidth + getPaddingStart(), padding + getPaddingTop(), padding + lineWidth + getPaddingStart(), getMeasuredHeight() - padding - lineWidth - getPaddingBottom(), axisPaint);
	}

	/**
	 * Maps a touch x to the nearest point index, clamped to 0..size−1. Uses the same cell size
	 * and origin as onDraw.
	 */
	public final float indexForX(float x) {
		// Integer division: 300px across 4 points gives cellSize 100, so x = 149 past the origin
		// rounds to index 1. Returns a float.
		float cellSize = (getMeasuredWidth() - padding * 2 - getPaddingLeft() - getPaddingRight()) / Math.max(1, graphData.items.size() - 1);
		float cellX = ((float)Math.round((x - getPaddingStart() - padding) / cellSize));
		return Math.max(0, Math.min(cellX, graphData.items.size() - 1));
	}

	@Override
	public final void onDraw(Canvas canvas) {
		GroupedListHolder data = graphData;
		// With no data, only a default 0–10 grid is drawn.
		if (data == null || data.items.size() == 0) {
			drawYAxis(canvas, 10);
			return;
		}

		int yMax = Integer.MIN_VALUE;
		// n points have n − 1 gaps; a single point still gets a divisor of 1.
		int cellNo = Math.max(1, data.items.size() - 1);
		for (GraphPoint item : data.items) {
			if (item.total() > yMax) {
				yMax = item.total();
			}
		}
		// Rounds strictly up to the next multiple of 5: 12 becomes 15, 15 becomes 20, and 0
		// becomes 5, so yScale never divides by zero.
		yMax = ((yMax / 5) + 1) * 5;
		// Integer cell width; any leftover pixels stay empty on the right.
		int cellSize = (getMeasuredWidth() - padding * 2 - getPaddingLeft() - getPaddingRight()) / cellNo;
		float yScale = (getMeasuredHeight() - padding * 2 - getPaddingTop() - getPaddingBottom()) / (float)yMax;

		drawYAxis(canvas, yMax);

		int textCellX = getPaddingStart() + padding;
		int textCellY = getMeasuredHeight() - padding - getPaddingBottom();
		// Weekday labels are pushed further down by one text height plus 16 lineWidth.
		if (showWeekdays) {
			labelPaint.getTextBounds("00", 0, 2, labelBounds);
			textCellY += labelBounds.height() + 16 * lineWidth;
		}

		// With more than 8 points only every fifth point is labelled, and textCellX jumps the same
		// number of cells to stay aligned.
		final int skipCells = data.items.size() > 8 ? 5 : 1;
		for (int i = 0; i < data.items.size(); i += skipCells) {
			GraphPoint graphPoint = data.items.get(i);
			long date = graphPoint.date;
			String displayLabel = (String) labelCache.get(date);
			if (displayLabel == null) {
				if (showWeekdays) {
					displayLabel = weekdayFormat.format(date);
				} else {
					displayLabel = dateFormat.format(date);
				}
				labelCache.put(date, displayLabel);
			}

			labelPaint.getTextBounds(displayLabel, 0, displayLabel.length(), labelBounds);
			canvas.drawText(displayLabel, textCellX - (labelBounds.width() / 2), textCellY - 8 * lineWidth, labelPaint);
			textCellX += skipCells * cellSize;
		}

		int cellX = getPaddingStart() + padding;
		int cellY = Math.round(getMeasuredHeight() - padding - data.items.get(0).correctCount * yScale - getPaddingBottom());

		areaPath.reset();
		// Starts at the view's bottom edge, rises to the first correctCount point, then closes
		// along the baseline.
		areaPath.moveTo(cellX, getMeasuredHeight());
		areaPath.lineTo(cellX, cellY);

		for (int i = 1; i < data.items.size(); i++) {
			cellY = Math.round(getMeasuredHeight() - padding - data.items.get(i).correctCount * yScale - getPaddingBottom());
			cellX += cellSize;
			areaPath.lineTo(cellX, cellY);
		}

		areaPath.lineTo(cellX, getMeasuredHeight() - padding - getPaddingBottom());
		areaPath.lineTo(padding, getMeasuredHeight() - padding - getPaddingBottom());

		if (!drawOnlyCorrect) {
			// Half alpha for the fill, restored afterwards so that the lines drawn later are
			// opaque.
			incorrectPaint.setAlpha(127);
			canvas.drawPath(areaPath, incorrectPaint);
			incorrectPaint.setAlpha(255);
		}

		cellX = getPaddingStart() + padding;
		cellY = Math.round(getMeasuredHeight() - padding - data.items.get(0).total() * yScale - getPaddingBottom());

		areaPath.reset();
		areaPath.moveTo(cellX, getMeasuredHeight());
		areaPath.lineTo(cellX, cellY);

		// Runs forward along totals, then back along correctCount from the last point, so the
		// filled shape is the band between them.
		for (int i = 1; i < data.items.size(); i++) {
			cellY = Math.round(getMeasuredHeight() - padding - data.items.get(i).total() * yScale - getPaddingBottom());
			cellX += cellSize;
			areaPath.lineTo(cellX, cellY);
		}

		for (int i = data.items.size() - 1; i >= 0; i--) {
			cellY = Math.round(getMeasuredHeight() - padding - data.items.get(i).correctCount * yScale - getPaddingBottom());
			areaPath.lineTo(cellX, cellY);

			cellX -= cellSize;
		}

		cellY = Math.round(getMeasuredHeight() - padding - data.items.get(0).total() * yScale - getPaddingBottom());
		areaPath.lineTo(padding + getPaddingTop(), cellY);

		correctPaint.setAlpha(127);
		canvas.drawPath(areaPath, correctPaint);
		correctPaint.setAlpha(255);

		// The correctCount polyline in incorrectPaint; each segment also draws its starting dot,
		// and the last dot is drawn after the loop.
		cellX = getPaddingStart() + padding;
		int nextCellY;
		cellY = Math.round(getMeasuredHeight() - padding - data.items.get(0).correctCount * yScale - getPaddingBottom());

		for (int i = 1; i < data.items.size(); i++) {
			nextCellY = Math.round(getMeasuredHeight() - padding - data.items.get(i).correctCount * yScale - getPaddingBottom());
			if (!drawOnlyCorrect) {
				drawSegment(canvas, cellSize, cellX, cellY, i, nextCellY, incorrectPaint);
			}
			cellX += cellSize;
			cellY = nextCellY;
		}

		if (!drawOnlyCorrect) {
			drawDot(canvas, cellX, cellY, data.items.size() - 1, incorrectPaint);
		}

		// The totals polyline is drawn last, so it sits on top.
		cellX = getPaddingStart() + padding;
		cellY = Math.round(getMeasuredHeight() - padding - data.items.get(0).total() * yScale - getPaddingBottom());

		for (int i = 1; i < data.items.size(); i++) {
			nextCellY = Math.round(getMeasuredHeight() - padding - data.items.get(i).total() * yScale - getPaddingBottom());
			drawSegment(canvas, cellSize, cellX, cellY, i, nextCellY, correctPaint);
			cellX += cellSize;
			cellY = nextCellY;
		}

		drawDot(canvas, cellX, cellY, data.items.size() - 1, correctPaint);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (disableInteractions) {
			return super.onTouchEvent(event);
		}

		// Lifting or cancelling clears the hover highlight.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			hoverIndex = -1;
			postInvalidateOnAnimation();
		}
		// Short-circuit: the gesture detector gets the event only when View.onTouchEvent returns
		// false.
		boolean result = super.onTouchEvent(event) || gestureDetector.onTouchEvent(event);

		return result;
	}

	public void setDisableInteractions(boolean disableInteractions) {
		this.disableInteractions = disableInteractions;
	}

	public void setDrawOnlyCorrect(boolean drawOnlyCorrect) {
		this.drawOnlyCorrect = drawOnlyCorrect;
	}

	/**
	 * Cached labels are dropped because the new data may reuse dates differently.
	 */
	public void setGraphData(GroupedListHolder data) {
		 graphData = data;
		 labelCache.clear();
		 postInvalidateOnAnimation();
	}

	public void setGraphSelectionListener(GraphSelectionListener graphSelectionListener) {
	}
}
