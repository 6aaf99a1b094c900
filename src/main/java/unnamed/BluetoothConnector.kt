package unnamed

import android.bluetooth.BluetoothManager
import android.content.Context
import android.media.midi.MidiDevice
import android.os.Handler

/**
 * What the reading screen needs to open the saved Bluetooth MIDI instrument: the MIDI setting,
 * the saved device, the Bluetooth adapter, and the handler the opened device is delivered on.
 * [midiDevice] holds the opened device until the view model closes it.
 */
class BluetoothConnector(
    @JvmField val context: Context,
    @JvmField val preferences: AppPreferences,
    @JvmField val bluetoothPrefs: BluetoothPrefs,
    @JvmField val bluetoothManager: BluetoothManager,
    @JvmField val handler: Handler
) {
    @JvmField var midiDevice: MidiDevice? = null
}
