/*
 * Wraps two preference keys for a selected Bluetooth device and reads the stored device value
 * back.
 */
package unnamed

import android.content.SharedPreferences

class BluetoothPrefs(preferences: SharedPreferences) {
    @JvmField val selectedBluetoothDevice = FallbackNoteNamer(preferences, "selected_bt_device")
    @JvmField val selectedBluetoothDeviceName = FallbackNoteNamer(preferences, "selected_bt_device_name")

    fun getSelectedBluetoothDevice(): String? {
        // Returns null when the key was never written, since null is the default.
        return selectedBluetoothDevice.preferences!!.getString(selectedBluetoothDevice.key, null)
    }
}
