/*
 * Serves three click actions of the Bluetooth instrument selection fragment from one listener
 * class, picked by the action byte. Action 0 requests the BLUETOOTH_CONNECT permission. Action 1
 * starts a companion-device association for Bluetooth LE devices. Any other value forgets the
 * selected device. Each branch reads the fragment's launcher, binding, CompanionDeviceManager or
 * view model, so these must be set before a click arrives.
 */
package unnamed;

import android.bluetooth.le.ScanFilter;
import android.companion.AssociationRequest;
import android.companion.BluetoothLeDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.os.Handler;
import android.os.ParcelUuid;
import android.view.View;
import android.widget.CheckBox;

import com.elsania.clefs.features.bluetooth.BluetoothInstrumentSelectionFragment;

public final class BluetoothInstrumentClickListener implements View.OnClickListener {
    public final byte action;

    public BluetoothInstrumentClickListener(BluetoothInstrumentSelectionFragment fragment, byte action) {
        this.action = action;
        this.fragment = fragment;
    }

    public final BluetoothInstrumentSelectionFragment fragment;

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0:
                // The permission result goes to whatever callback the fragment registered on
                // permissionLauncher.
                fragment.permissionLauncher.launch("android.permission.BLUETOOTH_CONNECT", null);
                break;
            case 1:
                BluetoothLeDeviceFilter.Builder deviceFilter = new BluetoothLeDeviceFilter.Builder();
                // When the MIDI checkbox is checked, the filter is narrowed to devices advertising
                // one fixed service UUID; otherwise no scan filter is set on the builder.
                if (((CheckBox) fragment.binding.midiCheckBox).isChecked()) {
                    BluetoothLeDeviceFilter.Builder filterBuilder = deviceFilter;
                    filterBuilder.setScanFilter(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString("03B80E5A-EDE8-4B33-A751-6CE34EC4C700")).build());
                }
                BluetoothLeDeviceFilter getDeviceProfile = deviceFilter.build();

                AssociationRequest associationRequest = new AssociationRequest.Builder().addDeviceFilter(getDeviceProfile).build();

                CompanionDeviceManager companionDeviceManager = fragment.companionDeviceManager;
                // A manager the fragment has not set yet ends the click here, either inside
                // throwUninitialized or at the throw null that follows it.
                if (companionDeviceManager == null) {
                    ViewBindingUtils.throwUninitialized("companionDeviceManager");
                    throw null;
                }
                // DeviceAssociationCallback receives the outcome, and the no-argument Handler
                // binds its calls to the looper of the clicking thread.
                companionDeviceManager.associate(associationRequest, new DeviceAssociationCallback(fragment), new Handler());
                break;
            default:
                BluetoothDeviceViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    ViewBindingUtils.throwUninitialized("viewModel");
                    throw null;
                }
                BluetoothPrefs prefs = viewModel.prefs;
                String selectedDevice = prefs.getSelectedBluetoothDevice();
                // Only a stored device is disassociated, but the stored values and the selection
                // state are reset below either way.
                if (selectedDevice != null) {
                    Object systemService = viewModel.context.getSystemService(CompanionDeviceManager.class);
                    ((CompanionDeviceManager) systemService).disassociate(selectedDevice);
                }
                // Clears both the stored device identifier and its display name so no stale name
                // remains, then sets the view model to NoDeviceSelected for observers.
                prefs.selectedBluetoothDevice.setValue((String) null);
                prefs.selectedBluetoothDeviceName.setValue((String) null);
                viewModel.deviceSelection.setValue(NoDeviceSelected.INSTANCE);
                break;
        }
    }
}
