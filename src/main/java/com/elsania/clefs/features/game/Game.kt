/*
 * Runs one note-reading round: the engine hands notes to addNote, which adds a scrolling slot to
 * activeNotes and queues its ExpectedAnswer in pendingAnswers. The timer calls onGameFrame each
 * frame to scroll and fade slots, and it counts a slot that passes the start unanswered as a wrong
 * answer. onUserPressedInput checks the oldest pending answer. Answers change score, streak, lives
 * and speed, and each change is copied into a MutableStateFlow for observers. start and pause
 * launch and cancel the frame and note jobs, and running out of lives ends the game and stores a
 * ChapterRecord.
 */
package com.elsania.clefs.features.game

import androidx.room.util.performSuspending
import com.elsania.clefs.notes.NoteNameFormatter
import com.elsania.clefs.view.model.`ASVSlot$Clef` as Clef
import com.elsania.clefs.view.model.`ASVSlot$Note$Accidental`
import com.obraria.musiciankit.music.Note
import kotlin.math.roundToLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.ChapterRecord
import unnamed.ChapterStore
import unnamed.EmptyNotes
import unnamed.ExpectedAnswer
import unnamed.GameEngine
import unnamed.GameScope
import unnamed.GameSettings
import unnamed.LoopJob
import unnamed.MappedFlow
import unnamed.NoteGenerator
import unnamed.Slot as NoteSlot
import unnamed.NoteValue
import unnamed.NotesListView
import unnamed.NotesState
import unnamed.SignatureEntry
import unnamed.adaptFlow
import unnamed.matchesAny

