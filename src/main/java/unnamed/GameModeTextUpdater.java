/*
 * Writes values into one of two text views of a GameModeFragment, chosen by mode. Mode 0 shows an
 * Integer in counterText, and any other mode shows a String in labelText. It returns Unit whatever
 * the input.
 */
package unnamed;

import com.elsania.clefs.features.game.GameModeFragment;

import kotlin.Unit;

public final class GameModeTextUpdater implements ButtonNoteNameResolver {
    public final byte mode;
    public final GameModeFragment fragment;

    public GameModeTextUpdater(GameModeFragment gameModeFragment, byte mode) {
        this.mode = mode;
        this.fragment = gameModeFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        byte mode = this.mode;
        Unit unit = Unit.INSTANCE;
        GameModeFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                // A null Integer clears the text by passing null; otherwise a value such as 7 is
                // shown as "7".
                fragment.binding.counterText.setText(((Integer) obj) != null ? String.valueOf(((Number) obj).intValue()) : null);
                break;
            default:
                fragment.binding.labelText.setText((String) obj);
                break;
        }
        return unit;
    }
}
