package unnamed

import com.elsania.clefs.midi.`ClefsMidiDevice$Type`

/** The MIDI input the reading screen shows: none, a connected device, or an unsupported one. */
sealed class MidiState

object NoDeviceState : MidiState()

class DeviceState(@JvmField val name: String, @JvmField val type: `ClefsMidiDevice$Type`, @JvmField val configurable: Boolean) : MidiState()

object UnsupportedDeviceState : MidiState()
