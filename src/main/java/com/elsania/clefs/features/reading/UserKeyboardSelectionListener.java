/*
 * One click listener class serves two buttons. Mode 0 launches onUserSelectedKeyboard with false,
 * and any other mode with true. Each call runs in a coroutine in the scope of the fragment's view
 * model.
 */
package com.elsania.clefs.features.reading;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class UserKeyboardSelectionListener implements View.OnClickListener {
    public final byte mode;
    public final StaveReadingFragment fragment;

    // Constructor
    public UserKeyboardSelectionListener(StaveReadingFragment fragment, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    // Public API
    @Override
    public final void onClick(View view) {
        // The view model is fetched from the fragment on every click rather than kept, so each
        // coroutine targets the fragment's current view model.
        switch (mode) {
            case 0: {
                StaveReadingViewModel vm = fragment.getViewModel();
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> OnUserSelectedKeyboardKt.onUserSelectedKeyboard(vm, false, continuation));
                return;
            }
            default: {
                StaveReadingViewModel vm = fragment.getViewModel();
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> OnUserSelectedKeyboardKt.onUserSelectedKeyboard(vm, true, continuation));
                return;
            }
        }
    }
}
