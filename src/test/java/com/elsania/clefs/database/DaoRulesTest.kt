/*
 * Checks DAO and initializer rules against a real Room database opened on Robolectric's plain
 * Application. Each test clears the tables first and seeds the catalogue only where it needs one.
 * It then reads the results back through the chapter DAO. The database comes from the process-wide
 * holder, so the @After step closes it and the next test's fields open a new one. clefCount sums
 * clef configurations across a chapter's exercises, which lets the chapter 5 and delete tests
 * compare chapters by clef rows rather than by exercise rows.
 */
package com.elsania.clefs.database

import androidx.preference.PreferenceManager
import androidx.room.util.performSuspending
import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.features.common.ClefPowerCalculator
import com.elsania.clefs.initialization.DatabaseInitializer
import com.obraria.musiciankit.music.Note
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.ClefEntry
import unnamed.ClefKnowledgePowerEntity
import unnamed.ExerciseResult
import unnamed.ExerciseCatalog
import unnamed.LocalDataPrefs
import unnamed.QueryAction
import unnamed.StaveExerciseScoreEntity

/** The rules the screens and jobs rest on: a session's clef power, the chapter 5 fix, deleting an exercise, editing clefs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DaoRulesTest {

    /**
     * Pairs with the getInstance call in the field below: each test instance opens the holder's
     * database, and this releases it for the next test.
     */
    @After
    fun closeDatabase() = closeAppDatabase()

    private val context = RuntimeEnvironment.getApplication()
    private val database = StaveReadingTrainerDatabase.typeConverters.getInstance(context)
    private val prefs = LocalDataPrefs(PreferenceManager.getDefaultSharedPreferences(context))
    private val dao = database.chapterDao()

    // The app keeps one database per process; each test starts from empty tables and fresh prefs.
    @Before
    fun clear() = runBlocking(Dispatchers.IO) { database.clearAllTables() }

    /**
     * Builds an initializer on the same database and prefs and populates the catalogue; it is
     * returned so a test can call the chapter 5 fix on it afterwards.
     */
    private suspend fun seeded() = DatabaseInitializer(database.answerDao(), prefs, database).also { it.populate() }

    /**
     * Counts clef rows, not exercises: it loads each exercise's clef configurations and adds up
     * their sizes, so a chapter with no exercises gives 0.
     */
    private suspend fun clefCount(chapter: String) =
        dao.exercisesWithDependencies(chapter).sumOf { dao.loadClefsWithConfig(it.exercise.exerciseId!!).size }

    @Test
    fun aSessionsAnswersRaiseItsClefsPowerAndItsMistakesLowerIt() = runBlocking {
        val stats = database.dailyExerciseDao()
        // Ten answers with one mistake add 10 * 0.01 - 0.02; ten with nine mistakes add 0.10 - 0.18.
        for ((clef, mistakes) in listOf(StandardClef.TREBLE to 1, StandardClef.BASS to 9)) {
            // Each clef starts at power 0.5 with zeroed counters, so the expected values below are
            // 0.5 plus the session's change: treble 0.5 + 0.08 = 0.58, bass 0.5 - 0.08 = 0.42.
            stats.updateClefKnowledgePower(ClefKnowledgePowerEntity(clef, 0.5, 0L, 0L))
            repeat(10) {
                // An answer is correct when its index is at or past the mistake count, so the
                // first `mistakes` answers are the wrong ones. The session id is the clef's name,
                // which keeps the two sessions apart.
                stats.insertAnswerRecord(ExerciseResult(null, "$clef", clef, Note.fromMidi(64), null, 1000L, it >= mistakes, null, ExerciseCompletionType.USER, 0L))
            }
            // Called once per clef with that clef's session id, and only after all ten of its
            // answers are stored.
            ClefPowerCalculator(stats).updateClefPowerForSession("$clef")
        }
        assertEquals(0.58, stats.getClefKnowledgePower(StandardClef.TREBLE)!!.power, 1e-6)
        assertEquals(0.42, stats.getClefKnowledgePower(StandardClef.BASS)!!.power, 1e-6)
    }

    @Test
    fun chapter5FixRewritesThatChapterClefsOnlyWhenAskedAndOnlyOnce() = runBlocking {
        val initializer = seeded()
        // Group index 4 is the fifth group, matching "chapter5"; the expected value is the total
        // of its clefs across exercises, the same measure clefCount takes.
        val expected = ExerciseCatalog.lessonGroups[4].sumOf { it.clefs.size }
        val chapter4 = clefCount("chapter4")
        // The flag is set by hand, and the fix is then run twice, so the checks below see the
        // state after a repeated call.
        prefs.dataNeedsFixForChapter5 = true
        initializer.performChapter5Fix()
        initializer.performChapter5Fix()
        assertEquals(false, prefs.dataNeedsFixForChapter5)
        assertEquals(expected, clefCount("chapter5"))
        // Chapter 4 is counted before the fix and compared after it, so a fix that reached other
        // chapters would show up here.
        assertEquals(chapter4, clefCount("chapter4"))
    }

    @Test
    fun deletingAnExerciseTakesItsScoresAndClefsAndNothingElse() = runBlocking {
        seeded()
        // Destructuring takes the first two exercises of chapter 1; it throws if the seeded
        // chapter has fewer than two.
        val (first, second) = dao.exercisesWithDependencies("chapter1").map { it.exercise.exerciseId!! }
        for (id in listOf(first, second)) {
            // Each exercise gets exactly one score row, so after the delete the survivor must
            // still report one.
            val score = StaveExerciseScoreEntity(null, id, 8, 1, 10, ScorePoints(80, 5, 1), System.currentTimeMillis())
            // Runs QueryAction through Room's performSuspending on this database to store the
            // score row.
            performSuspending(database, false, true, QueryAction(database.clefKnowledgeDao(), score, 17))
        }
        dao.deleteExerciseWithEverything(first)
        val left = dao.exercisesWithDependencies("chapter1")
        assertTrue(left.none { it.exercise.exerciseId == first })
        // single throws unless the second exercise is still listed exactly once.
        assertEquals(1, left.single { it.exercise.exerciseId == second }.scores.size)
        assertEquals(emptyList<Any>(), dao.loadClefsWithConfig(first))
        assertTrue(dao.loadClefsWithConfig(second).isNotEmpty())
    }

    @Test
    fun editingAnExercisesClefsReplacesThem() = runBlocking {
        seeded()
        val id = dao.exercisesWithDependencies("chapter2").first().exercise.exerciseId!!
        // Both clefs get the same line list, so the last check can compare every stored config
        // with it.
        val lines = listOf(0, 2, 4)
        database.exerciseDao().updateExerciseClefConfigs(id, arrayListOf(
            ClefEntry(id, StandardClef.ALTO, ClefConfig(lines)), ClefEntry(id, StandardClef.BASS, ClefConfig(lines))))
        val clefs = dao.loadClefsWithConfig(id)
        // Sorted by the enum's order before comparing, so the order the DAO returns rows in does
        // not matter. A two-element result also shows that the exercise's earlier clefs are gone.
        assertEquals(listOf(StandardClef.ALTO, StandardClef.BASS), clefs.map { it.clef }.sorted())
        assertTrue(clefs.all { it.config.lines == lines })
    }
}
