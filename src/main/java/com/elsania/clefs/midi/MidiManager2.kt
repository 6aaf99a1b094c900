package com.elsania.clefs.midi

import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.Flags
import unnamed.MidiNoteEvent
import unnamed.MidiState
import unnamed.NoDeviceState

/**
 * The reading screen's MIDI input as far as the screen reads it: the notes played
 * ([connectionEvents]), the input's [state], the known [devices] and the [selectedDevice]. The
 * device drivers (ClefsMidiManager, MidiEventDriver) are not in the build, so no device connects
 * and the state stays NoDeviceState.
 */
class MidiManager2(activity: FragmentActivity, fragment: Fragment, @JvmField val flags: Flags) {
    @JvmField val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
    @JvmField val connectionEvents = MutableSharedFlow<MidiNoteEvent>(extraBufferCapacity = 64)
    @JvmField val state = MutableStateFlow<MidiState>(NoDeviceState)
    @JvmField val devices: MutableList<Any> = mutableListOf()
    @JvmField var selectedDevice: Any? = null
}
