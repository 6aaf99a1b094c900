package com.elsania.clefs.features.dashboard

import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.room.util.performSuspending
import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.database.ScorePoints
import com.elsania.clefs.database.StaveReadingTrainerDatabase
import com.elsania.clefs.features.chapters.data.Chapter
import com.elsania.clefs.features.common.DailyGoalRepository
import com.elsania.clefs.initialization.DatabaseInitializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ChapterProgress
import unnamed.DailyGoalCount
import unnamed.DailyStats
import unnamed.DailyStatsModel
import unnamed.DashboardClefsModel
import unnamed.DashboardLessonsModel
import unnamed.DashboardModel
import unnamed.DashboardState
import unnamed.LocalDataPrefs
import unnamed.QueryAction
import unnamed.StaveExerciseScoreEntity

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DashboardModelLoaderTest {

    private val context = RuntimeEnvironment.getApplication()
    private val database = StaveReadingTrainerDatabase.typeConverters.getInstance(context)
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    /** Idles the main looper until the dashboard's latest list satisfies [done]. */
    private fun awaitDashboard(latest: () -> List<DashboardModel>?, done: (List<DashboardModel>) -> Boolean): List<DashboardModel> {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            latest()?.let { if (done(it)) return it }
            Thread.sleep(20)
        }
        throw AssertionError("dashboard never reached the expected state: ${latest()}")
    }

    @Test
    fun storedScoreMovesLessonsProgressAndDailyGoal() {
        runBlocking(Dispatchers.IO) {
            database.clearAllTables()
            DatabaseInitializer(database.answerDao(), LocalDataPrefs(prefs), database).populate()
        }
        // A daily goal of 20 points, stored as the goal settings store it.
        prefs.edit().putInt("dailygoal_type", 1).putInt("dailygoal_value", 20).commit()

        // Built as the object graph builds it: the DAOs and the daily goal repository.
        val state = DashboardState(database.clefKnowledgeDao(), database.dailyExerciseDao(), database.chapterDao(),
            DailyGoalRepository(context), database.progressDao())
        val loader = DashboardModelLoader(state)
        var latest: List<DashboardModel>? = null
        loader.dashboard.observeForever { latest = it }

        val before = awaitDashboard({ latest }) { true }
        assertEquals(DashboardLessonsModel(0), before.filterIsInstance<DashboardLessonsModel>().single())
        assertEquals(DailyStatsModel(DailyGoalCount(20), 20, 0), before.filterIsInstance<DailyStatsModel>().single())
        assertEquals(StandardClef.values().toList(), before.filterIsInstance<DashboardClefsModel>().single().clefs.map { it.clef })

        // A score of chapter 1's first lesson, today's points and chapter 1 counted as all done,
        // written through the same insert adapters as ExerciseScoreUpdater and updatePoints.
        val chapter1 = runBlocking { state.dao.exercisesWithDependencies(Chapter.CHAPTER_1.key) }
        val allLessons = Chapter.values().sumOf { runBlocking { state.dao.exercisesWithDependencies(it.key).size } }
        val tables = state.exerciseTables
        runBlocking {
            val score = StaveExerciseScoreEntity(null, chapter1[0].exercise.exerciseId!!, 9, 1, 10,
                ScorePoints(8, 3, 1), System.currentTimeMillis())
            performSuspending(tables.database, false, true, QueryAction(tables, score, 17))
            performSuspending(tables.database, false, true, QueryAction(tables, DailyStats(10, 1, "today"), 18))
            val progress = ChapterProgress(Chapter.CHAPTER_1.key, 0.9f, 1f, true)
            performSuspending(tables.database, false, true, QueryAction(tables, progress, 16))
        }

        val expectedLessons = Math.round(100f * chapter1.size / allLessons)
        assertTrue(expectedLessons in 1..99)
        val after = awaitDashboard({ latest }) { list ->
            list.filterIsInstance<DashboardLessonsModel>().single().value == expectedLessons &&
                list.filterIsInstance<DailyStatsModel>().single().percent == 50
        }
        assertEquals(DailyStatsModel(DailyGoalCount(20), 20, 50), after.filterIsInstance<DailyStatsModel>().single())
    }
}
