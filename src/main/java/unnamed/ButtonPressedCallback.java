package unnamed;

import com.obraria.musiciankit.music.Note;

/**
 * The receiver an input panel hands its ButtonPressed notes to; on the reading screen it is a NoteSpec
 * whose owner is the StaveReadingFragment.
 */
public interface ButtonPressedCallback {
    void invoke(Note note);
}
