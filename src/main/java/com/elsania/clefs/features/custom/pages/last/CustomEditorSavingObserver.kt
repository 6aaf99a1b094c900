package com.elsania.clefs.features.custom.pages.last

import androidx.lifecycle.m_2
import com.elsania.clefs.features.custom.CustomEditorViewModel

class CustomEditorSavingObserver(
    private val page: CustomEditorFinalStepPage
) : (CustomEditorViewModel.SavingState?) -> Unit {

    override fun invoke(value: CustomEditorViewModel.SavingState?) {
        value?.let {
            // Every state other than SAVING counts as not saving.
            page.saving = it == CustomEditorViewModel.SavingState.SAVING

            // saveButton and progress always get opposite calls. The purchased observer also sets
            // saveButton, so whichever runs last decides it.
            if (page.saving) {
                checkNotNull(page.binding).apply {
                    m_2.k(saveButton)
                    m_2.s(progress)
                }
            } else {
                checkNotNull(page.binding).apply {
                    m_2.s(saveButton)
                    m_2.k(progress)
                }
            }
        }
    }
}
