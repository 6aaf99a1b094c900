package com.elsania.clefs.dailies

import com.elsania.clefs.idleUntil
import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.PersistableBundle
import androidx.navigation.fragment.NavHostFragment
import com.elsania.clefs.MainActivity
import com.elsania.clefs.R
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.database.ExerciseAnswerInputType
import com.elsania.clefs.database.ExerciseCompletionType
import com.elsania.clefs.database.ExerciseType
import com.elsania.clefs.database.LessonType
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
import unnamed.DateRepository
import unnamed.ExerciseResult
import unnamed.NoteGenerator

/**
 * The daily job as Android runs it: the app's start schedules it, the system binds the service and
 * starts the job; with a lesson played this week it makes today's exercise from the weak notes,
 * and its notification opens the daily exercises.
 */
@RunWith(RobolectricTestRunner::class)
class DailyGeneratorJobServiceTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    private val app get() = RuntimeEnvironment.getApplication() as StaveReadingTrainerApplication


    private fun count(sql: String, vararg args: Any): Long =
        app.component.databaseProvider.get().openHelper.readableDatabase.query(sql, args).use { it.moveToFirst(); it.getLong(0) }

    @Test
    fun theJobMakesOneExerciseForTodayFromTheWeakNotesAndNotifies() {
        val database = app.component.databaseProvider.get()
        val lessons = { runBlocking { database.chapterDao().exercisesWithDependencies(Chapter.CHAPTER_1.key) } }
        idleUntil { lessons().isNotEmpty() }

        // The app's start scheduled the job with the system.
        val scheduler = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val job = scheduler.allPendingJobs.single()
        assertEquals(DailyGeneratorJobService::class.java.name, job.service.className)

        // A lesson played today: its score, and answers on two of its lines, one mostly wrong.
        val lesson = lessons()[0].exercise
        val clefConfig = runBlocking { database.chapterDao().loadClefsWithConfig(lesson.exerciseId!!) }[0]
        val (weakLine, strongLine) = clefConfig.config.lines.take(2)
        val tables = database.clefKnowledgeDao()
        val updater = ExerciseScoreUpdater(tables, database.chapterDao(), database.progressDao(), database, DateRepository(tables, database))
        runBlocking {
            updater.exerciseComplete(ScoreDto(lesson.exerciseId!!, "session", 5, 8, 900, 1500, 400, 1, false, ScorePoints(8, 3, 1)))
            val notes = NoteGenerator()
            val answers = listOf(weakLine to true, weakLine to false, weakLine to false, weakLine to false) +
                List(4) { strongLine to true }
            for ((line, correct) in answers) {
                val note = notes.noteForLine(line, null, clefConfig.clef)
                database.dailyExerciseDao().insertAnswerAndUpdateAggregatedStats(ExerciseResult(null, "session", clefConfig.clef, note, note,
                    900, correct, ExerciseAnswerInputType.KEYPAD, ExerciseCompletionType.USER, System.currentTimeMillis()))
            }
        }

        // The system binds the job service and starts the job, twice on the same day.
        val service = Robolectric.buildService(DailyGeneratorJobService::class.java).create().bind().get()
        val parameters = JobParameters(null, null, job.id, PersistableBundle(), Bundle(), null, 0, false, false, false, null, null, null)
        assertTrue(service.onStartJob(parameters))
        val dailies = { count("select count(*) from daily_exercise") }
        idleUntil { dailies() == 1L }
        assertTrue(service.onStartJob(parameters))
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one daily exercise for today, stored with its exercise.
        assertEquals(1L, dailies())
        assertEquals(1L, count("select count(*) from stave_exercise where lesson_type = ?", LessonType.DAILY.ordinal))
        val daily = runBlocking { database.progressDao().readLatestDailyExercise() }!!
        val exercise = runBlocking { database.chapterDao().queryExerciseScore(daily.exerciseId) }
        assertEquals(LessonType.DAILY, exercise.lessonType)
        assertEquals(ExerciseType.READING, exercise.exerciseType)
        // Its one clef asks for the weak line and the other answered line.
        val clefs = runBlocking { database.chapterDao().loadClefsWithConfig(daily.exerciseId) }
        assertEquals(clefConfig.clef, clefs.single().clef)
        assertEquals(setOf(weakLine, strongLine), clefs.single().config.lines.toSet())

        // One notification on the daily channel, whose tap opens MainActivity.
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(1, notifications.size)
        assertEquals("daily_exercise", notifications[0].channelId)
        val tap = shadowOf(notifications[0].contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        // The tap opens the daily exercises in the exercise list.
        val activity = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment
        assertEquals(R.id.exerciseListFragment, host.navController.currentDestination?.id)
        assertTrue(host.navController.currentBackStackEntry?.arguments?.getParcelable<ExerciseListParameters>("params") is ExerciseListParameters.Dailies)
    }
}
