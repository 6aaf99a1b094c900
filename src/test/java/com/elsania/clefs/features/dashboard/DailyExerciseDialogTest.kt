/*
 * Builds today's daily exercise the way the app does: a lesson completed through
 * ExerciseScoreUpdater, answers recorded through the daily exercise DAO, and then a run of the
 * app's pending daily-generator job. It then follows the UI from the dashboard's daily card to its
 * dialog, the exercise list and the reading screen. Data is written straight through the DAOs
 * inside runBlocking, and idleUntil is used to wait for asynchronous results such as catalogue
 * rows, the job's output and card binding. Navigation is checked through the NavController's
 * current destination id and its back-stack arguments.
 */
package com.elsania.clefs.features.dashboard

import com.elsania.clefs.idleUntil
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.os.PersistableBundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import com.elsania.clefs.MainActivity
import com.elsania.clefs.R
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.dailies.DailyGeneratorJobService
import com.elsania.clefs.database.ExerciseAnswerInputType
import com.elsania.clefs.database.ExerciseCompletionType
import com.elsania.clefs.database.ScorePoints
import com.elsania.clefs.database.closeAppDatabase
import com.elsania.clefs.features.chapters.data.Chapter
import com.elsania.clefs.features.common.dto.ScoreDto
import com.elsania.clefs.features.exerciselist.ExerciseListParameters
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.DateRepository
import unnamed.ExerciseResult
import unnamed.NoteGenerator

/** With today's daily exercise made by the daily job, the dashboard's daily card opens its introduction, whose button opens the daily exercises. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class DailyExerciseDialogTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    /**
     * A getter, so each use reads the application Robolectric built for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as StaveReadingTrainerApplication


    @Test
    fun theDailyCardOpensTheDialogAndItsButtonTheDailyExercises() {
        // The framework's clock (DateUtils.isToday) set to the real day the app stamps the daily with.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        // Today's daily exercise, made by the daily job from a lesson played today, as in DailyGeneratorJobServiceTest.
        val database = app.component.databaseProvider.get()
        // A lambda, so each call queries the DAO again; idleUntil calls it until chapter 1's
        // lessons have been stored.
        val lessons = { runBlocking { database.chapterDao().exercisesWithDependencies(Chapter.CHAPTER_1.key) } }
        idleUntil { lessons().isNotEmpty() }
        val lesson = lessons()[0].exercise
        // The lesson's first clef configuration gives the clef and the line that the answers below
        // are generated on.
        val clefConfig = runBlocking { database.chapterDao().loadClefsWithConfig(lesson.exerciseId!!) }[0]
        val tables = database.clefKnowledgeDao()
        runBlocking {
            // The lesson is stored as completed in this session, as the reading screen stores it,
            // so the daily job has a lesson to work from.
            ExerciseScoreUpdater(tables, database.chapterDao(), database.progressDao(), database, DateRepository(tables, database))
                .exerciseComplete(ScoreDto(lesson.exerciseId!!, "session", 5, 8, 900, 1500, 400, 1, false, ScorePoints(8, 3, 1)))
            // Three answers, one right and two wrong, are recorded for the daily job to read.
            for (correct in listOf(true, false, false)) {
                val note = NoteGenerator().noteForLine(clefConfig.config.lines[0], null, clefConfig.clef)
                // The same note is passed twice, and the timestamp is the current time, which
                // matches the framework clock set above.
                database.dailyExerciseDao().insertAnswerAndUpdateAggregatedStats(ExerciseResult(null, "session", clefConfig.clef, note, note,
                    900, correct, ExerciseAnswerInputType.KEYPAD, ExerciseCompletionType.USER, System.currentTimeMillis()))
            }
        }
        // single() fails the test unless exactly one job is pending; its id is the one the service
        // is started with.
        val job = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs.single()
        val service = Robolectric.buildService(DailyGeneratorJobService::class.java).create().bind().get()
        // JobParameters are built by hand: the pending job's id, empty bundles, and null, false or
        // 0 for every other argument.
        service.onStartJob(JobParameters(null, null, job.id, PersistableBundle(), Bundle(), null, 0, false, false, false, null, null, null))
        val daily = { runBlocking { database.progressDao().readLatestDailyExercise() } }
        // The job's work finishes after onStartJob returns, so the test waits until
        // readLatestDailyExercise returns a row.
        assertTrue(idleUntil { daily() != null })
        val exerciseId = daily()!!.exerciseId

        // The dashboard's daily card shows it; a tap opens the introduction with the exercise.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The same host is used for every navigation check that follows.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment
        val none = app.getString(R.string.dashboard_daily_none)
        // Finds the views showing the daily title in the recycler, keeps the one with the
        // item_title id, and goes two parents up to the clickable card; gives null while no such
        // card is bound.
        val card = {
            val found = ArrayList<View>()
            activity.findViewById<View>(R.id.recycler_view)!!.findViewsWithText(found, app.getString(R.string.title_your_daily_exercises), View.FIND_VIEWS_WITH_TEXT)
            found.firstOrNull { it.id == R.id.item_title }?.let { it.parent.parent as View }
        }
        val subtitle = { card()?.findViewById<TextView>(R.id.item_subtitle)?.text?.toString() }
        // The subtitle shows dashboard_daily_none until the card has today's daily, so waiting for
        // any other text waits for the data to arrive.
        assertTrue(idleUntil { subtitle() != null && subtitle() != none })
        card()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.dailyExerciseDialog, host.navController.currentDestination?.id)
        // single() requires exactly one DailyExerciseDialog among the host's child fragments.
        val dialogFragment = host.childFragmentManager.fragments.filterIsInstance<DailyExerciseDialog>().single()
        val dialog = dialogFragment.requireDialog() as AlertDialog
        assertTrue(dialog.isShowing)

        // Its button opens the daily exercises with this one (checked one main-looper task at a
        // time: the list then starts that exercise on the reading screen).
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs at most 20 main-looper tasks, one at a time, and stops as soon as the list is
        // current; idling everything at once would let the list move on to the reading screen
        // before its arguments are read.
        for (task in 1..20) {
            if (host.navController.currentDestination?.id == R.id.exerciseListFragment) break
            shadowOf(Looper.getMainLooper()).runOneTask()
        }
        assertEquals(R.id.exerciseListFragment, host.navController.currentDestination?.id)
        // The arguments under "params" must be the Dailies variant; the cast below fails the test
        // otherwise.
        val params = host.navController.currentBackStackEntry?.arguments?.getParcelable<ExerciseListParameters>("params")
        assertEquals(exerciseId, (params as ExerciseListParameters.Dailies).dto.id)
        // The list then opens the reading screen on its own, with the same exercise id.
        assertTrue(idleUntil { host.navController.currentDestination?.id == R.id.staveReadingFragment })
        assertEquals(exerciseId, host.navController.currentBackStackEntry?.arguments?.getLong("exerciseId"))

        // Back from the exercise, the daily exercises stay: the one they were opened with starts once.
        host.navController.popBackStack()
        // Twenty rounds of idling with 50 ms sleeps give a second start time to happen; the list
        // must still be the current destination afterwards.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertEquals(R.id.exerciseListFragment, host.navController.currentDestination?.id)
    }
}
