package unnamed;

import com.elsania.clefs.features.reading.StaveReadingFragment;

import kotlin.jvm.functions.Function0;

/**
 * The reading screen's input panels, each built once when first shown: kind 0 the note buttons
 * (note circle), 1 the piano keyboard, 2 the scrollable piano.
 */
public final class LazyFactory implements Function0<Object> {
    public final StaveReadingFragment fragment;
    public final byte kind;

    public LazyFactory(StaveReadingFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return new InputLayoutView(fragment.requireContext());
            case 1:
                return new KeyboardInputLayout(fragment.requireContext());
            default:
                return new InputLayoutKeyboardView(fragment.requireContext());
        }
    }
}
