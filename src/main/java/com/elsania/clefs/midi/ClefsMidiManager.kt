/*
 * Gathers MIDI input devices from one or more sources, keeps one of them connected, and publishes
 * its note presses and the selection status as LiveData for the reading fragment. The init block
 * builds the sources from MidiConfig, shares a single DeviceCallbacks bound to this manager among
 * them, and registers the manager on the fragment's lifecycle. After that, ON_START and ON_STOP
 * start or stop every source and reopen or close the current connection. setSelectedDevice
 * replaces that connection and updates deviceState, and findPreferredDevice picks which known
 * device to prefer.
 */
package com.elsania.clefs.midi

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.elsania.clefs.features.reading.StaveReadingFragment
import com.obraria.musiciankit.music.Note
import midi.AndroidMidiConnection
import midi.AndroidMidiSource
import midi.BluetoothMidiDevice
import midi.DeviceCallbacks
import midi.DeviceState
import midi.MidiConfig
import midi.MidiConnection
import midi.MidiDevice
import midi.MidiInfoDevice
import midi.MidiSource
import midi.NativeMidiSource
import midi.NoteEvent
import midi.NoteOff
import midi.NoteOn
import midi.UsbHostConnection
import midi.UsbHostDevice

class ClefsMidiManager(
    activity: FragmentActivity,
    fragment: StaveReadingFragment,
    config: MidiConfig
) : LifecycleObserver {
    private val appContext = activity.applicationContext
    /**
     * Private "midi" preferences file; findPreferredDevice reads the remembered device id from its
     * "selected_device" key.
     */
    private val preferences = activity.getSharedPreferences("midi", Context.MODE_PRIVATE)

    /**
     * Stays empty when MIDI is unsupported, so start and stop then have no sources to drive.
     */
    private val sources: List<MidiSource>
    /**
     * Insertion order is kept, so firstOrNull gives the earliest added device; an entry equal to
     * one already present is not added again.
     */
    internal val devices = LinkedHashSet<MidiDevice>()
    private var selectedDevice: MidiDevice? = null
    private var connection: MidiConnection? = null
    /**
     * Written with postValue, so callers may post from any thread, and posts made before the main
     * thread dispatches collapse to the latest one.
     */
    val noteEvents = MutableLiveData<NoteEvent>()
    val deviceState = MutableLiveData<DeviceState>(
        if (config.isSupported) DeviceState.Empty else DeviceState.Unsupported
    )

    init {
        val deviceCallbacks = DeviceCallbacks(this)
        // Binds start and stop to the fragment's lifecycle rather than the activity's.
        fragment.lifecycle.addObserver(this)
        sources = if (config.isSupported) {
            mutableListOf<MidiSource>().also { sources ->
                if (config.useNative) {
                    // The velocity argument is ignored; only the note number reaches noteEvents.
                    sources.add(NativeMidiSource(activity, { device, note, velocity ->
                        Log.d("ClefsMIDIManager", "onNoteOn $note for device ${device.a.productName}")
                        noteEvents.postValue(NoteOn(Note.a(note)))
                    }, { device, note, velocity ->
                        Log.d("ClefsMIDIManager", "onNoteOff $note for device ${device.a.productName}")
                        noteEvents.postValue(NoteOff(Note.a(note)))
                    }, deviceCallbacks))
                } else {
                    sources.add(AndroidMidiSource(activity, deviceCallbacks, 1))
                }
                if (config.useUsb) {
                    // With useNative off and useUsb on, two AndroidMidiSource instances run, one
                    // built with 1 and one with 0.
                    sources.add(AndroidMidiSource(activity, deviceCallbacks, 0))
                }
            }
        } else {
            listOf()
        }
    }

    // The remembered device while it is still known, otherwise the first known device
    internal fun findPreferredDevice(): MidiDevice? {
        // Example: the stored id is "k" but no known device has id "k", so the method falls back
        // to the first device; with no devices it returns null.
        val selectedId = preferences.getString("selected_device", null)
        if (selectedId != null) {
            val remembered = devices.firstOrNull { it.id == selectedId }
            if (remembered != null) {
                return remembered
            }
        }
        return devices.firstOrNull()
    }

    internal fun setSelectedDevice(device: MidiDevice?) {
        // Closing first keeps at most one connection open; passing null only releases it and sets
        // Empty.
        connection?.close()
        connection = null
        this.selectedDevice = device

        if (device != null) {
            // A device of any other type gets no connection but is still reported as Selected.
            connection = when (device) {
                is UsbHostDevice -> {
                    UsbHostConnection(device.inputDevice)
                }
                is MidiInfoDevice -> {
                    AndroidMidiConnection(device.info, appContext, { noteEvents.postValue(NoteOn(it)) }, { noteEvents.postValue(NoteOff(it)) })
                }
                is BluetoothMidiDevice -> {
                    AndroidMidiConnection(device.info, appContext, { noteEvents.postValue(NoteOn(it)) }, { noteEvents.postValue(NoteOff(it)) })
                }
                else -> null
            }
            connection?.open()
        }

        if (selectedDevice != null) {
            // Uses setValue, so this must run on the main thread; the last flag is true only with
            // two or more known devices.
            deviceState.value = DeviceState.Selected(
                selectedDevice!!.name,
                selectedDevice!!.type,
                devices.size > 1
            )
        } else {
            deviceState.value = DeviceState.Empty
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        for (source in sources) source.start()
        // Reopens the connection that stop closed, after the sources restart.
        connection?.open()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        for (source in sources) source.stop()
        connection?.close()
    }
}
