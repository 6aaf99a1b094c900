package com.elsania.clefs.features.reading;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ClipData;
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
import com.elsania.clefs.midi.MidiManager2;
import com.elsania.clefs.notes.NoteNameFormatter;
import com.elsania.clefs.properties.enums.NoteAudioFeedback;
import com.elsania.clefs.view.AwesomeStaveView;
import com.elsania.clefs.view.model.ASVSlot$Note$Accidental;
import com.obraria.musiciankit.AudioItem;
import com.obraria.musiciankit.music.Note;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.Objects;
import java.util.WeakHashMap;

import unnamed.AppComponent;
import unnamed.NoteValue;
import unnamed.BluetoothPrefs;
import unnamed.StaveExerciseBinding;
import unnamed.FragmentComponentBuilder;
import unnamed.DialogBuilder;
import unnamed.FallbackNoteNamer;
import unnamed.InputKeyboard;
import unnamed.ConstraintParams;
import unnamed.StaveReadingTask;
import unnamed.RequestPermissionContract;
import unnamed.ClassKey;
import unnamed.ViewDragCallback;
import unnamed.ClassFactory;
import unnamed.FragmentViewModelLookup;
import unnamed.CreationExtras;
import unnamed.SoundFeedback;
import unnamed.ClassReference;
import unnamed.ViewModelStoreOwner;
import unnamed.IllegalStateHelper;
import unnamed.ColorCache;
import unnamed.PreferenceHolder;
import unnamed.AndroidCompatHelper;
import unnamed.UserAnswer;
import unnamed.DialogClickListener;
import unnamed.ComponentHandler;
import unnamed.MarkdownRenderer;
import unnamed.PermissionLauncher;
import unnamed.ViewDragShadow;
import unnamed.HapticFeedbackManager;
import unnamed.StaveReadingClickListener;
import unnamed.HighlightUpdateListener;
import unnamed.ReadingEventHandler2;
import unnamed.Flags;
import unnamed.Toggle;
import unnamed.DragAndDropCompat;
import unnamed.LazyFactory;
import unnamed.FeedbackRunnable;
import unnamed.KPropertyArray;
import unnamed.MidiMessage;
import unnamed.AppPreferences;
import unnamed.AppContext;
import unnamed.ViewPaddingApplier;
import unnamed.StaveDragListener;
import unnamed.AudioPlayer;
import unnamed.PreferenceNames;
import unnamed.NoteSlotBase;
import unnamed.NoteDragListener;
import unnamed.DragHandleHolder;
import unnamed.ViewBindingUtils;
import unnamed.ComponentProvider;
import unnamed.ReadingStateObserver;
import unnamed.InputCommitter;
import unnamed.NoteKind;
import unnamed.DevicePickerCallback;
import unnamed.FragmentProvider;
import unnamed.DialogParams;
import unnamed.ClefPositionResolver;
import unnamed.StaveReadingArgs;
import unnamed.FrameLoop;

/**
 * Fragment for the stave-reading exercise. It wires the stave view, input toggles and Next button
 * to the view model. It also plays audio and haptic feedback for answers and sets up MIDI input,
 * including Bluetooth permission handling on newer Android versions.
 */
public final class StaveReadingFragment extends androidx.fragment.app.b {

    public StaveExerciseBinding binding;
    public StaveReadingViewModel viewModel;

    public ClipData.Item dragItem;
    public byte dragIndex;

    public boolean isExerciseActive;
    public boolean isWaitingForInput;
    public boolean isStarted;

    public byte feedbackLevel;

    public AudioPlayer audioPlayer;
    public NoteNameFormatter noteRepository;
    public ClefPositionResolver clefPositionResolver;

    public AppPreferences appSettings;
    public MidiManager2 midiManager;
    public SoundFeedback feedbackManager;
    public HapticFeedbackManager hapticFeedbackManager;

    public FirebaseAnalytics firebaseAnalytics;
    public BluetoothPrefs bluetoothSettings;
    public FrameLoop frameLoop;
    public View highlightedView;
    public View draggedView;

