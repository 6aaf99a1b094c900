package com.elsania.clefs.features.exerciselist.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AlertDialogBuilder;
import unnamed.AlertParams;
import unnamed.AppDialogFragment;
import unnamed.ClassReference;
import unnamed.ClefConverters;
import unnamed.ClefStatisticsPageBinding;
import unnamed.ComponentHandler;
import unnamed.FragmentProvider;
import unnamed.ProgressionViewModel;
import unnamed.ViewModelLazy;

/**
 * Tells the user an exercise is locked. The message names the exercise and its score threshold,
 * when there is one, taken from ProgressionViewModel.
 */
public final class ExerciseProgressionLockedDialog extends AppDialogFragment {

    public final ViewModelLazy viewModelLazy = new ViewModelLazy(ClassReference.of(ProgressionViewModel.class), new FragmentProvider(this, (byte) 4));
    public ClefStatisticsPageBinding binding;

    @Override
    public Dialog onCreateDialog() {
        View dialogView = LayoutInflater.from(requireActivity()).inflate(com.elsania.clefs.R.layout.dialog_progression_locked, null, false);
        int progressionP2 = com.elsania.clefs.R.id.progression_locked_dialog_p1;

        TextView progression = (TextView) ClefConverters.findChildViewById(dialogView, progressionP2);

        if (progression == null) {
            String resourceEntryName = dialogView.getResources().getResourceName(progressionP2);
            ComponentHandler.throwNullPointer("Missing required view with ID: ".concat(resourceEntryName));
            return null;
        }

        progressionP2 = com.elsania.clefs.R.id.progression_locked_dialog_p2;
        progression = (TextView) ClefConverters.findChildViewById(dialogView, progressionP2);

        if (progression == null) {
            String resourceEntryName = dialogView.getResources().getResourceName(progressionP2);
            ComponentHandler.throwNullPointer("Missing required view with ID: ".concat(resourceEntryName));
            return null;
        }

        this.binding = new ClefStatisticsPageBinding((LinearLayout) dialogView, progression, (byte) 23, false);

        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());

        String title = getString(com.elsania.clefs.R.string.locked_progression_title);

        AlertParams params = (AlertParams) builder.params;
        params.title = title;

        ClefStatisticsPageBinding theBinding = this.binding;
        if (theBinding == null) {
            ClefConverters.throwUninitialized("binding");
            throw null;
        }

        // The inflated layout becomes the dialog's custom view below the title. Its text is filled
        // in later, in onActivityCreated.
        params.view = (LinearLayout) theBinding.root;

        builder.setPositiveButton(android.R.string.ok, null);
        return builder.create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        this.showsDialog = true;

        ViewModelLazy renderer = ViewModelLazy.of(requireActivity()).create();

        ViewModelLazy viewModelLazy = this.viewModelLazy;
        int threshold = ((ProgressionViewModel) viewModelLazy.getValue()).threshold;
        String progressionText;
        // -1 marks an exercise without a score threshold
        if (threshold == -1) {
            progressionText = getString(com.elsania.clefs.R.string.progression_p1_no_threshold, ((ProgressionViewModel) viewModelLazy.getValue()).exercise.name);
        } else {
            // The threshold is passed to the string as a format argument after the exercise name.
            progressionText = getString(com.elsania.clefs.R.string.progression_p1_threshold, ((ProgressionViewModel) viewModelLazy.getValue()).exercise.name, threshold);
        }

        // onCreateDialog sets binding and runs before onActivityCreated. This check only fails if
        // that order is broken.
        ClefStatisticsPageBinding theBinding = this.binding;
        if (theBinding == null) {
            ClefConverters.throwUninitialized("binding");
            throw null;
        }
        renderer.render((TextView) theBinding.progressionP2, progressionText);
    }
}
