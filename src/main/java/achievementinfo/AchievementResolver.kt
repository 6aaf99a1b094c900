package achievementinfo

import android.content.Context
import com.elsania.clefs.R
import com.elsania.clefs.achievements.Achievements

/** What the app shows of an achievement. */
class AchievementInfo(val title: String)

/**
 * Resolves an achievement to its shown title from the given context's resources.
 */
class AchievementResolver(private val context: Context) {

    fun resolve(achievement: Achievements): AchievementInfo = AchievementInfo(
        when (achievement) {
            Achievements.ALUMNI -> context.getString(R.string.achievement_alumni)
            Achievements.SUMMA_CUM_LAUDE -> context.getString(R.string.achievement_summa_cum_laude)
            // The chapter achievements come in pairs, complete then perfect, chapter by chapter.
            else -> context.getString(
                if (achievement.name.endsWith("_PERFECT")) R.string.achievement_chapter_perfect
                else R.string.achievement_chapter_complete,
                achievement.ordinal / 2 + 1
            )
        }
    )
}
