package com.elsania.clefs.features.exerciselist

import android.view.View
import com.elsania.clefs.R
import com.elsania.clefs.billing.ProductEnum
import com.elsania.clefs.database.dto.AccessState
import com.obraria.wire.WireEvent
import java.util.Calendar
import java.util.Date
import unnamed.ContextMenuClick
import unnamed.DependencyLockedAction
import unnamed.ExerciseListToLessonAction
import unnamed.IgnoredClickA
import unnamed.IgnoredClickB
import unnamed.MidiNoteListener
import unnamed.NavActions
import unnamed.NavLookup
import unnamed.PremiumAction
import unnamed.SignatureModel
import unnamed.TheoryAction
import unnamed.TheoryClick
import unnamed.UnlockableExercise

/**
 * Routes list clicks by model type. Unlocked exercises open the lesson; locked ones open the
 * dependency screen or the premium offer.
 */
internal class WireClickHandler(val fragment: ExerciseListFragment) : MidiNoteListener {

    override fun onWireEvent(event: WireEvent, model: SignatureModel, view: View) {
        when (model) {
            is UnlockableExercise -> when (val state = model.accessState) {
                is AccessState.Unlocked -> {
                    val exercise = model.item.exercise
                    NavActions.navigateFrom(
                        NavLookup.controllerOf(fragment),
                        R.id.exerciseListFragment,
                        ExerciseListToLessonAction(
                            exercise.title,
                            exercise.id
                        )
                    )
                }
                is AccessState.DependencyLocked -> NavActions.navigateFrom(
                    NavLookup.controllerOf(fragment),
                    R.id.exerciseListFragment,
                    DependencyLockedAction(
                        state.dependency,
                        state.explicitThreshold ?: -1
                    )
                )
                is AccessState.PremiumLocked -> {
                    // Christmas offer period
                    val calendar = Calendar.getInstance()
                    // Calendar months are zero-based. The offer product is used only while the
                    // current time is strictly between the two bounds; both bounds are exclusive.
                    calendar.set(2024, 11, 18, 0, 0)
                    val holidaysStart = calendar.time
                    calendar.set(2025, 0, 6, 0, 0)
                    val holidaysEnd = calendar.time
                    val now = Date()
                    val product = if (now.after(holidaysStart) && now.before(holidaysEnd)) ProductEnum.PRODUCT_CHRISTMAS
                    else ProductEnum.PRODUCT_FULL_UPGRADE
                    NavActions.navigateFrom(
                        NavLookup.controllerOf(fragment),
                        R.id.exerciseListFragment,
                        PremiumAction(product)
                    )
                }
            }
            is TheoryClick -> NavActions.navigateFrom(
                NavLookup.controllerOf(fragment),
                R.id.exerciseListFragment,
                TheoryAction(model.article, model.nextItem)
            )
            is ContextMenuClick -> {
                val item = model.item
                // The exercise is stored before any menu opens, so the menu handler in the
                // fragment acts on this item.
                fragment.selectedExercise = item.exercise
                // For ordinal 0, a tap on the menu button opens the menu and a tap anywhere else
                // opens the exercise. Ordinal 1 always opens the menu, anchored at the view's
                // centre. Any other ordinal throws.
                when (event.ordinal) {
                    0 -> if (view.id == R.id.context_menu_button) {
                        view.showContextMenu(view.measuredWidth / 2f, view.measuredHeight / 2f)
                    } else {
                        fragment.navigateToExercise(item.exercise)
                    }
                    1 -> view.showContextMenu(
                        view.measuredWidth / 2f,
                        view.measuredHeight / 2f
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            is IgnoredClickA, is IgnoredClickB -> {
                //Ignored
            }
        }
    }
}
