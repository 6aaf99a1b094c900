/*
 * Checks that the dashboard's lessons-progress and daily-goal percentages change after one lesson
 * is completed. A points goal is written to the default shared preferences before MainActivity
 * starts. The test waits until the catalogue is in the database, then stores a score with
 * ExerciseScoreUpdater as the reading screen does. Both percentages are read from the views: the
 * lessons value by its id, and the goal percent as the text that comes right after the goal label
 * in the recycler.
 */
package com.elsania.clefs.features.dashboard

import com.elsania.clefs.idleUntil
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.elsania.clefs.MainActivity
import com.elsania.clefs.R
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.database.ScorePoints
import com.elsania.clefs.features.chapters.data.Chapter
import com.elsania.clefs.features.common.dto.ScoreDto
import com.elsania.clefs.features.reading.model.ExerciseScoreUpdater
import kotlinx.coroutines.runBlocking
import com.elsania.clefs.database.closeAppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.DateRepository

/** The dashboard as the app starts it (the manifest's Application, then MainActivity), tall enough to show every card. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class DashboardTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    private val app get() = RuntimeEnvironment.getApplication() as StaveReadingTrainerApplication


    /**
     * Collects every TextView text under view, depth first and in child order; views that are
     * neither groups nor text views add nothing.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    @Test
    fun aCompletedLessonMovesTheLessonsProgressAndTheDailyGoal() {
        // A daily goal of 20 points, as the goal settings store it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("dailygoal_type", 1).putInt("dailygoal_value", 20).commit()
        val database = app.component.databaseProvider.get()
        val lessons = { key: String -> runBlocking { database.chapterDao().exercisesWithDependencies(key) } }
        // The activity is started only once chapter 7 has lessons in the database.
        idleUntil { lessons(Chapter.CHAPTER_7.key).isNotEmpty() }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<View>(R.id.recycler_view)!!
        val lessonsValue = { activity.findViewById<TextView>(R.id.lessons_progress_value)?.text?.toString() }
        val goal = app.getString(R.string.dashboard_goal_points, 20)
        // The goal percent is the text right after the goal label; if the label is not shown,
        // indexOf gives -1 and the first text is read instead, so the waits compare against exact
        // expected values.
        val goalPercent = { texts(list).let { it.getOrNull(it.indexOf(goal) + 1) } }
        idleUntil { lessonsValue() == "0%" && goalPercent() == "0%" }
        assertEquals("0%", lessonsValue())
        assertEquals("0%", goalPercent())

        // The first lesson of chapter 1 finished with 9 of 10 right, worth 8 + 3 - 1 = 10 points,
        // stored as the reading screen stores it.
        val lesson = lessons(Chapter.CHAPTER_1.key)[0].exercise
        val tables = database.clefKnowledgeDao()
        // Built from the same DAOs and database the app uses, so the dashboard sees the stored
        // score.
        val updater = ExerciseScoreUpdater(tables, database.chapterDao(), database.progressDao(), database, DateRepository(tables, database))
        runBlocking { updater.exerciseComplete(ScoreDto(lesson.exerciseId!!, "session", 9, 10, 900, 1500, 400, 1, false, ScorePoints(8, 3, 1))) }

        // One lesson of all the catalogue's lessons has a score now.
        val allLessons = Chapter.values().sumOf { lessons(it.key).size }
        // One scored lesson out of all of them, rounded: with 40 lessons 100/40 = 2.5 gives "3%",
        // with 30 lessons 3.33 gives "3%".
        val expected = "${Math.round(100f / allLessons)}%"
        // The 10 points earned against a 20-point goal make 50%.
        idleUntil { lessonsValue() == expected && goalPercent() == "50%" }
        assertEquals(expected, lessonsValue())
        assertEquals("50%", goalPercent())
    }
}
