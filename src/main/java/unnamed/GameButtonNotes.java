package unnamed;

import java.util.ArrayList;

/**
 * The game's note buttons: the naming source of their labels, and their fourteen notes, the
 * game's notes in order.
 */
public final class GameButtonNotes {
    public final Object noteNames;
    public final ArrayList notes;

    public GameButtonNotes(Object noteNames) {
        this.noteNames = noteNames;
        this.notes = new ArrayList<>(new GameSettings().notes);
    }
}
