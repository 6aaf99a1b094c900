/*
 * Transforms each value of a flow and passes the result to one downstream collector, with a byte
 * branch choosing among five behaviours. The branches map exercise details to an edited model
 * through a repository, or turn a daily-exercise entry into a state by loading its exercise from a
 * DAO. They can also pair a fixed clef with each knowledge row, forward values only while a
 * predicate holds, or ignore the value and emit a random treble-note question. The captured
 * object's type must match the branch, or the cast fails with ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.text.format.DateUtils
import androidx.room.util.performSuspending
import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.database.ExerciseTimerMode
import com.elsania.clefs.database.dao.StaveExerciseDao
import com.elsania.clefs.database.dto.StaveExerciseDto
import com.elsania.clefs.database.dto.TimerConfig
import com.elsania.clefs.features.custom.model.EditedExerciseModel
import com.elsania.clefs.features.custom.repository.CustomExerciseRepository
import com.obraria.musiciankit.music.Note
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * Collector shared by several flow operators; [branchId] selects how each value
 * is transformed before it is passed on to [downstream].
 */
class FlowTransform(
    val downstream: FlowCollector<Any?>,
    val captured: Any,
    val branchId: Byte
) : FlowCollector<Any?> {

    /**
     * Fixes the branch at 3, so the predicate becomes the captured object and filters each value.
     */
    constructor(predicate: suspend (Any?) -> Boolean, downstream: FlowCollector<Any?>) : this(
        downstream,
        predicate,
        3
    )

    override suspend fun emit(value: Any?) {
        // Bytes 0 to 3 select their own branches, and any other byte runs the note-question
        // branch.
        val todo: Int = this.branchId.toInt()

        if (todo == 0) {
            val details: ExerciseWithDetails = value as ExerciseWithDetails
            val repository: CustomExerciseRepository = this.captured as CustomExerciseRepository
            val model: EditedExerciseModel = repository.toEditedModel(details)
            this.downstream.emit(model)
        } else if (todo == 1) {
            val dailyExercise: DailyExerciseEntity? = value as DailyExerciseEntity?
            val loader: DashboardState = this.captured as DashboardState
            // Stays the emitted state when the entry is null, is not dated today, or its exercise
            // is not found.
            var state: DailyExerciseState = NoDailyExercise

            // Only an exercise scheduled for today is offered
            if (dailyExercise != null && DateUtils.isToday(dailyExercise.timestamp)) {
                val dao: StaveExerciseDao = loader.dao as StaveExerciseDao
                // Loads the exercise by id through Room's suspending helper, so emit suspends
                // until the query returns.
                val exercise: StaveExercise? = performSuspending(
                    dao.database,
                    true,
                    true,
                    StaveExerciseQuery2(dailyExercise.exerciseId, 4)
                ) as StaveExercise?

                if (exercise != null) {
                    val timer: TimerRowEntity? = exercise.timer
                    // No timer row gives Untimed, TIMER mode gives Timed, and any other mode gives
                    // Running with the same duration.
                    val timerConfig: TimerConfig = if (timer == null) {
                        TimerConfig.Untimed
                    } else if (timer.mode == ExerciseTimerMode.TIMER) {
                        TimerConfig.Timed(timer.duration)
                    } else {
                        TimerConfig.Running(timer.duration)
                    }

                    // Null id, title, description and sortOrder become -1, "", "" and 0, so the
                    // DTO fields are never null.
                    val dto = StaveExerciseDto(
                        exercise.id ?: -1L,
                        exercise.type,
                        exercise.title ?: "",
                        exercise.description ?: "",
                        exercise.generatorOptions,
                        exercise.questionCount,
                        exercise.isCustom,
                        timerConfig,
                        exercise.clefSignatures,
                        exercise.isFavorite,
                        sortOrder = exercise.sortOrder ?: 0
                    )

                    // The completed flag comes from the daily entry, not from the loaded exercise.
                    state = DailyExerciseAvailable(DailyExercise(dailyExercise.completed, dto))
                }
            }

            this.downstream.emit(state)
        } else if (todo == 2) {
            val knowledge: ClefKnowledgePowerEntity = value as ClefKnowledgePowerEntity
            val clef: StandardClef = this.captured as StandardClef
            // Each knowledge value is emitted together with the same captured clef.
            val pair: Pair<StandardClef, ClefKnowledgePowerEntity> = Pair(clef, knowledge)
            this.downstream.emit(pair)
        } else if (todo == 3) {
            @Suppress("UNCHECKED_CAST")
            val predicate = this.captured as suspend (Any?) -> Boolean

            if (!predicate(value)) {
                // The first rejected value ends collection, so neither it nor any later value
                // reaches downstream.
                throw AbortFlowException(this)
            }

            this.downstream.emit(value)
        } else {
            val generator: NoteGenerator = this.captured as NoteGenerator
            val clef: StandardClef = StandardClef.TREBLE
            // The note index is drawn uniformly from a lazily held range, and the clef is always
            // treble.
            val noteRange: IntRange = LazyHolders.second.value
            val noteIndex: Int = noteRange.random()

            val note: Note = generator.noteFactory.createNote(noteIndex, null, clef)
            // Post-increment means a counter at 5 gives this question index 5 and leaves 6 for the
            // next question.
            val index: Int = generator.counter++
            val question: NoteQuestion = NoteQuestion(index, note, clef)
            this.downstream.emit(question)
        }
    }
}
