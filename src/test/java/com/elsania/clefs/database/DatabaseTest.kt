/*
 * Seeds the exercise catalogue through DatabaseInitializer and checks every stored exercise
 * against its ExerciseCatalog entry. It then feeds three answers for one note into the aggregated
 * clef statistics. Population runs twice and the chapter 5 fix once before any check, so a
 * duplicated seed would show as a wrong exercise count in some chapter. Dependencies are checked
 * by name: exercises are visited in catalogue order, and each named one records its id so a later
 * entry can look up the id it depends on.
 */
package com.elsania.clefs.database

import androidx.preference.PreferenceManager
import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.initialization.DatabaseInitializer
import com.obraria.musiciankit.music.Note
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.ExerciseCatalog
import unnamed.ExerciseResult
import unnamed.LocalDataPrefs

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DatabaseTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    private val context = RuntimeEnvironment.getApplication()
    // Built as the app's SwitchingProvider builds it: QueryFunction 18 through the holder.
    private val database = StaveReadingTrainerDatabase.typeConverters.getInstance(context)
    private val prefs = LocalDataPrefs(PreferenceManager.getDefaultSharedPreferences(context))
    /**
     * Built once per test instance on the same database and prefs that the test reads back.
     */
    private val initializer = DatabaseInitializer(database.answerDao(), prefs, database)

    // The app keeps one database per process; each test starts from empty tables and fresh prefs.
    @Before
    fun clear() = runBlocking(Dispatchers.IO) { database.clearAllTables() }

    /**
     * A right answer stores the asked note as the given note, a wrong one stores none. Every
     * answer takes 800 ms, so three answers total 2400.
     */
    private fun answer(clef: StandardClef, note: Note, correct: Boolean, by: ExerciseCompletionType) =
        ExerciseResult(null, "session", clef, note, if (correct) note else null, 800L, correct,
            ExerciseAnswerInputType.KEYPAD, by, System.currentTimeMillis())

    @Test
    fun catalogueIsSeededOnceAndAnswersFeedTheClefStatistics() = runBlocking {
        initializer.populate()
        initializer.populate()
        initializer.performChapter5Fix()
        val dao = database.chapterDao()

        assertEquals(7, ExerciseCatalog.lessonGroups.size)
        for ((index, group) in ExerciseCatalog.lessonGroups.withIndex()) {
            // Chapters are keyed chapter1 to chapter7 by the group's index plus one.
            val stored = dao.exercisesWithDependencies("chapter${index + 1}")
            assertEquals(group.size, stored.size)
            val idsByName = HashMap<String, Long>()
            for ((position, config) in group.withIndex()) {
                val exercise = stored[position].exercise
                // The DAO's list must come back in catalogue order, since the list position is
                // also expected as the stored order.
                assertEquals(position, exercise.order)
                assertEquals(config.exerciseType, exercise.exerciseType)
                assertEquals(config.questionsCount, exercise.questionsCount)
                assertEquals(config.lessonType, exercise.lessonType)
                assertTrue(stored[position].scores.isEmpty())
                val clefs = dao.loadClefsWithConfig(exercise.exerciseId!!)
                // A catalogue clef may carry a suffix after '%'; only the part before it is
                // compared with the stored clef's enum name.
                assertEquals(config.clefs.map { it.substringBefore('%') }.sorted(), clefs.map { it.clef.name }.sorted())
                assertTrue(clefs.all { it.config.lines.isNotEmpty() })
                // idsByName is rebuilt for each group, so a dependency resolves only to an entry
                // named earlier in the same chapter. An unresolved name gives null and then
                // expects no stored dependency.
                val dependency = config.dependencyName?.let { idsByName[it] }
                assertEquals(dependency, exercise.dependency?.dependencyExerciseId)
                if (dependency != null) assertEquals(config.dependencyMinimumScore, exercise.dependency!!.dependencyMinimumScore)
                config.name?.let { idsByName[it] = exercise.exerciseId!! }
                // The same row again, by id.
                val byId = dao.queryExerciseScore(exercise.exerciseId!!)
                assertEquals("chapter${index + 1}", byId.chapterId)
                assertEquals(exercise, byId)
            }
        }
        // Without at least one dependency in the catalogue, the dependency checks above would pass
        // without testing anything.
        assertTrue(ExerciseCatalog.lessonGroups.any { group -> group.any { it.dependencyName != null } })

        val stats = database.dailyExerciseDao()
        val note = Note.letterC.build(5)
        // One answer of each kind: answered right by the user, timed out, and skipped.
        stats.insertAnswerAndUpdateAggregatedStats(answer(StandardClef.TREBLE, note, true, ExerciseCompletionType.USER))
        stats.insertAnswerAndUpdateAggregatedStats(answer(StandardClef.TREBLE, note, false, ExerciseCompletionType.TIMEOUT))
        stats.insertAnswerAndUpdateAggregatedStats(answer(StandardClef.TREBLE, note, false, ExerciseCompletionType.SKIPPED))
        val aggregated = stats.readAggregatedAnswer(StandardClef.TREBLE, note)!!
        // The buckets below add up to 4 against 3 asked, so one of the two incorrect answers
        // counts both as wrong and in its own bucket.
        assertEquals(3, aggregated.timesAsked)
        assertEquals(1, aggregated.correctAnswers)
        assertEquals(1, aggregated.wrongAnswers)
        assertEquals(1, aggregated.timeouts)
        assertEquals(1, aggregated.timesSkipped)
        assertEquals(2400L, aggregated.totalTime)
        // All three were stored with the current time, so they fall in both the last-day and the
        // last-week windows.
        assertEquals(3L, aggregated.answersLastDay)
        assertEquals(3L, aggregated.answersLastWeek)
        // Statistics are kept per clef and note: the same note under the alto clef has no row.
        assertNull(stats.readAggregatedAnswer(StandardClef.ALTO, note))
    }
}
