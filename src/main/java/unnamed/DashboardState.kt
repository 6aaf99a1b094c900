package unnamed

import com.elsania.clefs.database.dao.StaveExerciseDao
import com.elsania.clefs.database.dao.StaveExerciseStatisticsDao
import com.elsania.clefs.features.common.DailyGoalRepository

/**
 * What the dashboard's view model reads: the DAOs of chapter progress and scores, clef knowledge
 * power, exercises and daily exercises, and the daily goal. SwitchingProvider's dashboard case
 * hands it to DashboardModelLoader.
 */
class DashboardState(
    @JvmField val exerciseTables: ExerciseTables,
    @JvmField val statsDao: StaveExerciseStatisticsDao,
    @JvmField val dao: StaveExerciseDao,
    @JvmField val dailyGoalSource: DailyGoalRepository,
    @JvmField val signatureStore: SignatureStore,
)
