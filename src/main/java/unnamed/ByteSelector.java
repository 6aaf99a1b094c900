package unnamed;

import com.elsania.clefs.notes.Octave;

import kotlin.jvm.functions.Function1;

/** Kind 15: an octave of the scrollable piano as the row number its adapter keeps (Subcontra 0 … Fifth 8). */
public final class ByteSelector implements Function1<Object, Object> {
    public final byte kind;

    public ByteSelector(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind != 15) {
            throw new IllegalArgumentException("kind " + kind);
        }
        return ((Octave) value).ordinal();
    }
}
