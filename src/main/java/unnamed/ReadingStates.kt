package unnamed

import com.elsania.clefs.features.reading.model.TaskType
import com.elsania.clefs.view.input.InputLayoutSign
import com.elsania.clefs.view.model.`ASVSlot$Clef`
import com.elsania.clefs.view.model.`ASVSlot$Note$Accidental`

/** Where the reading screen stands: before the first task, on a task, or showing an answer. */
sealed class ReadingState

/** Loaded but no task shown yet; the first Next (or a MIDI note) shows the first task. */
object IdleState : ReadingState()

/** A task is shown and waits for its answer. */
class NewTask(@JvmField val task: StaveReadingTask) : ReadingState()

/** The task was answered (or timed out); [lessonComplete] when it was the last one. */
class AnswerReceived(@JvmField val attempt: ExerciseAttempt, @JvmField val lessonComplete: Boolean) : ReadingState()

/** The per-task countdown shown on the reading screen. */
sealed class TimerEntry {
    /** No countdown. */
    object NoTimer : TimerEntry()

    /** A countdown of [duration] ms that began at [startedAt] (wall clock). */
    class TimerRunning(@JvmField val startedAt: Long, @JvmField val duration: Long) : TimerEntry()

    /** The countdown stopped at an answer. */
    object TimerStopped : TimerEntry()
}

/** The input panel the user chose: note circle, piano keyboard, or scrollable piano over [octaves]. */
sealed class InputLayoutType

object NoteCircleLayout : InputLayoutType()

object KeyboardLayout : InputLayoutType()

class KeyboardScrollableLayout(@JvmField val octaves: List<UsedOctave>) : InputLayoutType()

/** What the input panel shows for a task: reading or writing, with sharp or flat buttons. */
data class Hint(@JvmField val type: TaskType, @JvmField val sign: InputLayoutSign)

/** One note on the stave, at [position] (steps from the bottom line), with its name and clef. */
class NoteSlot(
    @JvmField val noteId: Int,
    @JvmField val position: Int,
    @JvmField val text: CharSequence,
    @JvmField val accidental: `ASVSlot$Note$Accidental`,
    @JvmField val writing: Boolean,
    @JvmField val resultingClef: `ASVSlot$Clef`
) : Slot() {
    override fun getId(): Int = noteId

    override fun toString(): String = "Note(id=$noteId, position=$position, text=$text, accidental=$accidental, writing=$writing)"
}

/** The stave's items (clefs, key signatures, notes) in order; the stave view it is set on draws them. */
class StaveAdapter @JvmOverloads constructor(@JvmField val items: List<Slot> = emptyList()) {
    @JvmField var view: android.view.View? = null
}

/** A view action of the reading screen, handed to StaveReadingViewModel.onViewAction. */
abstract class NoteSlotBase

/** The Next button. */
object NextClicked : NoteSlotBase()

/** A key of the on-screen piano: [highlightOnly] previews it, [isFinal] answers with it. */
class VirtualKeyboardEvent(@JvmField val note: com.obraria.musiciankit.music.Note, @JvmField val highlightOnly: Boolean, @JvmField val isFinal: Boolean) : NoteSlotBase()

/** A note from a MIDI keyboard. */
class MidiInputEvent(@JvmField val event: MidiNoteEvent) : NoteSlotBase()

/** The task's countdown ran out. */
object TimerExpired : NoteSlotBase()
