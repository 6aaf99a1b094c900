/*
 * Keeps track of MIDI input devices and the single connection the app holds, and turns incoming
 * keys into note events for the rest of the app. The constructor builds a list of device
 * components from the feature flags. The lifecycle start and stop hooks start or stop every
 * component, then reopen or close the current connection. connectDevice swaps the connection and
 * publishes the selected device as state, and resolveSelectedDevice picks a known device from the
 * saved preference. Notes from USB host-driver inputs arrive through onNoteOn and onNoteOff and
 * are pushed to connectionEvents.
 */
package com.elsania.clefs.midi;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.midi.MidiDeviceInfo;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import jp.kshoji.driver.midi.device.MidiInputDevice;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

import unnamed.AndroidBluetoothMidiDevice;
import unnamed.AndroidMidiConnection;
import unnamed.AndroidMidiSource;
import unnamed.ClefStatisticsComponent;
import unnamed.DeviceState;
import unnamed.Flags;
import unnamed.KshojiUsbDevice;
import unnamed.MidiCallbackAdapter;
import unnamed.MidiComponent;
import unnamed.MidiConnection;
import unnamed.MidiDeviceManager;
import unnamed.MidiNoteHandler;
import unnamed.MidiNoteOffEvent;
import unnamed.MidiNoteOnEvent;
import unnamed.MidiSource;
import unnamed.MultiTypeHolder;
import unnamed.NoDeviceState;
import unnamed.UnsupportedDeviceState;
import unnamed.ViewBindingUtils;

import com.obraria.musiciankit.music.Note;

public final class ClefsMidiManager implements LifecycleObserver {
    public final SharedPreferences preferences;
    /**
     * Device components created in the constructor. The list is empty when MIDI is unsupported, so
     * start and stop then only touch the connection.
     */
    public final List listeners;
    /**
     * Known MIDI sources in insertion order. That order decides which device resolveSelectedDevice
     * falls back to, and the set's size sets the multiple-devices flag in the published state.
     */
    public final LinkedHashSet devices;
    public final MutableSharedFlow connectionEvents;
    public final Context appContext;
    /**
     * Current device state. It starts as NoDeviceState when MIDI is supported and as
     * UnsupportedDeviceState otherwise.
     */
    public final MutableStateFlow state;
    /**
     * Open connection for selectedDevice, or null. stop closes it but keeps the reference, so
     * start can open it again.
     */
    public MidiConnection connection;
    public MidiSource selectedDevice;

    public ClefsMidiManager(Context context, LifecycleOwner owner, Flags flags) {
        this.preferences = context.getSharedPreferences("midi", 0);
        this.devices = new LinkedHashSet();
        // No replay and room for 64 extra events. tryEmit never suspends: with no collector the
        // event is simply dropped, and once 64 events wait for a slow collector it returns false
        // without emitting.
        this.connectionEvents = SharedFlowKt.MutableSharedFlow(0, 64, BufferOverflow.SUSPEND);
        this.appContext = context.getApplicationContext();
        this.state = StateFlowKt.MutableStateFlow(flags.midiSupported ? NoDeviceState.INSTANCE : UnsupportedDeviceState.INSTANCE);
        MultiTypeHolder callback = new MultiTypeHolder(this, (byte) 24);
        owner.getLifecycle().addObserver(this);
        // With MIDI unsupported, no component is created, whatever the other flags say.
        if (flags.midiSupported) {
            ArrayList arrayList = new ArrayList();
            // The host-driver path gets this manager's onNoteOn and onNoteOff as bound callbacks.
            // Otherwise a MidiCallbackAdapter built with byte 1 takes its place.
            if (flags.useUsbHostDriver) {
                arrayList.add(new MidiDeviceManager(context, new ClefsMidiManager$1(3, this, ClefsMidiManager.class, "onNoteOn", "onNoteOn(Ljp/kshoji/driver/midi/device/MidiInputDevice;II)V", 0), new ClefsMidiManager$2(3, this, ClefsMidiManager.class, "onNoteOff", "onNoteOff(Ljp/kshoji/driver/midi/device/MidiInputDevice;II)V", 0), callback));
            } else {
                arrayList.add(new MidiCallbackAdapter(context, callback, (byte) 1));
            }

            // Bluetooth adds a MidiCallbackAdapter built with byte 0, alongside whichever USB
            // component was chosen.
            if (flags.bluetoothSupported) {
                arrayList.add(new MidiCallbackAdapter(context, callback, (byte) 0));
            }

            this.listeners = (List) arrayList;
        } else {
            this.listeners = EmptyList.INSTANCE;
        }
    }

