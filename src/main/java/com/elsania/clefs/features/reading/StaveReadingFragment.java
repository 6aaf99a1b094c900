/*
 * Runs one stave-reading exercise screen. It shows a note on a stave view, takes the user's answer
 * through note drags, on-screen inputs or MIDI, and answers with highlights, sounds and vibration.
 * onAttach builds the collaborators: the view model from the injected factory, the audio player,
 * the clef position resolver, sound and haptic holders, settings, analytics and the MIDI manager.
 * onCreateView inflates and binds the layout. onActivityCreated loads the feedback sounds, wires
 * click, drag and inset listeners, observes the view model's state streams, starts the exercise
 * coroutine and opens Bluetooth MIDI. The binding and the sound pool live only while the view
 * does.
 */
package com.elsania.clefs.features.reading;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.elsania.clefs.R;
import com.elsania.clefs.StaveReadingTrainerApplication;
import com.elsania.clefs.clefs.StandardClef;
import com.elsania.clefs.midi.ClefsMidiManager;
import com.elsania.clefs.notes.NoteNameResolver;
import com.elsania.clefs.properties.enums.NoteAudioFeedback;
import com.elsania.clefs.view.AwesomeStaveView;
import com.elsania.clefs.view.model.ASVSlot$Note$Accidental;
import com.obraria.musiciankit.AudioItem;
import com.obraria.musiciankit.music.Note;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.UninitializedPropertyAccessException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.AppComponent;
import unnamed.AppPreferences;
import unnamed.AudioPlayer;
import unnamed.BluetoothPrefs;
import unnamed.DialogClickDispatcher;
import unnamed.ClefPositionResolver;
import unnamed.FallbackNoteNamer;
import unnamed.FeedbackRunnable;
import unnamed.Flags;
import unnamed.FragmentInjector;
import unnamed.FrameLoop;
import unnamed.HapticFeedbackManager;
import unnamed.HighlightUpdateListener;
import unnamed.InputKeyboard;
import unnamed.LazyFactory;
import unnamed.MidiMessage;
import unnamed.NoteDragListener;
import unnamed.NoteValue;
import unnamed.ReadingEventHandler2;
import unnamed.ReadingStateObserver;
import unnamed.SoundFeedback;
import unnamed.StaveDragListener;
import unnamed.StaveExerciseBinding;
import unnamed.StaveReadingArgs;
import unnamed.StaveReadingClickListener;
import unnamed.StaveReadingTask;
import unnamed.UserAnswer;
import unnamed.ViewDragShadow;
import unnamed.ViewPaddingApplier;

import java.util.Arrays;
import java.util.Objects;
import java.util.WeakHashMap;

import kotlin.jvm.internal.Intrinsics;
import unnamed.FragmentViewModelLookup;
import unnamed.ViewBindingUtils;

/**
 * Its state is kept in public fields, and the listener and observer objects built in
 * onActivityCreated are each handed this fragment and a byte selector. The settings, MIDI manager
 * and view model getters throw when they are read before onAttach has set them.
 */
public final class StaveReadingFragment extends Fragment {

    /**
     * Built in onCreateView and set to null in onDestroyView. Each use calls getClass() first, so
     * touching it outside the view's lifetime throws a NullPointerException instead of acting on
     * stale views.
     */
    public StaveExerciseBinding binding;
    /**
     * Set in onAttach from this fragment's own ViewModelStore, so it outlives view recreation.
     * Read it through getViewModel, which throws if onAttach has not run.
     */
    public StaveReadingViewModel viewModel;

    /**
     * Clip item and stave slot of the last note drag. startNoteDrag records them only when the
     * hold-to-answer setting is on.
     */
    public ClipData.Item dragItem;
    public byte dragIndex;

    public boolean isExerciseActive;
    public boolean isWaitingForInput;
    public boolean isStarted;

    public byte feedbackLevel;

    public AudioPlayer audioPlayer;
    public NoteNameResolver noteRepository;
    public ClefPositionResolver clefPositionResolver;

    public AppPreferences appSettings;
    public ClefsMidiManager midiManager;
    /**
     * Holds the sound pool and the loaded sound IDs. The IDs start at -1 in onAttach, and
     * playFeedback plays no sound while correctSoundId is still -1.
     */
    public SoundFeedback feedbackManager;
    /**
     * Vibrator holder whose enabled flag is copied from the haptic setting once in onAttach.
     * playFeedback checks both this flag and the current setting.
     */
    public HapticFeedbackManager hapticFeedbackManager;

    public FirebaseAnalytics firebaseAnalytics;
    public BluetoothPrefs bluetoothSettings;
    /**
     * Frame callback loop. stopFrameLoop unregisters it and clears this field, and onDestroy calls
     * stopFrameLoop.
     */
    public FrameLoop frameLoop;
    public View highlightedView;
    public View draggedView;

