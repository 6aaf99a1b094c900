package com.elsania.clefs.features.reading;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.midi.MidiDevice;
import android.media.midi.MidiManager;
import android.os.Build;
import android.os.Handler;

import com.elsania.clefs.clefs.ClefSignature;
import com.elsania.clefs.clefs.StandardClef;
import com.elsania.clefs.database.ExerciseAnswerInputType;
import com.elsania.clefs.features.reading.model.InputPanelMode;
import com.elsania.clefs.features.reading.model.TaskType;
import com.elsania.clefs.notes.NoteNameFormatter;
import com.elsania.clefs.properties.enums.MidiEventType;
import com.elsania.clefs.view.model.ASVSlot$Clef;
import com.elsania.clefs.view.model.ASVSlot$Note$Accidental;
import com.obraria.musiciankit.music.Note;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

import unnamed.AccidentalNoteSlot;
import unnamed.AppPreferences;
import unnamed.BluetoothConnector;
import unnamed.BluetoothPrefs;
import unnamed.ClefStatisticsPageBinding;
import unnamed.CollectionUtils;
import unnamed.ComponentHandler;
import unnamed.ContextHolder;
import unnamed.ExerciseRepository;
import unnamed.IdleState;
import unnamed.InputLayoutType;
import unnamed.KeyboardLayout;
import unnamed.KeyboardScrollableLayout;
import unnamed.MidiDeviceOpenedCallback;
import unnamed.MidiNoteEvent;
import unnamed.MidiInputEvent;
import unnamed.NextClicked;
import unnamed.NoteCircleLayout;
import unnamed.NoteEvent;
import unnamed.MidiNoteOffEvent;
import unnamed.MidiNoteOnEvent;
import unnamed.NoteSlot;
import unnamed.NoteSlotBase;
import unnamed.NoteValue;
import unnamed.ObservableValue;
import unnamed.RatingBannerHolder;
import unnamed.ReadingState;
import unnamed.SignatureEntry;
import unnamed.SignatureViewMapper;
import unnamed.StaveAdapter;
import unnamed.StaveReadingTask;
import unnamed.TimerExpired;
import unnamed.TimerRunning;
import unnamed.TimerStopped;
import unnamed.Toggle;
import unnamed.ValueSupplier3;
import unnamed.ViewBindingUtils;
import unnamed.ViewModelBase;
import unnamed.VirtualKeyboardEvent;
import unnamed.lh2;
import unnamed.x01;

/**
 * Drives a stave reading exercise. It builds the stave items, routes view events, including MIDI,
 * to handlers, and persists the chosen input layout.
 */
public final class StaveReadingViewModel extends ViewModelBase {
    public Long startTime;
    public final x01 answerState;
    public final x01 nextButtonState;
    public final x01 feedbackState;
    public final ClefStatisticsPageBinding timer;
    public final x01 hintState;
    public final ObservableValue clefFlow;
    public final BluetoothConnector bluetoothConnector;
    public final NoteValue staveLayout;
    public final ObservableValue answerFlow;
    public ReadingState currentState;
    public final x01 inputPanelMode;
    public final StaveReadingExerciseInteractor settings;
    public final Toggle midiEventType;
    public final x01 inputState;
    public final NoteNameFormatter noteNamer;
    public final x01 inputMode;
    public boolean hasStarted;
    public boolean bluetoothDevicesOpened;
    public final AppPreferences preferences;
    public final ObservableValue noteFlow;
    public final ExerciseRepository exerciseRepository;
    public final ObservableValue timerFlow;
    public final x01 errorState;

