package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraria.musiciankit.music.Note;

import java.util.Locale;

/**
 * Helmholtz notation with letters, for users outside the ru/uk locales: great octave C, small
 * octave c, then c′ (middle C), c′′…, and below C͵, C͵͵. Without the octave the name is the capital
 * letter and its accidental.
 * <p/>
 * A merged class: kind 12 is this note namer; the other case joined is BluetoothPrefs' string
 * kept in {@link #preferences} under {@link #key}, null until one is stored.
 */
public final class FallbackNoteNamer implements NoteNamer {
    public final SharedPreferences preferences;
    public final String key;

    public FallbackNoteNamer(Context context, byte kind) {
        context.getClass();
        this.preferences = null;
        this.key = null;
    }

    public FallbackNoteNamer(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    /** As the string preference delegate (key): stores value, or removes the key for null. */
    public void setValue(String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public String getNoteName(Note note) {
        note.getClass();
        return String.valueOf(Note.letterNames[note.letter]);
    }

    @Override
    public CharSequence format(Note note, boolean withOctave) {
        String name = getNoteName(note);
        if (!withOctave) {
            return name + note.getAccidentalSymbol();
        }
        // Note.octave is the MIDI octave, one above the scientific one: the small octave is 4 and
        // the great octave 3.
        StringBuilder sb = new StringBuilder();
        if (note.octave >= 4) {
            sb.append(name.toLowerCase(Locale.ROOT)).append(note.getAccidentalSymbol());
            for (int i = 4; i < note.octave; i++) {
                sb.append('\u2032');
            }
        } else {
            sb.append(name).append(note.getAccidentalSymbol());
            for (int i = note.octave; i < 3; i++) {
                sb.append('\u0375');
            }
        }
        return sb.toString();
    }
}