    /**
     * Cancelled by showFeedbackText before alpha is reset to 1, so a running animation does not
     * keep changing the progress display while a new message is shown.
     */
    public ObjectAnimator feedbackAnimator;
    public InputKeyboard pendingAction;
    /**
     * Registered in the constructor because activity result launchers have to be registered before
     * the fragment is created.
     */
    public final ActivityResultLauncher<String> bluetoothPermissionLauncher;
    public final FeedbackRunnable dismissRunnable;
    /**
     * Used to post hideMessageRunnable. It runs on the looper of the thread that constructs the
     * fragment.
     */
    public final Handler mainHandler;
    /**
     * Posted one second after each feedback message, and removed again before the next message is
     * shown.
     */
    public final FeedbackRunnable hideMessageRunnable;
    /**
     * Reads the navigation arguments lazily through requireArguments, so it can only be read once
     * arguments are set. onActivityCreated reads exerciseId from it.
     */
    public final NavArgsLazy<StaveReadingArgs> viewModelLazy;
    public final Lazy clefSetupLazy;
    public final Lazy inputLazy;
    public final Lazy settingsLazy;
    /** The device's vibrator, for the note buttons' drag past the answer threshold. */
    public final Lazy vibratorLazy = LazyKt.lazy(() -> requireContext().getSystemService(Vibrator.class));

    public StaveReadingFragment() {
        this.viewModelLazy = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(StaveReadingArgs.class), this::requireArguments);
        // The three lazies come from one factory class, told apart only by the byte passed with
        // it.
        this.clefSetupLazy = LazyKt.lazy(new LazyFactory(this, (byte) 0));
        this.inputLazy = LazyKt.lazy(new LazyFactory(this, (byte) 1));
        this.settingsLazy = LazyKt.lazy(new LazyFactory(this, (byte) 2));

        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        this.bluetoothPermissionLauncher = registerForActivityResult(
                contract,
                granted -> {
                    // With the permission granted, the saved Bluetooth instrument is opened.
                    if (granted) {
                        getViewModel().openBluetoothMidiDevices();
                    }
                }
        );

