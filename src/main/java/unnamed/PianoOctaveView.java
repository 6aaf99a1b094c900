/*
 * One octave of a piano keyboard: twelve key views in chromatic order from C to B, an octave
 * label, and two lazily built colour filters for correct and wrong answers. The constructor
 * inflates the layout and binds each child by id, failing with the missing view's resource name.
 * It then reads both colours from the keyboard style and gives every key a click listener.
 * setOctave and the two appendix setters all end in updateKeyVisibility, which trims keys at the
 * ends of the range. markCorrect and markWrong find a key by the Note stored in its tag and tint
 * its background.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elsania.clefs.R;
import com.elsania.clefs.notes.Octave;
import com.elsania.clefs.view.input.PianoKey;
import com.obraria.musiciankit.music.Note;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class PianoOctaveView extends ConstraintLayout {

    /**
     * The preference is wrapped in a Kotlin Lazy, so it is read on first use and that value is
     * reused for the life of this view.
     */
    private final boolean getColorCodeOctaves() {
        return ((Boolean) this.colorCodeOctaves.getValue()).booleanValue();
    }

    public PianoOctaveView(Context context) {
        super(context, null, R.attr.inputLayoutKeyboardDefaultStyle);

        this.colorCodeOctaves = kotlin.LazyKt.lazy(new com.elsania.clefs.view.input.ColorCodeOctavesPreference(context));

        // Both arrays share the chromatic index of keyViews: index i is the i-th semitone above C,
        // spelled with sharps in sharpNotes and with flats in flatNotes. For example, index 1 is C
        // sharp in one and D flat in the other.
        KeyNoteRef[] flats = new KeyNoteRef[12];
        KeyNoteRef[] sharps = new KeyNoteRef[12];

        // The builders keep the accidental set on them, build() is expected to reset it.
        sharps[0] = Note.letterC.build();
        Note.letterC.accidental = 1;
        sharps[1] = Note.letterC.build();
        sharps[2] = Note.letterD.build();
        Note.letterD.accidental = 1;
        sharps[3] = Note.letterD.build();
        sharps[4] = Note.letterE.build();
        sharps[5] = Note.letterF.build();
        Note.letterF.accidental = 1;
        sharps[6] = Note.letterF.build();
        sharps[7] = Note.letterG.build();
        Note.letterG.accidental = 1;
        sharps[8] = Note.letterG.build();
        sharps[9] = Note.letterA.build();
        Note.letterA.accidental = 1;
        sharps[10] = Note.letterA.build();
        sharps[11] = Note.letterB.build();
        this.sharpNotes = ArrayUtils.toList(sharps);

        flats[0] = Note.letterC.build();
        // Each flat is built from the letter above it: index 1 from D with accidental −1, index 3
        // from E, and so on up to index 10 from B.
        Note.letterD.accidental = -1;
        flats[1] = Note.letterD.build();
        flats[2] = Note.letterD.build();
        Note.letterE.accidental = -1;
        flats[3] = Note.letterE.build();
        flats[4] = Note.letterE.build();
        flats[5] = Note.letterF.build();
        Note.letterG.accidental = -1;
        flats[6] = Note.letterG.build();
        flats[7] = Note.letterG.build();
        Note.letterA.accidental = -1;
        flats[8] = Note.letterA.build();
        flats[9] = Note.letterA.build();
        Note.letterB.accidental = -1;
        flats[10] = Note.letterB.build();
        flats[11] = Note.letterB.build();
        this.flatNotes = ArrayUtils.toList(flats);
        // Default octave until setOctave is called.
        this.octave = 5;

        // Default name resolver until setButtonNoteNameResolverCallback replaces it.
        this.noteNameResolver = new MultiQueryFunction((byte) 25);

        final ColorFilterProvider correctColorFilter = new ColorFilterProvider(this, (byte) 0);

        // Ленивая инициализация свойства correctColorFilter.
        this.correctColorFilter = kotlin.LazyKt.lazy(correctColorFilter);

        final ColorFilterProvider wrongColorFilter = new ColorFilterProvider(this, (byte) 1);

        // Ленивая инициализация свойства wrongColorFilter.
        this.wrongColorFilter = kotlin.LazyKt.lazy(wrongColorFilter);

        LayoutInflater.from(context).inflate(R.layout.view_input_layout_keyboard_octave, this, true);

        // id always holds the id currently being looked up, so when a lookup returns null, the
        // message below names exactly that view.
        int id = R.id.black_key_0;

        PianoKey blackKey0 = (PianoKey) ViewBindingUtils.findChildViewById(this, R.id.black_key_0);

        if (blackKey0 != null) {

            id = R.id.black_key_1;

            PianoKey blackKey1 = (PianoKey) ViewBindingUtils.findChildViewById(this, R.id.black_key_1);

            if (blackKey1 != null) {

                id = R.id.black_key_2;

                PianoKey blackKey2 = (PianoKey) ViewBindingUtils.findChildViewById(this, R.id.black_key_2);

                if (blackKey2 != null) {

                    id = R.id.black_key_3;

                    PianoKey blackKey3 = (PianoKey) ViewBindingUtils.findChildViewById(this, R.id.black_key_3);

                    if (blackKey3 != null) {

                        id = R.id.black_key_4;

                        PianoKey blackKey4 = (PianoKey) ViewBindingUtils.findChildViewById(this, R.id.black_key_4);

                        if (blackKey4 != null) {

                            id = R.id.button_ratio_spacer;

                            Space buttonRatioSpacer = (Space) ViewBindingUtils.findChildViewById(this, R.id.button_ratio_spacer);

                            if (buttonRatioSpacer != null) {

                                id = R.id.octave_name;

                                TextView octaveName = (TextView) ViewBindingUtils.findChildViewById(this, R.id.octave_name);

                                if (octaveName != null) {

                                    id = R.id.white_key_0;

                                    PianoKey whiteKey0 = (PianoKey) ViewBindingUtils.findChildViewById(this, R.id.white_key_0);

                                    if (whiteKey0 != null) {

                                        id = R.id.white_key_1;

                                        PianoKey whiteKey1 = (PianoKey) ViewBindingUtils.findChildViewById(this, R.id.white_key_1);

                                        if (whiteKey1 != null) {

                                            id = R.id.white_key_2;

                                            PianoKey whiteKey2 = (PianoKey) ViewBindingUtils.findChildViewById(this, R.id.white_key_2);

                                            if (whiteKey2 != null) {

                                                id = R.id.white_key_3;

                                                PianoKey whiteKey3 = (PianoKey) ViewBindingUtils.findChildViewById(this, R.id.white_key_3);

                                                if (whiteKey3 != null) {

                                                    id = R.id.white_key_4;

                                                    PianoKey whiteKey4 = (PianoKey) ViewBindingUtils.findChildViewById(this, R.id.white_key_4);

                                                    if (whiteKey4 != null) {

                                                        id = R.id.white_key_5;

                                                        PianoKey whiteKey5 = (PianoKey) ViewBindingUtils.findChildViewById(this, R.id.white_key_5);

                                                        if (whiteKey5 != null) {

                                                            id = R.id.white_key_6;

                                                            PianoKey whiteKey6 = (PianoKey) ViewBindingUtils.findChildViewById(this, R.id.white_key_6);

                                                            if (whiteKey6 != null) {

                                                                // binding keeps the root view, the five black keys,
                                                                // the label and the seven white keys. setOctave and
                                                                // setOctaveName reach the label through it.
                                                                this.binding = new AnimationBoundsHolder(this, blackKey0, blackKey1, blackKey2, blackKey3, blackKey4, octaveName, whiteKey0, whiteKey1, whiteKey2, whiteKey3, whiteKey4, whiteKey5, whiteKey6);

                                                                // Indices 0 and 1 of keyboardStyleable give the
                                                                // correct and wrong colours, defaulting to
                                                                // Color.GREEN and Color.RED. recycle runs in
                                                                // finally, so the TypedArray is released even if
                                                                // reading fails.
                                                                TypedArray typedArray = context.obtainStyledAttributes(null, InputLayoutAttrs.keyboardStyleable, R.attr.inputLayoutKeyboardDefaultStyle, 0);

                                                                try {

                                                                    this.correctColor = typedArray.getColor(0, Color.GREEN);
                                                                    this.wrongColor = typedArray.getColor(1, Color.RED);
                                                                } finally {

                                                                    typedArray.recycle();
                                                                }

                                                                // Interleaves white and black keys into chromatic
                                                                // order: C, C sharp, D, D sharp, E, F, F sharp, G, G
                                                                // sharp, A, A sharp, B. These positions match
                                                                // sharpNotes, flatNotes and the index ranges in
                                                                // updateKeyVisibility.
                                                                this.keyViews = new View[] { whiteKey0, blackKey0, whiteKey1, blackKey1, whiteKey2, whiteKey3, blackKey2, whiteKey4, blackKey3, whiteKey5, blackKey4, whiteKey6 };

                                                                for (id = 0; id < 12; ++id) {

                                                                    // Each key gets its own listener instance bound to
                                                                    // this view.
                                                                    this.keyViews[id].setOnClickListener(new KeyClickListener(this, (byte) 9));
                                                                }

                                                                // 0 is LAYOUT_DIRECTION_LTR, which keeps C on the
                                                                // left in right-to-left locales.
                                                                this.setLayoutDirection(0);

                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. The trailing throw keeps the constructor from
        // ever returning with its final fields unassigned, whether or not the helper throws.
        ComponentHandler.throwNullPointer("Missing required view with ID: " + getResources().getResourceName(id));
        throw null;
    }

    private final PorterDuffColorFilter getCorrectColorFilter() {
        return (PorterDuffColorFilter) this.correctColorFilter.getValue();
    }

    private final PorterDuffColorFilter getWrongColorFilter() {
        return (PorterDuffColorFilter) this.wrongColorFilter.getValue();
    }

    /**
     * Tints the first key whose tag is a Note with the same MIDI number as note. Keys tagged with
     * anything else are skipped, and if none matches, nothing changes. Because the MIDI numbers
     * must be equal, the same pitch in another octave does not match. The filter stays on the
     * background until something replaces it.
     */
    public final void markCorrect(Note note) {

        View keyCorrect = null;
        int id = 0;

        final View[] keyViews = this.keyViews;
        int length = keyViews.length;

        while (id < length) {

            View key = keyViews[id];

            Object obj = key.getTag();

            Note ref = (Note) ((obj instanceof Note)? obj : null);

            if (ref != null && ref.getMidiNumber() % 0xC == note.getMidiNumber() % 0xC  && note.getMidiNumber() == ref.getMidiNumber()) {

                keyCorrect = key;

                break;
            }

            ++id;
        }

        if (keyCorrect != null) {

            keyCorrect.getBackground().setColorFilter(getCorrectColorFilter());
        }
    }

    /**
     * Same search as markCorrect, but applies the wrong-answer filter.
     */
    public final void markWrong(Note note) {

        View keyWrong = null;
        int id = 0;

        final View[] keyViews = this.keyViews;
        int length = keyViews.length;

        while (id < length) {

            View key = keyViews[id];

            Object obj = key.getTag();

            Note ref = (Note) ((obj instanceof Note)? obj : null);

            if (ref != null && ref.getMidiNumber() % 0xC == note.getMidiNumber() % 0xC  && note.getMidiNumber() == ref.getMidiNumber()) {

                keyWrong = key;

                break;
            }

            ++id;
        }

        if (keyWrong != null) {

            keyWrong.getBackground().setColorFilter(getWrongColorFilter());
        }
    }

    public final ButtonNoteNameResolver getButtonNoteNameResolverCallback() {
        return this.noteNameResolver;
    }

    public final ButtonNoteNameResolver getButtonPressedCallback() {
        return this.buttonPressedCallback;
    }

    public final int getOctave() {
        return this.octave;
    }

    /**
     * Each appendix setter reapplies visibility at once, using the stored octave.
     */
    public final void setBottomAppendix(boolean bottomAppendix) {

        this.bottomAppendix = bottomAppendix;
        updateKeyVisibility(this.octave);
    }

    public final void setButtonNoteNameResolverCallback(ButtonNoteNameResolver noteNameResolver) {

        this.noteNameResolver = noteNameResolver;
    }

    public final void setButtonPressedCallback(ButtonNoteNameResolver callback) {

        this.buttonPressedCallback = callback;
    }

    /**
     * When colour coding is on, octave must be a valid index into Octave.values(). The label then
     * gets a new OctaveBackgroundDrawable on every call.
     */
    public final void setOctave(int octave) {

        this.octave = octave;

        if (getColorCodeOctaves()) {

            TextView textView = (TextView) this.binding.label;

            textView.setBackground(
                new OctaveBackgroundDrawable(
                    Objects.requireNonNull(((PianoOctaveView) binding.root).getContext()),
                    Octave.values()[octave]));
        }

        updateKeyVisibility(octave);
    }

    public final void setOctaveName(CharSequence text) {

        TextView textView;

        // The name is shown only for a full octave; if either appendix flag is set, the label is
        // cleared.
        if (!this.topAppendix && !this.bottomAppendix) {

            textView = (TextView) this.binding.label;

            textView.setText(text);

        } else {

            textView = (TextView) this.binding.label;

            textView.setText("");
        }
    }

    public final void setTopAppendix(boolean topAppendix) {

        this.topAppendix = topAppendix;
        updateKeyVisibility(this.octave);
    }

    /**
     * First makes every key VISIBLE, then narrows. bottomAppendix takes precedence over
     * topAppendix: it keeps only the last key (B), while topAppendix keeps only the first (C).
     */
    public final void updateKeyVisibility(int octave) {

        final View[] keyViews = this.keyViews;
        int length = keyViews.length;

        for (int i = 0; i < length; ++i) {

            View key = keyViews[i];

            key.setVisibility(0);
        }

        if (this.bottomAppendix) {

            length = keyViews.length;

            for (int i = 0; i < length; ++i) {

                IntConverter.hide(keyViews[i]);
            }

            if (keyViews.length == 0) {

                ErrorLog.fail("Array is empty.");

            } else {

                View key = keyViews[keyViews.length - 1];

                key.setVisibility(0);
            }

        } else if (this.topAppendix) {

            length = keyViews.length;

            for (int i = 0; i < length; ++i) {

                IntConverter.hide(keyViews[i]);
            }

            if (keyViews.length == 0) {

                ErrorLog.fail("Array is empty.");

            } else {

                View key = keyViews[0];

                key.setVisibility(0);
            }

        } else {

            // Without appendix flags, only octaves 0 and 8 are trimmed; every other value keeps
            // all twelve keys. Octave 8 keeps only C.
            if (octave != 0) {

                if (octave == 8) {

                    length = keyViews.length;

                    for (int i = 0; i < length; ++i) {

                        IntConverter.hide(keyViews[i]);
                    }

                    if (keyViews.length == 0) {

                        ErrorLog.fail("Array is empty.");
                        return;
                    }

                    View key = keyViews[0];

                    key.setVisibility(0);
                }

            } else {

                // IntRange(0, 8) includes both ends, so indices 0 to 8 (C through G sharp) are
                // hidden and A, A sharp and B stay visible.
                Iterator iterator = new kotlin.ranges.IntRange(0, 8).iterator();

                while (iterator.hasNext()) {

                    IntConverter.hide(keyViews[((kotlin.collections.IntIterator) iterator).nextInt()]);
                }
            }
        }
    }

    public final kotlin.Lazy colorCodeOctaves;

    public final List sharpNotes;

    public final List flatNotes;

    public final int correctColor;

    public final int wrongColor;

    /**
     * Written by setOctave and also passed to updateKeyVisibility by both appendix setters.
     */
    public int octave;

    /**
     * Either appendix flag clears the octave label and reduces the octave to a single key.
     */
    public boolean topAppendix;

    public boolean bottomAppendix;

    public final AnimationBoundsHolder binding;

    /**
     * Twelve keys in chromatic order from C, sharing their index with sharpNotes and flatNotes.
     */
    public final View[] keyViews;

    public ButtonNoteNameResolver noteNameResolver;

    public final kotlin.Lazy correctColorFilter;

    public final kotlin.Lazy wrongColorFilter;

    /**
     * Null until setButtonPressedCallback is called.
     */
    public ButtonNoteNameResolver buttonPressedCallback;
}
