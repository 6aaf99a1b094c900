/*
 * Reflects the editor's saving state on the final step page: it records whether a save is running
 * and swaps the save button for a progress indicator while one is.
 */
package com.elsania.clefs.features.custom.pages.last

import android.view.View
import com.elsania.clefs.features.custom.CustomEditorViewModel

class CustomEditorSavingObserver(
    private val page: CustomEditorFinalStepPage
) : (CustomEditorViewModel.SavingState?) -> Unit {

    override fun invoke(value: CustomEditorViewModel.SavingState?) {
        value?.let {
            // Any state other than SAVING counts as not saving and makes the save button visible,
            // whatever the purchase observer last set.
            page.saving = it == CustomEditorViewModel.SavingState.SAVING

            if (page.saving) {
                checkNotNull(page.binding).apply {
                    saveButton.visibility = View.GONE
                    progress.visibility = View.VISIBLE
                }
            } else {
                checkNotNull(page.binding).apply {
                    saveButton.visibility = View.VISIBLE
                    progress.visibility = View.GONE
                }
            }
        }
    }
}
