package unnamed;

import com.elsania.clefs.R;

/** The attribute sets that views read with obtainStyledAttributes (R.styleable). */
public final class StyleableAttrs {
    /** TriangularProgressView: 0 the filled colour, 1 the outline colour, 2 the empty colour, 3 the stroke width. */
    public static final int[] triangularProgressView = R.styleable.TriangularProgressView;
}