    // Constructor
    public StaveReadingViewModel(
            StaveReadingExerciseInteractor settings,
            ExerciseRepository exerciseRepo,
            NoteNameFormatter noteNamer,
            AppPreferences appPreferences,
            ClefStatisticsPageBinding timer,
            NoteValue staveLayout,
            BluetoothConnector sharedManager
    ) {
        ReadingState initialState;
        this.settings = settings;
        exerciseRepository = exerciseRepo;
        this.noteNamer = noteNamer;
        preferences = appPreferences;
        this.timer = timer;
        this.staveLayout = staveLayout;
        bluetoothConnector = sharedManager;
        currentState = IdleState.INSTANCE;
        inputState = new x01();
        answerState = new x01();
        feedbackState = new x01();
        clefFlow = new ObservableValue(null, (byte) 1);
        noteFlow = new ObservableValue(null, (byte) 1);
        answerFlow = new ObservableValue(null, (byte) 1);
        timerFlow = new ObservableValue(null, (byte) 1);
        nextButtonState = new x01();
        errorState = new x01();
        inputPanelMode = new x01();
        inputMode = new x01();
        hintState = new x01();
        midiEventType = kotlin.a.a(new ValueSupplier3(this, (byte) 0));
        initialState = IdleState.INSTANCE;
        inputState.l(initialState);

        // The index must stay in step with the position of inputLayout among AppPreferences'
        // delegated properties.
        String layoutKey = preferences.inputLayout.getValue(
                preferences,
                AppPreferences.delegatedProperties[19]
        );
        x01 mutableLiveData = inputMode;
        InputLayoutType newInputMode;
        // These strings must match the ones goToNext writes. Any other value, including
        // "keyboard_scrollable", yields a scrollable keyboard with an empty list.
        if (layoutKey.equals("note_circle")) {
            newInputMode = NoteCircleLayout.INSTANCE;
        } else if (layoutKey.equals("keyboard")) {
            newInputMode = KeyboardLayout.INSTANCE;
        } else {
            newInputMode = new KeyboardScrollableLayout(EmptyList.INSTANCE);
        }
        mutableLiveData.l(newInputMode);
    }

