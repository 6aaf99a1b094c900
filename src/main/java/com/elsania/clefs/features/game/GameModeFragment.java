/*
 * Runs the note-reading game screen: it wires fourteen note buttons and a start button to the game
 * view model and shows the model's state flows on the views. onAttach must run first, fetching the
 * view model and the note-name source from the application's component. onCreateView then inflates
 * the layout and keeps its views in binding. onActivityCreated needs both of these: it labels and
 * tags each note button, attaches GameButtonListener instances and subscribes observers to the
 * view model's flows for the lifetime of the view. Clicks go back through GameButtonListener to
 * the view model, onPause pauses the game, and onDestroyView drops binding.
 */
package com.elsania.clefs.features.game;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;

import com.elsania.clefs.R;
import com.elsania.clefs.StaveReadingTrainerApplication;
import com.elsania.clefs.view.AwesomeStaveView;
import com.elsania.clefs.view.model.ASVSlot$Note$Accidental;
import com.obraria.musiciankit.music.Note;

import java.text.NumberFormat;
import java.util.ArrayList;

import unnamed.AppComponent;
import unnamed.GameButtonNotes;
import unnamed.ComponentProvider;
import unnamed.FragmentInjector;
import unnamed.FragmentViews;
import unnamed.GameModeStateUpdater;
import unnamed.GameModeTextUpdater;
import unnamed.QueryAction;
import unnamed.ViewBindingUtils;

public final class GameModeFragment extends Fragment {
    /**
     * Filled in onActivityCreated so that index i holds note_button_i and is tagged with the i-th
     * note of buttonNameAdjuster.
     */
    public Button[] noteInputButtons;
    /**
     * Set in onAttach. onActivityCreated reads its noteNames and notes and needs at least fourteen
     * notes, one per button.
     */
    public GameButtonNotes buttonNameAdjuster;
    /**
     * Set in onAttach from a ViewModelProvider over this fragment's ViewModelStore. Read it
     * through getViewModel, which refuses to return null.
     */
    public GameModeViewModel viewModel;
    /**
     * Non-null only between onCreateView and onDestroyView. The getClass calls on it in
     * onActivityCreated throw NullPointerException if it is read outside that span.
     */
    public FragmentViews binding;

