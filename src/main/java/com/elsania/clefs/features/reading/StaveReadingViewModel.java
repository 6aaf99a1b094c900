/*
 * Drives a stave-reading exercise screen. It exposes LiveData channels for the view to observe and
 * turns view actions into coroutines launched in the view model scope. It also builds the list of
 * stave items (clefs, signatures, notes) from the interactor's tasks and manages an optional
 * Bluetooth MIDI device. The constructor sets the input state to idle and picks the input layout
 * from the stored preference, and goToNext writes the chosen layout back. A MIDI device opened by
 * openBluetoothMidiDevices is kept on the shared connector and closed in onCleared, and the
 * cleared flag, guarded by this object's monitor, decides which side closes it.
 */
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
import com.elsania.clefs.notes.NoteNameResolver;
import com.elsania.clefs.properties.enums.MidiEventType;
import com.elsania.clefs.view.model.ASVSlot$Clef;
import com.elsania.clefs.view.model.ASVSlot$Note$Accidental;
import com.obraria.musiciankit.music.Note;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.AccidentalNoteSlot;
import unnamed.AppPreferences;
import unnamed.BluetoothConnector;
import unnamed.BluetoothPrefs;
import unnamed.IdleState;
import unnamed.InputLayoutType;
import unnamed.KeyboardLayout;
import unnamed.KeyboardScrollableLayout;
import unnamed.MidiInputEvent;
import unnamed.MidiNoteEvent;
import unnamed.MidiNoteOffEvent;
import unnamed.MidiNoteOnEvent;
import unnamed.NextClicked;
import unnamed.NoteCircleLayout;
import unnamed.NoteEvent;
import unnamed.NoteGenerator;
import unnamed.NoteSlot;
import unnamed.NoteSlotBase;
import unnamed.NoteValue;
import unnamed.ReadingState;
import unnamed.SignatureEntry;
import unnamed.SignatureViewMapper;
import unnamed.StaveAdapter;
import unnamed.StaveReadingTask;
import unnamed.TimerEntry;
import unnamed.TimerExpired;
import unnamed.TimerScaling;
import unnamed.ValueSupplier3;
import unnamed.VirtualKeyboardEvent;
import unnamed.ViewBindingUtils;


public final class StaveReadingViewModel extends ViewModel {
    /**
     * While this is null, updateNextButton returns at once without touching nextButtonState.
     */
    public Long startTime;
    public final MutableLiveData<Object> answerState;
    public final MutableLiveData<Object> nextButtonState;
    public final MutableLiveData<Object> feedbackState;
    public final TimerScaling timer;
    public final MutableLiveData<Object> hintState;
    public final MutableLiveData<Object> clefFlow;
    public final BluetoothConnector bluetoothConnector;
    public final NoteValue staveLayout;
    public final MutableLiveData<Object> answerFlow;
    public ReadingState currentState;
    public final MutableLiveData<Object> inputPanelMode;
    public final StaveReadingExerciseInteractor settings;
    /**
     * Kotlin lazy value produced by ValueSupplier3 on the first getValue call; onViewAction
     * compares it with NoteOn or NoteOff to decide which kind of MIDI event counts as an answer.
     */
    public final Lazy midiEventType;
    public final MutableLiveData<Object> inputState;
    public final NoteNameResolver noteNamer;
    public final MutableLiveData<Object> inputMode;
    public boolean hasStarted;
    /**
     * Set at the end of the first openBluetoothMidiDevices call, so any later call on this view
     * model returns at once, even if that first call opened nothing.
     */
    public boolean bluetoothDevicesOpened;
    /**
     * Read and written only inside synchronized(this); once true, a device that reaches the open
     * callback is closed there instead of being stored on the connector.
     */
    private boolean cleared;
    public final AppPreferences preferences;
    public final MutableLiveData<Object> noteFlow;
    public final NoteGenerator exerciseRepository;
    public final MutableLiveData<Object> timerFlow;
    public final MutableLiveData<Object> errorState;

