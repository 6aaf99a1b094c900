/*
 * One class serves several callbacks of a stave-reading fragment, and the mode byte fixed at
 * construction chooses which. The lifecycle Observer entry and invoke both run the same switch.
 * The modes cover five jobs: forwarding MIDI notes to the view model, driving the timer bar and
 * reporting expiry, mirroring MIDI connection state on the device label, formatting a note name
 * with its accidental, and finishing a drag of an accidental onto a slot. Any other mode sets the
 * toolbar subtitle. Each branch casts the event to its own type, so an event of the wrong type for
 * the mode throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elsania.clefs.R;
import com.elsania.clefs.features.reading.StaveReadingFragment;
import com.elsania.clefs.midi.ClefsMidiDevice$Type;
import com.elsania.clefs.notes.NoteNameResolver;
import com.elsania.clefs.view.model.ASVSlot$Note$Accidental;
import com.obraria.musiciankit.music.Note;

import java.util.Arrays;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

public final class ReadingEventHandler2 implements ButtonNoteNameResolver, androidx.lifecycle.Observer<Object> {
    /**
     * Values 0 to 4 have their own branches. Every other value, including negatives, takes the
     * subtitle branch.
     */
    public final byte mode;
    public final StaveReadingFragment fragment;

    public ReadingEventHandler2(StaveReadingFragment fragment, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object event) {
        // Runs the same mode switch as invoke and drops the result.
        invoke(event);
    }

    @Override
    public final Object invoke(Object event) {
        // Every branch except mode 3 returns Unit.INSTANCE. Mode 3 returns the formatted note
        // name.
        byte mode = this.mode;
        Unit result;
        Unit unit = Unit.INSTANCE;
        StaveReadingFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                // A note played on a MIDI instrument.
                MidiNoteEvent config = (MidiNoteEvent) event;
                // Wraps the MIDI event and hands it to the view model without touching any view.
                fragment.getViewModel().onViewAction(new MidiInputEvent(config));
                return unit;
            case 1:
                double progress = (Double) event;
                StaveExerciseBinding binding = fragment.binding;
                // A null binding skips the bar update, but the expiry check below still runs.
                if (binding != null) {
                    // Scales the fraction by 100000 and rounds it, e.g. 0.25 sets progress 25000.
                    binding.timeProgressBar.setProgress(MathUtils.roundToInt(100000.0 * progress));
                }
                // Only an exact 0.0 counts as expiry, so each update that arrives at zero sends
                // TimerExpired again.
                if (progress == 0.0) {
                    result = unit;
                    fragment.getViewModel().onViewAction(TimerExpired.INSTANCE);
                    return result;
                }
                return unit;
            case 2:
                MidiState state = (MidiState) event;
                if (state instanceof NoDeviceState) {
                    StaveExerciseBinding binding2 = fragment.binding;
                    // getClass acts as a null check here: a null binding throws
                    // NullPointerException at this point.
                    binding2.getClass();
                    TextView textView = binding2.midiDeviceLabel;
                    textView.setEnabled(false);
                    // Within this class isStarted is set true only by the DeviceState branch, so
                    // here the toast marks a device that was connected and is now gone.
                    if (fragment.isStarted) {
                        Toast.makeText(fragment.requireContext(), R.string.all_midi_devices_disconnected, Toast.LENGTH_SHORT).show();
                    }
                    binding2.getClass();
                    TextView textView2 = binding2.midiDeviceLabel;
                    // 0 is View.VISIBLE. With no device the label stays shown, but disabled, blank
                    // and unclickable, with the generic MIDI icon.
                    textView2.setVisibility(0);
                    binding2.getClass();
                    TextView textView3 = binding2.midiDeviceLabel;
                    textView3.setText(null);
                    binding2.getClass();
                    TextView textView4 = binding2.midiDeviceLabel;
                    textView4.setClickable(false);
                    binding2.getClass();
                    TextView textView5 = binding2.midiDeviceLabel;
                    textView5.setCompoundDrawablesRelativeWithIntrinsicBounds(androidx.core.content.res.ResourcesCompat.getDrawable(textView5.getResources(), R.drawable.ic_midi_24, null), null, null, null);
                    // Reset so that a repeated NoDeviceState does not toast again.
                    fragment.isStarted = false;
                    binding2.getClass();
                    binding2.midiDeviceLabel.setKeepScreenOn(false);
                } else if (state instanceof DeviceState) {
                    StaveExerciseBinding binding3 = fragment.binding;
                    binding3.getClass();
                    TextView textView6 = binding3.midiDeviceLabel;
                    // The screen is kept on while a device is connected; the other two branches
                    // release it.
                    textView6.setKeepScreenOn(true);
                    binding3.getClass();
                    TextView textView7 = binding3.midiDeviceLabel;
                    textView7.setEnabled(true);
                    binding3.getClass();
                    TextView textView8 = binding3.midiDeviceLabel;
                    textView8.setVisibility(0);
                    binding3.getClass();
                    TextView textView9 = binding3.midiDeviceLabel;
                    textView9.setText(((DeviceState) state).name);
                    binding3.getClass();
                    TextView textView10 = binding3.midiDeviceLabel;
                    ClefsMidiDevice$Type clefsMidiDevice$Type = ((DeviceState) state).type;
                    // USB devices get the USB icon, and every other type gets the Bluetooth icon.
                    int i = clefsMidiDevice$Type == ClefsMidiDevice$Type.USB ? R.drawable.ic_baseline_usb_24 : R.drawable.baseline_bluetooth_24;
                    textView10.setCompoundDrawablesRelativeWithIntrinsicBounds(androidx.core.content.res.ResourcesCompat.getDrawable(textView10.getResources(), i, null), null, null, null);
                    boolean z = ((DeviceState) state).configurable;
                    binding3.getClass();
                    // Only configurable devices get a click handler, built as
                    // StaveReadingClickListener mode 1. Other devices lose any listener set
                    // earlier.
                    if (z) {
                        binding3.midiDeviceLabel.setClickable(true);
                        binding3.getClass();
                        binding3.midiDeviceLabel.setOnClickListener(new StaveReadingClickListener(fragment, (byte) 1));
                    } else {
                        binding3.midiDeviceLabel.setOnClickListener(null);
                        binding3.getClass();
                        binding3.midiDeviceLabel.setClickable(false);
                    }
                    fragment.isStarted = true;
                } else if (state instanceof UnsupportedDeviceState) {
                    StaveExerciseBinding binding4 = fragment.binding;
                    binding4.getClass();
                    binding4.midiDeviceLabel.setKeepScreenOn(false);
                    binding4.getClass();
                    // 8 is View.GONE, so for unsupported devices the label gives up its layout
                    // space.
                    binding4.midiDeviceLabel.setVisibility(8);
                } else {
                    // Reached only by a MidiState of some other subtype.
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 3:
                Note note = (Note) event;
                NoteNameResolver formatter = fragment.noteRepository;
                // A null resolver is reported below by its property name instead of formatting.
                if (formatter != null) {
                    byte accidental = note.accidental;
                    String name = formatter.noteNamer.getNoteName(note);
                    // Accidental codes 1, -1, 2 and -2 each pick one of the resolver's format
                    // strings, with the plain name as its only argument. Any other code, such as
                    // 0, returns the plain name.
                    if (accidental == 1) {
                        name = String.format(formatter.sharpSymbol, Arrays.copyOf(new Object[]{name}, 1));
                    } else if (accidental == -1) {
                        name = String.format(formatter.sharpLabel, Arrays.copyOf(new Object[]{name}, 1));
                    } else if (accidental == 2) {
                        name = String.format(formatter.doubleSharpSymbol, Arrays.copyOf(new Object[]{name}, 1));
                    } else if (accidental == -2) {
                        name = String.format(formatter.doubleFlatSymbol, Arrays.copyOf(new Object[]{name}, 1));
                    }
                    return name;
                }
                Checks.throwUninitialized("noteNameResolver");
                throw null;
            case 4:
                int index = (Integer) event;
                // Acts only while dragItem is set. Otherwise the slot index is ignored.
                if (fragment.dragItem != null) {
                    View view = fragment.draggedView;
                    if (view != null) {
                        // Ends the system drag on the dragged view first, then shows the handle
                        // again at dragIndex.
                        view.cancelDragAndDrop();
                    }
                    fragment.pendingAction.getClass();
                    fragment.pendingAction.showHandle(fragment.dragIndex);
                    // Takes the accidental from the dragged clip and sends it to the view model
                    // together with the target slot index.
                    ASVSlot$Note$Accidental slotAccidental = StaveReadingFragment.accidentalFromClip(fragment.dragItem);
                    fragment.getViewModel().onViewAction(new AccidentalNoteSlot(index, slotAccidental));
                }
                return unit;
            default:
                // Any mode outside 0 to 4 treats the event as a subtitle string. binding must be
                // non-null, or getClass throws.
                String note2 = (String) event;
                StaveExerciseBinding binding5 = fragment.binding;
                binding5.getClass();
                binding5.toolbar.setSubtitle(note2);
                return unit;
        }
    }
}
