package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elsania.clefs.notes.NoteNameFormatter;
import com.elsania.clefs.view.input.InputLayoutSign;
import com.obraria.musiciankit.music.Note;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The octave rows of the scrollable piano, Subcontra (0) to Fifth (8): each row's keys carry their
 * notes, spelled with sharps or flats as the task's sign asks; the right answer's key and the
 * wrong one are tinted; a key press goes to the panel's receiver.
 */
public final class KeyboardAdapter extends RecyclerView.Adapter<KeyboardAdapter.OctaveHolder> {
    public final InputLayoutKeyboardView owner;
    public final NoteNameFormatter names;
    public Note pressedNote;
    public Note draggedNote;
    public InputLayoutSign inputSign = InputLayoutSign.NONE;
    public List octaves = kotlin.collections.CollectionsKt.toList(new kotlin.ranges.IntRange(0, 8));
    public final ArrayList items = new ArrayList<>(octaves);

    public KeyboardAdapter(InputLayoutKeyboardView owner, NoteNameFormatter names) {
        this.owner = owner;
        this.names = names;
    }

    /** Shows the octaves, the sign and the marked notes as they are now. */
    public void refresh() {
        items.clear();
        items.addAll(octaves);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public OctaveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PianoOctaveView row = new PianoOctaveView(parent.getContext());
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280f, parent.getResources().getDisplayMetrics());
        row.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        row.setButtonPressedCallback(note -> {
            ButtonPressedCallback receiver = owner.getButtonPressedCallback();
            if (receiver != null) receiver.invoke((Note) note);
            return Unit.INSTANCE;
        });
        return new OctaveHolder(row);
    }

    @Override
    public void onBindViewHolder(OctaveHolder holder, int position) {
        PianoOctaveView row = holder.row;
        int octave = (Integer) items.get(position);
        List refs = inputSign == InputLayoutSign.FLAT ? row.flatNotes : row.sharpNotes;
        for (int i = 0; i < row.keyViews.length; i++) {
            View key = row.keyViews[i];
            // Row numbers are scientific octaves; a Note's octave is the MIDI one, one higher.
            key.setTag(((KeyNoteRef) refs.get(i)).toNote(octave + 1));
            key.getBackground().setColorFilter(null);
        }
        row.setOctave(octave);
        row.setOctaveName(names.noteNamer.format(new Note((byte) 0, (byte) 0, (byte) (octave + 1)), true));
        if (pressedNote != null) row.markCorrect(pressedNote);
        if (draggedNote != null) row.markWrong(draggedNote);
    }

    /** One octave row. */
    public static final class OctaveHolder extends RecyclerView.ViewHolder {
        public final PianoOctaveView row;

        public OctaveHolder(PianoOctaveView row) {
            super(row);
            this.row = row;
        }
    }
}
