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
        InputKeyboard panel;
        switch (kind) {
            case 0:
                panel = new InputLayoutView(fragment.requireContext());
                break;
            case 1:
                panel = new KeyboardInputLayout(fragment.requireContext());
                break;
            default:
                panel = new InputLayoutKeyboardView(fragment.requireContext());
        }
        // The panel names its keys as the user's naming system does, and hands its notes to the
        // view model: the note buttons as answers given on the keypad, the pianos' keys as keys.
        NoteSpec receiver = new NoteSpec(kind == 0 ? (byte) 0 : (byte) 1, fragment);
        panel.setButtonNoteNameResolverCallback(new ReadingEventHandler2(fragment, (byte) 3));
        panel.setButtonPressedCallback(receiver);
        panel.setDraggedOverCallback(receiver);
        // In writing tasks the handles (note, sign, natural) are dragged onto the stave.
        panel.getDragHandle1().setOnTouchListener(new ReadingTouchListener(fragment, (byte) 0));
        panel.getDragHandle2().setOnTouchListener(new ReadingTouchListener(fragment, (byte) 1));
        panel.getDragHandle3().setOnTouchListener(new ReadingTouchListener(fragment, (byte) 2));
        return panel;
    }
}
