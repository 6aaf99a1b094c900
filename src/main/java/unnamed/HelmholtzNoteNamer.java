package unnamed;

import android.content.Context;

import com.obraria.musiciankit.music.Note;

/**
 * Fixed-do solfège with octave numbers: Do Re Mi Fa Sol La, then Si or Ti. Middle C is Do3 (the
 * French numbering) or Do4 (the scientific one), as the "pref_middle_c_name" setting says.
 */
public final class HelmholtzNoteNamer implements NoteNamer {
    public static final String[] syllables = {"Do", "Re", "Mi", "Fa", "Sol", "La", "Si"};

    public final boolean useSi;
    public final boolean middleCIsDo3;

    public HelmholtzNoteNamer(Context context, boolean useSi, boolean middleCIsDo3) {
        context.getClass();
        this.useSi = useSi;
        this.middleCIsDo3 = middleCIsDo3;
    }

    @Override
    public String getNoteName(Note note) {
        note.getClass();
        if (note.letter == 6 && !this.useSi) {
            return "Ti";
        }
        return syllables[note.letter];
    }

    @Override
    public CharSequence format(Note note, boolean withOctave) {
        String name = getNoteName(note) + note.getAccidentalSymbol();
        if (!withOctave) {
            return name;
        }
        // Note.octave is the MIDI octave: middle C has octave 5.
        return name + (note.octave - (this.middleCIsDo3 ? 2 : 1));
    }
}
