/*
 * Implements a two-argument callback whose meaning depends on the mode byte: mode 0 stores an
 * entry in an array at a shared counter, mode 1 pushes the current daily goal into a channel when
 * a daily goal preference changes, and any other mode sends a pressed note to the reading
 * fragment's view model. Each branch casts the stored target and extra and both arguments to the
 * types it expects, so a mismatch throws ClassCastException.
 */
package unnamed

import android.content.SharedPreferences
import com.elsania.clefs.features.common.GoalRepository
import com.elsania.clefs.features.reading.StaveReadingFragment
import com.obraria.musiciankit.music.Note
import kotlin.jvm.internal.Ref

public class ReadingEventHandler(
    private final val target: Any,
    private final val extra: Any,
    private final val mode: Byte
) : ButtonPressedCallback {

    public override fun invoke(snapshot: Any?, note: Any?) {
        when (mode) {
            0.toByte() -> {
                val nodes = target as Array<ContextChain?>
                val index = extra as Ref.IntRef
                snapshot as Unit
                // The post-increment writes at the current index and then advances it, so calls
                // fill slots 0, 1, 2 in order; an index past the array's end throws.
                nodes[index.element++] = note as ContextEntry
            }
            1.toByte() -> {
                val channel = target as ChannelJobHandle
                val goalRepository = extra as GoalRepository
                val preferences = snapshot as SharedPreferences?
                val key = note as String?
                if (!channel.sendChannel.isClosedForSend && (key == "dailygoal_type" || key == "dailygoal_value")) {
                    // Only the two daily goal keys trigger a send, and only while the channel is
                    // still open for sending.
                    val dailyGoal = goalRepository.dailyGoal
                    channel.sendChannel.offer(dailyGoal)
                }
            }
            else -> {
                val fragment = target as StaveReadingFragment
                val readingMode = extra as ReadingMode
                val pressedNote = snapshot as Note
                val booleanValue = note as Boolean
                // Presses that arrive while no exercise is active are dropped.
                if (fragment.isExerciseActive) {
                    // Preview mode sends only the note; every other mode sends an answer that
                    // carries the boolean and whether the mode is a check mode.
                    if (readingMode is NotePreviewMode) {
                        fragment.viewModel.dispatch(NoteEvent(pressedNote))
                    } else {
                        fragment.viewModel.dispatch(NoteAnswerEvent(pressedNote, booleanValue, readingMode is NoteCheckMode))
                    }
                }
            }
        }
    }

}
