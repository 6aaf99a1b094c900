/*
 * Lets the user choose a Bluetooth instrument and remembers that choice. onAttach takes a view
 * model from the application's injector and gets the CompanionDeviceManager. onCreateView checks
 * the required views and binds them. onViewCreated pads the root for window insets and, based on
 * the SDK level and the BLUETOOTH_CONNECT permission, shows either the permission state or the
 * device-selection UI. Device selection restores a saved bonded device once per view model and
 * then observes deviceSelection. A result with request code SELECTED_DEVICE saves the chosen
 * device's address and name, publishes it and starts bonding. A bond-state receiver is registered
 * only between onStart and onStop.
 */
package com.elsania.clefs.features.bluetooth;

import kotlin.Unit;
import androidx.core.view.ViewKt;
import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;

import com.elsania.clefs.StaveReadingTrainerApplication;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.Objects;

import unnamed.AndroidCompatHelper;
import unnamed.BluetoothDeviceChooserBinding;
import unnamed.BluetoothDeviceViewModel;
import unnamed.BluetoothInstrumentClickListener;
import unnamed.BluetoothPrefs;
import unnamed.BondStateReceiver;
import unnamed.ComponentProvider;
import unnamed.DeviceFound;
import unnamed.DevicePickerCallback;
import unnamed.DeviceSelection;
import unnamed.DeviceStateObserver;
import unnamed.NoDeviceSelected;
import unnamed.FallbackNoteNamer;
import unnamed.FragmentInjector;
import unnamed.ViewBindingUtils;

public final class BluetoothInstrumentSelectionFragment extends Fragment {

    /**
     * Non-null only between onCreateView and onDestroyView; every UI method below dereferences it.
     */
    public BluetoothDeviceChooserBinding binding;

    /**
     * Assigned in onAttach from the fragment's ViewModel store, so it outlives view recreation
     * together with its initialized flag.
     */
    public BluetoothDeviceViewModel viewModel;

    /**
     * Obtained in onAttach; requireNonNull throws there if the system service is unavailable.
     */
    public CompanionDeviceManager companionDeviceManager;
    public final ActivityResultLauncher<String> permissionLauncher;

    public final BondStateReceiver bondStateReceiver;

    public BluetoothInstrumentSelectionFragment() {
        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        // Activity-result launchers must be registered before the fragment is created, so
        // registration happens in the constructor. Permission results go to the
        // DevicePickerCallback.
        permissionLauncher = registerForActivityResult(contract, new DevicePickerCallback(this, (byte) 0));
        bondStateReceiver = new BondStateReceiver();
    }

