package unnamed

import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.features.game.GameNoteProducer
import com.elsania.clefs.features.game.GameSpeed
import com.obraria.musiciankit.music.Note
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.receiveAsFlow

/** The game's clef and the fourteen natural notes it asks, from the line below the stave up: the note buttons' notes. */
class GameSettings @JvmOverloads constructor(@JvmField val clef: StandardClef = StandardClef.TREBLE) {
    @JvmField
    val notes: List<Note> = (0 until 14).map { NoteGenerator().noteForLine(it - 2, null, clef) }
}

/** Where the game's loops run: the main thread, so frames and answers never overlap. */
class GameScope : CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.Main.immediate
}

/** The job that brings the game's notes in. */
typealias LoopJob = Job

/**
 * The game's note source: on each request a note at once, then one every [scrollSpeed] ms
 * (GameNoteProducer), each one of [settings]' notes at random.
 */
class GameEngine(private val settings: GameSettings) {
    var scrollSpeed: Short = GameSpeed.DEFAULT.noteDelayMs.toShort()
    val newNotesRequest = NotesRequest()

    suspend fun produceNotes(onNote: suspend (Note) -> Unit) =
        GameNoteProducer(newNotesRequest.requests, scrollSpeed.toLong()).notes.collect { onNote(settings.notes.random()) }
}

/** Setting [value] asks the engine for notes now; a request not yet taken is not repeated. */
class NotesRequest {
    private val channel = Channel<Unit>(Channel.CONFLATED)
    val requests: Flow<Unit> = channel.receiveAsFlow()
    var value: Unit
        get() = Unit
        set(request) {
            channel.trySend(request)
        }
}

/** The note a shown slot asks for, oldest first. */
class ExpectedAnswer(@JvmField val note: Note)

/** A note button's press, handed to the game. */
class NoteInput(@JvmField val note: Note)

/** What the game's stave shows. */
interface NotesState

/** No note left to answer. */
object EmptyNotes : NotesState

/** The game's live list of stave slots, as the stave is given it. */
class NotesListView(@JvmField val items: List<Slot>)

/** Kind 3 passes the values that are not null; kind 4 turns milliseconds into whole seconds. */
class MappedFlow(private val source: Flow<Any?>, private val kind: Byte) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = source.collect { value ->
        when (kind.toInt()) {
            3 -> if (value != null) collector.emit(value)
            else -> collector.emit((value as Long) / 1000)
        }
    }
}

/** Passes a value on only when it differs from the last one. */
fun adaptFlow(source: Flow<Any?>): Flow<Any?> = source.distinctUntilChanged()

inline fun <T> Iterable<T>.matchesAny(predicate: (T) -> Boolean): Boolean = any(predicate)

/** One finished game, as game_mode_result stores it. */
class ChapterRecord {
    var playTimeMillis = 0L
    var correctCount = 0
    var points = 0L
    var mistakeCount = 0
    var finishedAt = 0L
}
