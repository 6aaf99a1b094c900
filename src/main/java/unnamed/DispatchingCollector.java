/*
 * Forwards each emitted value to one of five targets, chosen by kind. Kinds 0 to 3 have their own
 * branches and the default branch takes any other kind. When a call a branch makes returns
 * COROUTINE_SUSPENDED, the branch passes it through so the caller suspends too; otherwise it
 * returns VoidValue.INSTANCE. The kind and the target must be paired, because each branch casts
 * target, and usually the value, to the types it expects.
 */
package unnamed;

import com.elsania.clefs.features.custom.CustomEditorViewModel;
import com.elsania.clefs.features.custom.model.EditedExerciseModel;
import com.elsania.clefs.features.game.GameViewModel;
import com.elsania.clefs.notes.NoteDisplay;
import com.elsania.clefs.view.model.ASVSlot$Clef;
import com.elsania.clefs.view.model.ASVSlot$Note$Accidental;
import com.google.firebase.sessions.SharedSessionRepositoryImpl$NotificationType;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DispatchingCollector implements ValueCollector {
    /**
     * Selects the branch in emit; it must match the runtime type of target.
     */
    public final byte kind;
    public final Object target;

    public DispatchingCollector(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final Object emit(Object t, SuspendContinuation continuation) {
        androidx.datastore.core.e store;
        Object unit = VoidValue.INSTANCE;
        switch (this.kind) {
            case 0:
                ((CustomEditorViewModel) this.target).setEditedModel((EditedExerciseModel) t);
                return unit;
            case 1:
                store = (androidx.datastore.core.e) this.target;
                // Returns without the read when store.h.m() returns a TerminalState.
                if (store.h.m() instanceof TerminalState) {
                    return unit;
                }
                Object readResult = store.h(true, continuation);
                if (readResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    unit = readResult;
                }
                return unit;
            case 2:
                Object collected = ((androidx.lifecycle.c) this.target).a(t, continuation);
                return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : unit;
            case 3:
                NoteEvent noteEvent = (NoteEvent) t;
                GameViewModel game = (GameViewModel) this.target;
                // The staff position is computed first, because both the accidental and the slot
                // depend on it.
                int position = game.staffPositions.positionOf(noteEvent.note, noteEvent.clef);
                ASVSlot$Note$Accidental accidental = SlotMapping.accidentalFor(game.staffMapper, noteEvent.clef, null, position, noteEvent.note);
                // The clef slot's id is derived from the note id: id 5 gives 60005.
                StaffSlot slot = new NoteSlot(noteEvent.id, position, NoteDisplay.describe(game.noteStyle, noteEvent.note), accidental, false, new ASVSlot$Clef(noteEvent.id + 60000, noteEvent.clef, SlotMapping.clefPosition(game.staffMapper, noteEvent.clef, null)));
                // Each new slot starts active at full opacity.
                slot.active = true;
                slot.opacity = Float.valueOf(1.0f);
                game.slots.add(slot);
                game.events.add(noteEvent);
                // Runs only after both the slot and the event have been appended.
                game.state.update(null, new SlotUpdate(game.slotState));
                return unit;
            default:
                SessionState session = (SessionState) t;
                com.google.firebase.sessions.e repository = (com.google.firebase.sessions.e) this.target;
                // The session is stored on the repository before the notification with its session
                // id is sent.
                repository.h = session;
                Object notified = repository.d(session.details.sessionId, SharedSessionRepositoryImpl$NotificationType.GENERAL, continuation);
                return notified == CoroutineSingletons.COROUTINE_SUSPENDED ? notified : unit;
        }
    }
}
