/*
 * Creates the daily exercise as a background platform job. onCreate builds a
 * DailyExerciseGenerator from the application component. onStartJob runs one coroutine per
 * JobParameters on an IO scope and records it in a shared map. The coroutine reports completion
 * and removes its own entry, and onStopJob uses the same map to cancel work.
 */
package com.elsania.clefs.dailies

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.features.custom.repository.CustomExerciseRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.ComponentProvider
import unnamed.DailyExerciseNotificationManager
import unnamed.NoteGenerator

/**
 * Job for creating daily exercise.
 */
class DailyGeneratorJobService : JobService() {

    /**
     * The SupervisorJob is the parent of every launched job, so cancelling it in onDestroy stops
     * all pending generation at once.
     */
    private val runJobs = SupervisorJob()
    private val coroutineScope: CoroutineScope =
        CoroutineScope(runJobs + Dispatchers.IO)

    private lateinit var dailyExerciseGenerator: DailyExerciseGenerator
    /**
     * Access is synchronized because the lifecycle callbacks and the IO-thread removal can touch
     * the map at the same time.
     */
    private val jobs = LinkedHashMap<JobParameters, Job>()

    override fun onCreate() {
        super.onCreate()
        // If the application is not a ComponentProvider, this returns early and leaves the
        // generator uninitialized.
        val component = (applicationContext as? ComponentProvider)
            ?.let { (it as StaveReadingTrainerApplication).component }
            ?: return

        val application = component.application
        // Opens the default preferences file; the instance itself is not kept.
        application.getSharedPreferences(
            "${application.packageName}_preferences",
            Context.MODE_PRIVATE
        )
        dailyExerciseGenerator = DailyExerciseGenerator(
            context = application,
            signatureStore = component.databaseProvider.get().progressDao(),
            clefConfigDao = component.databaseProvider.get().chapterDao(),
            exerciseDao = component.databaseProvider.get().dailyExerciseDao(),
            exerciseHistoryDao = component.databaseProvider.get().clefKnowledgeDao(),
            editedExerciseRepository = CustomExerciseRepository(
                dao = component.databaseProvider.get().exerciseDao(),
                database = component.databaseProvider.get()
            ),
            clefStatsCalculator = NoteGenerator(),
            dailySettings = component.appPreferences(),
            dailyNavigator = DailyExerciseNotificationManager(
                context = application,
                preferences = component.appPreferences()
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        runJobs.cancel()
    }

    override fun onStartJob(jobParameters: JobParameters): Boolean {
        // Returning false tells the system no work is running, which covers an early return in
        // onCreate.
        if (::dailyExerciseGenerator.isInitialized.not()) return false

        // A lazy start ensures the job is stored in the map before it can run and remove its own
        // entry.
        val job = coroutineScope.launch(start = CoroutineStart.LAZY) {
            launchDailyExerciseGeneratorJob(jobParameters)
        }

        synchronized(jobs) { jobs[jobParameters] = job }
        job.start()
        return true
    }

    override fun onStopJob(jobParameters: JobParameters): Boolean {
        synchronized(jobs) { jobs[jobParameters] }?.takeIf(Job::isActive)?.cancel()
        // False asks the system not to reschedule the stopped job.
        return false
    }

    private suspend fun launchDailyExerciseGeneratorJob(jobParameters: JobParameters) {
        dailyExerciseGenerator.createDailyExercise()
        // False means the finished job needs no retry.
        jobFinished(jobParameters, false)
        synchronized(jobs) { jobs.remove(jobParameters) }
    }
}
