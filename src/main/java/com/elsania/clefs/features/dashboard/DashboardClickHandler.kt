/*
 * Turns a tap on a dashboard card into navigation away from the dashboard. DashboardClickHandler
 * is a one-argument function object bound to the DashboardFragment. Its invoke picks the
 * destination by the tapped model's subtype and passes the directions to navigateSafely with the
 * dashboard's destination id. The daily exercises card also reads and updates the fragment's
 * appSettings, so its first tap behaves differently from later ones.
 */
package com.elsania.clefs.features.dashboard

import com.elsania.clefs.R
import com.elsania.clefs.billing.ProductEnum
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import com.elsania.clefs.features.exerciselist.ExerciseListParameters
import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.ChristmasOfferModel
import unnamed.CustomExercisesModel
import unnamed.DailyExercisesModel
import unnamed.DailyStatsModel
import unnamed.DashboardModel
import unnamed.DashboardClefModel
import unnamed.DashboardGameModeModel
import unnamed.DashboardLessonsModel
import unnamed.OpenDailyExerciseInfoDirections
import unnamed.OpenExerciseListDirections
import unnamed.OpenProductDirections
import unnamed.OpenQuickPracticeDirections
import unnamed.navigateSafely

/**
 * Used as a (Any?) -> Any? callback; the bound receiver supplies the fragment for navigation,
 * strings and settings.
 */
class DashboardClickHandler(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // These casts throw when the argument is null or not a DashboardModel, or when the
        // receiver is not a DashboardFragment.
        val model = p1 as DashboardModel
        val fragment = receiver as DashboardFragment
        when (model) {
            is DashboardLessonsModel -> {
                val action = ActionOnlyNavDirections(R.id.action_dashboardFragment_to_lessonsHomeFragment)
                findNavController(fragment).navigateSafely(R.id.dashboardFragment, action)
            }

            is CustomExercisesModel -> {
                val parameters = ExerciseListParameters.Custom.INSTANCE
                val action = OpenExerciseListDirections(parameters, "Custom Exercises")
                findNavController(fragment).navigateSafely(R.id.dashboardFragment, action)
            }

            is DashboardClefModel -> {
                val clef = model.clef
                val action = OpenQuickPracticeDirections(clef)
                findNavController(fragment).navigateSafely(R.id.dashboardFragment, action)
            }

            is DashboardGameModeModel -> {
                val action = ActionOnlyNavDirections(R.id.openGameMode)
                findNavController(fragment).navigateSafely(R.id.dashboardFragment, action)
            }

            is DailyStatsModel -> {
                val action = ActionOnlyNavDirections(R.id.openDailyStats)
                findNavController(fragment).navigateSafely(R.id.dashboardFragment, action)
            }

            is DailyExercisesModel -> {
                val exercise = model.exercise
                // seenDailyHelp stays false until the else branch below sets it, so the first tap
                // on this card opens the help screen and every later tap opens the list.
                val dailyEnabled = fragment.appSettings.seenDailyHelp
                when {
                    dailyEnabled -> {
                        // With showAll the list gets null instead of one exercise; otherwise it
                        // opens for the tapped exercise.
                        val parameters = ExerciseListParameters.Dailies(if (model.showAll) null else exercise)
                        val title = fragment.getString(R.string.title_your_daily_exercises)
                        val action = OpenExerciseListDirections(parameters, title)
                        findNavController(fragment).navigateSafely(R.id.dashboardFragment, action)
                    }

                    else -> {
                        // The flag is set before navigating, so this card leads to the help screen
                        // at most once.
                        fragment.appSettings.seenDailyHelp = true
                        val directions = OpenDailyExerciseInfoDirections(exercise)
                        findNavController(fragment).navigateSafely(R.id.dashboardFragment, directions)
                    }
                }
            }

            is ChristmasOfferModel -> {
                val productId = ProductEnum.PRODUCT_CHRISTMAS
                val action = OpenProductDirections(productId)
                findNavController(fragment).navigateSafely(R.id.dashboardFragment, action)
            }

            else -> {}
        }
        // Models with no matching branch do nothing, and every path returns Unit.
        return Unit
    }
}
