/*
 * Click handler for the stave reading screen that acts on the fragment according to kind. Kind 0
 * drops the pending dismiss callback and sends NextClicked to the view model. Kind 1 opens a
 * single-choice dialog of MIDI devices. Any other kind sets the view model's inputMode to
 * NoteCircleLayout.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;

import com.elsania.clefs.features.reading.StaveReadingFragment;

import java.util.Iterator;
import java.util.List;

public final class StaveReadingClickListener implements View.OnClickListener {
    public final byte kind;
    public final StaveReadingFragment fragment;

    public StaveReadingClickListener(StaveReadingFragment staveReadingFragment, byte kind) {
        this.kind = kind;
        this.fragment = staveReadingFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StaveReadingFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                // Removing dismissRunnable first means that delayed callback cannot run after
                // NextClicked has been handled.
                fragment.mainHandler.removeCallbacks(fragment.dismissRunnable);
                fragment.getViewModel().onViewAction(NextClicked.INSTANCE);
                return;
            case 1: {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.requireActivity());
                builder.setTitle("Select MIDI Device");
                // The copy is sorted without touching the manager's collection and gives the
                // adapter, the checked index and the select listener one shared order.
                List devices = new java.util.ArrayList(fragment.getMidiManager().devices);
                // Listed by name.
                devices.sort(java.util.Comparator.comparing(device -> ((MidiDeviceInfo) device).getDisplayName()));
                android.app.Activity activity = fragment.requireActivity();
                ArrayAdapter arrayAdapter = new MidiDeviceAdapter(fragment, devices, activity);
                Iterator it = devices.iterator();
                while (it.hasNext()) {
                    arrayAdapter.add(((MidiDeviceInfo) it.next()).getDisplayName());
                }
                // indexOf returns -1 when the selected device is not in the list, and a checked
                // item of -1 leaves every row unchecked.
                int indexOf = devices.indexOf(fragment.getMidiManager().selectedDevice);
                // The OK button gets no listener, so it only dismisses the dialog; each choice
                // goes to selectListener along with the same sorted list.
                builder.setPositiveButton(android.R.string.ok, null);
                MidiDeviceSelectListener selectListener = new MidiDeviceSelectListener(devices, fragment.getMidiManager());
                builder.setSingleChoiceItems(arrayAdapter, indexOf, selectListener);
                builder.create().show();
                return;
            }
            default:
                // The note-circle toggle: the note buttons become the input panel.
                fragment.getViewModel().inputMode.setValue(NoteCircleLayout.INSTANCE);
                return;
        }
    }
}
