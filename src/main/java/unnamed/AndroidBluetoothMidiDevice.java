/*
 * Adapts an Android MidiDeviceInfo into the app's MidiSource form for a Bluetooth MIDI device. The
 * name and identifier are read from the info's property bundle on every call, and the type is
 * always BLUETOOTH. Equality and hashing delegate to the wrapped info, so two wrappers around
 * equal infos count as the same source.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.media.midi.MidiDeviceInfo;
import android.os.BaseBundle;

import com.elsania.clefs.midi.ClefsMidiDevice$Type;

public final class AndroidBluetoothMidiDevice extends MidiSource {

    public final MidiDeviceInfo device;

    public AndroidBluetoothMidiDevice(MidiDeviceInfo device) {
        this.device = device;
    }

    @Override
    public String getName() {
        BaseBundle properties = device.getProperties();
        // Falls back in order: the product property, then the name property, then the literal
        // text, so a device with neither property still gets a non-null name.
        String productName = properties.getString(MidiDeviceInfo.PROPERTY_PRODUCT);
        if (productName != null)
            return productName;

        String name = properties.getString(MidiDeviceInfo.PROPERTY_NAME);
        if (name != null)
            return name;

        return "unnamed";
    }

    @Override
    public String getId() {
        // The identifier is the Bluetooth address held in the properties; null comes back when the
        // bundle carries no Bluetooth device.
        BluetoothDevice bluetoothDevice = (BluetoothDevice) device.getProperties().getParcelable(MidiDeviceInfo.PROPERTY_BLUETOOTH_DEVICE);

        if (bluetoothDevice != null) {
            return bluetoothDevice.getAddress();
        }

        return null;
    }

    @Override
    public ClefsMidiDevice$Type getType() {
        return ClefsMidiDevice$Type.BLUETOOTH;
    }

    @Override
    public String toString() {
        return "AndroidBluetoothDevice(device=" + this.device + ')';
    }

    @Override
    public int hashCode() {
        return this.device.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AndroidBluetoothMidiDevice) {
                AndroidBluetoothMidiDevice other = (AndroidBluetoothMidiDevice) o;
                if (this.device.equals(other.device)) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }
}
