package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending

/** A DAO of StaveReadingTrainerDatabase; its queries come in with the screens that call them. */
class ExerciseTables(val database: RoomDatabase) {
    // Adapter 10 writes chapter_progress, 8 stave_exercise_score, 9 daily_stats.
    val chapterProgressAdapter = MultiEntityInsertionAdapter(10)
    val exerciseScoreAdapter = MultiEntityInsertionAdapter(8)
    val dailyStatsAdapter = MultiEntityInsertionAdapter(9)

    /** Every chapter_progress row. */
    @Suppress("UNCHECKED_CAST")
    suspend fun chaptersCompleted(): List<ChapterProgress> =
        performSuspending(database, true, false, QueryFunction(16)) as List<ChapterProgress>
}
