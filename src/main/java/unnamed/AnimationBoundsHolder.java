package unnamed;

import android.widget.TextView;

import com.elsania.clefs.view.input.PianoKey;

/**
 * The views of an octave row of the scrollable piano (view_input_layout_keyboard_octave): the row
 * itself, its keys and its octave label.
 */
public final class AnimationBoundsHolder {
    public final Object root;
    public final Object label;
    public final PianoKey[] blackKeys;
    public final PianoKey[] whiteKeys;

    public AnimationBoundsHolder(PianoOctaveView root, PianoKey blackKey0, PianoKey blackKey1, PianoKey blackKey2,
            PianoKey blackKey3, PianoKey blackKey4, TextView label, PianoKey whiteKey0, PianoKey whiteKey1,
            PianoKey whiteKey2, PianoKey whiteKey3, PianoKey whiteKey4, PianoKey whiteKey5, PianoKey whiteKey6) {
        this.root = root;
        this.label = label;
        this.blackKeys = new PianoKey[]{blackKey0, blackKey1, blackKey2, blackKey3, blackKey4};
        this.whiteKeys = new PianoKey[]{whiteKey0, whiteKey1, whiteKey2, whiteKey3, whiteKey4, whiteKey5, whiteKey6};
    }
}
