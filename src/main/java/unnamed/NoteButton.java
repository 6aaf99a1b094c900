package unnamed;

import com.elsania.clefs.view.input.InputLayoutButton$State;

/**
 * An answer button of the note-button panel: it shows the normal, right or wrong look.
 */
public interface NoteButton {
    void setState(InputLayoutButton$State state);
}
