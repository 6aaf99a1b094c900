package com.elsania.clefs.achievements

/** The result of an AchievementChecker. */
sealed interface CheckOutcome

/** The achievement unlocked with this check. */
class Unlocked(val achievement: Achievements) : CheckOutcome

/** The achievement is still locked. */
sealed interface Locked : CheckOutcome

/** Whether a check of a locked (or long unlocked) achievement changed its stored progress. */
enum class CheckStatus : Locked {
    Updated,
    Unchanged
}
