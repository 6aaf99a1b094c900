package unnamed;

import com.elsania.clefs.R;

/**
 * The input panels' styleable attributes: the note buttons' (correct colour, arc colour, arc inset,
 * arc width, wrong colour) and the pianos' (correct colour, wrong colour).
 */
public final class InputLayoutAttrs {
    public static final int[] styleable = R.styleable.InputLayout;
    public static final int[] keyboardAttrs = R.styleable.InputLayoutKeyboard;
    public static final int[] keyboardStyleable = R.styleable.InputLayoutKeyboard;

    private InputLayoutAttrs() {
    }
}