    // Public API
    @Override
    public final void onCleared() {
        // Closes the MIDI device held by the connector, if one was opened. A checked exception
        // from close is rethrown unchecked through sneakyThrow.
        try {
            MidiDevice device = (MidiDevice) bluetoothConnector.midiDevice;
            if (device != null) {
                device.close();
            }
        } catch (Throwable thrown) {
            // sneakyThrow itself throws. The outer throw only satisfies Java's flow rules.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Emits a clef item when the clef changes, a signature entry when only the signature changes,
     * and then one note slot per task. An empty task list gives an empty adapter.
     */
    public final StaveAdapter buildNoteAnswerList() {
        List<StaveReadingTask> tasks = settings.tasks;
        if (tasks.isEmpty()) {
            return new StaveAdapter();
        }
        List list = new ArrayList<>();
        // Because both values are seeded from the first task, that task emits no separate clef or
        // signature entry. Its note slot still carries its own clef item.
        StandardClef previousClef = ((StaveReadingTask) CollectionUtils.first(tasks)).clef;
        ClefSignature previousSignature = ((StaveReadingTask) CollectionUtils.first(tasks)).signature;
        for (StaveReadingTask task : tasks) {
            StandardClef taskClef = task.clef;
            Note taskNote = task.note;
            ClefSignature taskSignature = task.signature;
            // != compares references, so distinct but equal clef or signature objects count as a
            // change.
            boolean isFirstInSystem = (taskClef != previousClef);
            NoteValue layout = staveLayout;

            // A clef change already carries the signature inside the clef item, so a separate
            // signature entry is added only when the clef stays the same.
            if (taskSignature != previousSignature && !isFirstInSystem) {
                // IDs are offset to keep item types apart. For task 5, the signature entry is
                // 80006, the clef item 60005 and the note 5. The IDs stay distinct only while task
                // IDs span less than 20001.
                list.add(new SignatureEntry(
                        task.id + 80001,
                        SignatureViewMapper.buildSignature(layout, taskClef, taskSignature)
                ));
                previousSignature = taskSignature;
            } else if (isFirstInSystem) {
                list.add(this.createClefItem(task));
                previousClef = taskClef;
                previousSignature = taskSignature;
            }

            // The same line number feeds both the accidental lookup and the note slot.
            int lineNumber = exerciseRepository.lineFor(taskNote, taskClef);
            ASVSlot$Note$Accidental accidental = SignatureViewMapper.resolveAccidental(
                    layout,
                    taskClef,
                    taskSignature,
                    lineNumber,
                    taskNote
            );
            // The nested clef item uses the same ID, taskId + 60000, as a list-level clef item for
            // this task.
            NoteSlot annotation = new NoteSlot(
                    task.id,
                    lineNumber,
                    NoteNameFormatter.formatNote(noteNamer, taskNote),
                    accidental,
                    (task.type == TaskType.WRITING),
                    createClefItem(task)
            );
            list.add(annotation);
        }
        return new StaveAdapter(list);
    }

    /**
     * Does nothing until the configuration is loaded. Leaving the input selector saves the chosen
     * layout before the next-button update and the handleNext call.
     */
    public final void goToNext() {
        if (!settings.configurationLoaded) {
            return;
        }

        x01 panelMode = inputPanelMode;
        if (panelMode.d() == InputPanelMode.InputSelector) {
            panelMode.l(InputPanelMode.InputLayout);
            InputLayoutType currentInput = (InputLayoutType) inputMode.d();
            String layoutValue;

            // Written values must match the constructor's parsing. A null input mode is saved as
            // "keyboard".
            if (currentInput instanceof NoteCircleLayout) {
                layoutValue = "note_circle";
            } else if (currentInput instanceof KeyboardLayout) {
                layoutValue = "keyboard";
            } else if (currentInput instanceof KeyboardScrollableLayout) {
                layoutValue = "keyboard_scrollable";
            } else if (currentInput != null) {
                // Any other InputLayoutType subclass goes to throwNoWhenBranch and nothing is
                // saved.
                ComponentHandler.throwNoWhenBranch();
                return;
            } else {
                layoutValue = "keyboard";
            }

            // apply() writes asynchronously, so the value may not yet be on disk when handleNext
            // starts.
            RatingBannerHolder layoutPreference = preferences.inputLayout;
            ((SharedPreferences) layoutPreference.store).edit()
                    .putString((String) layoutPreference.key, layoutValue)
                    .apply();
        }

        updateNextButton();

        lh2.p(NoteSlotBase.scopeOf(this), null, null, new StaveReadingViewModel$handleNext$1(this, null), 3);
    }

    /**
     * Each event type is handed to a separate handler. Keypad NoteEvents always pass highlightOnly
     * false and final true, while virtual keyboard events pass their own flags.
     */
    public final void onViewAction(NoteSlotBase event) {
        if (event instanceof NextClicked) {
            goToNext();
            return;
        }
        if (event instanceof NoteEvent) {
            Note note = ((NoteEvent) event).note;
            lh2.p(
                    NoteSlotBase.scopeOf(this),
                    null,
                    null,
                    new StaveReadingViewModel$handleVirtualInput$1(
                            this,
                            false,
                            note,
                            ExerciseAnswerInputType.KEYPAD,
                            true,
                            null
                    ),
                    3
            );
            return;
        }
        if (event instanceof VirtualKeyboardEvent) {
            VirtualKeyboardEvent keyboardEvent = (VirtualKeyboardEvent) event;
            Note note = keyboardEvent.note;
            lh2.p(
                    NoteSlotBase.scopeOf(this),
                    null,
                    null,
                    new StaveReadingViewModel$handleVirtualInput$1(
                            this,
                            keyboardEvent.highlightOnly,
                            note,
                            ExerciseAnswerInputType.VIRTUAL_KEYBOARD,
                            keyboardEvent.isFinal,
                            null
                    ),
                    3
            );
            return;
        }
        if (event instanceof AccidentalNoteSlot) {
            AccidentalNoteSlot droppedNote = (AccidentalNoteSlot) event;
            lh2.p(
                    NoteSlotBase.scopeOf(this),
                    null,
                    null,
                    new StaveReadingViewModel$handleNoteDropped$1(this, droppedNote, null),
                    3
            );
            return;
        }
        if (event instanceof MidiInputEvent) {
            MidiInputEvent midiEvent = (MidiInputEvent) event;
            AppPreferences prefs = preferences;
            // When MIDI is disabled, every MIDI event is dropped here.
            if (prefs.midiEnabled.getValue(
                    prefs,
                    AppPreferences.delegatedProperties[12]
            )) {
                MidiNoteEvent eventType = midiEvent.event;

                if (eventType instanceof MidiNoteOffEvent) {
                    // Only events matching the configured MidiEventType are forwarded. A
                    // mismatched NoteOff or NoteOn fails every check below and is dropped
                    // silently.
                    MidiEventType currentEventType = (MidiEventType) midiEventType.getValue();
                    if (currentEventType == MidiEventType.NoteOff) {
                        Note note = ((MidiNoteOffEvent) eventType).note;

                        lh2.p(
                                NoteSlotBase.scopeOf(this),
                                null,
                                null,
                                new StaveReadingViewModel$handleMidiNoteEvent$1(this, note, null),
                                3
                        );
                        return;
                    }
                }

                if (eventType instanceof MidiNoteOnEvent) {
                    MidiEventType currentEventType = (MidiEventType) midiEventType.getValue();
                    if (currentEventType == MidiEventType.NoteOn) {
                        Note note = ((MidiNoteOnEvent) eventType).note;

                        lh2.p(
                                NoteSlotBase.scopeOf(this),
                                null,
                                null,
                                new StaveReadingViewModel$handleMidiNoteEvent$1(this, note, null),
                                3
                        );
                        return;
                    }
                }

                // Only MidiNoteEvent subtypes other than NoteOff and NoteOn reach throwNoWhenBranch.
                if (!(eventType instanceof MidiNoteOffEvent) && !(eventType instanceof MidiNoteOnEvent)) {
                    ComponentHandler.throwNoWhenBranch();
                }
            }
            return;
        }
        if (event instanceof TimerExpired) {
            lh2.p(
                    NoteSlotBase.scopeOf(this),
                    null,
                    null,
                    new StaveReadingViewModel$onTimerRanOut$1(this, null),
                    3
            );
            return;
        }
        // View events of any unlisted type reach throwNoWhenBranch.
        ComponentHandler.throwNoWhenBranch();
    }

    /**
     * Clef item IDs are taskId + 60000, kept apart from note IDs (taskId) and signature IDs
     * (taskId + 80001).
     */
    public final ASVSlot$Clef createClefItem(StaveReadingTask task) {
        StandardClef spacePadding = task.clef;
        return new ASVSlot$Clef(
                task.id + 60000,
                spacePadding,
                SignatureViewMapper.buildSignature(staveLayout, spacePadding, task.signature)
        );
    }

    /**
     * Runs at most once per view model. The flag is set even when MIDI is off, no device is saved,
     * or the permission is missing, so later changes take effect only in a new instance.
     */
    public final void openBluetoothMidiDevices() {
        if (bluetoothDevicesOpened) {
            return;
        }

        BluetoothConnector connector = bluetoothConnector;
        AppPreferences prefs = (AppPreferences) connector.preferences;
        if (prefs.midiEnabled.getValue(prefs, AppPreferences.delegatedProperties[12])) {
            BluetoothPrefs bluetoothPrefs = (BluetoothPrefs) connector.bluetoothPrefs;
            String selectedDevice = bluetoothPrefs.getSelectedBluetoothDevice2();
            // Below API 31, the BLUETOOTH_CONNECT check is skipped entirely.
            if (selectedDevice != null && (Build.VERSION.SDK_INT < 31
                    || lh2.e((Context) connector.context, "android.permission.BLUETOOTH_CONNECT") == 0)) {
                Iterable devices = ((BluetoothManager) connector.bluetoothManager).getAdapter().getBondedDevices();

                // Every bonded device whose address matches the saved one is opened. The callback
                // is delivered on the connector's handler.
                for (BluetoothDevice device : (Iterable<BluetoothDevice>) devices) {
                    if (ViewBindingUtils.areEqual(device.getAddress(), selectedDevice)) {
                        ContextHolder contextHolder = (ContextHolder) connector.contextHolder;
                        MidiDeviceOpenedCallback callback = new MidiDeviceOpenedCallback(connector, (byte) 1);
                        Handler handler = (Handler) connector.handler;
                        contextHolder.context.getSystemService(MidiManager.class)
                                .openBluetoothDevice(device, callback, handler);
                    }
                }
            }
        }

        bluetoothDevicesOpened = true;
    }

    /**
     * Does nothing before startTime is set. A non-zero timer setting gives TimerRunning, and zero
     * gives TimerStopped.
     */
    public final void updateNextButton() {
        if (startTime == null) {
            return;
        }
        int timerValue = timer.getTimerSetting();
        x01 nextButtonState = this.nextButtonState;
        if (timerValue != 0) {
            TimerRunning running = TimerRunning.INSTANCE;
            nextButtonState.l(running);
        } else {
            TimerStopped stopped = TimerStopped.INSTANCE;
            nextButtonState.l(stopped);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates unchanged and the
        // method never returns normally.
        throw (T) thrown;
    }
}