    public ObjectAnimator feedbackAnimator;
    public InputKeyboard pendingAction;
    public final PermissionLauncher bluetoothPermissionLauncher;
    public final FeedbackRunnable dismissRunnable;
    public final Handler mainHandler;
    public final FeedbackRunnable hideMessageRunnable;
    public final MarkdownRenderer viewModelLazy;
    public final Toggle clefSetupLazy;
    public final Toggle inputLazy;
    public final Toggle settingsLazy;

    public StaveReadingFragment() {
        this.viewModelLazy = new MarkdownRenderer(ClassReference.of(StaveReadingArgs.class), new FragmentProvider(this, (byte) 7));
        this.clefSetupLazy = kotlin.a.a(new LazyFactory(this, (byte) 0));
        this.inputLazy = kotlin.a.a(new LazyFactory(this, (byte) 1));
        this.settingsLazy = kotlin.a.a(new LazyFactory(this, (byte) 2));

        // The permission launcher is registered while the fragment is being constructed, before
        // any lifecycle callback runs.
        RequestPermissionContract contract = new RequestPermissionContract((byte) 1);
        this.bluetoothPermissionLauncher = (PermissionLauncher) R(
            new DevicePickerCallback(this, (byte) 14),
                contract
        );

        this.dismissRunnable = new FeedbackRunnable(this, (byte) 0);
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
    public final View C(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_stave_exercise, container, false);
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
        // Reached only when a lookup above came back null. `id` always holds the ID of the last
        // view looked up, so the message names the view that is missing. The two guidelines are
        // neither checked nor recorded in `id`.
        ComponentHandler.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void D() {
        // The frame loop is stopped before the superclass flag is set, so no frame callback runs
        // against views that are being torn down.
        this.stopFrameLoop();
        this.O = true;
    }

    @Override
    public final void E() {
        this.O = true;
        // After this, every `binding.getClass()` check in this class throws NullPointerException.
        // Any callback that can still fire later must not touch the binding.
        this.binding = null;
    }

    @Override
    public final void J() {
        this.O = true;
        // Integer.MIN_VALUE is the platform's "use default stream" value. It hands the volume keys
        // back to the system default while the fragment is not in front.
        this.S().setVolumeControlStream(Integer.MIN_VALUE);
    }

    @Override
    public final void K() {
        this.O = true;
        // Points the volume keys at the music stream, which the feedback SoundPool built with a
        // legacy STREAM_MUSIC type plays on. The keys then adjust feedback loudness during the
        // exercise.
        this.S().setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public final void O(View view, Bundle bundle) {

        StaveExerciseBinding binding = this.binding;
        // The `getClass()` call acts as a null check and throws if the view has already been
        // destroyed.
        binding.getClass();
        AndroidCompatHelper.bindToolbar(this, binding.toolbar, null, null, 30);
    }

    /**
     * Shows a transient message at full opacity in the progress display.
     */
    public final void showFeedbackText(CharSequence feedbackText) {

        // Cancels any running fade and the pending hide, so a message shown within a second of the
        // last one restarts its full one-second window. It is not cut short by the earlier timer.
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

        // After 1000 ms, hideMessageRunnable runs unless another message arrives first.
        mainHandler.postDelayed(hideMessageRunnable, 1000L);
    }

    /**
     * Highlights the correct note's stave position and, when a wrong note was given, the user's
     * position as well. It does nothing for a correct answer.
     */
    public final void showNoteFeedback(StaveReadingTask task, UserAnswer answer) {
        StandardClef currentClef = task.clef;

        Note correctNote = task.note;

        Note userNote = answer != null ? answer.note : null;

        // A null answer counts as wrong. In that case only the correct position is highlighted,
        // because the user-note step below is skipped.
        boolean isCorrect = answer != null && answer.correct;

        if (isCorrect) {
            return;
        }
        ClefPositionResolver resolver = this.clefPositionResolver;
        if (resolver == null) {
            ViewBindingUtils.throwUninitializedProperty("clefPositionResolver");
            throw null;
        }
        int stepsDiffForCorrectNote = resolver.resolvePosition(correctNote, currentClef);
        Resources resources = m();
        ThreadLocal colorCache = ColorCache.cache;
        int correctColor = resources.getColor(R.color.color_correct, null);
        int wrongColor = m().getColor(R.color.color_wrong, null);
        // With pause-on-wrong-answer turned on, highlights are added without animation.
        boolean shouldAnimate = !getAppSettings().getPauseOnWrongAnswer2();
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
     * Throws if read before y has assigned the field; the same holds for the other getters.
     */
    public final AppPreferences getAppSettings() {
        AppPreferences m = this.appSettings;
        if (m != null) {
            return m;
        }
        ViewBindingUtils.throwUninitializedProperty("appSettings");
        throw null;
    }

    public final MidiManager2 getMidiManager() {
        MidiManager2 m = this.midiManager;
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

    public final void startNoteDrag(View staveNoteView, int index) {
        Object tagText;
        // A tag that is not a CharSequence yields an item with null text, which accidentalFromClip
        // maps to NONE.
        ClipData.Item clipItem = new ClipData.Item((tagText = staveNoteView.getTag()) instanceof CharSequence ? (CharSequence) tagText : null);

        AppPreferences settings = getAppSettings();
        // Only in hold-to-answer mode are the item and index kept for later use. The byte cast
        // wraps indices above 127 to negative values.
        if (settings.prefWritingHoldToAnswer.getValue(settings, AppPreferences.delegatedProperties[10])) {
            dragItem = clipItem;
            dragIndex = (byte) index;
        }

        ClipData clipData = new ClipData("whatever", new String[]{"text/plain"}, clipItem);
        ViewDragShadow shadowBuilder = new ViewDragShadow(staveNoteView);

        // The listener is attached before the drag starts, so it is in place for the first drag
        // event.
        staveNoteView.setOnDragListener(new NoteDragListener(this, index, staveNoteView));

        WeakHashMap transitionNames = InputCommitter.transitionNames;
        // The highlight animation runs and draggedView is recorded only if the system accepted the
        // drag. A rejected drag leaves the previous draggedView untouched.
        if (DragAndDropCompat.startDrag(staveNoteView, clipData, shadowBuilder, null, 0)) {
            ValueAnimator highlightAnimator = ValueAnimator.ofFloat(0f, 1f);
            highlightAnimator.setDuration(200L);
            highlightAnimator.setStartDelay(20L);
            highlightAnimator.addUpdateListener(new HighlightUpdateListener(shadowBuilder, staveNoteView, (byte) 2));
            highlightAnimator.start();
            draggedView = staveNoteView;
        }
    }

    /**
     * Setting `stopped` as well as removing the callback covers a frame that has already been
     * dispatched. Calling this with no loop simply leaves the field null.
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
     * Plays the sound chosen in the settings for the answer, then vibrates if haptic feedback is
     * enabled.
     */
    public final void playFeedback(Note note, boolean isCorrect) {

        int correctNoteFeedback;
        if (isCorrect) {
            AppPreferences settings = getAppSettings();
            DragHandleHolder prefCorrectNoteFeedback = settings.correctNoteFeedback;
            correctNoteFeedback = ((NoteAudioFeedback) prefCorrectNoteFeedback.getValue(settings, AppPreferences.delegatedProperties[20])).ordinal();

            // Only ordinals 0 and 1 produce sound. Ordinal 0 plays the note itself and ordinal 1
            // plays the short "correct" sample. Any other setting plays nothing for a correct
            // answer.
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
                    if (feedbackManager.correctSoundId != -1) {
                        // Any stream still playing from an earlier answer is stopped first, so
                        // rapid answers never overlap their feedback sounds.
                        Number storedStreamId = (Integer) feedbackManager.activeStreamId;
                        if (storedStreamId != null) {

                            int streamId = storedStreamId.intValue();
                            SoundPool stopPool = (SoundPool) feedbackManager.soundPool;
                            if (stopPool != null) {
                                stopPool.stop(streamId);
                            }
                        }

                        SoundPool pool = (SoundPool) feedbackManager.soundPool;
                        // The correct sound plays at 0.2 volume on both channels, quieter than the
                        // 0.5 used for a wrong answer. If no pool exists, the stored stream ID
                        // becomes null and nothing plays.
                        feedbackManager.activeStreamId = pool != null ? Integer.valueOf(pool.play(feedbackManager.correctSoundId, 0.2f, 0.2f, 1, 0, 1.0f)) : null;
                    }

                    break;
            }
        } else {
            AppPreferences settings = getAppSettings();
            PreferenceHolder isEnabled = settings.wrongNoteFeedback;
            KPropertyArray wrongFeedbackProperty = AppPreferences.delegatedProperties[21];
            if (isEnabled.getValue(settings, wrongFeedbackProperty)) {
                SoundFeedback feedbackManager = this.feedbackManager;
                if (feedbackManager == null) {
                    ViewBindingUtils.throwUninitializedProperty("feedbackManager");
                    throw null;
                }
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
        PreferenceHolder hapticFeedbackEnabled = settings.hapticFeedback;
        if (hapticFeedbackEnabled.getValue(settings, AppPreferences.delegatedProperties[7])) {
            HapticFeedbackManager hapticFeedbackManager = this.hapticFeedbackManager;
            if (hapticFeedbackManager == null) {
                ViewBindingUtils.throwUninitializedProperty("hapticFeedbackManager");
                throw null;
            }
            // Two switches must both be on. `enabled` is read once at attach time, while the
            // preference above is read on every answer, so turning haptics on mid-exercise has no
            // effect until the fragment is attached again.
            if (hapticFeedbackManager.enabled) {
                Vibrator vibrator = (Vibrator) hapticFeedbackManager.vibrator;
                if (isCorrect) {

                    // A 100 ms buzz at amplitude 128, roughly half of the 1 to 255 range.
                    vibrator.vibrate(VibrationEffect.createOneShot(100L, 128));
                } else {

                    // The repeat index -1 plays the waveform pattern once with no loop.
                    vibrator.vibrate(VibrationEffect.createWaveform(HapticFeedbackManager.waveformPattern, -1));
                }
            }
        }
    }

    /**
     * Sends the note's MIDI number as the last byte of a short message to the player's setup
     * handler. The player must have its handler set up by then, or this throws.
     */
    public final void playNoteSound(Note note) {
        AudioPlayer audioPlayer = this.audioPlayer;
        if (audioPlayer == null) {
            ViewBindingUtils.throwUninitializedProperty("audioPlayer");
            throw null;
        }

        byte midiNumber = note.getMidiNumber();
        AudioItem audioItem = new AudioItem();
        // The 20-byte buffer is pre-filled with -1 before the four bytes are appended.
        audioItem.dataLength = 0;
        audioItem.instrumentIndex = 0;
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
     * With `false`, a dismissal the user saved earlier suppresses the dialog. With `true`, the
     * dialog is shown regardless.
     */
    public final void requestBluetoothPermission(boolean isForSubsequentRequests) {
        SharedPreferences btPrefs = S().getSharedPreferences("bluetooth", Context.MODE_PRIVATE);
        boolean userDismissed = btPrefs.getBoolean("user_dismissed", false);

        if (!isForSubsequentRequests && userDismissed) {
            return;
        }

        DialogBuilder handleResultBuilder = new DialogBuilder(S());
        DialogParams alertParams = (DialogParams) handleResultBuilder.params;
        alertParams.title = n(R.string.perm_title_bt);

        BluetoothPrefs btSettings = bluetoothSettings;
        if (btSettings == null) {
            ViewBindingUtils.throwUninitializedProperty("bluetoothSettings");
            throw null;
        }
        FallbackNoteNamer deviceNamePref = btSettings.selectedBluetoothDeviceName;
        // The device name may be null if none has been stored; it is passed as-is into the message
        // format.
        Object deviceName = ((SharedPreferences) deviceNamePref.preferences).getString((String) deviceNamePref.key, null);
        alertParams.message = o(R.string.bt_dialog_message, new Object[]{deviceName});

        DialogClickListener allowClickListener = new DialogClickListener(this, (byte) 3);
        alertParams.positiveText = n(R.string.allow);
        alertParams.positiveListener = allowClickListener;

        DialogClickListener dismissClickListener = new DialogClickListener(btPrefs, (byte) 4);
        alertParams.negativeText = alertParams.context.getText(android.R.string.cancel);
        alertParams.negativeListener = dismissClickListener;
        handleResultBuilder.build().show();
    }

    /**
     * Anchors the input panel's top edge to the bottom of the Next button. Setting the params back
     * is what makes the new constraint take effect.
     */
    public final void constrainInputLayout() {

        StaveExerciseBinding binding = this.binding;
        binding.getClass();
        ViewGroup.LayoutParams layoutParams2 = binding.inputLayout.getLayoutParams();
        layoutParams2.getClass();

        ConstraintParams layoutParams = (ConstraintParams) layoutParams2;

        StaveExerciseBinding binding2 = this.binding;
        binding2.getClass();

        layoutParams.topToBottom = binding2.buttonNext.getId();

        binding2 = this.binding;
        binding2.getClass();

        binding2.inputLayout.setLayoutParams(layoutParams);
    }

    /**
     * Creates the feedback SoundPool, connects the click, drag and inset handlers, subscribes to
     * the view model and MIDI flows, and starts the exercise.
     */
    @Override
    public final void w(Bundle bundle) {
        this.O = true;
        SoundFeedback feedbackManager = this.feedbackManager;
        if (feedbackManager == null) {
            ViewBindingUtils.throwUninitializedProperty("feedbackManager");
            throw null;
        }

        Context context = S();
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_GAME).build();

        // At most two streams play at once; a further play call can cut off an older stream.
        SoundPool soundPool = new SoundPool.Builder()
                .setMaxStreams(2).setAudioAttributes(audioAttributes)
                .build();
        soundPool.getClass();
        feedbackManager.soundPool = soundPool;


        // SoundPool.load is asynchronous. Until loading finishes, play calls with these IDs
        // produce no sound. Both IDs stay at -1 from attach time until this line runs.
        feedbackManager.correctSoundId = soundPool.load(context, R.raw.correct1, 1);

        SoundPool storedPool = (SoundPool) feedbackManager.soundPool;
        feedbackManager.incorrectSoundId = storedPool.load(context, R.raw.incorrect1, 1);

        // A non-null bundle means the fragment is being restored, so the screen view is logged
        // only on a fresh start.
        if (bundle == null) {

            FirebaseAnalytics analytics = this.firebaseAnalytics;
            if (analytics == null) {
                ViewBindingUtils.throwUninitializedProperty("firebaseAnalytics");
                throw null;
            }
            analytics.setCurrentScreen(S(), "Stave Exercise", null);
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
        NoteKind.applyPaddingListener(binding2.inputLayout, new ViewPaddingApplier((byte) 6));

        binding2 = this.binding;
        binding2.getClass();
        NoteKind.applyPaddingListener(binding2.staveView, new ViewPaddingApplier((byte) 7));

        binding2 = this.binding;
        binding2.getClass();
        ConstraintLayout root = binding2.root;
        root.getClass();
        NoteKind.applyPaddingListener(root, new ViewPaddingApplier((byte) 8));

        ViewDragCallback.collectInto(this, getViewModel().inputPanelMode, new ReadingStateObserver(this, (byte) 2));

        ViewDragCallback.collectInto(this, getViewModel().hintState, new ReadingStateObserver(this, (byte) 3));

        ViewDragCallback.collectInto(this, getViewModel().inputState, new ReadingStateObserver(this, (byte) 4));

        ViewDragCallback.collectInto(this, getViewModel().feedbackState, new ReadingStateObserver(this, (byte) 5));

        ViewDragCallback.collectInto(this, getViewModel().clefFlow, new ReadingStateObserver(this, (byte) 6));
        ViewDragCallback.collectInto(this, getViewModel().nextButtonState, new ReadingStateObserver(this, (byte) 7));

        ViewDragCallback.collectInto(this, getViewModel().answerState, new ReadingStateObserver(this, (byte) 8));
        ViewDragCallback.collectInto(this, getViewModel().noteFlow, new ReadingStateObserver(this, (byte) 9));
        ViewDragCallback.collectInto(this, getViewModel().timerFlow, new ReadingStateObserver(this, (byte) 10));
        ViewDragCallback.collectInto(this, getViewModel().inputMode, new ReadingStateObserver(this, (byte) 0));
        ViewDragCallback.collectInto(this, getViewModel().errorState, new ReadingEventHandler2(this, (byte) 5));
        ViewDragCallback.collectInto(this, getViewModel().answerFlow, new ReadingStateObserver(this, (byte) 1));

        StaveReadingViewModel vm = getViewModel();
        Object args = (StaveReadingArgs) viewModelLazy.getValue();
        long startDelay = ((StaveReadingArgs) args).startDelay;
        // Starts the exercise in the view model's scope after the start delay taken from the
        // navigation arguments. It runs after all the collectors above are registered, so they see
        // the first emitted states.
        AndroidCompatHelper.launch(NoteSlotBase.getViewModelScope(vm), null, null, new StaveReadingViewModel$start$1(vm, startDelay, null), 3);

        binding2 = this.binding;
        binding2.getClass();
        binding2.staveView.setOnDragListener(new StaveDragListener(this));

        ViewDragCallback.collectWithHandler(this, getMidiManager().connectionEvents, new ReadingEventHandler2(this, (byte) 0));

        ViewDragCallback.collectWithHandler(this, getMidiManager().state, new ReadingEventHandler2(this, (byte) 2));

        binding2 = this.binding;
        binding2.getClass();
        AwesomeStaveView staveView = binding2.staveView;
        AppPreferences settings = getAppSettings();
        PreferenceHolder hapticWritingEnabled = settings.hapticFeedbackWriting;
        KPropertyArray feedbackWriting = AppPreferences.delegatedProperties[9];
        staveView.setWritingHandleHapticFeedbackEnabled(hapticWritingEnabled.getValue(settings, feedbackWriting));

        binding2 = this.binding;
        binding2.getClass();
        AwesomeStaveView staveViewAnswer = binding2.staveView;
        settings = getAppSettings();
        PreferenceHolder holdToAnswer = settings.prefWritingHoldToAnswer;
        KPropertyArray holdToAnswerProperty = AppPreferences.delegatedProperties[10];
        staveViewAnswer.setWritingHoldToAnswerEnabled(holdToAnswer.getValue(settings, holdToAnswerProperty));

        // From API 31, Bluetooth connections need the BLUETOOTH_CONNECT runtime permission. On
        // older versions the MIDI devices are opened straight away.
        if (Build.VERSION.SDK_INT >= 31) {
            BluetoothPrefs btSettings = bluetoothSettings;
            if (btSettings == null) {
                ViewBindingUtils.throwUninitializedProperty("bluetoothSettings");
                throw null;
            }

            // With no Bluetooth device selected, the method returns here, and no permission is
            // asked and no device opened. Every setup step above has already run.
            if (btSettings.getSelectedBluetoothDevice2() == null) {
                return;
            }

            // A result of 0 is PackageManager.PERMISSION_GRANTED.
            if (AndroidCompatHelper.checkPermission(S(), "android.permission.BLUETOOTH_CONNECT") == 0) {
                getViewModel().openBluetoothMidiDevices();
            } else {
                // Both branches show the dialog. The argument only decides whether an earlier
                // dismissal is respected.
                if (Z()) {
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
    public final void y(Context context) {
        super.y(context);

        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        StaveReadingTrainerApplication receiver = (StaveReadingTrainerApplication) ((ComponentProvider) applicationContext);
        FragmentComponentBuilder fragmentComponent = (FragmentComponentBuilder) receiver.createFragmentInjector(this);
        AppComponent appComponent = fragmentComponent.component;
        Context context2 = appComponent.application;

        ClassFactory factory = (ClassFactory) appComponent.classFactoryProvider.get();
        factory.getClass();
        ViewModelStoreOwner owner = this.e();

        CreationExtras creationExtras = FragmentViewModelLookup.getDefaultCreationExtras(this);
        creationExtras.getClass();
        DragHandleHolder viewModelProvider = new DragHandleHolder(owner, factory, creationExtras);
        ClassKey key = ClassReference.of(StaveReadingViewModel.class);
        String titleCaseName = key.getCanonicalName();
        // Local and anonymous classes have no canonical name, so no key can be built. The method
        // then returns early, and every field below stays unset.
        if (titleCaseName == null) {
            IllegalStateHelper.failWithMessage("Local and anonymous classes can not be ViewModels");
            return;
        }

        // The key is the standard default-key prefix plus the canonical class name. This lets the
        // lookup find the same instance that a plain default lookup for this owner would return.
        // Changing the string creates a second, separate view model.
        this.viewModel = (StaveReadingViewModel) viewModelProvider.get(key, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(titleCaseName));

        this.audioPlayer = new AudioPlayer(context2);

        this.noteRepository = new NoteNameFormatter(context2);
        NoteValue noteProgressCalculator = new NoteValue((byte) 8);
        this.clefPositionResolver = new ClefPositionResolver(noteProgressCalculator);

        SoundFeedback soundFeedback = new SoundFeedback();
        // -1 marks a sound as not loaded. Real IDs are assigned in w once the pool exists.
        soundFeedback.correctSoundId = -1;
        soundFeedback.incorrectSoundId = -1;
        this.feedbackManager = soundFeedback;

        AppPreferences settings = appComponent.getPreferences();

        HapticFeedbackManager hapticFeedbackManager = new HapticFeedbackManager();
        Object vibrator = context2.getSystemService("vibrator");

        vibrator.getClass();
        hapticFeedbackManager.vibrator = (Vibrator) vibrator;
        PreferenceHolder hapticFeedbackEnabled = settings.hapticFeedback;
        // This is a snapshot of the preference at attach time; see the check in playFeedback.
        hapticFeedbackManager.enabled = hapticFeedbackEnabled.getValue(settings, AppPreferences.delegatedProperties[7]);

        this.hapticFeedbackManager = hapticFeedbackManager;
        this.appSettings = appComponent.getPreferences();

        this.firebaseAnalytics = (FirebaseAnalytics) appComponent.settingsStore.get();

        SharedPreferences prefs = context2.getSharedPreferences(PreferenceNames.of(context2), Context.MODE_PRIVATE);
        this.bluetoothSettings = new BluetoothPrefs(Objects.requireNonNull(prefs));

        settings = appComponent.getPreferences();

        prefs = context2.getSharedPreferences(PreferenceNames.of(context2), Context.MODE_PRIVATE);
        BluetoothPrefs bluetoothSettings = new BluetoothPrefs(Objects.requireNonNull(prefs));

        PackageManager packageManager = context2.getPackageManager();
        // A non-null launch intent means that package is installed and launchable. This counts as
        // a Bluetooth MIDI source even when no device is selected.
        boolean hasMidiConnectApp = packageManager.getLaunchIntentForPackage("bluetooth.midi.connect") != null;

        AppContext activity = this.S();
        PreferenceHolder midiEnabled = settings.midiEnabled;
        boolean appClefFlag = midiEnabled.getValue(settings, AppPreferences.delegatedProperties[12]);

        PreferenceHolder flagMidiFlags = settings.useNewMidiDriver;
        boolean newDriverEnabled = flagMidiFlags.getValue(settings, AppPreferences.delegatedProperties[15]);

        boolean hasSelectedDevice = bluetoothSettings.getSelectedBluetoothDevice2() != null;
        // The third flag is true if a device is already selected or the connect package is
        // present.
        boolean hasValidBluetoothSource = hasSelectedDevice || hasMidiConnectApp;
        // The first two flags come from the MIDI-enabled and new-driver preferences.
        Flags flags = new Flags(appClefFlag, newDriverEnabled, hasValidBluetoothSource);

        // The MIDI manager is built last, because it takes this fragment and the flags computed
        // from the settings above.
        this.midiManager = new MidiManager2(activity, this, flags);
    }
}
