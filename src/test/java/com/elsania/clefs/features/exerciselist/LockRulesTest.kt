/*
 * Checks the AccessState that StaveExerciseRepository.buildChapterItems gives each of a chapter's
 * lessons, without any screen. Each case builds StaveExercise values in memory, passes them with a
 * flag saying whether premium was bought, and reads back one state per lesson row in the order
 * given. The cases cover a dependency that was never scored, scores on either side of the
 * thresholds, premium lessons with and without the purchase, and the exercise_progression
 * preference set to "unlocked".
 */
package com.elsania.clefs.features.exerciselist

import androidx.preference.PreferenceManager
import com.elsania.clefs.notes.NoteNameFormatter
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.database.ExerciseDependency
import com.elsania.clefs.database.ExerciseNoteGeneratorOptions
import com.elsania.clefs.database.ExerciseType
import com.elsania.clefs.database.LessonType
import com.elsania.clefs.database.closeAppDatabase
import com.elsania.clefs.database.dto.AccessState
import kotlin.jvm.internal.Ref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ExerciseRowItem
import unnamed.StaveExercise
import unnamed.ExerciseTitleFormatter
import com.elsania.clefs.notes.NoteNameResolver

/** The lock rules of a chapter's lessons: dependency scores, both thresholds, premium and the progression setting. */
@RunWith(RobolectricTestRunner::class)
class LockRulesTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    /**
     * Read on each access, so it always gives the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as StaveReadingTrainerApplication

    /**
     * Only id, premium, minimumScore, best and dependency vary between lessons. Every other
     * argument is the same for each lesson, and id also fills the title "L$id" and each int slot.
     */
    private fun lesson(id: Long, premium: Boolean = false, minimumScore: Int? = null, best: Int? = null, dependency: ExerciseDependency? = null) =
        StaveExercise(id, "chapter3", id.toInt(), ExerciseType.READING, 20, false, null, false, premium, "L$id", null, id.toInt(),
            LessonType.LESSON, id.toInt(), 0L, minimumScore, best, dependency, null, ExerciseNoteGeneratorOptions(63))

    /**
     * Builds a new repository over the real DAO, resources and default preferences on each call,
     * so a preference written earlier in a test is seen. Items other than lesson rows are dropped,
     * and the tests index the states by the position of the lessons passed.
     */
    private fun states(premium: Boolean, vararg lessons: StaveExercise): List<AccessState> {
        val repository = StaveExerciseRepository(app.component.databaseProvider.get().chapterDao(), app.resources,
            PreferenceManager.getDefaultSharedPreferences(app), ExerciseTitleFormatter(app, NoteNameFormatter(app)))
        return repository.buildChapterItems(premium, lessons.toList(), emptySet(), Ref.LongRef(), "chapter3")
            .filterIsInstance<ExerciseRowItem>().map { it.accessState }
    }

    /**
     * The threshold that locks is the larger of the dependency lesson's own minimumScore and the
     * link's minimum. With 80 and 60, a best of 70 locks at 80; with 0 and 90, a best of 85 locks
     * at 90.
     */
    @Test
    fun aLessonOpensOnlyWhenItsDependencyMeetsBothThresholds() {
        // Never scored: locked, no threshold shown.
        val neverScored = states(false, lesson(1, minimumScore = 80), lesson(2, dependency = ExerciseDependency(1, null)))[1]
        // -1 stands for no threshold to show when the dependency has no best score at all.
        assertEquals(-1, (neverScored as AccessState.DependencyLocked).explicitThreshold)
        // 79 of a needed 80: locked at 80; 80: open.
        assertEquals(80, (states(false, lesson(1, minimumScore = 80, best = 79), lesson(2, dependency = ExerciseDependency(1, null)))[1] as AccessState.DependencyLocked).explicitThreshold)
        assertTrue(states(false, lesson(1, minimumScore = 80, best = 80), lesson(2, dependency = ExerciseDependency(1, null)))[1] is AccessState.Unlocked)
        // The dependency's own minimum (60) passes at 70, the exercise's 80 still locks.
        assertEquals(80, (states(false, lesson(1, minimumScore = 80, best = 70), lesson(2, dependency = ExerciseDependency(1, 60)))[1] as AccessState.DependencyLocked).explicitThreshold)
        // A dependency minimum above the best locks at that minimum.
        assertEquals(90, (states(false, lesson(1, minimumScore = 0, best = 85), lesson(2, dependency = ExerciseDependency(1, 90)))[1] as AccessState.DependencyLocked).explicitThreshold)
    }

    @Test
    fun premiumLocksUnlessBoughtAndTheProgressionSettingOpensDependencies() {
        assertTrue(states(false, lesson(1, premium = true))[0] is AccessState.PremiumLocked)
        assertTrue(states(true, lesson(1, premium = true))[0] is AccessState.Unlocked)
        // commit() writes at once, so the next states() call sees progression "unlocked". The
        // premium checks above run before this write, under the default setting.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("exercise_progression", "unlocked").commit()
        assertTrue(states(false, lesson(1, minimumScore = 80), lesson(2, dependency = ExerciseDependency(1, null)))[1] is AccessState.Unlocked)
        // The premium lock stays when progression is unlocked.
        assertTrue(states(false, lesson(1, premium = true))[0] is AccessState.PremiumLocked)
    }
}