    /**
     * If no id is saved, or no known device has that id, the loop finds nothing. With no known
     * devices at all, the result is null.
     */
    public final MidiSource resolveSelectedDevice() {
        String selectedId = this.preferences.getString("selected_device", (String) null);
        if (selectedId != null) {
            for (Object element : this.devices) {
                MidiSource device = (MidiSource) element;
                if (ViewBindingUtils.areEqual(device.getId(), selectedId)) {
                    return device;
                }
            }
        }

        // Falls back to the first known device when the saved one is not available.
        return (MidiSource) CollectionsKt.firstOrNull(this.devices);
    }

    public final void connectDevice(MidiSource device) {
        // The previous connection is closed before anything else, so this manager never leaves two
        // connections open. Passing null just closes it and clears the selection.
        MidiConnection previous = this.connection;
        if (previous != null) {
            previous.close();
        }

        this.connection = null;
        this.selectedDevice = device;
        if (device != null) {
            MidiConnection newConnection;
            // The connection type follows the device's class. USB host-driver devices get a
            // ClefStatisticsComponent around their driver device. Android MIDI sources and
            // Bluetooth devices both get an AndroidMidiConnection with two MidiNoteHandler
            // callbacks, whose bytes differ per class.
            if (device instanceof KshojiUsbDevice) {
                newConnection = new ClefStatisticsComponent(((KshojiUsbDevice) device).device, (byte) 23);
                this.connection = newConnection;
            } else {
                Context context;
                if (device instanceof AndroidMidiSource) {
                    MidiDeviceInfo info = ((AndroidMidiSource) device).info;
                    context = this.appContext;
                    MidiNoteHandler firstHandler = new MidiNoteHandler(this, (byte) 0);
                    MidiNoteHandler secondHandler = new MidiNoteHandler(this, (byte) 1);
                    newConnection = (MidiConnection) (new AndroidMidiConnection(info, context, firstHandler, secondHandler));
                    this.connection = newConnection;
                } else {
                    // Any other MidiSource class throws here, after the old connection has been
                    // closed and selectedDevice already set to the new device.
                    if (!(device instanceof AndroidBluetoothMidiDevice)) {
                        throw new NoWhenBranchMatchedException();
                    }

                    MidiDeviceInfo info = ((AndroidBluetoothMidiDevice) device).device;
                    context = this.appContext;
                    MidiNoteHandler firstHandler = new MidiNoteHandler(this, (byte) 2);
                    MidiNoteHandler secondHandler = new MidiNoteHandler(this, (byte) 3);
                    newConnection = (MidiConnection) (new AndroidMidiConnection(info, context, firstHandler, secondHandler));
                    this.connection = newConnection;
                }
            }

            // Opened right away, whatever the lifecycle state; start later calls open on the same
            // connection again.
            newConnection.open();
        }

        MidiSource current = this.selectedDevice;
        if (current != null) {
            String name = current.getName();
            ClefsMidiDevice$Type type = this.selectedDevice.getType();
            // True only with two or more known devices: one device gives false, three give true.
            boolean multipleDevices = this.devices.size() > 1;
            this.state.setValue(new DeviceState(name, type, multipleDevices));
        } else {
            // A null device sets NoDeviceState, never the unsupported state.
            this.state.setValue(NoDeviceState.INSTANCE);
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void start() {
        // Components are started before the connection is reopened; stop keeps the same order.
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            MidiComponent component = (MidiComponent) iterator.next();
            component.start();
        }

        MidiConnection current = this.connection;
        if (current != null) {
            current.open();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void stop() {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            MidiComponent component = (MidiComponent) iterator.next();
            component.stop();
        }

        MidiConnection current = this.connection;
        if (current != null) {
            current.close();
        }
    }

    /** A key pressed on a USB input of the host driver (ClefsMidiManager$1), as a note-on event. */
    public final void onNoteOn(MidiInputDevice device, int note, int velocity) {
        // The event carries only the Note made from the MIDI note number, not the velocity.
        this.connectionEvents.tryEmit(new MidiNoteOnEvent(Note.fromMidi(note)));
    }

    /** A key released on a USB input of the host driver (ClefsMidiManager$2), as a note-off event. */
    public final void onNoteOff(MidiInputDevice device, int note, int velocity) {
        this.connectionEvents.tryEmit(new MidiNoteOffEvent(Note.fromMidi(note)));
    }
}
