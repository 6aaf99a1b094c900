package com.elsania.clefs.features.dashboard;

import android.app.Dialog;

import com.elsania.clefs.R;

import unnamed.BaseDialogFragment;
import unnamed.ClassReference;
import unnamed.ConfirmClickListener;
import unnamed.DailyExerciseState;
import unnamed.DialogBuilder;
import unnamed.DialogParams;
import unnamed.FragmentProvider;
import unnamed.ViewModelDelegate;

/**
 * Confirmation dialog for the daily exercise. Its DailyExerciseState view model is obtained
 * through the delegate, using this fragment's provider.
 */
public final class DailyExerciseDialog extends BaseDialogFragment {
    public final ViewModelDelegate viewModel$delegate = new ViewModelDelegate(
            ClassReference.getOrCreateKotlinClass(DailyExerciseState.class),
            new FragmentProvider(this, (byte) 2)
    );

    @Override
    public final Dialog onCreateDialog() {
        // requireActivity throws if the fragment is not attached.
        DialogBuilder builder = new DialogBuilder(requireActivity());
        String title = getString(R.string.daily_dialog_title);
        DialogParams params = (DialogParams) builder.params;
        params.title = title;
        params.message = getString(R.string.daily_dialog_text);
        String positiveText = getString(R.string.daily_dialog_positive);
        // Only the positive button carries an action.
        ConfirmClickListener positiveListener = new ConfirmClickListener(this, (byte) 0);
        params.positiveText = positiveText;
        params.positiveListener = positiveListener;
        params.negativeText = getString(R.string.daily_dialog_negative);
        // The negative button gets no listener, so it only does what the dialog does by itself.
        params.negativeListener = null;
        return builder.create();
    }
}
