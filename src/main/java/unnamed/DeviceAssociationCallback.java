package unnamed;

import android.companion.CompanionDeviceManager;
import android.content.IntentSender;
import android.util.Log;

import com.elsania.clefs.features.bluetooth.BluetoothInstrumentSelectionFragment;

/**
 * The companion device scan's answer: the system's chooser of the instruments found is started
 * for the picker's result (request 6661, see onActivityResult); a failed scan is logged.
 */
public final class DeviceAssociationCallback extends CompanionDeviceManager.Callback {
    public final BluetoothInstrumentSelectionFragment fragment;

    public DeviceAssociationCallback(BluetoothInstrumentSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeviceFound(IntentSender chooserLauncher) {
        try {
            fragment.startIntentSenderForResult(chooserLauncher, 6661, null, 0, 0, 0, null);
        } catch (IntentSender.SendIntentException e) {
            Log.e("DeviceAssociation", "Could not show the device chooser", e);
        }
    }

    @Override
    public void onFailure(CharSequence error) {
        Log.w("DeviceAssociation", "No device found: " + error);
    }
}
