/*
 * Keeps the picker's fragment and device list next to a string ArrayAdapter whose rows use the
 * platform's single-choice list row layout.
 */
package unnamed;

import android.app.Activity;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import java.util.List;

/** The MIDI device picker's single-choice list of device names. */
public final class MidiDeviceAdapter extends ArrayAdapter<String> {
    public final Fragment fragment;
    public final List devices;

    public MidiDeviceAdapter(Fragment fragment, List devices, Activity activity) {
        // The base adapter starts with no items, because devices is kept only in its own field and
        // is not passed here.
        super(activity, android.R.layout.simple_list_item_single_choice);
        this.fragment = fragment;
        this.devices = devices;
    }
}
