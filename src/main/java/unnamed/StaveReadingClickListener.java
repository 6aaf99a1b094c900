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
                // Cancels the pending auto-dismiss so it cannot fire after the manual dismiss.
                fragment.mainHandler.removeCallbacks(fragment.dismissRunnable);
                fragment.getViewModel().onViewAction(ReadingViewAction.DISMISS);
                return;
            case 1: {
                DialogBuilder builder = new DialogBuilder(fragment.S());
                DialogParams params = (DialogParams) builder.params;
                params.title = "Select MIDI Device";
                List devices = CollectionUtils.sortedWith(CollectionUtils.toList(fragment.getMidiManager().devices), new MergedComparator((byte) 22));
                HostActivity activity = fragment.S();
                ArrayAdapter arrayAdapter = new MidiDeviceAdapter(fragment, devices, activity);
                Iterator it = devices.iterator();
                // Filled in list order, so adapter positions equal indices in devices.
                while (it.hasNext()) {
                    arrayAdapter.add(((MidiDeviceInfo) it.next()).getDisplayName());
                }
                // -1 when nothing is selected or the device is gone, leaving no item checked.
                int indexOf = devices.indexOf(fragment.getMidiManager().selectedDevice);
                // OK only closes the dialog; the choice is applied by the item click listener.
                builder.setPositiveButton(android.R.string.ok, null);
                MidiDeviceSelectListener selectListener = new MidiDeviceSelectListener(devices, fragment);
                params.adapter = arrayAdapter;
                params.clickListener = selectListener;
                params.checkedItem = indexOf;
                params.singleChoice = true;
                builder.create().show();
                return;
            }
            default:
                fragment.getViewModel().clickSignals.emit(ClickSignal.INSTANCE);
                return;
        }
    }
}
