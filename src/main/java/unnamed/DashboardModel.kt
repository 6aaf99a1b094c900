package unnamed

import androidx.annotation.StringRes
import com.elsania.clefs.clefs.StandardClef

/** One item of the dashboard's list (ModelAdapter kind 8) or of its clefs card (kind 7). */
sealed interface DashboardModel

/** A section title above the cards that follow it. */
data class DashboardHeaderModel(@StringRes @JvmField val title: Int) : DashboardModel

/** The lessons card: how much of all chapters' lessons is done, in percent. */
data class DashboardLessonsModel(@JvmField val value: Int) : DashboardModel

/** The custom lessons card. */
object CustomExercisesModel : DashboardModel

/** The quick-practice card: one entry per clef, with the clef's knowledge power. */
data class DashboardClefsModel(@JvmField val clefs: List<DashboardClefModel>) : DashboardModel

/** One clef of the quick-practice card; a click practises that clef. */
data class DashboardClefModel(@JvmField val clef: StandardClef, @JvmField val power: Float) : DashboardModel

/** The daily exercise card: today's daily exercise and whether it is done, or null when there is none; showAll opens the whole list. */
data class DailyExercisesModel(@JvmField val exercise: com.elsania.clefs.database.dto.StaveExerciseDto?, @JvmField val finished: Boolean, @JvmField val showAll: Boolean) : DashboardModel

/** The daily goal card: the goal, its target and how much of it is done today, in percent. */
data class DailyStatsModel(@JvmField val goal: DailyGoalSettings, @JvmField val target: Int, @JvmField val percent: Int) : DashboardModel

/** The seasonal offer card. */
object ChristmasOfferModel : DashboardModel

/** The game-mode card. */
object DashboardGameModeModel : DashboardModel