class Game(
    private val engine: GameEngine,
    private val settings: GameSettings,
    private val scope: GameScope,
    private val noteProvider: NoteNameFormatter,
    private val pointsCounter: GamePointsCounter,
    private val database: ChapterStore,
    private val timer: GameLoop,
) {
    private val stateStream = MutableStateFlow(GameState.NOT_STARTED)
    private val correctAnswersStream = MutableStateFlow(0)
    private val livesStream = MutableStateFlow(3)
    private val clefSlotStream = MutableStateFlow<Clef?>(null)
    private val accidentalSlotStream = MutableStateFlow<SignatureEntry?>(null)
    private val notesStream = MutableStateFlow<NotesState>(EmptyNotes)
    /**
     * These counts are copied into the ChapterRecord when the game ends.
     */
    private var correctAnswers = 0
    private var mistakes = 0
    private var streak = 0
    /**
     * The job running engine.produceNotes; start sets it, and pause or game over cancels it.
     */
    var gameLoopJob: LoopJob? = null

    /**
     * Answered slots stay here while fading (non-null fadeOut), and clef or signature entries can
     * sit between notes.
     */
    val activeNotes = ArrayList<NoteSlot>()
    /**
     * Both queues lose their front entry at the same time, so the first pending answer pairs with
     * the oldest unanswered note.
     */
    val pendingAnswers = ArrayList<ExpectedAnswer>()

    private val activeNotesView = NotesListView(activeNotes)

    val correctAnswersFlow = correctAnswersStream
    val playTimeView = adaptFlow(MappedFlow(pointsCounter.playTimeStream, 4))
    val gameStateFlow = stateStream
    val notesFlow = notesStream
    val scoreFlow = pointsCounter.scoreStream
    val clefSlotView = MappedFlow(clefSlotStream, 3)
    val accidentalSlotView = MappedFlow(accidentalSlotStream, 3)
    val livesFlow = livesStream

    /**
     * Each change to state or lives is written by hand into the matching stream as well.
     */
    var state = GameState.NOT_STARTED
    var speed = GameSpeed.DEFAULT
    var lives = 3

    init {
        // The timer must have this callback before start launches timer.start.
        timer.onFrame = ::onGameFrame
    }

    // Marks the note as answered; a clef or signature change that is now the next unanswered slot is consumed and published.
    private fun removeCompletedNote(note: NoteSlot) {
        // A non-null fadeOut takes the note out of the fadeOut == null lookups, so the find below
        // returns the next unanswered slot; a plain note found there is left in place.
        note.fadeOut = 1f
        when (val entry = activeNotes.find { it.fadeOut == null }) {
            is Clef -> {
                activeNotes.remove(entry)
                clefSlotStream.value = entry
            }
            is SignatureEntry -> {
                activeNotes.remove(entry)
                accidentalSlotStream.value = entry
            }
        }
    }

    // The property speed has its own setter under this name on the JVM.
    @JvmName("changeSpeed")
    fun setSpeed(newSpeed: GameSpeed) {
        // Nothing happens if the speed is unchanged; the engine takes the scroll speed as a Short.
        if (speed != newSpeed) {
            speed = newSpeed
            engine.scrollSpeed = newSpeed.scrollSpeed.toShort()
        }
    }

    private suspend fun onGameFrame(time: Float, distance: Float) {
        pointsCounter.tick()
        // Per-frame steps for the fade-out and for the scroll at the current speed
        val xRate = 1f / (300f / time)
        // noteTravelTime is cut to a whole Long before dividing, so yRate is time divided by that
        // whole travel time.
        val yRate = 1f / (speed.noteTravelTime.toLong() / time)
        val yOffset = distance * yRate
        val xOffset = distance * xRate
        activeNotes.forEach { note ->
            note.position = note.position?.minus(yOffset)
            note.fadeOut = note.fadeOut?.minus(xOffset)
            // `!!` throws if a slot has no position. An unanswered slot below 0 drops its pending
            // answer and counts as a mistake.
            if (note.position!! < 0f && note.fadeOut == null) {
                pendingAnswers.removeAt(0)
                handleWrongAnswer()
                removeCompletedNote(note)
            }
        }
        // EmptyNotes is published once every slot is answered.
        val activeNotesValue = if (activeNotes.matchesAny { it.fadeOut == null }) {
            NoteValue(activeNotesView)
        } else {
            EmptyNotes
        }
        notesStream.value = activeNotesValue
    }

    suspend fun onUserPressedInput(noteNumber: Note?) {
        // At least one answer must be pending, because removeAt(0) throws on an empty list.
        val pendingAnswer = pendingAnswers.removeAt(0)
        // A null input always counts as wrong.
        if (noteNumber != null && noteNumber.matches(pendingAnswer.note)) {
            handleCorrectAnswer()
        } else {
            handleWrongAnswer()
        }
        val noteToRemove = activeNotes.find { it.fadeOut == null }
        if (noteToRemove != null) {
            removeCompletedNote(noteToRemove)
        }
        notesStream.value = NoteValue(activeNotesView)
        // Every slot is answered: ask the engine for more notes
        if (activeNotes.isEmpty() || activeNotes.none { it.fadeOut == null }) {
            engine.newNotesRequest.value = Unit
        }
    }

    private suspend fun handleCorrectAnswer() {
        // A pointsMultiplier of 2.0 gives round(100 / 2.0) = 50 points.
        pointsCounter.addScore((100.0 / speed.pointsMultiplier).roundToLong())
        correctAnswers++
        correctAnswersStream.value = correctAnswers
        streak++
        if (streak % 20 == 0) {
            lives++
            livesStream.value = lives
        }
        // Speed rises only at streaks 3, 10, 20 and 100; other streaks keep the current speed.
        when (streak) {
            3 -> setSpeed(GameSpeed.DEFAULT)
            10 -> setSpeed(GameSpeed.FASTER)
            20 -> setSpeed(GameSpeed.FASTEST)
            100 -> setSpeed(GameSpeed.INSANE)
        }
    }

    private suspend fun handleWrongAnswer() {
        mistakes++
        if (lives == 0) {
            // No lives left: the game ends and its result is stored
            state = GameState.OVER
            stateStream.value = state
            timer.frameJob?.cancel(null)
            gameLoopJob?.cancel(null)
            val record = ChapterRecord().apply {
                playTimeMillis = pointsCounter.playTime
                correctCount = correctAnswers
                points = pointsCounter.score
                mistakeCount = mistakes
                finishedAt = System.currentTimeMillis()
            }
            // The record is inserted through Room's suspending helper on the store's database.
            performSuspending(database.db, false, true) { connection ->
                database.insertRecord(connection, record)
            }
            return
        }
        penalizeForMistake()
        // A mistake with no streak slows the game to SLOW, and a mistake that breaks a streak
        // returns it to DEFAULT.
        if (streak == 0) {
            setSpeed(GameSpeed.SLOW)
        } else {
            setSpeed(GameSpeed.DEFAULT)
        }
        streak = 0
    }

    private fun penalizeForMistake() {
        lives--
        pointsCounter.addScore(-(10000.0 / pointsCounter.speed.pointsMultiplier).roundToLong())
        livesStream.value = lives
    }

    suspend fun pause() {
        // Cancelling both jobs stops the frames and note production until start runs again.
        if (state != GameState.RUNNING) return
        state = GameState.PAUSED
        stateStream.value = state
        timer.frameJob?.cancel(null)
        gameLoopJob?.cancel(null)
    }

    /** Starts the game, or continues it after a pause: the clock, the frames and the notes run again. */
    suspend fun start() {
        // The clef slot is published only on the first start, not when the game resumes.
        if (state == GameState.RUNNING || state == GameState.OVER) return
        if (state == GameState.NOT_STARTED) {
            clefSlotStream.value = Clef(CLEF_ID, settings.clef, null)
        }
        state = GameState.RUNNING
        stateStream.value = state
        // The paused time is neither play time nor worth time points.
        val now = System.currentTimeMillis()
        pointsCounter.lastTickTime = now
        pointsCounter.lastPenaltyTime = now
        // The request after the launches asks the engine for its first batch of notes.
        timer.frameJob = scope.launch { timer.start() }
        gameLoopJob = scope.launch { engine.produceNotes(::addNote) }
        engine.newNotesRequest.value = Unit
    }

    // A note enters at the lane's start; its answer waits behind the earlier ones.
    private fun addNote(note: Note) {
        // nextNoteId gives each note its own id from 0 upward, kept apart from CLEF_ID.
        val slot = unnamed.NoteSlot(nextNoteId++, NoteGenerator().lineFor(note, settings.clef), noteProvider.noteName(note, true),
            `ASVSlot$Note$Accidental`.NONE, false, Clef(CLEF_ID, settings.clef, null))
        slot.usesLane = true
        slot.laneFraction = 1f
        activeNotes.add(slot)
        pendingAnswers.add(ExpectedAnswer(note))
    }

    private var nextNoteId = 0

    private companion object {
        // The clef's slot id, apart from the notes' ids.
        const val CLEF_ID = 60000
    }
}
