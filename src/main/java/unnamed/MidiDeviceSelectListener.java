package unnamed;

import android.content.DialogInterface;

import com.elsania.clefs.midi.ClefsMidiManager;

import java.util.List;

/**
 * Picking a device in the MIDI device picker makes it the selected input: the manager connects it
 * and remembers its id as "selected_device", which wins over the first known device next time.
 * The picker then closes.
 */
public final class MidiDeviceSelectListener implements DialogInterface.OnClickListener {
    public final List devices;
    public final ClefsMidiManager manager;

    public MidiDeviceSelectListener(List devices, ClefsMidiManager manager) {
        this.devices = devices;
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MidiSource device = (MidiSource) devices.get(which);
        manager.preferences.edit().putString("selected_device", device.getId()).apply();
        manager.connectDevice(device);
        dialog.dismiss();
    }
}
