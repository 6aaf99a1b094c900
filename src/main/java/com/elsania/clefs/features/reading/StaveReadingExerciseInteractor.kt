package com.elsania.clefs.features.reading

import android.os.SystemClock
import com.elsania.clefs.database.ExerciseAnswerInputType
import com.elsania.clefs.database.ExerciseCompletionType
import com.elsania.clefs.database.dao.StaveExerciseStatisticsDao
import com.obraria.musiciankit.music.Note
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import unnamed.ExerciseAttempt
import unnamed.ExerciseDependencyRecord
import unnamed.SkipAnswer
import unnamed.StaveReadingTask
import unnamed.TimeoutAnswer
import unnamed.UserAnswer

/**
 * Holds one lesson session: a queue of pending tasks and the attempts made so far. Each task ends
 * as an answer, a timeout or a skip.
 */
open class StaveReadingExerciseInteractor {

    private var currentTask: StaveReadingTask? = null

    private var taskStartedAt: Long = 0
    private var taskInProgress: Boolean = false

    private val tasks: MutableList<StaveReadingTask> = mutableListOf()
    private val completedExercises: MutableList<ExerciseAttempt> = mutableListOf()

    /**
     * These must be assigned before any answer, timeout or skip, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sessionId: String
    private lateinit var lessonDao: StaveExerciseStatisticsDao
    private lateinit var aggregatedStatsUpdater: AggregatedStatsUpdater

    private suspend fun onAnswerGiven(
        returnPitchClass: Boolean,
        answer: Note,
        inputType: ExerciseAnswerInputType
    ): ExerciseAttempt? = coroutineScope {
        // With no current task nothing is recorded and null is returned.
        currentTask?.let { task ->
            val isCorrect = if (returnPitchClass) {
                // With returnPitchClass true the note indices must match exactly; otherwise
                // isSamePitchClass decides.
                answer.noteIndex() == task.note.noteIndex()
            } else {
                answer.isSamePitchClass(task.note)
            }

            // elapsedRealtime is monotonic, so a wall-clock change mid-task cannot skew the
            // measured answer time.
            val timeAnswered = SystemClock.elapsedRealtime() - taskStartedAt
            val currentAttempt = ExerciseAttempt(task, UserAnswer(answer, isCorrect, inputType), timeAnswered, ExerciseCompletionType.USER)
            completedExercises.add(currentAttempt)

            // The guard avoids IndexOutOfBoundsException when the queue is already empty.
            if (tasks.isNotEmpty()) {
                tasks.removeAt(0)
            }

            // coroutineScope waits for this child, so the function returns only after the record
            // is written, and a failing insert is rethrown to the caller.
            launch {
                val point = ExerciseDependencyRecord(
                    id = null,
                    sessionId = sessionId,
                    clef = task.clef,
                    actualNote = task.note,
                    answeredNote = answer,
                    timeAnswered = currentAttempt.timestamp,
                    isCorrect = isCorrect,
                    answerInputType = inputType,
                    completionType = ExerciseCompletionType.USER,
                    timestampAnswered = currentAttempt.answer.timestamp
                )

                lessonDao.insertAnswerAndUpdateAggregatedStats(point)

                // Checked after the insert, so the session's aggregated stats are rebuilt only
                // once the final answer is stored.
                if (isLessonComplete()) {
                    aggregatedStatsUpdater.updateAggregatedStats(sessionId)
                }
            }

            taskInProgress = false

            if (isLessonComplete()) {
                updateScores()
            }

            currentAttempt
        }
    }

    private suspend fun onTimeOut(): ExerciseAttempt? = coroutineScope {
        currentTask?.let { task ->
            val timeAnswered = SystemClock.elapsedRealtime() - taskStartedAt
            // The answer timestamp is wall-clock time, while the duration comes from the monotonic
            // clock.
            val currentAttempt = ExerciseAttempt(task, TimeoutAnswer(false, System.currentTimeMillis()), timeAnswered, ExerciseCompletionType.TIMEOUT)
            completedExercises.add(currentAttempt)

            if (tasks.isNotEmpty()) {
                tasks.removeAt(0)
            }

            launch {
                val point = ExerciseDependencyRecord(
                    id = null,
                    sessionId = sessionId,
                    clef = task.clef,
                    actualNote = task.note,
                    answeredNote = null,
                    timeAnswered = currentAttempt.timestamp,
                    isCorrect = false,
                    answerInputType = null,
                    completionType = ExerciseCompletionType.TIMEOUT,
                    timestampAnswered = currentAttempt.answer.timestamp
                )
                lessonDao.insertAnswerAndUpdateAggregatedStats(point)

                if (isLessonComplete()) {
                    aggregatedStatsUpdater.updateAggregatedStats(sessionId)
                }
            }

            taskInProgress = false

            if (isLessonComplete()) {
                updateScores()
            }

            currentAttempt
        }
    }

    private suspend fun skipCurrentTask() {
        coroutineScope {
            currentTask?.let { task ->
                val timeAnswered = SystemClock.elapsedRealtime() - taskStartedAt
                val currentAttempt = ExerciseAttempt(task, SkipAnswer(false, System.currentTimeMillis()), timeAnswered, ExerciseCompletionType.SKIPPED)
                completedExercises.add(currentAttempt)

                tasks.removeAt(0)

                // The skipped task is replaced by a freshly built one at the end of the queue
                val nextTask = tasks.firstOrNull()
                // One task is removed and one added, so the queue keeps its length.
                tasks.add(buildNewTask(null, null, nextTask))

                launch {
                    val point = ExerciseDependencyRecord(
                        id = null,
                        sessionId = sessionId,
                        clef = task.clef,
                        actualNote = task.note,
                        answeredNote = null,
                        timeAnswered = timeAnswered,
                        isCorrect = false,
                        answerInputType = null,
                        completionType = ExerciseCompletionType.SKIPPED,
                        timestampAnswered = System.currentTimeMillis()
                    )
                    lessonDao.insertAnswerAndUpdateAggregatedStats(point)
                }
            }
        }
    }
}
