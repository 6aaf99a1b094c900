/*
 * Builds an alert that asks the user to confirm the daily exercise. It has a title, a message, a
 * positive button handled by DialogClickDispatcher and a negative button with no listener.
 */
package com.elsania.clefs.features.dashboard;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.elsania.clefs.R;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.DailyExerciseState;
import unnamed.DialogClickDispatcher;

/**
 * Confirmation dialog for the daily exercise. Its DailyExerciseState (the navigation arguments:
 * the daily exercise) is read from the arguments on first use.
 */
public final class DailyExerciseDialog extends DialogFragment {
    /**
     * requireArguments throws IllegalStateException if the fragment was created without arguments,
     * so the first read fails in that case.
     */
    public final Lazy viewModel = LazyKt.lazy(() -> DailyExerciseState.fromBundle(requireArguments()));

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws if the fragment is not attached to an activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        String title = getString(R.string.daily_dialog_title);
        builder.setTitle(title);
        builder.setMessage(getString(R.string.daily_dialog_text));
        String positiveText = getString(R.string.daily_dialog_positive);
        // The dispatcher receives this fragment, so the positive click can reach its arguments and
        // state.
        DialogClickDispatcher positiveListener = new DialogClickDispatcher(this, (byte) 0);
        builder.setPositiveButton(positiveText, positiveListener);
        // With a null listener, the negative button only dismisses the dialog.
        builder.setNegativeButton(getString(R.string.daily_dialog_negative), null);
        return builder.create();
    }
}
