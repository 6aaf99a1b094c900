/*
 * Lazily supplied value. Kind 0 reads getPrefMidiEvent from the preferences of the
 * StaveReadingViewModel source, and any other kind throws IllegalArgumentException naming the
 * kind.
 */
package unnamed;

import com.elsania.clefs.features.reading.StaveReadingViewModel;
import com.elsania.clefs.properties.enums.MidiEventType;

import kotlin.jvm.functions.Function0;

/**
 * The reading view model's lazy value of the MIDI event that counts as an answer (kind 0).
 */
public final class ValueSupplier3 implements Function0<Object> {
    public final byte kind;
    public final Object source;

    public ValueSupplier3(Object obj, byte kind) {
        this.kind = kind;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Object obj = this.source;
        switch (kind) {
            case 0: {
                AppPreferences appPreferences = ((StaveReadingViewModel) obj).preferences;
                // The source is cast to StaveReadingViewModel on every call, so a source of
                // another type fails here with a ClassCastException.
                return (MidiEventType) appPreferences.getPrefMidiEvent();
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