    // Constructor
    public StaveReadingViewModel(
            StaveReadingExerciseInteractor settings,
            NoteGenerator exerciseRepo,
            NoteNameResolver noteNamer,
            AppPreferences appPreferences,
            TimerScaling timer,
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
        inputState = new MutableLiveData<>();
        answerState = new MutableLiveData<>();
        feedbackState = new MutableLiveData<>();
        clefFlow = new MutableLiveData<>();
        noteFlow = new MutableLiveData<>();
        answerFlow = new MutableLiveData<>();
        timerFlow = new MutableLiveData<>();
        nextButtonState = new MutableLiveData<>();
        errorState = new MutableLiveData<>();
        inputPanelMode = new MutableLiveData<>();
        inputMode = new MutableLiveData<>();
        hintState = new MutableLiveData<>();
        // The supplier does not run here; it runs only when midiEventType.getValue() is first
        // called.
        midiEventType = LazyKt.lazy(new ValueSupplier3(this, (byte) 0));
        initialState = IdleState.INSTANCE;
        // setValue must run on the main thread, so this view model has to be constructed there.
        inputState.setValue(initialState);

        // The key "note_circle" maps to NoteCircleLayout and "keyboard" maps to KeyboardLayout.
        // Any other value, including "keyboard_scrollable" written by goToNext, maps to a
        // KeyboardScrollableLayout with an empty list.
        String layoutKey = preferences.getInputLayout();
        MutableLiveData<Object> mutableLiveData = inputMode;
        InputLayoutType newInputMode;
        if (layoutKey.equals("note_circle")) {
            newInputMode = NoteCircleLayout.INSTANCE;
        } else if (layoutKey.equals("keyboard")) {
            newInputMode = KeyboardLayout.INSTANCE;
        } else {
            newInputMode = new KeyboardScrollableLayout(CollectionsKt.emptyList());
        }
        mutableLiveData.setValue(newInputMode);
    }

