package unnamed

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import java.util.concurrent.TimeUnit

/**
 * Schedules the manifest's DailyGeneratorJobService through JobScheduler, once a day.
 */
class DailyExerciseScheduler(private val context: Context) {

    /**
     * A job already pending keeps its period: scheduling it again on every launch would push the
     * next run back each time.
     */
    fun scheduleDailyExercise() {
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        if (jobScheduler.allPendingJobs.any { it.id == DAILY_EXERCISE_JOB_ID }) {
            return
        }
        val jobInfo = JobInfo.Builder(
            DAILY_EXERCISE_JOB_ID,
            ComponentName(context, "com.elsania.clefs.dailies.DailyGeneratorJobService")
        )
            .setPeriodic(TimeUnit.DAYS.toMillis(1))
            .build()
        jobScheduler.schedule(jobInfo)
    }

    companion object {
        const val DAILY_EXERCISE_JOB_ID = 1
    }
}
