/*
 * Shows an alert dialog telling the user an exercise is locked in the progression. onCreateDialog
 * inflates the layout, checks its two required text views, stores a binding and builds a titled
 * dialog with an OK button. onActivityCreated, which runs later, reads the navigation arguments,
 * picks a message with or without a score threshold and renders it as Markdown into the bound
 * view, so it depends on the binding set earlier.
 */
package com.elsania.clefs.features.exerciselist.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import io.noties.markwon.Markwon;
import unnamed.ClefStatisticsPageBinding;
import unnamed.ProgressionViewModel;
import unnamed.ClefConverters;

public final class ExerciseProgressionLockedDialog extends DialogFragment {

    public ClefStatisticsPageBinding binding;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because AlertDialog attaches the view itself through
        // setView.
        View dialogView = LayoutInflater.from(requireActivity()).inflate(com.elsania.clefs.R.layout.dialog_progression_locked, null, false);
        int progressionP2 = com.elsania.clefs.R.id.progression_locked_dialog_p1;

        // Each required view is looked up and a missing one fails at once with its resource name,
        // rather than later as a bare null access.
        TextView progression = (TextView) ClefConverters.findChildViewById(dialogView, progressionP2);

        if (progression == null) {
            String resourceEntryName = dialogView.getResources().getResourceName(progressionP2);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceEntryName));
        }

        progressionP2 = com.elsania.clefs.R.id.progression_locked_dialog_p2;
        progression = (TextView) ClefConverters.findChildViewById(dialogView, progressionP2);

        if (progression == null) {
            String resourceEntryName = dialogView.getResources().getResourceName(progressionP2);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceEntryName));
        }

        // Only the second text view is handed to the binding, alongside the root layout.
        this.binding = new ClefStatisticsPageBinding((LinearLayout) dialogView, progression, (byte) 23, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        String title = getString(com.elsania.clefs.R.string.locked_progression_title);

        builder.setTitle(title);

        ClefStatisticsPageBinding theBinding = this.binding;
        if (theBinding == null) {
            ClefConverters.throwUninitialized("binding");
            // throwUninitialized is expected to throw; throw null stops the method if it ever
            // returns.
            throw null;
        }

        builder.setView((LinearLayout) theBinding.root);

        // A null listener keeps the default behaviour, where pressing OK just dismisses the
        // dialog.
        builder.setPositiveButton(android.R.string.ok, null);
        return builder.create();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setShowsDialog(true);

        Markwon renderer = Markwon.create(requireActivity());

        ProgressionViewModel args = ProgressionViewModel.fromBundle(requireArguments());
        int threshold = args.getThreshold();
        String progressionText;
        // -1 marks an exercise without a score threshold
        if (threshold == -1) {
            progressionText = getString(com.elsania.clefs.R.string.progression_p1_no_threshold, args.getExercise().title);
        } else {
            progressionText = getString(com.elsania.clefs.R.string.progression_p1_threshold, args.getExercise().title, threshold);
        }

        ClefStatisticsPageBinding theBinding = this.binding;
        if (theBinding == null) {
            ClefConverters.throwUninitialized("binding");
            throw null;
        }
        // Markwon turns the Markdown in the formatted string into styled text on the bound view.
        renderer.setMarkdown((TextView) theBinding.view, progressionText);
    }
}
