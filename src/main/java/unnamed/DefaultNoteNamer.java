package unnamed;

import android.content.Context;

import com.obraria.musiciankit.music.Note;

/**
 * Scientific pitch notation, the notation the lesson texts are written in: middle C is C4.
 */
public final class DefaultNoteNamer implements NoteNamer {

    public DefaultNoteNamer(Context context) {
        context.getClass();
    }

    @Override
    public String getNoteName(Note note) {
        note.getClass();
        return String.valueOf(Note.letterNames[note.letter]);
    }

    public String getNameWithAccidental(Note note) {
        note.getClass();
        return note.formatName(false);
    }

    @Override
    public CharSequence format(Note note, boolean withOctave) {
        note.getClass();
        return note.formatName(withOctave);
    }
}
