/*
 * Draws a note head with an optional accidental glyph, anchored at the canvas origin. The
 * composite is painted once into a padded ARGB bitmap and cached in a map keyed by the accidental,
 * stemDown and flipped settings. setAccidental and setStemDown rebuild that key, so later draws
 * with the same settings reuse the cached bitmap and only apply the current color filter and
 * alpha. iconFor maps an accidental value to one of the preloaded glyph sprites.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.elsania.clefs.R;

import java.util.LinkedHashMap;

public final class NoteIconDrawable extends Drawable {

    public NoteIconDrawable(Context context, float scale) {

        this.context = context;

        baseBounds = new Rect();
        accidentalBounds = new Rect();

        bitmapCache = new LinkedHashMap<GlyphPaintParams, Drawable>();

        cacheKey = new GlyphPaintParams(null, false, false);
        alpha = 255;

        Resources resources = context.getResources();

        noteHead = GlyphDrawable.create(resources, R.drawable.asv_vec_note_4, null);

        // The second GlyphSprite argument is the ratio draw() multiplies by the accidental height
        // to place the glyph vertically: 0.5 for sharp, double sharp and natural, 0.75 for the
        // flats.
        sharpIcon = new GlyphSprite(GlyphDrawable.create(resources, R.drawable.asv_vec_sharp, null), 0.5f);
        flatIcon = new GlyphSprite(GlyphDrawable.create(resources, R.drawable.asv_vec_flat, null), 0.75f);

        doubleSharpIcon = new GlyphSprite(GlyphDrawable.create(resources, R.drawable.asv_vec_dsharp, null), 0.5f);
        doubleFlatIcon = new GlyphSprite(GlyphDrawable.create(resources, R.drawable.asv_vec_dflat, null), 0.75f);
        naturalIcon = new GlyphSprite(GlyphDrawable.create(resources, R.drawable.asv_vec_natural, null), 0.5f);

        DrawableUtils.resize(noteHead, scale / 0.23f);

        float s = 2.0f * scale;
        DrawableUtils.resize(sharpIcon.drawable, s);
        DrawableUtils.resize(flatIcon.drawable, s);

        s = scale * 1.6f;
        DrawableUtils.resize(doubleSharpIcon.drawable, s);
        DrawableUtils.resize(doubleFlatIcon.drawable, s);

        DrawableUtils.resize(naturalIcon.drawable, 2.0f * scale);

        // accidentalBounds starts from the double flat so widths and heights are defined before
        // any accidental is set.
        baseBounds.set(noteHead.getBounds());
        accidentalBounds.set(doubleFlatIcon.drawable.getBounds());
    }

    /**
     * The value is narrowed to a byte first, so only its low eight bits count. -1 gives flat, 1
     * sharp, -2 double flat and 2 double sharp. Any other value gives the natural sign when
     * natural is true and null otherwise.
     */
    public final GlyphSprite iconFor(int acc, boolean natural) {

        byte accidental = (byte) acc;

        if (accidental == -1) {
            return flatIcon;
        }

        if (accidental == 1) {
            return sharpIcon;
        }

        if (accidental == -2) {
            return doubleFlatIcon;
        }

        if (accidental == 2) {
            return doubleSharpIcon;
        }

        if (natural) {
            return naturalIcon;
        }

        return null;
    }

    /**
     * A null accidental keeps the previous accidentalBounds. In either case the cache key is
     * rebuilt, so the next draw finds or creates the matching bitmap.
     */
    public final void setAccidental(GlyphSprite accidental) {

        this.accidental = accidental;

        if (accidental != null) {

            Rect targetBounds = this.accidental.drawable.getBounds();
            accidentalBounds.set(targetBounds);
        }

        cacheKey = new GlyphPaintParams(accidental, stemDown, flipped);
    }

    public final void setStemDown(boolean stemDown) {

        this.stemDown = stemDown;

        cacheKey = new GlyphPaintParams(accidental, stemDown, flipped);
    }

    public final void draw(Canvas canvas) {

        // Half the note head width is added as a margin on every side of the cached bitmap, and
        // the drawing is shifted by the same amount.
        int padding = baseBounds.width() / 2;
        Drawable value = (Drawable) bitmapCache.get(cacheKey);

        if (value == null) {

            // The bitmap width follows getIntrinsicWidth, so with stemDown set and an accidental
            // present only the accidental's width is reserved.
            Bitmap bitmap =
                Bitmap.createBitmap(
                    getIntrinsicWidth() + padding * 2,
                    baseBounds.height() + padding * 2,
                    Bitmap.Config.ARGB_8888);

            Canvas c = new Canvas(bitmap);

            c.translate(0f + padding, 0f + padding);

            int saveCount = c.save();

            if (accidental != null) {

                int save = c.save();

                // Vertical offset of the accidental in the bitmap. Example, unflipped, with a 44 ×
                // 110 note head, a 60-high accidental and ratio 0.5: 110 − 44/2.2 − 30 = 110 − 20
                // − 30 = 60. When flipped, the same 20 is measured from the top instead.
                float top = ((flipped)? (baseBounds.width() / 2.2f) - (accidentalBounds.height() * accidental.offsetRatio) : baseBounds.height() - (baseBounds.width() / 2.2f) - (accidentalBounds.height() * accidental.offsetRatio));

                if (!stemDown) {
                    c.translate(0.0f, top);
                } else {
                    c.translate(accidentalBounds.width() / 2.0f, top);
                }

                accidental.drawable.draw(c);

                c.restoreToCount(save);
            }

            // The note head is painted only when stemDown is false; with stemDown set, the bitmap
            // holds just the accidental.
            if (!stemDown) {

                if (flipped) {

                    // Together with the horizontal mirror below, this turns the head by 180
                    // degrees. The −height offset brings the mirrored head back inside the bitmap.
                    c.scale(1.0f, -1.0f, 0.0f, 0.0f);
                }

                float top = (flipped ? -baseBounds.height() : 0.0f);

                if (accidental != null) {

                    // With an accidental, the head sits to its right, shifted by the accidental's
                    // width.
                    c.translate(accidentalBounds.width(), top);

                    if (flipped) {

                        c.translate(baseBounds.width(), 0.0f);
                        c.scale(-1.0f, 1.0f, 0.0f, 0.0f);
                    }

                    noteHead.draw(c);

                } else {

                    c.translate(0.0f, top);

                    if (flipped) {

                        c.translate(baseBounds.width(), 0.0f);
                        c.scale(-1.0f, 1.0f, 0.0f, 0.0f);
                    }

                    noteHead.draw(c);
                }
            }

            c.restoreToCount(saveCount);

            // The cached drawable gets bounds equal to the full padded bitmap size.
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);

            drawable.setBounds(new Rect(0, 0, getIntrinsicWidth() + padding * 2, baseBounds.height() + padding * 2));

            bitmapCache.put(cacheKey, drawable);

            value = drawable;
        }

        // The color filter and alpha are applied on each draw and are not stored in the bitmap, so
        // changing them needs no rebuild.
        BitmapDrawable b = (BitmapDrawable) value;

        b.setColorFilter(colorFilter);
        b.setAlpha(alpha);

        canvas.save();

        // Centres the bitmap horizontally on the origin. Vertically, the point baseWidth / 2.2
        // above the bottom of the head (below its top when flipped) lands on y = 0, and the
        // padding is subtracted to cancel the margin. Example: for a 44 × 110 head unflipped, −110
        // + 20 = −90, minus padding 22 gives −112.
        float top = (flipped ? -baseBounds.width() / 2.2f : -baseBounds.height() + baseBounds.width() / 2.2f);

        canvas.translate(-b.getIntrinsicWidth() / 2.0f, top - padding);

        b.draw(canvas);

        canvas.restore();
    }

    public final int getIntrinsicHeight() {

        return baseBounds.height();
    }

    public final int getAlpha() {

        return alpha;
    }

    @Override
    public final ColorFilter getColorFilter() {

        return colorFilter;
    }

    public final void setAlpha(int alpha) {

        this.alpha = alpha;
    }

    public final void setColorFilter(ColorFilter colorFilter) {

        this.colorFilter = colorFilter;
    }

    /**
     * −2 is PixelFormat.TRANSLUCENT.
     */
    @Override
    public final int getOpacity() {

        return -2;
    }

    /**
     * With no accidental, this is the head width. With an accidental and stemDown false, it is the
     * head plus accidental width. With an accidental and stemDown true, it is the accidental width
     * only.
     */
    @Override
    public final int getIntrinsicWidth() {

        return (accidental == null || !stemDown
            ? (accidental == null
                ? baseBounds.width()
                : baseBounds.width() + accidentalBounds.width())
            : accidentalBounds.width());
    }

    public final Context context;

    public boolean stemDown;

    /**
     * Not part of any setter: cacheKey picks up this value only on the next setAccidental or
     * setStemDown call.
     */
    public boolean flipped;

    public ColorFilter colorFilter;

    public final Rect baseBounds;

    public final Rect accidentalBounds;

    public final Drawable noteHead;

    public final GlyphSprite sharpIcon;

    public final GlyphSprite flatIcon;

    public final GlyphSprite doubleSharpIcon;

    public final GlyphSprite doubleFlatIcon;

    public final GlyphSprite naturalIcon;

    public final LinkedHashMap bitmapCache;

    /**
     * Key into bitmapCache for the current settings. Entries are never removed, so the map keeps
     * one bitmap per combination drawn.
     */
    public GlyphPaintParams cacheKey;

    public int alpha;

    public GlyphSprite accidental;
}
