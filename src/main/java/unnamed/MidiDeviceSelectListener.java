package unnamed;

import android.content.DialogInterface;

import com.elsania.clefs.features.reading.StaveReadingFragment;

import java.util.List;

/** Picking a device in the MIDI device picker makes it the selected input and closes the picker. */
public final class MidiDeviceSelectListener implements DialogInterface.OnClickListener {
    public final List devices;
    public final StaveReadingFragment fragment;

    public MidiDeviceSelectListener(List devices, StaveReadingFragment fragment) {
        this.devices = devices;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getMidiManager().selectedDevice = devices.get(which);
        dialog.dismiss();
    }
}
