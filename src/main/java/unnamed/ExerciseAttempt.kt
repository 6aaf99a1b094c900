package unnamed

import com.elsania.clefs.database.ExerciseCompletionType

/** One task of a reading exercise with how it ended and how long it took (ms). */
data class ExerciseAttempt(
    val task: StaveReadingTask,
    val answer: AnswerRecord,
    val duration: Long,
    val completionType: ExerciseCompletionType
)
