/*
 * Dialog button handler that, on click, deletes the stored exercise DTO through the fragment's
 * view model; the button index is ignored, so it acts the same on any button it is attached to.
 */
package com.elsania.clefs.features.exerciselist;

import android.content.DialogInterface;

import com.elsania.clefs.database.dto.StaveExerciseDto;

import unnamed.ExerciseListFragmentViewModel;

public final class DeleteClickListener implements DialogInterface.OnClickListener {
    public final ExerciseListFragment fragment;
    public final StaveExerciseDto dto;

    public DeleteClickListener(ExerciseListFragment fragment, StaveExerciseDto dto) {
        this.fragment = fragment;
        this.dto = dto;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ExerciseListFragmentViewModel viewModel = fragment.getViewModel();

        DeleteExerciseKt.delete(viewModel, dto);
    }
}
