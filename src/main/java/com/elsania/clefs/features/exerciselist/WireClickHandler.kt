/*
 * Turns events from the list adapter's rows into navigation from the exercise list. Exercise rows
 * branch on their access state: unlocked rows open the lesson, dependency-locked rows open the
 * locked-dependency screen, and premium-locked rows open the upgrade screen with a product chosen
 * by the current time. Theory rows open their article. Context-menu rows record the exercise on
 * the fragment before showing its menu or starting it. Navigation goes through navigateSafely with
 * the exercise list destination id.
 */
package com.elsania.clefs.features.exerciselist

import android.view.View
import com.elsania.clefs.R
import com.elsania.clefs.billing.ProductEnum
import com.elsania.clefs.database.dto.AccessState
import com.obraria.wire.WireEvent
import java.util.Calendar
import java.util.Date
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import unnamed.AchievementRowItem
import unnamed.ContextMenuClick
import unnamed.DependencyLockedAction
import unnamed.ExerciseListItem
import unnamed.ExerciseListToLessonAction
import unnamed.ExerciseRowItem
import unnamed.ItemListener
import unnamed.PremiumUpgradeNavAction
import unnamed.SectionDividerItem
import unnamed.TheoryAction
import unnamed.TheoryLessonRowItem
import unnamed.navigateSafely

internal class WireClickHandler(val fragment: ExerciseListFragment) : ItemListener {

    override fun onEvent(event: WireEvent, item: Any, view: View) {
        // Every item must be an ExerciseListItem, or the cast throws. For dependency-locked rows,
        // a null explicitThreshold is passed on as -1.
        when (val model = item as ExerciseListItem) {
            is ExerciseRowItem -> when (val state = model.accessState) {
                is AccessState.Unlocked -> {
                    val exercise = model.exercise
                    findNavController(fragment).navigateSafely(
                        R.id.exerciseListFragment,
                        ExerciseListToLessonAction(
                            exercise.title,
                            exercise.id
                        )
                    )
                }
                is AccessState.DependencyLocked -> findNavController(fragment).navigateSafely(
                    R.id.exerciseListFragment,
                    DependencyLockedAction(
                        state.dependency,
                        state.explicitThreshold ?: -1
                    )
                )
                is AccessState.PremiumLocked -> {
                    // Christmas offer period
                    val calendar = Calendar.getInstance()
                    // Between these two fixed points in the device's default time zone, the
                    // Christmas product is offered. At any other time, including exactly at either
                    // bound, the full upgrade is offered.
                    calendar.set(2024, 11, 18, 0, 0)
                    val holidaysStart = calendar.time
                    calendar.set(2025, 0, 6, 0, 0)
                    val holidaysEnd = calendar.time
                    val now = Date()
                    val product = if (now.after(holidaysStart) && now.before(holidaysEnd)) ProductEnum.PRODUCT_CHRISTMAS
                    else ProductEnum.PRODUCT_FULL_UPGRADE
                    findNavController(fragment).navigateSafely(
                        R.id.exerciseListFragment,
                        PremiumUpgradeNavAction(product)
                    )
                }
            }
            is TheoryLessonRowItem -> findNavController(fragment).navigateSafely(
                R.id.exerciseListFragment,
                TheoryAction(model.article, model.theoryLink)
            )
            is ContextMenuClick -> {
                val row = model
                // Stored before the menu shows, so the fragment's onContextItemSelected acts on
                // this row.
                fragment.selectedExercise = row.exercise
                // Ordinal 0 opens the menu only when the event came from the row's context menu
                // button, and otherwise starts the exercise. Ordinal 1 always opens the menu. The
                // menu is anchored at the view's center.
                when (event.ordinal) {
                    0 -> if (view.id == R.id.context_menu_button) {
                        view.showContextMenu(view.measuredWidth / 2f, view.measuredHeight / 2f)
                    } else {
                        fragment.navigateToExercise(row.exercise)
                    }
                    1 -> view.showContextMenu(
                        view.measuredWidth / 2f,
                        view.measuredHeight / 2f
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            is SectionDividerItem, is AchievementRowItem -> {
                //Ignored
            }
        }
    }
}
