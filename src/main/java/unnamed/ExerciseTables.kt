package unnamed

import androidx.room.RoomDatabase

/** A DAO of StaveReadingTrainerDatabase; its queries come in with the screens that call them. */
class ExerciseTables(val database: RoomDatabase) {
    // Adapter 10 writes chapter_progress, 8 stave_exercise_score, 9 daily_stats.
    val chapterProgressAdapter = MultiEntityInsertionAdapter(10)
    val exerciseScoreAdapter = MultiEntityInsertionAdapter(8)
    val dailyStatsAdapter = MultiEntityInsertionAdapter(9)
}
