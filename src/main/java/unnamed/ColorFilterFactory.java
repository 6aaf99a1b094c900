package unnamed;

import com.elsania.clefs.view.input.InputLayoutKeyboardCorrectColorFilter;
import com.elsania.clefs.view.input.InputLayoutKeyboardWrongColorFilter;

import kotlin.jvm.functions.Function0;

/** The piano panel's key tint: kind 0 for a right answer, 1 for a wrong one. */
public final class ColorFilterFactory implements Function0<Object> {
    public final KeyboardInputLayout keyboard;
    public final byte kind;

    public ColorFilterFactory(KeyboardInputLayout keyboard, byte kind) {
        this.keyboard = keyboard;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return kind == 0 ? new InputLayoutKeyboardCorrectColorFilter(keyboard).invoke() : new InputLayoutKeyboardWrongColorFilter(keyboard).invoke();
    }
}