        this.dismissRunnable = new FeedbackRunnable(this, (byte) 0);
        // A Handler built with no arguments takes the current thread's looper, so the fragment has
        // to be constructed on a thread that has one.
        this.mainHandler = new Handler();
        this.hideMessageRunnable = new FeedbackRunnable(this, (byte) 1);
    }

    // Maps the text of a dragged item to the accidental it stands for.
    public static ASVSlot$Note$Accidental accidentalFromClip(ClipData.Item item) {
        if (item != null) {
            CharSequence text = item.getText();
            if (ViewBindingUtils.areEqual(text, "S")) {
                return ASVSlot$Note$Accidental.SHARP;
            }
            if (ViewBindingUtils.areEqual(text, "F")) {
                return ASVSlot$Note$Accidental.FLAT;
            }
            if (ViewBindingUtils.areEqual(text, "N")) {
                return ASVSlot$Note$Accidental.NATURAL;
            }
            return ASVSlot$Note$Accidental.NONE;
        }
        return ASVSlot$Note$Accidental.NONE;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_stave_exercise, container, false);
        // id is set before each checked lookup, so the exception at the end names the view that
        // was not found.
        int id = R.id.app_bar_layout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindingUtils.requireView(rootView, R.id.app_bar_layout);
        if (appBarLayout != null) {
            id = R.id.button_next;
            Button buttonNext = (Button) ViewBindingUtils.requireView(rootView, R.id.button_next);
            if (buttonNext != null) {
                Guideline guideline = (Guideline) ViewBindingUtils.requireView(rootView, R.id.guideline);
                Guideline guideline2 = (Guideline) ViewBindingUtils.requireView(rootView, R.id.guideline12);
                id = R.id.input_chooser_group;
                Group inputChooserGroup = (Group) ViewBindingUtils.requireView(rootView, R.id.input_chooser_group);
                if (inputChooserGroup != null) {
                    id = R.id.input_layout;
                    FrameLayout inputLayout = (FrameLayout) ViewBindingUtils.requireView(rootView, R.id.input_layout);
                    if (inputLayout != null) {
                        id = R.id.input_method_name;
                        TextView inputMethodName = (TextView) ViewBindingUtils.requireView(rootView, R.id.input_method_name);
                        if (inputMethodName != null) {
                            id = R.id.input_toggle_circle;
                            ImageButton inputToggleCircle = (ImageButton) ViewBindingUtils.requireView(rootView, R.id.input_toggle_circle);
                            if (inputToggleCircle != null) {
                                id = R.id.input_toggle_keyboard;
                                ImageButton inputToggleKeyboard = (ImageButton) ViewBindingUtils.requireView(rootView, R.id.input_toggle_keyboard);
                                if (inputToggleKeyboard != null) {
                                    id = R.id.input_toggle_keyboard_scrollable;
                                    ImageButton inputToggleKeyboardScrollable = (ImageButton) ViewBindingUtils.requireView(rootView, R.id.input_toggle_keyboard_scrollable);
                                    if (inputToggleKeyboardScrollable != null) {
                                        id = R.id.label_input_method;
                                        TextView labelInputMethod = (TextView) ViewBindingUtils.requireView(rootView, R.id.label_input_method);
                                        if (labelInputMethod != null) {
                                            id = R.id.label_progress;
                                            TextView labelProgress = (TextView) ViewBindingUtils.requireView(rootView, R.id.label_progress);
                                            if (labelProgress != null) {
                                                id = R.id.midi_device_label;
                                                TextView midiDeviceLabel = (TextView) ViewBindingUtils.requireView(rootView, R.id.midi_device_label);
                                                if (midiDeviceLabel != null) {
                                                    id = R.id.progress_display;
                                                    TextView progressDisplay = (TextView) ViewBindingUtils.requireView(rootView, R.id.progress_display);
                                                    if (progressDisplay != null) {
                                                        id = R.id.stave_view;
                                                        AwesomeStaveView staveView = (AwesomeStaveView) ViewBindingUtils.requireView(rootView, R.id.stave_view);
                                                        if (staveView != null) {
                                                            id = R.id.time_progress_bar;
                                                            ProgressBar timeProgressBar = (ProgressBar) ViewBindingUtils.requireView(rootView, R.id.time_progress_bar);
                                                            if (timeProgressBar != null) {
                                                                id = R.id.toolbar;
                                                                MaterialToolbar toolbar = (MaterialToolbar) ViewBindingUtils.requireView(rootView, R.id.toolbar);
                                                                if (toolbar != null) {
                                                                    // The app bar and the input-method label are checked
                                                                    // for presence but not kept. The guidelines are
                                                                    // looked up without a check, and only the remaining
                                                                    // views go into the binding.
                                                                    this.binding = new StaveExerciseBinding((ConstraintLayout) rootView, buttonNext, inputChooserGroup, inputLayout, inputMethodName, inputToggleCircle, inputToggleKeyboard, inputToggleKeyboardScrollable, labelProgress, midiDeviceLabel, progressDisplay, staveView, timeProgressBar, toolbar);
                                                                    return (ConstraintLayout) this.binding.root;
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
        // Reached only when a checked lookup returned null. getResourceName turns the stored
        // numeric ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroy() {
        // Unregisters the frame callback before the fragment goes away, so the choreographer stops
        // calling into it.
        this.stopFrameLoop();
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The sound pool is tied to the view. It is released here and built again in
        // onActivityCreated for a new view. While soundPool is null, playFeedback stores a null
        // stream and plays nothing.
        SoundFeedback feedbackManager = this.feedbackManager;
        if (feedbackManager != null && feedbackManager.soundPool != null) {
            ((SoundPool) feedbackManager.soundPool).release();
            feedbackManager.soundPool = null;
        }
        // After this the fragment holds no views, and any later binding read throws.
        this.binding = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Integer.MIN_VALUE is AudioManager.USE_DEFAULT_STREAM_TYPE, so the volume keys go back to
        // the system default while the screen is not in front.
        requireActivity().setVolumeControlStream(Integer.MIN_VALUE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // While the exercise is in front, the volume keys adjust the music stream that the
        // feedback sound pool plays on.
        requireActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        StaveExerciseBinding binding = this.binding;
        // getClass() serves as a null check here: it throws if the view has already been
        // destroyed.
        binding.getClass();
        // Up leaves the lesson.
        binding.toolbar.setNavigationOnClickListener(v -> NavHostFragment.findNavController(this).navigateUp());
    }

    /**
     * Shows a message in the progress display for one second. The running animation is cancelled
     * and any pending hide is removed first, so each call restarts the window. For example, a
     * second message 600 ms after the first stays for 1000 ms from its own call, not for the 400
     * ms the first one had left.
     */
    public final void showFeedbackText(CharSequence feedbackText) {

        if (feedbackAnimator != null) {
            feedbackAnimator.cancel();
        }

        mainHandler.removeCallbacks(hideMessageRunnable);

        StaveExerciseBinding binding = this.binding;
        binding.getClass();
        binding.progressDisplay.setVisibility(View.VISIBLE);

        binding = this.binding;
        binding.getClass();
        binding.progressDisplay.setAlpha(1f);

        binding = this.binding;
        binding.getClass();
        binding.progressDisplay.setText(feedbackText);

        mainHandler.postDelayed(hideMessageRunnable, 1000L);
    }

    /**
     * Marks the stave after an answer. A correct answer adds nothing. Otherwise the correct note's
     * position is highlighted in the correct color and, when the user gave a note, that note's
     * position in the wrong color. A null answer therefore shows only the correct position. The
     * highlights animate only when the pause-on-wrong-answer setting is off.
     */
    public final void showNoteFeedback(StaveReadingTask task, UserAnswer answer) {
        StandardClef currentClef = task.clef;

        Note correctNote = task.note;

        Note userNote = answer != null ? answer.note : null;

        boolean isCorrect = answer != null && answer.isCorrect;

        if (isCorrect) {
            return;
        }
        ClefPositionResolver resolver = this.clefPositionResolver;
        if (resolver == null) {
            ViewBindingUtils.throwUninitializedProperty("clefPositionResolver");
            throw null;
        }
        // resolvePosition takes both the note and the task's clef. Its result is the stave
        // position passed to addHighlight, and the user's note goes through the same step below.
        int stepsDiffForCorrectNote = resolver.resolvePosition(correctNote, currentClef);
        Resources resources = getResources();
        int correctColor = resources.getColor(R.color.color_correct, null);
        int wrongColor = getResources().getColor(R.color.color_wrong, null);
        boolean shouldAnimate = !getAppSettings().getPauseOnWrongAnswer();
        StaveExerciseBinding binding = this.binding;
        binding.getClass();
        binding.staveView.addHighlight(stepsDiffForCorrectNote, correctColor, shouldAnimate);
        if (userNote == null) {
            return;
        }
        ClefPositionResolver resolver2 = this.clefPositionResolver;
        if (resolver2 == null) {
            ViewBindingUtils.throwUninitializedProperty("clefPositionResolver");
            throw null;
        }
        int stepsDiffForUserNote = resolver2.resolvePosition(userNote, currentClef);
        binding = this.binding;
        binding.getClass();
        binding.staveView.addHighlight(stepsDiffForUserNote, wrongColor, shouldAnimate);
    }

    /**
     * Returns the settings set in onAttach, or throws through throwUninitializedProperty if read
     * earlier. The trailing throw null is never reached and only satisfies the compiler; the other
     * getters follow the same pattern.
     */
    public final AppPreferences getAppSettings() {
        AppPreferences m = this.appSettings;
        if (m != null) {
            return m;
        }
        ViewBindingUtils.throwUninitializedProperty("appSettings");
        throw null;
    }

    public final ClefsMidiManager getMidiManager() {
        ClefsMidiManager m = this.midiManager;
        if (m != null) {
            return m;
        }
        ViewBindingUtils.throwUninitializedProperty("midiManager");
        throw null;
    }

    public final StaveReadingViewModel getViewModel() {
        StaveReadingViewModel m = this.viewModel;
        if (m != null) {
            return m;
        }
        ViewBindingUtils.throwUninitializedProperty("viewModel");
        throw null;
    }

    /**
     * Starts a system drag of a note view. The clip text is the view's tag when that tag is a
     * CharSequence, and null otherwise, which accidentalFromClip maps to NONE. With hold-to-answer
     * on, the item and slot index are also kept. index is narrowed to a byte, so only values from
     * -128 to 127 survive unchanged.
     */
    public final void startNoteDrag(View staveNoteView, int index) {
        Object tagText;
        ClipData.Item clipItem = new ClipData.Item((tagText = staveNoteView.getTag()) instanceof CharSequence ? (CharSequence) tagText : null);

        AppPreferences settings = getAppSettings();
        if (settings.getPrefWritingHoldToAnswer()) {
            dragItem = clipItem;
            dragIndex = (byte) index;
        }

        ClipData clipData = new ClipData("whatever", new String[]{"text/plain"}, clipItem);
        ViewDragShadow shadowBuilder = new ViewDragShadow(staveNoteView);

        // The listener is attached to the dragged view before the drag begins, so it is in place
        // for the drag's first events.
        staveNoteView.setOnDragListener(new NoteDragListener(this, index, staveNoteView));

        // Only a drag the system accepts gets the highlight animation and is recorded in
        // draggedView. A refused drag leaves draggedView as it was.
        if (staveNoteView.startDragAndDrop(clipData, shadowBuilder, null, 0)) {
            // Animates from 0 to 1 over 200 ms after a 20 ms delay. The update listener receives
            // the shadow builder and the view on each frame.
            ValueAnimator highlightAnimator = ValueAnimator.ofFloat(0f, 1f);
            highlightAnimator.setDuration(200L);
            highlightAnimator.setStartDelay(20L);
            highlightAnimator.addUpdateListener(new HighlightUpdateListener(shadowBuilder, staveNoteView, (byte) 2));
            highlightAnimator.start();
            draggedView = staveNoteView;
        }
    }

    /**
     * Marks the loop stopped and removes its callback from the choreographer, then clears the
     * field. With no loop it only clears the field, so repeated calls do nothing more.
     */
    public final void stopFrameLoop() {
        FrameLoop loop = frameLoop;
        if (loop != null) {
            loop.stopped = true;
            loop.choreographer.removeFrameCallback(loop.frameCallback);
        }
        frameLoop = null;
    }

    /**
     * Plays the sound and vibration for one answer. For a correct answer, the ordinal of the
     * correct-note feedback setting picks the sound: 0 plays the note itself, 1 plays the correct
     * sound at volume 0.2, and any other ordinal plays no sound. A wrong answer plays the
     * incorrect sound at volume 0.5 when wrong-note feedback is on. The vibration step runs in
     * both cases.
     */
    public final void playFeedback(Note note, boolean isCorrect) {

        int correctNoteFeedback;
        if (isCorrect) {
            AppPreferences settings = getAppSettings();
            correctNoteFeedback = settings.getCorrectNoteFeedback().ordinal();

            switch (correctNoteFeedback) {
                case 0:

                    playNoteSound(note);
                    break;
                case 1:

                    SoundFeedback feedbackManager = this.feedbackManager;
                    if (feedbackManager == null) {
                        ViewBindingUtils.throwUninitializedProperty("feedbackManager");
                        throw null;
                    }
                    // The previous feedback stream is stopped first, so a new answer cuts off the
                    // old sound instead of layering on it. The new stream ID is then stored, or
                    // null when the pool has been released.
                    if (feedbackManager.correctSoundId != -1) {
                        Number storedStreamId = (Integer) feedbackManager.activeStreamId;
                        if (storedStreamId != null) {

                            int streamId = storedStreamId.intValue();
                            SoundPool stopPool = (SoundPool) feedbackManager.soundPool;
                            if (stopPool != null) {
                                stopPool.stop(streamId);
                            }
                        }

                        SoundPool pool = (SoundPool) feedbackManager.soundPool;
                        // The play arguments are the left and right volume, priority 1, loop 0 for
                        // a single play, and rate 1.0 for normal speed.
                        feedbackManager.activeStreamId = pool != null ? Integer.valueOf(pool.play(feedbackManager.correctSoundId, 0.2f, 0.2f, 1, 0, 1.0f)) : null;
                    }

                    break;
            }
        } else {
            AppPreferences settings = getAppSettings();
            if (settings.getWrongNoteFeedback()) {
                SoundFeedback feedbackManager = this.feedbackManager;
                if (feedbackManager == null) {
                    ViewBindingUtils.throwUninitializedProperty("feedbackManager");
                    throw null;
                }
                // The same stop-then-play step as for a correct answer, but it plays
                // incorrectSoundId at the louder volume 0.5.
                if (feedbackManager.correctSoundId != -1) {
                    Number storedStreamId = (Integer) feedbackManager.activeStreamId;
                    if (storedStreamId != null) {

                        int streamId = storedStreamId.intValue();
                        SoundPool stopPool = (SoundPool) feedbackManager.soundPool;
                        if (stopPool != null) {
                            stopPool.stop(streamId);
                        }
                    }

                    SoundPool pool = (SoundPool) feedbackManager.soundPool;
                    feedbackManager.activeStreamId = pool != null ? Integer.valueOf(pool.play(feedbackManager.incorrectSoundId, 0.5f, 0.5f, 1, 0, 1.0f)) : null;
                }
            }
        }

        AppPreferences settings = getAppSettings();
        // Vibration needs both the current haptic setting and the enabled flag copied when the
        // fragment attached.
        if (settings.getHapticFeedback()) {
            HapticFeedbackManager hapticFeedbackManager = this.hapticFeedbackManager;
            if (hapticFeedbackManager == null) {
                ViewBindingUtils.throwUninitializedProperty("hapticFeedbackManager");
                throw null;
            }
            if (hapticFeedbackManager.enabled) {
                Vibrator vibrator = (Vibrator) hapticFeedbackManager.vibrator;
                if (isCorrect) {

                    // A single 100 ms pulse at amplitude 128, about the middle of the 1 to 255
                    // range.
                    vibrator.vibrate(VibrationEffect.createOneShot(100L, 128));
                } else {

                    // Repeat index -1 plays the waveform pattern once.
                    vibrator.vibrate(VibrationEffect.createWaveform(HapticFeedbackManager.waveformPattern, -1));
                }
            }
        }
    }

    /**
     * Sends one note to the audio player's setup handler as a message with what 0. The item's
     * 20-byte buffer is filled with -1 first, then three fixed bytes and the note's MIDI number
     * are appended, and the item is wrapped in a MidiMessage. Throws if the player's handler has
     * not been set up yet.
     */
    public final void playNoteSound(Note note) {
        AudioPlayer audioPlayer = this.audioPlayer;
        if (audioPlayer == null) {
            ViewBindingUtils.throwUninitializedProperty("audioPlayer");
            throw null;
        }

        byte midiNumber = note.getMidiNumber();
        AudioItem audioItem = new AudioItem();
        audioItem.dataLength = 0;
        audioItem.instrument = 0;
        audioItem.channel = 120;
        audioItem.data = new byte[20];

        Arrays.fill(audioItem.data, (byte) -1);

        byte[] notes = new byte[]{midiNumber};
        audioItem.append((byte) -12);
        audioItem.append((byte) 4);
        audioItem.append((byte) -10);
        audioItem.append(notes[0]);

        MidiMessage midiMessage = new MidiMessage(audioItem);
        Handler setupHandler = audioPlayer.midiSetupHandler;
        if (setupHandler == null) {
            ViewBindingUtils.throwUninitializedProperty("midiSetupHandler");
            throw null;
        }
        Message msg = setupHandler.obtainMessage(0, midiMessage);
        setupHandler.sendMessage(msg);
    }

    /**
     * Shows a dialog that explains the Bluetooth permission and names the saved device. With
     * isForSubsequentRequests false, the dialog is skipped once user_dismissed is true in the
     * bluetooth preferences. With true, it is always shown.
     */
    public final void requestBluetoothPermission(boolean isForSubsequentRequests) {
        SharedPreferences btPrefs = requireActivity().getSharedPreferences("bluetooth", Context.MODE_PRIVATE);
        boolean userDismissed = btPrefs.getBoolean("user_dismissed", false);

        if (!isForSubsequentRequests && userDismissed) {
            return;
        }

        AlertDialog.Builder handleResultBuilder = new AlertDialog.Builder(requireActivity());
        handleResultBuilder.setTitle(getString(R.string.perm_title_bt));

        BluetoothPrefs btSettings = bluetoothSettings;
        if (btSettings == null) {
            ViewBindingUtils.throwUninitializedProperty("bluetoothSettings");
            throw null;
        }
        FallbackNoteNamer deviceNamePref = btSettings.selectedBluetoothDeviceName;
        // Read straight from the preferences under the stored key, with null as the default when
        // no name is saved.
        Object deviceName = deviceNamePref.preferences.getString(deviceNamePref.key, null);
        handleResultBuilder.setMessage(getString(R.string.bt_dialog_message, deviceName));

        // Allow asks for the permission; Cancel remembers the dismissal.
        DialogInterface.OnClickListener allowClickListener = new DialogClickDispatcher(this, (byte) 3);
        handleResultBuilder.setPositiveButton(getString(R.string.allow), allowClickListener);

        DialogInterface.OnClickListener dismissClickListener = new DialogClickDispatcher(btPrefs, (byte) 4);
        handleResultBuilder.setNegativeButton(android.R.string.cancel, dismissClickListener);
        handleResultBuilder.create().show();
    }

    /**
     * Moves the input panel's top edge to the bottom of the Next button. The cast needs the
     * panel's parent to be a ConstraintLayout. Setting the params back on the view requests a new
     * layout, so the change shows.
     */
    public final void constrainInputLayout() {

        StaveExerciseBinding binding = this.binding;
        binding.getClass();
        ViewGroup.LayoutParams layoutParams2 = binding.inputLayout.getLayoutParams();
        layoutParams2.getClass();

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layoutParams2;

        StaveExerciseBinding binding2 = this.binding;
        binding2.getClass();

        layoutParams.topToBottom = binding2.buttonNext.getId();

        binding2 = this.binding;
        binding2.getClass();

        binding2.inputLayout.setLayoutParams(layoutParams);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        // This runs after the view exists, so the binding is set here. feedbackManager must
        // already have been created in onAttach.
        super.onActivityCreated(bundle);
        SoundFeedback feedbackManager = this.feedbackManager;
        if (feedbackManager == null) {
            ViewBindingUtils.throwUninitializedProperty("feedbackManager");
            throw null;
        }

        Context context = requireActivity();
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_GAME).build();

        // At most two sounds play at once. Loading runs in the background, so a play called before
        // a load has finished returns stream 0 and is silent.
        SoundPool soundPool = new SoundPool.Builder()
                .setMaxStreams(2).setAudioAttributes(audioAttributes)
                .build();
        soundPool.getClass();
        feedbackManager.soundPool = soundPool;


        // load returns the sound ID at once, replacing the -1 placeholder set in onAttach.
        feedbackManager.correctSoundId = soundPool.load(context, R.raw.correct1, 1);

        SoundPool storedPool = (SoundPool) feedbackManager.soundPool;
        feedbackManager.incorrectSoundId = storedPool.load(context, R.raw.incorrect1, 1);

        // Only a fresh creation without saved state logs the screen view, so recreating the
        // fragment does not log it again.
        if (bundle == null) {

            FirebaseAnalytics analytics = this.firebaseAnalytics;
            if (analytics == null) {
                ViewBindingUtils.throwUninitializedProperty("firebaseAnalytics");
                throw null;
            }
            analytics.setCurrentScreen(requireActivity(), "Stave Exercise", null);
        }

        StaveExerciseBinding bindingRef = this.binding;
        bindingRef.getClass();

        bindingRef.buttonNext.setOnClickListener(new StaveReadingClickListener(this, (byte) 0));

        StaveExerciseBinding binding2 = this.binding;
        binding2.getClass();
        binding2.staveView.setHoldTimeoutListener(new ReadingEventHandler2(this, (byte) 4));

        binding2 = this.binding;
        binding2.getClass();
        binding2.inputToggleKeyboard.setOnClickListener(new UserKeyboardSelectionListener(this, (byte) 0));

        binding2 = this.binding;
        binding2.getClass();
        binding2.inputToggleKeyboardScrollable.setOnClickListener(new UserKeyboardSelectionListener(this, (byte) 1));

        binding2 = this.binding;
        binding2.getClass();
        binding2.inputToggleCircle.setOnClickListener(new StaveReadingClickListener(this, (byte) 2));

        binding2 = this.binding;
        binding2.getClass();
        ViewCompat.setOnApplyWindowInsetsListener(binding2.inputLayout, new ViewPaddingApplier((byte) 6));

        binding2 = this.binding;
        binding2.getClass();
        ViewCompat.setOnApplyWindowInsetsListener(binding2.staveView, new ViewPaddingApplier((byte) 7));

        binding2 = this.binding;
        binding2.getClass();
        ConstraintLayout root = binding2.root;
        root.getClass();
        ViewCompat.setOnApplyWindowInsetsListener(root, new ViewPaddingApplier((byte) 8));

        // The observers use the view lifecycle owner, so they are removed with the view and added
        // again when this runs for a new view, instead of piling up.
        getViewModel().inputPanelMode.observe(getViewLifecycleOwner(), new ReadingStateObserver(this, (byte) 2));

        getViewModel().hintState.observe(getViewLifecycleOwner(), new ReadingStateObserver(this, (byte) 3));

        getViewModel().inputState.observe(getViewLifecycleOwner(), new ReadingStateObserver(this, (byte) 4));

        getViewModel().feedbackState.observe(getViewLifecycleOwner(), new ReadingStateObserver(this, (byte) 5));

        getViewModel().clefFlow.observe(getViewLifecycleOwner(), new ReadingStateObserver(this, (byte) 6));
        getViewModel().nextButtonState.observe(getViewLifecycleOwner(), new ReadingStateObserver(this, (byte) 7));

        getViewModel().answerState.observe(getViewLifecycleOwner(), new ReadingStateObserver(this, (byte) 8));
        getViewModel().noteFlow.observe(getViewLifecycleOwner(), new ReadingStateObserver(this, (byte) 9));
        getViewModel().timerFlow.observe(getViewLifecycleOwner(), new ReadingStateObserver(this, (byte) 10));
        getViewModel().inputMode.observe(getViewLifecycleOwner(), new ReadingStateObserver(this, (byte) 0));
        getViewModel().errorState.observe(getViewLifecycleOwner(), new ReadingEventHandler2(this, (byte) 5));
        getViewModel().answerFlow.observe(getViewLifecycleOwner(), new ReadingStateObserver(this, (byte) 1));

        // Launched in the view model's scope, so the start coroutine is cancelled when the view
        // model is cleared, not when the view is destroyed. The exerciseId argument is passed on
        // to StartKt.start.
        StaveReadingViewModel vm = getViewModel();
        Object args = (StaveReadingArgs) viewModelLazy.getValue();
        long startDelay = ((StaveReadingArgs) args).exerciseId;
        BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> StartKt.start(vm, startDelay, continuation));

        binding2 = this.binding;
        binding2.getClass();
        binding2.staveView.setOnDragListener(new StaveDragListener(this));

        // The MIDI connection-event and state flows are turned into LiveData, so they are
        // collected only while the view is at least started.
        FlowLiveDataConversions.asLiveData(getMidiManager().connectionEvents).observe(getViewLifecycleOwner(), new ReadingEventHandler2(this, (byte) 0));

        FlowLiveDataConversions.asLiveData(getMidiManager().state).observe(getViewLifecycleOwner(), new ReadingEventHandler2(this, (byte) 2));

        binding2 = this.binding;
        binding2.getClass();
        AwesomeStaveView staveView = binding2.staveView;
        AppPreferences settings = getAppSettings();
        // The writing-handle haptics and hold-to-answer settings are read once here. A change to
        // either takes effect the next time this runs.
        staveView.setWritingHandleHapticFeedbackEnabled(settings.getHapticFeedbackWriting());

        binding2 = this.binding;
        binding2.getClass();
        AwesomeStaveView staveViewAnswer = binding2.staveView;
        settings = getAppSettings();
        staveViewAnswer.setWritingHoldToAnswerEnabled(settings.getPrefWritingHoldToAnswer());

        // From API 31, connecting to a Bluetooth device needs the BLUETOOTH_CONNECT runtime
        // permission. Older versions open the devices directly.
        if (Build.VERSION.SDK_INT >= 31) {
            BluetoothPrefs btSettings = bluetoothSettings;
            if (btSettings == null) {
                ViewBindingUtils.throwUninitializedProperty("bluetoothSettings");
                throw null;
            }

            // With no saved device there is nothing to open, so no permission is requested.
            if (btSettings.getSelectedBluetoothDevice() == null) {
                return;
            }

            // 0 is PackageManager.PERMISSION_GRANTED.
            if (ContextCompat.checkSelfPermission(requireActivity(), "android.permission.BLUETOOTH_CONNECT") == 0) {
                getViewModel().openBluetoothMidiDevices();
            } else {
                // When the system says a rationale should be shown, the dialog respects an earlier
                // dismissal. Otherwise it is shown regardless.
                if (shouldShowRequestPermissionRationale("android.permission.BLUETOOTH_CONNECT")) {
                    requestBluetoothPermission(false);
                    return;
                }

                requestBluetoothPermission(true);
            }
        } else {
            getViewModel().openBluetoothMidiDevices();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        StaveReadingTrainerApplication receiver = (StaveReadingTrainerApplication) applicationContext;
        FragmentInjector fragmentComponent = (FragmentInjector) receiver.createFragmentInjector(this);
        AppComponent appComponent = fragmentComponent.component;
        Context context2 = appComponent.application;

        ViewModelProvider.Factory factory = appComponent.viewModelFactoryProvider.get();
        factory.getClass();
        ViewModelStoreOwner owner = this;

        CreationExtras creationExtras = getDefaultViewModelCreationExtras();
        creationExtras.getClass();
        ViewModelProvider viewModelProvider = new ViewModelProvider(owner.getViewModelStore(), factory, creationExtras);
        Class<StaveReadingViewModel> key = StaveReadingViewModel.class;
        String titleCaseName = key.getCanonicalName();
        // getCanonicalName is null for local and anonymous classes, so no key can be built for
        // them.
        if (titleCaseName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }

        this.viewModel = (StaveReadingViewModel) viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(titleCaseName), key);

        this.audioPlayer = new AudioPlayer(context2);

        this.noteRepository = new NoteNameResolver(context2);
        NoteValue noteProgressCalculator = new NoteValue((byte) 8);
        this.clefPositionResolver = new ClefPositionResolver(noteProgressCalculator);

        // A sound ID of -1 means not loaded yet. onActivityCreated replaces both IDs.
        SoundFeedback soundFeedback = new SoundFeedback();
        soundFeedback.correctSoundId = -1;
        soundFeedback.incorrectSoundId = -1;
        this.feedbackManager = soundFeedback;

        AppPreferences settings = appComponent.appPreferences();

        HapticFeedbackManager hapticFeedbackManager = new HapticFeedbackManager();
        // getSystemService can return null. getClass() turns that into an immediate exception here
        // rather than a later failure.
        Object vibrator = context2.getSystemService("vibrator");

        vibrator.getClass();
        hapticFeedbackManager.vibrator = (Vibrator) vibrator;
        // A snapshot of the haptic setting, taken at attach time.
        hapticFeedbackManager.enabled = settings.getHapticFeedback();

        this.hapticFeedbackManager = hapticFeedbackManager;
        this.appSettings = appComponent.appPreferences();

        this.firebaseAnalytics = appComponent.firebaseAnalyticsProvider.get();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context2);
        this.bluetoothSettings = new BluetoothPrefs(Objects.requireNonNull(prefs));

        settings = appComponent.appPreferences();

        prefs = PreferenceManager.getDefaultSharedPreferences(context2);
        // A second BluetoothPrefs over the same default preferences, used only to build the MIDI
        // flags.
        BluetoothPrefs bluetoothSettings = new BluetoothPrefs(Objects.requireNonNull(prefs));

        PackageManager packageManager = context2.getPackageManager();
        // getLaunchIntentForPackage returns null when no launchable app is installed under that
        // package name.
        boolean hasMidiConnectApp = packageManager.getLaunchIntentForPackage("bluetooth.midi.connect") != null;

        FragmentActivity activity = requireActivity();
        boolean appClefFlag = settings.getMidiEnabled();

        boolean newDriverEnabled = settings.getUseNewMidiDriverInternal();

        boolean hasSelectedDevice = bluetoothSettings.getSelectedBluetoothDevice() != null;
        // Either a saved device or that installed app counts as a Bluetooth source. For example,
        // no saved device but the app installed still gives true.
        boolean hasValidBluetoothSource = hasSelectedDevice || hasMidiConnectApp;
        // The flags carry the MIDI-enabled setting, the internal new-driver switch and the
        // Bluetooth source check.
        Flags flags = new Flags(appClefFlag, newDriverEnabled, hasValidBluetoothSource);

        // Built last because the flags need all the checks above. It receives the activity, this
        // fragment and those flags.
        this.midiManager = new ClefsMidiManager(activity, this, flags);
    }
}
