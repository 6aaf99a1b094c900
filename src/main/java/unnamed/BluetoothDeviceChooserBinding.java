/*
 * Holds the chooser layout's root and seven child views as final View fields, each set once by the
 * constructor.
 */
package unnamed;

import android.view.View;

/** The views of fragment_bluetooth_device_chooser that the Bluetooth instrument picker uses. */
public final class BluetoothDeviceChooserBinding {
    public final View root;
    public final View deviceNameView;
    public final View scanButton;
    public final View devicesOverline;
    public final View permissionText;
    public final View clearButton;
    public final View midiCheckBox;
    public final View toolbar;

    /**
     * All eight arguments share the View type and are taken by position, so swapping two still
     * compiles but wires the wrong view; keep the argument order matching the fields.
     */
    public BluetoothDeviceChooserBinding(View root, View deviceNameView, View scanButton, View devicesOverline,
                                         View permissionText, View clearButton, View midiCheckBox, View toolbar) {
        this.root = root;
        this.deviceNameView = deviceNameView;
        this.scanButton = scanButton;
        this.devicesOverline = devicesOverline;
        this.permissionText = permissionText;
        this.clearButton = clearButton;
        this.midiCheckBox = midiCheckBox;
        this.toolbar = toolbar;
    }
}
