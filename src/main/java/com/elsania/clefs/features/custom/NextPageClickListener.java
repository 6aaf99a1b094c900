/*
 * Handles the editor's "next" action. It reads the current page from the view model and takes the
 * following ordinal, jumping to FINAL_STEP when that ordinal is SIGNATURES_CONFIG and signatures
 * are disabled. For a daily exercise, reaching FINAL_STEP saves immediately instead of showing the
 * page. Otherwise the page is set and its ordinal is stored under "page" for restoration, and the
 * progress is refreshed after either outcome except the daily save.
 */
package com.elsania.clefs.features.custom;

import android.view.View;

import androidx.annotation.NonNull;


public final class NextPageClickListener implements View.OnClickListener {
    public final CustomLessonEditorRootFragment fragment;

    public NextPageClickListener(@NonNull CustomLessonEditorRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CustomEditorViewModel viewModel = fragment.getViewModel();
        CustomEditorPage currentPageValue = (CustomEditorPage) viewModel.currentPage.getValue();
        if (currentPageValue != null) {
            int value = currentPageValue.ordinal() + 1;
            CustomEditorPage[] pages = CustomEditorPage.values();
            CustomEditorPage nextPage = pages[value];

            if (nextPage == CustomEditorPage.SIGNATURES_CONFIG && !viewModel.editedModel.signaturesEnabled) {
                nextPage = CustomEditorPage.FINAL_STEP;
            }
            if (nextPage == CustomEditorPage.FINAL_STEP && viewModel.isDailyExercise) {
                SaveDailyExerciseCommitKt.saveDailyExercise(viewModel);
                // The early return skips updateProgress and leaves currentPage unchanged, so the
                // daily save alone decides what happens next.
                return;
            } else {
                viewModel.currentPage.setValue(nextPage);
                String PAGE = "page";
                viewModel.savedStateHandle.set(PAGE, nextPage.ordinal());
            }
        }
        // This also runs when currentPage is null, in which case updateProgress returns without
        // changes.
        viewModel.updateProgress();
    }
}