    @Override
    public final View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(com.elsania.clefs.R.layout.fragment_bluetooth_device_chooser, container, false);
        // Id of the view that is checked last, reported if it is missing
        int missingId = com.elsania.clefs.R.id.app_bar_layout;
        // Same chain as the other screens: missingId always names the view whose lookup comes
        // next, so the exception reports the first view that is missing. icon_bluetooth only has
        // to exist and is not bound.
        if (ViewBindingUtils.findChildViewById(view, com.elsania.clefs.R.id.app_bar_layout) != null) {
            missingId = com.elsania.clefs.R.id.bluetooth_device_name;
            TextView deviceNameView = (TextView) ViewBindingUtils.findChildViewById(view,
                    com.elsania.clefs.R.id.bluetooth_device_name);
            if (deviceNameView != null) {
                missingId = com.elsania.clefs.R.id.bluetooth_devices;
                Button scanButton = (Button) ViewBindingUtils.findChildViewById(view,
                        com.elsania.clefs.R.id.bluetooth_devices);
                if (scanButton != null) {
                    missingId = com.elsania.clefs.R.id.bluetooth_devices_overline;
                    TextView devicesOverline = (TextView) ViewBindingUtils.findChildViewById(view,
                            com.elsania.clefs.R.id.bluetooth_devices_overline);
                    if (devicesOverline != null) {
                        missingId = com.elsania.clefs.R.id.bluetooth_permission;
                        TextView permissionText = (TextView) ViewBindingUtils.findChildViewById(view,
                                com.elsania.clefs.R.id.bluetooth_permission);
                        if (permissionText != null) {
                            missingId = com.elsania.clefs.R.id.button_bt_clear;
                            Button clearButton = (Button) ViewBindingUtils.findChildViewById(view,
                                    com.elsania.clefs.R.id.button_bt_clear);
                            if (clearButton != null) {
                                missingId = com.elsania.clefs.R.id.checkbox_search_only_midi;
                                CheckBox midiCheckBox = (CheckBox) ViewBindingUtils.findChildViewById(view,
                                        com.elsania.clefs.R.id.checkbox_search_only_midi);
                                if (midiCheckBox != null) {
                                    missingId = com.elsania.clefs.R.id.icon_bluetooth;
                                    if (ViewBindingUtils.findChildViewById(view,
                                            com.elsania.clefs.R.id.icon_bluetooth) != null) {
                                        missingId = com.elsania.clefs.R.id.toolbar;
                                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindingUtils.findChildViewById(view,
                                                com.elsania.clefs.R.id.toolbar);
                                        if (toolbar != null) {
                                            // The layout's root must be a ConstraintLayout,
                                            // otherwise this cast throws ClassCastException.
                                            ConstraintLayout root = (ConstraintLayout) view;
                                            binding = new BluetoothDeviceChooserBinding(root, deviceNameView,
                                                    scanButton, devicesOverline, permissionText, clearButton,
                                                    midiCheckBox, toolbar);
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Only bond-state change broadcasts reach the receiver, so it sees how bonds started by
        // createBond turn out.
        IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        Context context = requireContext();
        // On API 34 and later the receiver is registered with an explicit exported flag; earlier
        // versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            context.registerReceiver(bondStateReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(bondStateReceiver, intentFilter);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Matches the registration in onStart. Unregistering a receiver that was never registered
        // throws IllegalArgumentException, so the two calls must stay paired.
        requireContext().unregisterReceiver(bondStateReceiver);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        AndroidCompatHelper.setupToolbar(this, (MaterialToolbar) binding.toolbar);

        // The base padding is read before the listener is set, so each dispatch adds insets to the
        // layout's own padding instead of to earlier results.
        View root = (ConstraintLayout) binding.root;
        // Padding is captured before the insets listener is set, so the listener adds the system
        // bars' bottom and the cutout's sides to the layout's own padding.
        int left = root.getPaddingLeft();
        int right = root.getPaddingRight();
        int bottom = root.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
            v.setPadding(left + cutout.left, v.getPaddingTop(), right + cutout.right, bottom + bars.bottom);
            return insets;
        });
        // Insets are only dispatched to an attached view, so the request is made at once if
        // attached, otherwise when attachment happens.
        if (root.isAttachedToWindow()) {
            root.requestApplyInsets();
        } else {
            ViewKt.doOnAttach(root, attached -> {
                attached.requestApplyInsets();
                return Unit.INSTANCE;
            });
        }

        // Below API 31 BLUETOOTH_CONNECT is not a runtime permission, so selection is shown at
        // once and no permission UI is set up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            showDeviceSelectionUi();
            return;
        }

        // Neutral placeholder state (name "--", scan disabled) shown while the permission outcome
        // is still open.
        updatePermissionUi(false);

        int checkPermResult = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.BLUETOOTH_CONNECT
        );
        if (checkPermResult == PackageManager.PERMISSION_GRANTED) {
            showDeviceSelectionUi();
            return;
        }

        // True after the user has already declined once; the denied UI is shown instead of
        // prompting again.
        if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)) {
            updatePermissionUi(true);
            return;
        }

        // Otherwise the system prompt is shown and its result is delivered to the
        // DevicePickerCallback given in the constructor.
        permissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT, null);
    }

    /**
     * Shows UI for device selection.
     */
    public final void showDeviceSelectionUi() {
        ((TextView) binding.devicesOverline).setVisibility(View.VISIBLE);
        ((TextView) binding.permissionText).setVisibility(View.GONE);
        ((Button) binding.scanButton).setEnabled(true);
        ((CheckBox) binding.midiCheckBox).setVisibility(View.VISIBLE);

        // The flag is stored on the view model, so the saved device is restored only once per view
        // model, not each time the view is recreated, for example on rotation.
        if (!viewModel.initialized) {
            viewModel.initialized = true;
            // Restore the saved device if it is still among the bonded ones
            String savedAddress = viewModel.prefs.getSelectedBluetoothDevice();
            DeviceSelection selection;
            if (savedAddress != null) {
                BluetoothDevice bondedDevice = null;
                // The saved address counts only if a bonded device has the same address. An
                // address that is saved but no longer bonded gives NoDeviceSelected, just as
                // having no saved address does.
                for (BluetoothDevice device : viewModel.bluetoothManager.getAdapter().getBondedDevices()) {
                    if (ViewBindingUtils.areEqual(device.getAddress(), savedAddress)) {
                        bondedDevice = device;
                        break;
                    }
                }
                if (bondedDevice != null) {
                    selection = new DeviceFound(bondedDevice);
                } else {
                    selection = NoDeviceSelected.INSTANCE;
                }
            } else {
                selection = NoDeviceSelected.INSTANCE;
            }
            // The value is set before observing, so the observer below receives the restored
            // selection first.
            viewModel.deviceSelection.setValue(selection);
        }
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // which matters because this method can run again for a new view.
        FlowLiveDataConversions.asLiveData(viewModel.deviceSelection).observe(getViewLifecycleOwner(), new DeviceStateObserver(this, (byte) 0));

        ((Button) binding.scanButton).setText(com.elsania.clefs.R.string.scan_bluetooth_devices);
        ((Button) binding.scanButton).setOnClickListener(new BluetoothInstrumentClickListener(this, (byte) 1));
        ((Button) binding.clearButton).setOnClickListener(new BluetoothInstrumentClickListener(this, (byte) 2));
    }

    /**
     * denied chooses between the refused-permission UI, whose scan button gets a different
     * listener and label, and the neutral waiting state. Both branches hide the clear button and
     * the MIDI checkbox.
     */
    public final void updatePermissionUi(boolean denied) {
        ((Button) binding.clearButton).setVisibility(View.GONE);
        ((CheckBox) binding.midiCheckBox).setVisibility(View.GONE);
        if (denied) {
            ((TextView) binding.devicesOverline).setVisibility(View.GONE);
            ((TextView) binding.deviceNameView).setText(getString(com.elsania.clefs.R.string.bluetooth_permission_denied));
            ((TextView) binding.permissionText).setVisibility(View.VISIBLE);
            ((Button) binding.scanButton).setEnabled(true);
            ((Button) binding.scanButton).setText(getString(com.elsania.clefs.R.string.allow_bluetooth));
            ((Button) binding.scanButton).setOnClickListener(new BluetoothInstrumentClickListener(this, (byte) 0));
        } else {
            ((TextView) binding.devicesOverline).setVisibility(View.VISIBLE);
            ((Button) binding.scanButton).setEnabled(false);
            ((TextView) binding.deviceNameView).setText("--");
            ((TextView) binding.permissionText).setVisibility(View.GONE);
        }
    }

    /**
     * Request code that onActivityResult matches for a device-picker result.
     */
    private static final int SELECTED_DEVICE = 6661;
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECTED_DEVICE: {
                // Only RESULT_OK is handled; any other result code leaves the prefs and the
                // selection unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    // The user chose the device from the dialog
                    ScanResult scanResult = data != null ?
                        (ScanResult) data.getParcelableExtra(CompanionDeviceManager.EXTRA_DEVICE) :
                        null;
                    // Null when no intent came back or it holds no EXTRA_DEVICE; nothing is saved
                    // in that case.
                    if (scanResult != null) {
                        BluetoothDevice deviceToPair = scanResult.getDevice();
                        BluetoothPrefs prefs = viewModel.prefs;
                        String address = deviceToPair.getAddress();
                        // The address and the name are written to prefs, so the choice can be
                        // restored by address through showDeviceSelectionUi later.
                        FallbackNoteNamer addressDelegate = prefs.selectedBluetoothDevice;
                        addressDelegate.setValue(address);
                        String name = deviceToPair.getName();
                        prefs.selectedBluetoothDeviceName.setValue(name);
                        // Publishing the selection before bonding lets the observer update the UI
                        // at once.
                        viewModel.deviceSelection.setValue(new DeviceFound(deviceToPair));
                        // createBond returns before bonding finishes; the outcome arrives as
                        // ACTION_BOND_STATE_CHANGED to bondStateReceiver while the fragment is
                        // started.
                        deviceToPair.createBond();
                    }
                }
            } break;

