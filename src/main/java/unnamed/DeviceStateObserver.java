/*
 * Watches the fragment's current selection and rewrites the name view and the clear button on
 * every change. It reads the views through the fragment's binding at each call instead of keeping
 * references to them.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.elsania.clefs.R;
import com.elsania.clefs.features.bluetooth.BluetoothInstrumentSelectionFragment;

/**
 * Shows the picker's selection: the instrument's name (its address when it has none) with the
 * button that forgets it, or "none" without the button.
 */
public final class DeviceStateObserver implements Observer<Object> {
    public final BluetoothInstrumentSelectionFragment fragment;
    public final byte kind;

    public DeviceStateObserver(BluetoothInstrumentSelectionFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object selection) {
        BluetoothDeviceChooserBinding binding = fragment.binding;
        // While the fragment has no binding, the change is dropped and the views are left as they
        // were.
        if (binding == null) {
            return;
        }
        TextView name = (TextView) binding.deviceNameView;
        // Any value other than DeviceFound, null included, is shown as no device selected.
        if (selection instanceof DeviceFound) {
            BluetoothDevice device = ((DeviceFound) selection).device;
            String deviceName = device.getName();
            name.setText(deviceName != null ? deviceName : device.getAddress());
            ((Button) binding.clearButton).setVisibility(View.VISIBLE);
        } else {
            name.setText(R.string.bluetooth_no_device);
            ((Button) binding.clearButton).setVisibility(View.GONE);
        }
    }
}
