/*
 * Keeps ClefsMidiManager's device list, selected device and published state in step as MIDI
 * sources arrive or leave. The value field must hold the manager, because it is cast on every
 * call.
 */
package unnamed;

import com.elsania.clefs.midi.ClefsMidiDevice$Type;
import com.elsania.clefs.midi.ClefsMidiManager;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * The MIDI case (24) of a merged holder: the device callbacks of ClefsMidiManager, which the
 * manager's device sources (MidiDeviceManager, MidiCallbackAdapter) call as devices come and go.
 * The holder's other cases, library ones, stand in MultiTypeHolder.2.java.
 */
public class MultiTypeHolder {
   public final byte type;
   public Object value;

   public MultiTypeHolder(Object value, byte type) {
      this.type = type;
      this.value = value;
   }

   public void connectDevice(MidiSource device) {
      // A null device fails here with NullPointerException, before the list is touched.
      device.getClass();
      ClefsMidiManager midiManager = (ClefsMidiManager) value;
      midiManager.devices.add(device);
      String savedDeviceId = midiManager.preferences.getString("selected_device", null);
      // With nothing selected, the manager picks a device via resolveSelectedDevice. A newcomer
      // whose id matches the saved selected_device preference replaces the current selection.
      // Otherwise the selection stays, and only the state is republished.
      if (midiManager.selectedDevice == null) {
         midiManager.connectDevice(midiManager.resolveSelectedDevice());
      } else if (savedDeviceId != null && ViewBindingUtils.areEqual(device.getId(), savedDeviceId)) {
         midiManager.connectDevice(device);
      } else {
         MutableStateFlow stateHolder = midiManager.state;
         MidiSource selected = midiManager.selectedDevice;
         selected.getClass();
         String deviceName = selected.getName();
         MidiSource current = midiManager.selectedDevice;
         current.getClass();
         ClefsMidiDevice$Type deviceType = current.getType();
         // Example: a second source arriving while one is selected makes the size 2, so the
         // republished state flags several devices.
         boolean hasSeveralDevices = midiManager.devices.size() > 1;
         stateHolder.setValue(new DeviceState(deviceName, deviceType, hasSeveralDevices));
      }
   }

   public void removeDevice(MidiSource device) {
      ClefsMidiManager midiManager = (ClefsMidiManager) value;
      midiManager.devices.remove(device);
      // Clearing the selection first lets the checks below notice that the selected device left.
      if (ViewBindingUtils.areEqual(
         midiManager.selectedDevice, device
      )) {
         midiManager.selectedDevice = null;
      }

      // An empty list connects null. Otherwise a device is resolved only when the selection was
      // just cleared, so removing an unselected source keeps the current connection.
      if (midiManager.devices.size() == 0) {
         midiManager.connectDevice(null);
      } else {
         MidiSource selectedDevice = midiManager.selectedDevice;
         if (selectedDevice == null) {
            midiManager.connectDevice(midiManager.resolveSelectedDevice());
         }
      }
   }
}
