/*
 * Draws a five-line staff with a treble clef, followed by a row of flats or sharps chosen by the
 * current mode. onSizeChanged turns the view height into staff line, flat and sharp y positions,
 * and onDraw reads those arrays, so a size pass must happen before the first draw. setMode swaps
 * the mode and schedules a redraw. SavedState carries the mode's ordinal across instance-state
 * saving, and SavedStateCreator reads it back.
 */
package com.obraria.musiciankit.pearlets.circleoffifths.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.elsania.clefs.R;
import com.obraria.musiciankit.pearlets.circleoffifths.CircleOfFifthsMode;

import unnamed.GlyphDrawable;
import unnamed.ResourceAttrs;

public class KeySignatureView extends View {

    /**
     * Five line centres, top to bottom, one spacing apart; null until onSizeChanged has run.
     */
    public float[] staffLineY;
    /**
     * Seven y anchors each, indexed by the stepToPlotId values in onDraw, not by drawing order.
     */
    public float[] flatY;
    public float[] sharpY;

    public final Paint paint;
    /**
     * Number of line spacings the padded height is divided into (default 5); the staff itself uses
     * four of them and is centred.
     */
    public final float staffSpan;
    public final float verticalPadding;
    public final float horizontalPadding;
    public final float lineThickness;
    /**
     * Horizontal advance from one accidental to the next.
     */
    public final float accidentalSpacing;
    public final Drawable sharpDrawable;
    public final Drawable flatDrawable;
    public final Drawable trebleKeyDrawable;

    public CircleOfFifthsMode mode = CircleOfFifthsMode.NO;

    public KeySignatureView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        int foregroundColor;

        // Index 0 of the attribute set is the foreground colour and index 1 is staffSpan.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceAttrs.ATTRS, 0, 0);
        try {
            staffSpan = a.getFloat(1, 5f);

            // A null attribute set reads straight from the theme; if the theme has no primary text
            // colour either, the colour falls back to opaque magenta.
            TypedArray b = context.obtainStyledAttributes(null, new int[]{android.R.attr.textColorPrimary});
            try {
                foregroundColor = a.getColor(0, b.getColor(0, 0xFFFF00FF));
            } finally {
                b.recycle();
            }
        } finally {
            a.recycle();
        }

        verticalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        horizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        lineThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        accidentalSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());

        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 80, getResources().getDisplayMetrics());

        // SRC_IN recolours the glyphs' opaque pixels with the foreground colour and keeps their
        // alpha shape.
        PorterDuffColorFilter cf = new PorterDuffColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN);

        sharpDrawable = GlyphDrawable.create(context.getResources(), R.drawable.vec_sharp, null);
        sharpDrawable.setColorFilter(cf);

        flatDrawable = GlyphDrawable.create(context.getResources(), R.drawable.vec_flat, null);
        flatDrawable.setColorFilter(cf);

        // Glyph height is a third of the text size; for example, 80sp at density 3 gives 240px, so
        // glyphs are 80px tall.
        float baseGlyphHeight = textSize / 6f * 2f;
        {
            // Width keeps the vector's aspect ratio: an intrinsic 30×90 gives ratio 0.333, so the
            // bounds become 26×80 after truncation.
            float ratio = sharpDrawable.getIntrinsicWidth() / (float)sharpDrawable.getIntrinsicHeight();
            int heightSize = (int)baseGlyphHeight;
            int widthSize = (int)(ratio * baseGlyphHeight);
            sharpDrawable.setBounds(0, 0, widthSize, heightSize);
        }
        {
            float ratio = flatDrawable.getIntrinsicWidth() / (float)flatDrawable.getIntrinsicHeight();
            int heightSize = (int)baseGlyphHeight;
            int widthSize = (int)(ratio * baseGlyphHeight);
            flatDrawable.setBounds(0, 0, widthSize, heightSize);
        }

        trebleKeyDrawable = GlyphDrawable.create(context.getResources(), R.drawable.treble_key, null);
        // The clef gets no bounds here because its size depends on the staff height, which is
        // known only when drawing.
        trebleKeyDrawable.setTint(foregroundColor);

        paint = new Paint();
        paint.setColor(foregroundColor);
        paint.setAntiAlias(false);
        // onSizeChanged replaces this text size with 80% of the view height.
        paint.setTextSize(textSize);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each line is a filled rect, 2·lineThickness tall, centred on its y and spanning the full
        // width.
        for (int i = 0; i < 5; i++) {
            float y = staffLineY[i];
            canvas.drawRect(0, y - lineThickness, getMeasuredWidth(), y + lineThickness, paint);
        }

        // The clef is 1.67 times the staff height; with a spacing of 20px the staff is 80px and
        // the clef 133.6px.
        float keyHeight = (staffLineY[4] - staffLineY[0]) * 1.67f;
        {
            final Drawable gd = trebleKeyDrawable;
            final float ratio = gd.getIntrinsicWidth() / (float) gd.getIntrinsicHeight();
            gd.setBounds(0, 0, (int)(ratio * keyHeight), (int)keyHeight);
        }
        int saveCount = canvas.save();
        float trebleCenterSpot = staffLineY[3] - keyHeight * 0.62f;
        canvas.translate(horizontalPadding, trebleCenterSpot);
        trebleKeyDrawable.draw(canvas);
        canvas.restoreToCount(saveCount);

        if (mode != CircleOfFifthsMode.NO) {

            // Accidentals start right where the clef's bounds end.
            float x = horizontalPadding + trebleKeyDrawable.getBounds().width();

            final int DIRECTION_F7_F6_F5_F4_F3_F2_F1_NO = -1;
            byte steps = mode.steps;
            if (mode.direction == DIRECTION_F7_F6_F5_F4_F3_F2_F1_NO) {
                // With three steps, the flats land at flatY[6], flatY[2] and flatY[5], in that
                // order.
                final int[] stepToPlotId = {6,2,5,1,4,0,3}; // staff position of each flat, in drawing order
                for (int i = 0; i < steps; i++) {
                    int index = stepToPlotId[i];
                    float y = flatY[index];

                    int restoreCount = canvas.save();
                    // A flat's bottom edge rests on its anchor y, whereas a sharp is centred on
                    // its anchor (see below).
                    canvas.translate(x, y - flatDrawable.getBounds().height());
                    flatDrawable.draw(canvas);
                    canvas.restoreToCount(restoreCount);

                    x += accidentalSpacing;
                }
            } else {
                final int[] stepToPlotId = {3,0,4,1,5,2,6}; // staff position of each sharp, in drawing order
                for (int i = 0; i < steps; i++) {
                    int index = stepToPlotId[i];
                    float y = sharpY[index];

                    int restoreCount = canvas.save();
                    canvas.translate(x, y - sharpDrawable.getBounds().height() / 2f);
                    sharpDrawable.draw(canvas);
                    canvas.restoreToCount(restoreCount);

                    x += accidentalSpacing;
                }
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            SavedState ss = (SavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());

            // The ordinal is only meaningful while the enum's constant order stays the same
            // between save and restore.
            mode = CircleOfFifthsMode.values()[ss.modeIndex];
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.modeIndex = mode.ordinal();
        return ss;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Text size follows the new height; the staff geometry below uses the measured height.
        paint.setTextSize(h * 0.80f);

        // For example, with height 200 and padding 48 (16dp at density 3), the content is 104;
        // with staffSpan 5 that gives dY = 20.8.
        float contentHeight = getMeasuredHeight() - verticalPadding * 2f;
        float dY = contentHeight / staffSpan;

        staffLineY = new float[5];
        // Centres the four-gap staff: 100 − 41.6 puts the lines at 58.4, 79.2, 100, 120.8 and
        // 141.6.
        float topY = getMeasuredHeight() / 2f - (4 * dY) / 2f;
        for (int i = 0; i < staffLineY.length; i++, topY += dY) {
            staffLineY[i] = topY;
        }

        // A half spacing addresses the spaces between lines; a negative offset reaches above the
        // top line.
        float halfSpanDy = dY / 2f;
        flatY = new float[] {
                staffLineY[2], staffLineY[1] + halfSpanDy, staffLineY[1],
                staffLineY[4], staffLineY[3] + halfSpanDy, staffLineY[3],
                staffLineY[2] + halfSpanDy };
        sharpY = new float[] {
                staffLineY[2] - halfSpanDy, staffLineY[1], staffLineY[1] - halfSpanDy,
                staffLineY[0], staffLineY[0] - halfSpanDy, staffLineY[3] - halfSpanDy,
                staffLineY[2]
        };
    }

    /**
     * Callable off the UI thread; the redraw runs on the next animation frame.
     */
    public void setMode(CircleOfFifthsMode mode) {
        this.mode = mode;
        postInvalidateOnAnimation();
    }

    /**
     * Adds the mode ordinal after the base view state. writeToParcel appends it last, and
     * SavedStateCreator must read it after the base constructor has consumed its part.
     */
    public static class SavedState extends BaseSavedState {

        public int modeIndex;

        public SavedState(Parcel source) {
            super(source);
        }

        public SavedState(Parcelable state) {
            super(state);
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(modeIndex);
        }

        /**
         * Android looks up this static CREATOR by name when it unparcels the state.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    }
}