    // Public API
    @Override
    public final void onCleared() {
        try {
            MidiDevice device;
            // Setting the flag and reading the device in one locked block means the open callback
            // either stores its device before this read, so it is closed here, or sees cleared and
            // closes the device itself. The close call itself runs outside the lock.
            synchronized (this) {
                cleared = true;
                device = bluetoothConnector.midiDevice;
            }
            if (device != null) {
                device.close();
            }
        } catch (Throwable thrown) {
            // An IOException from close is rethrown as is, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Each task adds one note slot. It is preceded by a clef item when its clef differs from the
     * last one seen, or by a signature entry when only the signature changed. The first task is
     * compared with itself, so it gets no leading entry.
     */
    public final StaveAdapter buildNoteAnswerList() {
        List<StaveReadingTask> tasks = settings.getTasks();
        // An empty task list gives an adapter built with no arguments.
        if (tasks.isEmpty()) {
            return new StaveAdapter();
        }
        List list = new ArrayList<>();
        StandardClef previousClef = (tasks.get(0)).clef;
        ClefSignature previousSignature = (tasks.get(0)).signature;
        for (StaveReadingTask task : tasks) {
            StandardClef taskClef = task.clef;
            Note taskNote = task.note;
            ClefSignature taskSignature = task.signature;
            // Clefs and signatures are compared with != (identity), not equals.
            boolean isFirstInSystem = (taskClef != previousClef);
            NoteValue layout = staveLayout;

            // A signature entry is added only when the clef is unchanged. When the clef changes,
            // the clef item already draws the new signature, so both tracked values are reset
            // there.
            if (taskSignature != previousSignature && !isFirstInSystem) {
                // Item ids are offset from the task id: for example, task 5 gives a note slot with
                // id 5, a clef item with id 60005 and a signature entry with id 80006.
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

            // The same stave line number feeds both the accidental lookup and the note slot.
            int lineNumber = exerciseRepository.lineFor(taskNote, taskClef);
            ASVSlot$Note$Accidental accidental = SignatureViewMapper.resolveAccidental(
                    layout,
                    taskClef,
                    taskSignature,
                    lineNumber,
                    taskNote
            );
            // Each note slot carries its own freshly built clef item. The boolean is true only for
            // WRITING tasks.
            NoteSlot annotation = new NoteSlot(
                    task.id,
                    lineNumber,
                    NoteNameResolver.getNoteLabel(noteNamer, taskNote),
                    accidental,
                    (task.type == TaskType.WRITING),
                    createClefItem(task)
            );
            list.add(annotation);
        }
        return new StaveAdapter(list);
    }

    public final void goToNext() {
        // Nothing happens, not even a button update, until the interactor reports its
        // configuration as loaded.
        if (!settings.getConfigurationLoaded()) {
            return;
        }

        MutableLiveData<Object> panelMode = inputPanelMode;
        // The first press while the input selector is shown switches the panel to the input
        // layout. It then stores the current layout under the same keys the constructor reads,
        // with null stored as "keyboard".
        if (panelMode.getValue() == InputPanelMode.InputSelector) {
            panelMode.setValue(InputPanelMode.InputLayout);
            InputLayoutType currentInput = (InputLayoutType) inputMode.getValue();
            String layoutValue;

            if (currentInput instanceof NoteCircleLayout) {
                layoutValue = "note_circle";
            } else if (currentInput instanceof KeyboardLayout) {
                layoutValue = "keyboard";
            } else if (currentInput instanceof KeyboardScrollableLayout) {
                layoutValue = "keyboard_scrollable";
            } else if (currentInput != null) {
                throw new NoWhenBranchMatchedException();
            } else {
                layoutValue = "keyboard";
            }

            preferences.setInputLayout(layoutValue);
        }

        // The next button state is updated synchronously, before handleNext runs in its coroutine.
        updateNextButton();

        // handleNext runs asynchronously in viewModelScope, which is cancelled when the view model
        // is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> HandleNextKt.handleNext(this, continuation));
    }

    /**
     * Each recognised event type either launches its handler in viewModelScope and returns, or,
     * for NextClicked, calls goToNext. Any other NoteSlotBase subtype throws
     * NoWhenBranchMatchedException.
     */
    public final void onViewAction(NoteSlotBase event) {
        if (event instanceof NextClicked) {
            goToNext();
            return;
        }
        if (event instanceof NoteEvent) {
            Note note = ((NoteEvent) event).note;
            // Keypad notes are always sent as final, with highlightOnly set to false.
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> HandleVirtualInputKt.handleVirtualInput(this, note, false, ExerciseAnswerInputType.KEYPAD, true, continuation));
            return;
        }
        if (event instanceof VirtualKeyboardEvent) {
            VirtualKeyboardEvent keyboardEvent = (VirtualKeyboardEvent) event;
            Note note = keyboardEvent.note;
            // Unlike keypad input, virtual keyboard events pass their own highlightOnly and
            // isFinal flags.
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> HandleVirtualInputKt.handleVirtualInput(this, note, keyboardEvent.highlightOnly, ExerciseAnswerInputType.VIRTUAL_KEYBOARD, keyboardEvent.isFinal, continuation));
            return;
        }
        if (event instanceof AccidentalNoteSlot) {
            AccidentalNoteSlot droppedNote = (AccidentalNoteSlot) event;
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> HandleNoteDroppedKt.handleNoteDropped(this, droppedNote, continuation));
            return;
        }
        if (event instanceof MidiInputEvent) {
            MidiInputEvent midiEvent = (MidiInputEvent) event;
            AppPreferences prefs = preferences;
            // When MIDI is disabled in preferences, every MIDI event is ignored.
            if (prefs.getMidiEnabled()) {
                MidiNoteEvent eventType = midiEvent.event;

                // A note-off is answered only when the setting is NoteOff, and a note-on only when
                // it is NoteOn. For example, a note-off with the setting NoteOn fails both checks,
                // skips the throw and returns without any action.
                if (eventType instanceof MidiNoteOffEvent) {
                    MidiEventType currentEventType = (MidiEventType) midiEventType.getValue();
                    if (currentEventType == MidiEventType.NoteOff) {
                        Note note = ((MidiNoteOffEvent) eventType).note;

                        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> HandleMidiNoteEventKt.handleMidiNoteEvent(this, note, continuation));
                        return;
                    }
                }

                if (eventType instanceof MidiNoteOnEvent) {
                    MidiEventType currentEventType = (MidiEventType) midiEventType.getValue();
                    if (currentEventType == MidiEventType.NoteOn) {
                        Note note = ((MidiNoteOnEvent) eventType).note;

                        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> HandleMidiNoteEventKt.handleMidiNoteEvent(this, note, continuation));
                        return;
                    }
                }

                // Only MidiNoteEvent subtypes other than NoteOff and NoteOn reach throwNoWhenBranch.
                if (!(eventType instanceof MidiNoteOffEvent) && !(eventType instanceof MidiNoteOnEvent)) {
                    throw new NoWhenBranchMatchedException();
                }
            }
            return;
        }
        if (event instanceof TimerExpired) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> OnTimerRanOutKt.onTimerRanOut(this, continuation));
            return;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Builds a clef item whose id is the task id plus 60000 and whose image comes from
     * SignatureViewMapper using staveLayout. It is used both as a list entry and inside every
     * NoteSlot.
     */
    public final ASVSlot$Clef createClefItem(StaveReadingTask task) {
        StandardClef spacePadding = task.clef;
        return new ASVSlot$Clef(
                task.id + 60000,
                spacePadding,
                SignatureViewMapper.buildSignature(staveLayout, spacePadding, task.signature)
        );
    }

    public final void openBluetoothMidiDevices() {
        // The guard makes this method run at most once per view model.
        if (bluetoothDevicesOpened) {
            return;
        }

        BluetoothConnector connector = bluetoothConnector;
        AppPreferences prefs = connector.preferences;
        // The MIDI flag and the selected device are read from the connector's own preferences, not
        // from this view model's preferences field.
        if (prefs.getMidiEnabled()) {
            BluetoothPrefs bluetoothPrefs = connector.bluetoothPrefs;
            String selectedDevice = bluetoothPrefs.getSelectedBluetoothDevice();
            // Before API 31 no runtime check is made. From API 31 on, BLUETOOTH_CONNECT must be
            // granted, and checkSelfPermission returns 0 for PERMISSION_GRANTED.
            if (selectedDevice != null && (Build.VERSION.SDK_INT < 31
                    || ContextCompat.checkSelfPermission(connector.context, "android.permission.BLUETOOTH_CONNECT") == 0)) {
                // Only bonded (paired) devices are searched, so a selected device that is not
                // paired is never opened.
                Iterable devices = connector.bluetoothManager.getAdapter().getBondedDevices();

                // The loop does not stop at a match, so every bonded device whose address equals
                // the stored one is opened.
                for (BluetoothDevice device : (Iterable<BluetoothDevice>) devices) {
                    if (ViewBindingUtils.areEqual(device.getAddress(), selectedDevice)) {
                        // The opened device is kept on the connector, which the view model closes,
                        // or is closed at once if the view model has already been cleared.
                        MidiManager.OnDeviceOpenedListener callback = opened -> {
                            synchronized (this) {
                                if (!cleared) {
                                    connector.midiDevice = opened;
                                    return;
                                }
                            }
                            if (opened != null) {
                                try {
                                    // A failure while closing a late-arriving device is ignored.
                                    opened.close();
                                } catch (IOException ignored) {
                                }
                            }
                        };
                        // MidiManager calls the listener on this handler's thread, so the callback
                        // can run on another thread than the caller's, which is why it locks.
                        Handler handler = connector.handler;
                        connector.context.getSystemService(MidiManager.class)
                                .openBluetoothDevice(device, callback, handler);
                    }
                }
            }
        }

        // Set even when MIDI is off, nothing is selected or the permission is missing, so enabling
        // any of these later has no effect until a new view model exists.
        bluetoothDevicesOpened = true;
    }

    /**
     * Does nothing before startTime is set. A non-zero timer setting stops the countdown
     * (TimerStopped), and zero gives NoTimer.
     */
    public final void updateNextButton() {
        if (startTime == null) {
            return;
        }
        // Any non-zero setting counts as a timer; only zero means no timer.
        int timerValue = timer.getTimerSetting();
        MutableLiveData<Object> nextButtonState = this.nextButtonState;
        if (timerValue != 0) {
            // The countdown stops at the answer.
            nextButtonState.setValue(TimerEntry.TimerStopped.INSTANCE);
        } else {
            nextButtonState.setValue(TimerEntry.NoTimer.INSTANCE);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no ClassCastException occurs and the original
        // throwable propagates. The RuntimeException return type is never produced; it only lets
        // callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