            // Results with any other request code are passed to the superclass.
            default: super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        Context applicationContext = context.getApplicationContext();
        // The application context must be a StaveReadingTrainerApplication that implements
        // ComponentProvider, otherwise these casts throw ClassCastException.
        ViewModelProvider.Factory factory = ((FragmentInjector) ((StaveReadingTrainerApplication) (ComponentProvider) applicationContext)
            .createFragmentInjector(this)).component.viewModelFactoryProvider.get();
        // Using the fragment's own ViewModel store ties the view model's lifetime to this fragment
        // rather than to its view.
        ViewModelProvider provider = new ViewModelProvider(getViewModelStore(), factory, getDefaultViewModelCreationExtras());
        Class<BluetoothDeviceViewModel> modelClass = BluetoothDeviceViewModel.class;
        String qualifiedName = modelClass.getCanonicalName();
        if (qualifiedName != null) {
            // The key has the same form that ViewModelProvider.get(Class) builds, so this call
            // returns the same instance as a plain get by class.
            viewModel = (BluetoothDeviceViewModel) provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
            companionDeviceManager =
                Objects.requireNonNull(requireContext().getSystemService(CompanionDeviceManager.class));
            return;
        }
        // getCanonicalName is null only for local and anonymous classes, so this line is not
        // reached for the named class used here.
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

}
