/*
 * Builds the correct or wrong tint filter for one octave row when invoked, and returns what that
 * filter's own invoke yields.
 */
package unnamed;

import com.elsania.clefs.view.input.InputLayoutKeyboardOctaveCorrectColorFilter;
import com.elsania.clefs.view.input.InputLayoutKeyboardOctaveWrongColorFilter;

import kotlin.jvm.functions.Function0;

/** An octave row's key tint: kind 0 for a right answer, 1 for a wrong one. */
public final class ColorFilterProvider implements Function0<Object> {
    public final PianoOctaveView octave;
    public final byte kind;

    public ColorFilterProvider(PianoOctaveView octave, byte kind) {
        this.octave = octave;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Any kind other than 0, not only 1, picks the wrong-answer filter, and each call makes a
        // fresh filter object.
        return kind == 0 ? new InputLayoutKeyboardOctaveCorrectColorFilter(octave).invoke() : new InputLayoutKeyboardOctaveWrongColorFilter(octave).invoke();
    }
}
