/*
 * MIDI source that adapts a kshoji USB input device. It reports the product name, the device
 * address as its id and the USB type. Equality and hashing follow the wrapped device.
 */
package unnamed;

import com.elsania.clefs.midi.ClefsMidiDevice$Type;

import jp.kshoji.driver.midi.device.MidiInputDevice;

public final class KshojiUsbDevice extends MidiSource {
  public final MidiInputDevice device;

  public KshojiUsbDevice(MidiInputDevice device) {
    this.device = device;
  }

  @Override
  public final String getName() {
    String name = device.getProductName();
    // A device without a product name reports "unknown".
    return name != null ? name : "unknown";
  }

  @Override
  public final String getId() {
    String deviceAddress = device.getDeviceAddress();
    // A null address throws NullPointerException here instead of being returned as an id.
    deviceAddress.getClass();
    return deviceAddress;
  }

  @Override
  public final ClefsMidiDevice$Type getType() {
    return ClefsMidiDevice$Type.USB;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof KshojiUsbDevice)) return false;
    KshojiUsbDevice that = (KshojiUsbDevice) other;
    // Devices are compared by reference, so two wrappers are equal only when they wrap the same
    // object.
    if (device != that.device) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    return device.hashCode();
  }

  @Override
  public final String toString() {
    return "KshojiUsbDevice(device=" + device + ")";
  }
}