    // Binds the layout's views; fails with the resource name of the first missing one.
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getClass throws NullPointerException here when inflater is null, before any inflation
        // happens.
        inflater.getClass();
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager adds the returned view itself.
        View inflated = inflater.inflate(R.layout.fragment_game_mode, container, false);
        View root = inflated;
        // viewId is set to each ID just before that ID's lookup, so the exception at the end
        // reports the first ID that failed. For example, if guideline exists but guideline10 does
        // not, viewId is still guideline10 when the throw runs.
        int viewId = R.id.guideline;
        // Guidelines, labels, the highlight, the progress bar and the handle are only checked for
        // presence. Only the buttons, value texts, wrong-answers label and stave view are kept for
        // the binding.
        if (ViewBindingUtils.findView(inflated, R.id.guideline) != null) {
            viewId = R.id.guideline10;
            if (ViewBindingUtils.findView(root, R.id.guideline10) != null) {
                viewId = R.id.note_button_0;
                // The casts assume the layout declares these IDs as the given widget types. A
                // different widget type raises ClassCastException here instead of the missing-view
                // error.
                Button btn0 = (Button) ViewBindingUtils.findView(root, R.id.note_button_0);
                if (btn0 != null) {
                    viewId = R.id.note_button_1;
                    Button indexButton1 = (Button) ViewBindingUtils.findView(root, R.id.note_button_1);
                    if (indexButton1 != null) {
                        // Lookups follow resource-name order (note_button_1, then note_button_10
                        // to note_button_13, then note_button_2), not numeric order. The
                        // indexButton variables are numbered by lookup position, so indexButton2
                        // holds note_button_10.
                        viewId = R.id.note_button_10;
                        Button indexButton2 = (Button) ViewBindingUtils.findView(root, R.id.note_button_10);
                        if (indexButton2 != null) {
                            viewId = R.id.note_button_11;
                            Button indexButton3 = (Button) ViewBindingUtils.findView(root, R.id.note_button_11);
                            if (indexButton3 != null) {
                                viewId = R.id.note_button_12;
                                Button indexButton4 = (Button) ViewBindingUtils.findView(root, R.id.note_button_12);
                                if (indexButton4 != null) {
                                    viewId = R.id.note_button_13;
                                    Button indexButton5 = (Button) ViewBindingUtils.findView(root, R.id.note_button_13);
                                    if (indexButton5 != null) {
                                        viewId = R.id.note_button_2;
                                        // From here on, indexButton6 to indexButton13 hold
                                        // note_button_2 through note_button_9.
                                        Button indexButton6 = (Button) ViewBindingUtils.findView(root, R.id.note_button_2);
                                        if (indexButton6 != null) {
                                            viewId = R.id.note_button_3;
                                            Button indexButton7 = (Button) ViewBindingUtils.findView(root, R.id.note_button_3);
                                            if (indexButton7 != null) {
                                                viewId = R.id.note_button_4;
                                                Button indexButton8 = (Button) ViewBindingUtils.findView(root, R.id.note_button_4);
                                                if (indexButton8 != null) {
                                                    viewId = R.id.note_button_5;
                                                    Button indexButton9 = (Button) ViewBindingUtils.findView(root, R.id.note_button_5);
                                                    if (indexButton9 != null) {
                                                        viewId = R.id.note_button_6;
                                                        Button indexButton10 = (Button) ViewBindingUtils.findView(root, R.id.note_button_6);
                                                        if (indexButton10 != null) {
                                                            viewId = R.id.note_button_7;
                                                            Button indexButton11 = (Button) ViewBindingUtils.findView(root, R.id.note_button_7);
                                                            if (indexButton11 != null) {
                                                                viewId = R.id.note_button_8;
                                                                Button indexButton12 = (Button) ViewBindingUtils.findView(root, R.id.note_button_8);
                                                                if (indexButton12 != null) {
                                                                    viewId = R.id.note_button_9;
                                                                    Button indexButton13 = (Button) ViewBindingUtils.findView(root, R.id.note_button_9);
                                                                    if (indexButton13 != null) {
                                                                        viewId = R.id.note_highlight;
                                                                        if (ViewBindingUtils.findView(root, R.id.note_highlight) != null) {
                                                                            viewId = R.id.notes_label;
                                                                            if (ViewBindingUtils.findView(root, R.id.notes_label) != null) {
                                                                                viewId = R.id.notes_value;
                                                                                TextView notesValue = (TextView) ViewBindingUtils.findView(root, R.id.notes_value);
                                                                                if (notesValue != null) {
                                                                                    viewId = R.id.points_label;
                                                                                    if (ViewBindingUtils.findView(root, R.id.points_label) != null) {
                                                                                        viewId = R.id.points_value;
                                                                                        TextView pointsValue = (TextView) ViewBindingUtils.findView(root, R.id.points_value);
                                                                                        if (pointsValue != null) {
                                                                                            viewId = R.id.start_button;
                                                                                            Button startButton = (Button) ViewBindingUtils.findView(root, R.id.start_button);
                                                                                            if (startButton != null) {
                                                                                                viewId = R.id.stave_view;
                                                                                                AwesomeStaveView staveView = (AwesomeStaveView) ViewBindingUtils.findView(root, R.id.stave_view);
                                                                                                if (staveView != null) {
                                                                                                    viewId = R.id.time_label;
                                                                                                    if (ViewBindingUtils.findView(root, R.id.time_label) != null) {
                                                                                                        viewId = R.id.time_progress_bar;
                                                                                                        if (ViewBindingUtils.findView(root, R.id.time_progress_bar) != null) {
                                                                                                            viewId = R.id.time_value;
                                                                                                            TextView timeValue = (TextView) ViewBindingUtils.findView(root, R.id.time_value);
                                                                                                            if (timeValue != null) {
                                                                                                                viewId = R.id.writing_note_handle;
                                                                                                                if (ViewBindingUtils.findView(root, R.id.writing_note_handle) != null) {
                                                                                                                    viewId = R.id.writing_task_explanation_label;
                                                                                                                    if (ViewBindingUtils.findView(root, R.id.writing_task_explanation_label) != null) {
                                                                                                                        viewId = R.id.wrong_answers_left_label;
                                                                                                                        TextView wrongAnswers = (TextView) ViewBindingUtils.findView(root, R.id.wrong_answers_left_label);
                                                                                                                        if (wrongAnswers != null) {
                                                                                                                            // Arguments follow the lookup order above:
                                                                                                                            // note_button_0, 1, 10 to 13, then 2 to 9, followed
                                                                                                                            // by the notes and points values, the start button,
                                                                                                                            // the stave view, the time value and the
                                                                                                                            // wrong-answers label.
                                                                                                                            binding = new FragmentViews((ConstraintLayout) root, btn0, indexButton1, indexButton2, indexButton3, indexButton4, indexButton5,
                                                                                                                                    indexButton6, indexButton7, indexButton8, indexButton9, indexButton10, indexButton11, indexButton12, indexButton13, notesValue, pointsValue, startButton, staveView, timeValue, wrongAnswers);
                                                                                                                            // root is the inflated view itself. The cast assumes
                                                                                                                            // the layout's root element is a ConstraintLayout.
                                                                                                                            return (ConstraintLayout) root;
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns viewId into a full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing binding releases the destroyed view hierarchy while the fragment itself may
        // remain. A later onCreateView binds the new views.
        binding = null;
    }
    @Override
    public final void onPause() {
        super.onPause();
        final GameModeViewModel viewModel = getViewModel();
        // The game is asked to pause every time the fragment pauses. The start button's listener
        // calls startOrContinueGame to resume it.
        viewModel.pauseGame();
    }

    /**
     * Returns viewModel once onAttach has set it. Before that, throwUninitialized is called with
     * the field name, and if it returns, throw null raises NullPointerException, so callers never
     * receive null.
     */
    public final GameModeViewModel getViewModel() {
        GameModeViewModel value = viewModel;
        if (value != null) return value;
        ViewBindingUtils.throwUninitialized("viewModel");
        throw null;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so binding is set, and after onAttach, so viewModel and
        // buttonNameAdjuster are set.
        super.onActivityCreated(savedInstanceState);
        // Fourteen slots, one per note button. Here the index matches the noteButtonN field, not
        // the lookup order used in onCreateView.
        Button[] buttons = new Button[14];
        FragmentViews views = binding;
        // Each of these getClass calls throws NullPointerException if binding is null at that
        // point.
        views.getClass();
        buttons[0] = views.noteButton0;
        FragmentViews views2 = binding;
        views2.getClass();
        buttons[1] = views2.noteButton1;
        FragmentViews views3 = binding;
        views3.getClass();
        buttons[2] = views3.noteButton2;
        FragmentViews views4 = binding;
        views4.getClass();
        buttons[3] = views4.noteButton3;
        FragmentViews views5 = binding;
        views5.getClass();
        buttons[4] = views5.noteButton4;
        FragmentViews views6 = binding;
        views6.getClass();
        buttons[5] = views6.noteButton5;
        FragmentViews views7 = binding;
        views7.getClass();
        buttons[6] = views7.noteButton6;
        FragmentViews views8 = binding;
        views8.getClass();
        buttons[7] = views8.noteButton7;
        FragmentViews views9 = binding;
        views9.getClass();
        buttons[8] = views9.noteButton8;
        FragmentViews views10 = binding;
        views10.getClass();
        buttons[9] = views10.noteButton9;
        FragmentViews views11 = binding;
        views11.getClass();
        buttons[10] = views11.noteButton10;
        FragmentViews views12 = binding;
        views12.getClass();
        buttons[11] = views12.noteButton11;
        FragmentViews views13 = binding;
        views13.getClass();
        buttons[12] = views13.noteButton12;
        FragmentViews views14 = binding;
        views14.getClass();
        buttons[13] = views14.noteButton13;
        noteInputButtons = buttons;
        int index = 0;
        for (int iterator = buttons.length; index < iterator; index++) {
            // Each note button gets its own kind-0 listener, which forwards the button's Note tag
            // as input.
            buttons[index].setOnClickListener(new GameButtonListener(this, (byte) 0));
        }
        GameButtonNotes adjuster = buttonNameAdjuster;
        // Without the adjuster from onAttach, this fails before any button is labelled.
        if (adjuster == null) {
            ViewBindingUtils.throwUninitialized("buttonNameAdjuster");
            throw null;
        }
        ASVSlot$Note$Accidental accidental = ASVSlot$Note$Accidental.NONE;
        Button[] buttons2 = noteInputButtons;
        if (buttons2 == null) {
            ViewBindingUtils.throwUninitialized("noteInputButtons");
            throw null;
        }
        // The casts assume noteNames is a NoteNameResolver, as onAttach constructs it, and that
        // notes is an ArrayList. The list needs at least fourteen entries, or get throws
        // IndexOutOfBoundsException.
        com.elsania.clefs.notes.NoteNameResolver notes = (com.elsania.clefs.notes.NoteNameResolver) adjuster.noteNames;
        ArrayList noteList = (ArrayList) adjuster.notes;
        // Button i shows the name of note i, with false as noteName's second argument, and carries
        // that same Note as its tag so GameButtonListener can read it back. For example, button 3
        // is labelled and tagged from noteList.get(3).
        buttons2[0].setText(notes.formatter.noteName((Note) noteList.get(0), false));
        buttons2[0].setTag(noteList.get(0));
        // Visibility is set explicitly to VISIBLE on each button, whatever the layout gave it.
        buttons2[0].setVisibility(View.VISIBLE);
        buttons2[1].setText(notes.formatter.noteName((Note) noteList.get(1), false));
        buttons2[1].setTag(noteList.get(1));
        buttons2[1].setVisibility(View.VISIBLE);
        buttons2[2].setText(notes.formatter.noteName((Note) noteList.get(2), false));
        buttons2[2].setTag(noteList.get(2));
        buttons2[2].setVisibility(View.VISIBLE);
        buttons2[3].setText(notes.formatter.noteName((Note) noteList.get(3), false));
        buttons2[3].setTag(noteList.get(3));
        buttons2[3].setVisibility(View.VISIBLE);
        buttons2[4].setText(notes.formatter.noteName((Note) noteList.get(4), false));
        buttons2[4].setTag(noteList.get(4));
        buttons2[4].setVisibility(View.VISIBLE);
        buttons2[5].setText(notes.formatter.noteName((Note) noteList.get(5), false));
        buttons2[5].setTag(noteList.get(5));
        buttons2[5].setVisibility(View.VISIBLE);
        buttons2[6].setText(notes.formatter.noteName((Note) noteList.get(6), false));
        buttons2[6].setTag(noteList.get(6));
        buttons2[6].setVisibility(View.VISIBLE);
        buttons2[7].setText(notes.formatter.noteName((Note) noteList.get(7), false));
        buttons2[7].setTag(noteList.get(7));
        buttons2[7].setVisibility(View.VISIBLE);
        buttons2[8].setText(notes.formatter.noteName((Note) noteList.get(8), false));
        buttons2[8].setTag(noteList.get(8));
        buttons2[8].setVisibility(View.VISIBLE);
        buttons2[9].setText(notes.formatter.noteName((Note) noteList.get(9), false));
        buttons2[9].setTag(noteList.get(9));
        buttons2[9].setVisibility(View.VISIBLE);
        buttons2[10].setText(notes.formatter.noteName((Note) noteList.get(10), false));
        buttons2[10].setTag(noteList.get(10));
        buttons2[10].setVisibility(View.VISIBLE);
        buttons2[11].setText(notes.formatter.noteName((Note) noteList.get(11), false));
        buttons2[11].setTag(noteList.get(11));
        buttons2[11].setVisibility(View.VISIBLE);
        buttons2[12].setText(notes.formatter.noteName((Note) noteList.get(12), false));
        buttons2[12].setTag(noteList.get(12));
        buttons2[12].setVisibility(View.VISIBLE);
        buttons2[13].setText(notes.formatter.noteName((Note) noteList.get(13), false));
        buttons2[13].setTag(noteList.get(13));
        buttons2[13].setVisibility(View.VISIBLE);
        // A number formatter for the default locale, handed to the score observer below.
        NumberFormat format = NumberFormat.getNumberInstance();
        // Every observer is bound to getViewLifecycleOwner, so its subscription ends with the view
        // rather than with the fragment, and the next onActivityCreated subscribes again.
        FlowLiveDataConversions.asLiveData(getViewModel().getState().getCorrectAnswersFlow()).observe(getViewLifecycleOwner(), new GameModeTextUpdater(this, (byte) 0)::invoke);
        GameModeViewModel gameViewModel = getViewModel();
        // Play time in seconds is mapped through gameTime before display. distinctUntilChanged
        // drops a mapped value equal to the previous one, so two ticks that map to the same value
        // reach the updater once.
        Transformations.distinctUntilChanged(Transformations.map(FlowLiveDataConversions.asLiveData(gameViewModel.getState().getPlayTimeView()),
                seconds -> gameViewModel.gameTime((Long) seconds))).observe(getViewLifecycleOwner(), new GameModeTextUpdater(this, (byte) 1)::invoke);
        // The score flow goes to a QueryAction that holds this fragment and the shared format.
        FlowLiveDataConversions.asLiveData(getViewModel().getState().getScoreFlow()).observe(getViewLifecycleOwner(), new QueryAction(this, format, (byte) 9)::invoke);
        // Each GameModeStateUpdater gets its own byte, 0 to 4, in the order notes, clef slot, game
        // state, lives and accidental slot.
        FlowLiveDataConversions.asLiveData(getViewModel().getState().getNotesFlow()).observe(getViewLifecycleOwner(), new GameModeStateUpdater(this, (byte) 0));
        // Among the state updaters, only the clef slot stream is deduplicated, so an unchanged
        // clef slot causes no repeat update.
        Transformations.distinctUntilChanged(FlowLiveDataConversions.asLiveData(getViewModel().getState().getClefSlotView())).observe(getViewLifecycleOwner(), new GameModeStateUpdater(this, (byte) 1));
        FlowLiveDataConversions.asLiveData(getViewModel().getState().getGameStateFlow()).observe(getViewLifecycleOwner(), new GameModeStateUpdater(this, (byte) 2));
        FlowLiveDataConversions.asLiveData(getViewModel().getState().getLivesFlow()).observe(getViewLifecycleOwner(), new GameModeStateUpdater(this, (byte) 3));
        FlowLiveDataConversions.asLiveData(getViewModel().getState().getAccidentalSlotView()).observe(getViewLifecycleOwner(), new GameModeStateUpdater(this, (byte) 4));
        FragmentViews views15 = binding;
        views15.getClass();
        // Points and time texts show 0 until their observers set them.
        views15.pointsValue.setText("0");
        FragmentViews views16 = binding;
        views16.getClass();
        views16.timeValue.setText("0");
        FragmentViews views17 = binding;
        views17.getClass();
        // The start button gets kind 1, so its click calls startOrContinueGame instead of reading
        // a note tag.
        views17.startButton.setOnClickListener(new GameButtonListener(this, (byte) 1));
    }

    // Obtains the view model and the note name source from the application's component.
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The casts require the application context to implement ComponentProvider and be a
        // StaveReadingTrainerApplication. Otherwise they throw ClassCastException.
        final Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        // The result of createFragmentInjector(this) is cast to FragmentInjector. Its component
        // supplies the view model factory and the application.
        final AppComponent component = ((FragmentInjector) ((StaveReadingTrainerApplication) (ComponentProvider) applicationContext).createFragmentInjector(this)).component;
        ViewModelProvider.Factory factory = component.viewModelFactoryProvider.get();
        // The provider is keyed to this fragment's ViewModelStore, so the view model is scoped to
        // the fragment, not the activity.
        final ViewModelProvider holder = new ViewModelProvider(getViewModelStore(), factory, getDefaultViewModelCreationExtras());
        // getCanonicalName is null for local and anonymous classes, and that is the only case that
        // reaches the exception below.
        String classKeyName = GameModeViewModel.class.getCanonicalName();
        if (classKeyName != null) {
            // The default-key prefix plus the canonical name is the same key that
            // ViewModelProvider.get(Class) builds, so a lookup by class alone returns this same
            // instance.
            viewModel = holder.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(classKeyName), GameModeViewModel.class);
            // A new GameButtonNotes, wrapping a new NoteNameResolver built from the component's
            // application, is made on every attach.
            buttonNameAdjuster = new GameButtonNotes(
                new com.elsania.clefs.notes.NoteNameResolver(component.application));
            return;
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }
}
