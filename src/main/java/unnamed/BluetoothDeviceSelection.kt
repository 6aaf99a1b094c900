package unnamed

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The Bluetooth instrument picker's selection: the saved (bonded or just chosen) instrument, or none. */
sealed class DeviceSelection

class DeviceFound(@JvmField val device: BluetoothDevice) : DeviceSelection()

object NoDeviceSelected : DeviceSelection()

/**
 * The Bluetooth instrument picker's state: the saved instrument ([prefs]), the adapter it is
 * bonded on, and the [deviceSelection] shown; [initialized] once the saved one was looked up.
 */
class BluetoothDeviceViewModel(
    @JvmField val context: Context,
    @JvmField val prefs: BluetoothPrefs,
    @JvmField val bluetoothManager: BluetoothManager
) : ViewModel() {
    @JvmField var initialized = false
    @JvmField val deviceSelection = MutableStateFlow<DeviceSelection>(NoDeviceSelected)
}
