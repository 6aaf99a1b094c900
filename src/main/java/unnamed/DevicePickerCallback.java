/*
 * Takes the Boolean outcome of a permission request and sends it to one of two methods of the
 * fragment. It holds no state beyond the fragment it calls.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.elsania.clefs.features.bluetooth.BluetoothInstrumentSelectionFragment;

/** The BLUETOOTH_CONNECT answer: granted shows the device selection, refused the denied state. */
public final class DevicePickerCallback implements ActivityResultCallback<Boolean> {
    public final BluetoothInstrumentSelectionFragment fragment;
    public final byte kind;

    public DevicePickerCallback(BluetoothInstrumentSelectionFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        // The boxed Boolean is unboxed here, so a null result would throw NullPointerException.
        if (granted) {
            fragment.showDeviceSelectionUi();
        } else {
            fragment.updatePermissionUi(true);
        }
    }
}
