package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elsania.clefs.notes.Octave;

/**
 * The label of an octave row when octaves are colour-coded: a rounded patch in the octave's own
 * colour, light enough to keep the label readable.
 */
public final class OctaveBackgroundDrawable extends GradientDrawable {
    private static final int[] COLORS = {
            0xFFFFCDD2, 0xFFFFE0B2, 0xFFFFF9C4, 0xFFC8E6C9, 0xFFB3E5FC, 0xFFC5CAE9, 0xFFE1BEE7, 0xFFD7CCC8, 0xFFCFD8DC
    };

    public OctaveBackgroundDrawable(Context context, Octave octave) {
        setColor(COLORS[octave.ordinal() % COLORS.length]);
        setCornerRadius(4f * context.getResources().getDisplayMetrics().density);
    }
}
