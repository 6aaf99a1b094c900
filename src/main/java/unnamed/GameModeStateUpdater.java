package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;

import com.elsania.clefs.R;
import com.elsania.clefs.features.game.GameModeFragment;
import com.elsania.clefs.features.game.GameState;
import com.elsania.clefs.view.model.ASVSlot$Clef;

import java.util.ArrayList;

/**
 * The game screen's state observers, by kind: 0 the stave's notes, 1 its clef, 2 the start and note
 * buttons by the game's state, 3 the mistakes left, 4 the stave's key signature.
 */
public final class GameModeStateUpdater implements Observer<Object> {
    public final byte kind;
    public final GameModeFragment fragment;

    public GameModeStateUpdater(GameModeFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        FragmentViews binding = fragment.binding;
        switch (kind) {
            case 0: {
                // Answered notes stay in the game's list; the stave shows them until they have faded.
                ArrayList<Slot> shown = new ArrayList<>();
                if (value instanceof NoteValue) {
                    for (Slot slot : ((NoteValue) value).notes.items) {
                        if (slot.opacity == null || slot.opacity > 0f) {
                            shown.add(slot);
                        }
                    }
                }
                binding.staveView.setAdapter(new StaveAdapter(shown));
                return;
            }
            case 1:
                binding.staveView.setClefAnimated((ASVSlot$Clef) value, false);
                return;
            case 2: {
                GameState state = (GameState) value;
                binding.startButton.setVisibility(state == GameState.RUNNING ? View.GONE : View.VISIBLE);
                binding.startButton.setEnabled(state != GameState.OVER);
                binding.startButton.setText(state == GameState.NOT_STARTED ? R.string.game_start
                        : state == GameState.PAUSED ? R.string.game_continue : R.string.game_over);
                // A note answers the oldest pending note, so the notes take input only while the game runs.
                for (Button button : fragment.noteInputButtons) {
                    button.setEnabled(state == GameState.RUNNING);
                }
                return;
            }
            case 3:
                binding.wrongAnswers.setText(fragment.getString(R.string.game_mistakes_left, (Integer) value));
                return;
            default:
                binding.staveView.setSignatureAnimated((SignatureEntry) value, false);
        }
    }
}
