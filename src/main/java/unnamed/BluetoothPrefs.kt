package unnamed

import android.content.SharedPreferences

class BluetoothPrefs(preferences: SharedPreferences) {
    private val selectedBluetoothDevice = FallbackNoteNamer(preferences, "selected_bt_device")
    private val selectedBluetoothDeviceName = FallbackNoteNamer(preferences, "selected_bt_device_name")

    fun getSelectedBluetoothDevice(): String? {
        // Returns null when no device has been stored under this key.
        return (selectedBluetoothDevice.preferences as SharedPreferences).getString(selectedBluetoothDevice.key as String, null)
    }
}
