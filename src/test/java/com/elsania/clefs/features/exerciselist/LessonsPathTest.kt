/*
 * Walks a user's path through a Robolectric-built MainActivity on a tall screen and checks lesson
 * locks end to end. It waits for the catalogue, taps the dashboard's lessons card to reach the
 * chapter grid, then opens chapter 1's lesson list and checks which rows are open or locked. It
 * then stores a full score for the exam that a locked lesson depends on, through
 * ExerciseScoreUpdater, and waits for the list to show that lesson open. Each step polls with
 * idleUntil because the navigation, the database and the list all update asynchronously.
 */
package com.elsania.clefs.features.exerciselist

import com.elsania.clefs.views
import com.elsania.clefs.idleUntil
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.elsania.clefs.MainActivity
import com.elsania.clefs.R
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.database.ScorePoints
import com.elsania.clefs.database.closeAppDatabase
import com.elsania.clefs.database.dto.AccessState
import com.elsania.clefs.features.chapters.data.Chapter
import com.elsania.clefs.features.common.dto.ScoreDto
import com.elsania.clefs.features.reading.model.ExerciseScoreUpdater
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.DateRepository
import unnamed.ExerciseRowItem
import unnamed.ModelAdapter

/** From the dashboard's lessons card to the chapter grid, then to chapter 1's lessons and their locks. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class LessonsPathTest {

    /**
     * Closes the app database after each test; the tests open it through the component's provider.
     */
    @After
    fun closeDatabase() = closeAppDatabase()

    /**
     * A getter rather than a stored value, so each access reads the current Robolectric
     * application, cast to reach its component.
     */
    private val app get() = RuntimeEnvironment.getApplication() as StaveReadingTrainerApplication



    @Test
    fun lessonsCardOpensChaptersAndADependentLessonUnlocksOnceItsDependencyIsScored() {
        val database = app.component.databaseProvider.get()
        // Runs the DAO's suspending query with runBlocking on the test thread, so the lambda can
        // be polled inside idleUntil.
        val lessons = { key: String -> runBlocking { database.chapterDao().exercisesWithDependencies(key) } }
        // The activity is built only after chapter 7's lessons can be read, so the list screens
        // find the catalogue already in the database.
        idleUntil { lessons(Chapter.CHAPTER_7.key).isNotEmpty() }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment).navController
        val root = activity.window.decorView
        // The dashboard fills in after setup, so the lessons card's value view is awaited before
        // its grandparent card is clicked.
        idleUntil { activity.findViewById<View>(R.id.lessons_progress_value) != null }
        // The lessons card, as the user taps it.
        (activity.findViewById<View>(R.id.lessons_progress_value)!!.parent.parent as View).performClick()
        idleUntil { views(root).any { it.id == R.id.chapter_title } }
        assertEquals(R.id.lessonsHomeFragment, navController.currentDestination?.id)
        // The titles are in view-tree order, so chapter 1 must be the first chapter drawn.
        val chapterTitles = views(root).filter { it.id == R.id.chapter_title }.map { (it as TextView).text.toString() }
        assertEquals(app.getString(R.string.chapter1_title), chapterTitles.first())

        // Chapter 1's card opens its lessons.
        val chapterOne = views(root).first { it.id == R.id.chapter_title && (it as TextView).text == app.getString(R.string.chapter1_title) }
        (chapterOne.parent.parent as View).performClick()
        // Finds the list again on every call, picking the RecyclerView whose ModelAdapter config
        // kind is 10. It returns that list's ExerciseRowItem models, or an empty list while no
        // such list is attached.
        val rows = {
            val list = views(root).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is ModelAdapter && (it.adapter as ModelAdapter).config.kind.toInt() == 10 }
            (list?.adapter as ModelAdapter?)?.models?.filterIsInstance<ExerciseRowItem>().orEmpty()
        }
        idleUntil { rows().isNotEmpty() }
        assertEquals(R.id.exerciseListFragment, navController.currentDestination?.id)

        // The first lesson is open; a lesson that depends on an exam is locked, and its row shows the lock.
        assertTrue(rows().first().accessState is AccessState.Unlocked)
        // Only the first context menu button in the tree is checked here, and it must be hidden;
        // the dependent row's button is checked after scrolling.
        assertEquals(View.GONE, views(root).first { it.id == R.id.context_menu_button }.visibility)
        val dependent = rows().first { it.accessState is AccessState.DependencyLocked }
        // The locked state carries the exercise it waits on, and that exercise's id is the one
        // scored below.
        val dependency = (dependent.accessState as AccessState.DependencyLocked).dependency
        val list = views(root).filterIsInstance<RecyclerView>().first { it.adapter is ModelAdapter && (it.adapter as ModelAdapter).config.kind.toInt() == 10 }
        val dependentPosition = (list.adapter as ModelAdapter).models.indexOf(dependent)
        list.scrollToPosition(dependentPosition)
        // findViewHolderForAdapterPosition gives null for positions that are not laid out, so the
        // test waits after scrolling before reading the row's views.
        idleUntil { list.findViewHolderForAdapterPosition(dependentPosition) != null }
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(dependentPosition)!!.itemView.findViewById<View>(R.id.context_menu_button)!!.visibility)

        // The exam finished with every answer right, stored as the reading screen stores it.
        val tables = database.clefKnowledgeDao()
        // The updater is built from the same database and DAOs the app uses, so its write reaches
        // the list through the app's own queries.
        val updater = ExerciseScoreUpdater(tables, database.chapterDao(), database.progressDao(), database, DateRepository(tables, database))
        runBlocking { updater.exerciseComplete(ScoreDto(dependency.id, "session", 10, 10, 900, 1500, 400, 0, false, ScorePoints(10, 3, 0))) }

        // Reads the rows afresh on each call and finds the dependent lesson by exercise id,
        // because the adapter's models are replaced rather than changed in place.
        val dependentNow = { rows().first { it.exercise.id == dependent.exercise.id } }
        idleUntil { dependentNow().accessState is AccessState.Unlocked }
        assertTrue(dependentNow().accessState is AccessState.Unlocked)
    }
}
