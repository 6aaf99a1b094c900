/*
 * Seeds a 20-point daily goal in shared preferences and one lesson finished today through
 * ExerciseScoreUpdater, then opens the dashboard. Tapping the goal card leads to the daily
 * statistics, where today's points text and the points graph are checked. The goal dialog then
 * switches the goal to 10 exercises. After navigating up, the test waits for the dashboard card to
 * show the new goal's percentage. Every wait goes through idleUntil because the screens fill in
 * asynchronously.
 */
package com.elsania.clefs.features.statistics.daily

import com.elsania.clefs.views
import com.elsania.clefs.idleUntil
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import com.elsania.clefs.MainActivity
import com.elsania.clefs.R
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.database.ScorePoints
import com.elsania.clefs.database.closeAppDatabase
import com.elsania.clefs.features.chapters.data.Chapter
import com.elsania.clefs.features.common.dto.ScoreDto
import com.elsania.clefs.features.reading.model.ExerciseScoreUpdater
import com.elsania.clefs.features.statistics.daily.goal.DailyGoalSettingsFragment
import com.google.android.material.slider.Slider
import com.obraria.musiciankit.pearlets.common.statistics.StatisticsGraph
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

/** From the dashboard's daily-goal card to the daily statistics, then a new goal in the goal dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class DailyStatisticsTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    private val app get() = RuntimeEnvironment.getApplication() as StaveReadingTrainerApplication



    /**
     * Returns the first TextView whose whole text equals text, or null while the screen has not
     * shown it yet.
     */
    private fun textView(root: View, text: String) = views(root).firstOrNull { it is TextView && it.text.toString() == text }

    @Test
    fun goalCardOpensTodaysPointsAndTheGoalDialogChangesTheDashboardsGoal() {
        // A daily goal of 20 points, as the goal dialog stores it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("dailygoal_type", 1).putInt("dailygoal_value", 20).commit()
        val database = app.component.databaseProvider.get()
        val lessons = { key: String -> runBlocking { database.chapterDao().exercisesWithDependencies(key) } }
        // Waits until lessons are present in the database; chapter 7's lessons being there is
        // taken as the signal before chapter 1's first lesson is read.
        idleUntil { lessons(Chapter.CHAPTER_7.key).isNotEmpty() }
        // A lesson finished today worth 8 + 3 - 1 = 10 points, stored as the reading screen stores it.
        val lesson = lessons(Chapter.CHAPTER_1.key)[0].exercise
        val tables = database.clefKnowledgeDao()
        // The updater is given the same database's DAOs, so the finished lesson lands where the
        // dashboard and statistics read from.
        val updater = ExerciseScoreUpdater(tables, database.chapterDao(), database.progressDao(), database, DateRepository(tables, database))
        runBlocking { updater.exerciseComplete(ScoreDto(lesson.exerciseId!!, "session", 9, 10, 900, 1500, 400, 1, false, ScorePoints(8, 3, 1))) }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment
        val root = activity.window.decorView
        val pointsGoal = app.getString(R.string.dashboard_goal_points, 20)
        idleUntil { textView(root, pointsGoal) != null }
        // The dashboard's goal card, as the user taps it.
        (textView(root, pointsGoal)!!.parent.parent as View).performClick()

        // The expected text is formatted with 10 points earned against the goal of 20.
        val today = app.getString(R.string.daily_stats_today_points, 10, 20)
        idleUntil { textView(root, today) != null }
        assertEquals(R.id.dailyStatisticsFragment, navHost.navController.currentDestination?.id)
        assertTrue(textView(root, today) != null)
        // The points graph's last day is today, with the points daily_stats holds for it.
        val pointsGraph = views(root).filterIsInstance<StatisticsGraph>().first { it.graphData?.items?.last()?.correctCount == 10 }
        // The points graph covers eight days, with today as its last bar.
        assertEquals(8, pointsGraph.graphData.items.size)

        // The goal card opens the goal dialog: 10 exercises a day, saved.
        (textView(root, today)!!.parent.parent as View).performClick()
        // The goal dialog is a fragment in the nav host's child manager; it is found by type
        // because it may not exist yet.
        val dialogFragment = { navHost.childFragmentManager.fragments.filterIsInstance<DailyGoalSettingsFragment>().firstOrNull() }
        idleUntil { dialogFragment()?.dialog?.isShowing == true }
        val dialog = dialogFragment()!!.dialog as AlertDialog
        dialog.findViewById<RadioGroup>(R.id.radioGroup)!!.check(R.id.radio_daily_exercises)
        // Slider position 2 sets a goal of 10 exercises, as the value label checked next shows.
        dialog.findViewById<Slider>(R.id.daily_goal_value_seek_bar)!!.value = 2f
        assertEquals("10", dialog.findViewById<TextView>(R.id.daily_goal_value)!!.text.toString())
        // The positive button saves the new goal and dismisses the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Back on the dashboard, the goal card shows the new goal: 1 of 10 exercises done today.
        idleUntil { navHost.navController.currentDestination?.id == R.id.dailyStatisticsFragment }
        navHost.navController.navigateUp()
        val exercisesGoal = app.getString(R.string.dashboard_goal_exercises, 10)
        // Finds TextViews showing the goal text and reads the second child of each one's parent.
        // The first of those ending in % is the card's progress: 1 of 10 exercises done gives 10%.
        val dashboardGoalPercent = {
            views(navHost.requireView()).filter { it is TextView && it.text.toString() == exercisesGoal }
                .map { ((it.parent as ViewGroup).getChildAt(1) as TextView).text.toString() }.firstOrNull { it.endsWith("%") }
        }
        // Waits for the destination and the refreshed percentage together, since the card can show
        // the old goal before it updates.
        idleUntil { navHost.navController.currentDestination?.id == R.id.dashboardFragment && dashboardGoalPercent() == "10%" }
        assertEquals(R.id.dashboardFragment, navHost.navController.currentDestination?.id)
        assertEquals("10%", dashboardGoalPercent())
    }
}
