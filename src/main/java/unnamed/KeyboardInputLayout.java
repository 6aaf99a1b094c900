/*
 * Twelve-key, one-octave piano input panel on a motion-scene layout, with three draggable handles
 * and a highlight for each. The constructor inflates the layout, looks up every required child,
 * reads two colors from the style and puts a click listener on each key. onAttachedToWindow then
 * loads the scene and sets sceneReady; setTaskAndSign does nothing until that flag is set.
 * setTaskAndSign moves between reading and writing states, sets the handle images and tags, and
 * retags every key with a Note. showRightNote and showWrongNote use those tags to find a key by
 * pitch class and tint it, and resetNoteButtons clears the tint.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.res.TypedArray;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.Group;

import com.elsania.clefs.features.reading.model.TaskType;
import com.elsania.clefs.view.input.InputLayoutSign;
import com.elsania.clefs.view.input.PianoKey;
import com.obraria.musiciankit.music.Note;

import java.util.ArrayList;

public final class KeyboardInputLayout extends androidx.constraintlayout.motion.widget.b implements InputKeyboard {
    public ButtonPressedCallback buttonPressedCallback;
    public DraggedOverCallback draggedOverCallback;
    /**
     * Stays false until onAttachedToWindow has loaded the scene, so setTaskAndSign calls made
     * before attachment are dropped and do not even update taskType or inputLayoutSign.
     */
    public boolean sceneReady;
    /**
     * Twelve Notes in octave 5, where index i is the tag for keyViews[i]; setTaskAndSign uses this
     * list for sign ordinals 0 and 1.
     */
    public final ArrayList sharpNoteTags;
    /**
     * Twelve Notes in octave 5, index-aligned with keyViews in the same way; setTaskAndSign uses
     * this list only for sign ordinal 2.
     */
    public final ArrayList flatNoteTags;
    /**
     * These two defaults must match the scene pair that onAttachedToWindow passes to H, so the
     * first setTaskAndSign call starts from the right state.
     */
    public TaskType taskType = TaskType.READING;
    public InputLayoutSign inputLayoutSign = InputLayoutSign.NONE;
    public ButtonNoteNameResolver buttonNoteNameResolverCallback = new MultiQueryFunction((byte) 24);
    /**
     * Filters are created on first use, through getCorrectColorFilter and getWrongColorFilter, and
     * reused after that.
     */
    public final kotlin.Lazy correctColorFilter = kotlin.LazyKt.lazy(new ColorFilterFactory(this, (byte) 0));
    public final kotlin.Lazy wrongColorFilter = kotlin.LazyKt.lazy(new ColorFilterFactory(this, (byte) 1));
    /**
     * Holds the three handles by role so setTaskAndSign and setNaturalEnabled can reach the third
     * handle and its highlight directly.
     */
    public final DragHandleHolder dragHandleHolder;
    public final ImageView dragHandle1;
    public final ImageView dragHandle2;
    public final ImageView dragHandle3;
    public final int correctColor;
    public final int wrongColor;
    /**
     * Index 0 to 2 of dragHandleViews pairs with the same index of highlightViews; showHandle and
     * hideHandle rely on that pairing.
     */
    public final View[] dragHandleViews;
    public final View[] highlightViews;
    /**
     * Left-to-right piano order, so the index into keyViews is also the index into sharpNoteTags
     * and flatNoteTags.
     */
    public final View[] keyViews;

    public KeyboardInputLayout(android.content.Context context) {
        // Passes the default-style attribute, which is the same attribute used again below when
        // the colors are read.
        super(context, com.elsania.clefs.R.attr.inputLayoutKeyboardDefaultStyle);

        // Pitch classes of the twelve keys, spelled with sharps
        NoteBuilder noteC = Note.letterC;
        PitchClass cNatural = noteC.build();
        // Setting accidental changes the shared builder itself, so each build before the
        // assignment gets the plain letter and each build after it gets the altered one.
        noteC.accidental = 1;
        PitchClass cSharp = noteC.build();
        NoteBuilder noteD = Note.letterD;
        PitchClass dNatural = noteD.build();
        noteD.accidental = 1;
        PitchClass dSharp = noteD.build();
        PitchClass eNatural = Note.letterE.build();
        NoteBuilder noteF = Note.letterF;
        PitchClass fNatural = noteF.build();
        noteF.accidental = 1;
        PitchClass fSharp = noteF.build();
        NoteBuilder noteG = Note.letterG;
        PitchClass gNatural = noteG.build();
        noteG.accidental = 1;
        PitchClass gSharp = noteG.build();
        NoteBuilder noteA = Note.letterA;
        PitchClass aNatural = noteA.build();
        noteA.accidental = 1;
        PitchClass aSharp = noteA.build();
        PitchClass bNatural = Note.letterB.build();

        Iterable sharpPitchClasses = CollectionIndex.listOf(new PitchClass[]{
                cNatural,
                cSharp,
                dNatural,
                dSharp,
                eNatural,
                fNatural,
                fSharp,
                gNatural,
                gSharp,
                aNatural,
                aSharp,
                bNatural
        });

        // Each pitch class is moved into octave 5, and list order is kept. For example, index 1
        // comes from C with accidental 1 and later tags keyViews[1], which is blackKey0.
        ArrayList<Object> arrayList = new ArrayList<>(IterableMapper.collectionSizeOrDefault(sharpPitchClasses, 10));
        for (Object next : sharpPitchClasses) {
            arrayList.add(((PitchClass) next).inOctave(5));
        }

        this.sharpNoteTags = arrayList;

        // Pitch classes of the twelve keys, spelled with flats
        PitchClass[] flats = new PitchClass[12];
        flats[0] = Note.letterC.build();
        NoteBuilder flatD = Note.letterD;
        // The builder is changed before both builds at indexes 1 and 2, so both of those builds
        // see accidental -1.
        flatD.accidental = -1;
        flats[1] = flatD.build();
        flats[2] = flatD.build();
        NoteBuilder flatE = Note.letterE;
        flatE.accidental = -1;
        flats[3] = flatE.build();
        flats[4] = flatE.build();
        flats[5] = Note.letterF.build();
        NoteBuilder flatG = Note.letterG;
        flatG.accidental = -1;
        flats[6] = flatG.build();
        flats[7] = flatG.build();
        NoteBuilder flatA = Note.letterA;
        flatA.accidental = -1;
        flats[8] = flatA.build();
        flats[9] = flatA.build();
        NoteBuilder flatB = Note.letterB;
        flatB.accidental = -1;
        flats[10] = flatB.build();
        flats[11] = flatB.build();

        Iterable flatPitchClasses = CollectionIndex.listOf(flats);
        // Converted the same way as the sharp list, so flatNoteTags[i] also tags keyViews[i].
        ArrayList<Object> flatList = new ArrayList<>(IterableMapper.collectionSizeOrDefault(flatPitchClasses, 10));
        for (Object next : flatPitchClasses) {
            flatList.add(((PitchClass) next).inOctave(5));
        }

        this.flatNoteTags = flatList;

        // Attaching to this view makes the inflated keys, handles and highlights children of this
        // layout, which the lookups below search.
        LayoutInflater.from(context).inflate(com.elsania.clefs.R.layout.view_input_layout_keyboard, this, true);
        // id always holds the resource id of the view being checked, so when a lookup fails the
        // error at the end names the first missing view.
        int id = com.elsania.clefs.R.id.black_key_0;

        PianoKey blackKey0 = (PianoKey) ViewBindingUtils.findChildViewById(this, com.elsania.clefs.R.id.black_key_0);
        if (blackKey0 != null) {
            id = com.elsania.clefs.R.id.black_key_1;
            PianoKey blackKey1 = (PianoKey) ViewBindingUtils.findChildViewById(this, com.elsania.clefs.R.id.black_key_1);
            if (blackKey1 != null) {
                id = com.elsania.clefs.R.id.black_key_2;
                PianoKey blackKey2 = (PianoKey) ViewBindingUtils.findChildViewById(this, com.elsania.clefs.R.id.black_key_2);
                if (blackKey2 != null) {
                    id = com.elsania.clefs.R.id.black_key_3;
                    PianoKey blackKey3 = (PianoKey) ViewBindingUtils.findChildViewById(this, com.elsania.clefs.R.id.black_key_3);
                    if (blackKey3 != null) {
                        id = com.elsania.clefs.R.id.black_key_4;
                        PianoKey blackKey4 = (PianoKey) ViewBindingUtils.findChildViewById(this, com.elsania.clefs.R.id.black_key_4);
                        if (blackKey4 != null) {
                            id = com.elsania.clefs.R.id.button_ratio_spacer;
                            // The spacer and the key group are only checked for presence; neither
                            // is kept in a field.
                            if (((Space) ViewBindingUtils.findChildViewById(this, com.elsania.clefs.R.id.button_ratio_spacer)) != null) {
                                id = com.elsania.clefs.R.id.keys;
                                if (((Group) ViewBindingUtils.findChildViewById(this, com.elsania.clefs.R.id.keys)) != null) {
                                    id = com.elsania.clefs.R.id.white_key_0;
                                    PianoKey whiteKey0 = (PianoKey) ViewBindingUtils.findChildViewById(this, com.elsania.clefs.R.id.white_key_0);
                                    if (whiteKey0 != null) {
                                        id = com.elsania.clefs.R.id.white_key_1;
                                        PianoKey whiteKey1 = (PianoKey) ViewBindingUtils.findChildViewById(this, com.elsania.clefs.R.id.white_key_1);
                                        if (whiteKey1 != null) {
                                            id = com.elsania.clefs.R.id.white_key_2;
                                            PianoKey whiteKey2 = (PianoKey) ViewBindingUtils.findChildViewById(this, com.elsania.clefs.R.id.white_key_2);
                                            if (whiteKey2 != null) {
                                                id = com.elsania.clefs.R.id.white_key_3;
                                                PianoKey whiteKey3 = (PianoKey) ViewBindingUtils.findChildViewById(this, com.elsania.clefs.R.id.white_key_3);
                                                if (whiteKey3 != null) {
                                                    id = com.elsania.clefs.R.id.white_key_4;
                                                    PianoKey whiteKey4 = (PianoKey) ViewBindingUtils.findChildViewById(this, com.elsania.clefs.R.id.white_key_4);
                                                    if (whiteKey4 != null) {
                                                        id = com.elsania.clefs.R.id.white_key_5;
                                                        PianoKey whiteKey5 = (PianoKey) ViewBindingUtils.findChildViewById(this, com.elsania.clefs.R.id.white_key_5);
                                                        if (whiteKey5 != null) {
                                                            id = com.elsania.clefs.R.id.white_key_6;
                                                            PianoKey whiteKey6 = (PianoKey) ViewBindingUtils.findChildViewById(this, com.elsania.clefs.R.id.white_key_6);
                                                            if (whiteKey6 != null) {
                                                                // These three lookups set id only in their else
                                                                // branches, but the effect is the same: on a miss,
                                                                // id names the handle that is missing.
                                                                ImageView handle1 = (ImageView) ViewBindingUtils.findChildViewById(this, com.elsania.clefs.R.id.writing_note_handle);
                                                                if (handle1 != null) {
                                                                    ImageView handle2 = (ImageView) ViewBindingUtils.findChildViewById(this, com.elsania.clefs.R.id.writing_note_handle_2);
                                                                    if (handle2 != null) {
                                                                        ImageView handle3 = (ImageView) ViewBindingUtils.findChildViewById(this, com.elsania.clefs.R.id.writing_note_handle_3);
                                                                        if (handle3 != null) {
                                                                            id = com.elsania.clefs.R.id.writing_note_highlight;
                                                                            View highlight1 = ViewBindingUtils.findChildViewById(this, com.elsania.clefs.R.id.writing_note_highlight);
                                                                            if (highlight1 != null) {
                                                                                id = com.elsania.clefs.R.id.writing_note_highlight_2;
                                                                                View highlight2 = ViewBindingUtils.findChildViewById(this, com.elsania.clefs.R.id.writing_note_highlight_2);
                                                                                if (highlight2 != null) {
                                                                                    id = com.elsania.clefs.R.id.writing_note_highlight_3;
                                                                                    View highlight3 = ViewBindingUtils.findChildViewById(this, com.elsania.clefs.R.id.writing_note_highlight_3);
                                                                                    if (highlight3 != null) {
                                                                                        // The handles go into the holder by role: the first
                                                                                        // holds the note image, the second the sharp or
                                                                                        // flat, and the third the natural.
                                                                                        DragHandleHolder holder = new DragHandleHolder();
                                                                                        holder.noteHandle = handle1;
                                                                                        holder.accidentalHandle = handle2;
                                                                                        holder.naturalHandle = handle3;
                                                                                        holder.naturalHighlight = highlight3;
                                                                                        this.dragHandleHolder = holder;
                                                                                        this.dragHandle1 = handle1;
                                                                                        this.dragHandle2 = handle2;
                                                                                        this.dragHandle3 = handle3;

                                                                                        int[] iArr = InputLayoutAttrs.keyboardAttrs;
                                                                                        ImageView firstHandle = this.dragHandle1;
                                                                                        ImageView secondHandle = this.dragHandle2;

                                                                                        // With a null attribute set, only the default-style
                                                                                        // attribute and the theme can supply these values;
                                                                                        // the fallbacks apply when neither does.
                                                                                        TypedArray styledAttributes = context.obtainStyledAttributes(null, iArr, com.elsania.clefs.R.attr.inputLayoutKeyboardDefaultStyle, 0);
                                                                                        styledAttributes.getClass();
                                                                                        try {
                                                                                            // Indexes 0 and 1 follow the order of
                                                                                            // InputLayoutAttrs.keyboardAttrs, and each color
                                                                                            // gets a fixed fallback when no value is defined.
                                                                                            this.correctColor = styledAttributes.getColor(0, -16711936);
                                                                                            this.wrongColor = styledAttributes.getColor(1, -65536);
                                                                                        } finally {
                                                                                            // Recycling in finally returns the TypedArray even
                                                                                            // if getColor throws, and it happens before the
                                                                                            // final color fields are used.
                                                                                            styledAttributes.recycle();
                                                                                        }

                                                                                        this.dragHandleViews = new View[]{firstHandle, secondHandle, this.dragHandle3};
                                                                                        this.highlightViews = new View[]{highlight1, highlight2, highlight3};
                                                                                        // Keys in keyboard order from left to right
                                                                                        this.keyViews = new View[]{whiteKey0, blackKey0, whiteKey1, blackKey1, whiteKey2, whiteKey3, blackKey2, whiteKey4, blackKey3, whiteKey5, blackKey4, whiteKey6};

                                                                                        // Twelve matches the length of keyViews, so every
                                                                                        // key, white or black, gets its own listener object.
                                                                                        for (int i = 0; i < 12; i++) {
                                                                                            this.keyViews[i].setOnClickListener(new KeyClickListener(this, (byte) 8));
                                                                                        }

                                                                                        // Forces left-to-right layout so that the on-screen
                                                                                        // key order keeps matching the keyViews index order
                                                                                        // in any locale.
                                                                                        this.setLayoutDirection(0);
                                                                                        return;
                                                                                    }
                                                                                }
                                                                            }
                                                                        } else {
                                                                            id = com.elsania.clefs.R.id.writing_note_handle_3;
                                                                        }
                                                                    } else {
                                                                        id = com.elsania.clefs.R.id.writing_note_handle_2;
                                                                    }
                                                                } else {
                                                                    id = com.elsania.clefs.R.id.writing_note_handle;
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
        }

        // Reached only when a lookup above returned null. The message gives the resource name of
        // the id tracked above, and the throw null that follows ends the constructor if this call
        // returns.
        ComponentHandler.throwNullPointer("Missing required view with ID: ".concat(this.getResources().getResourceName(id)));
        throw null;
    }

    private final PorterDuffColorFilter getCorrectColorFilter() {
        return (PorterDuffColorFilter) correctColorFilter.getValue();
    }

    private final PorterDuffColorFilter getWrongColorFilter() {
        return (PorterDuffColorFilter) wrongColorFilter.getValue();
    }

    @Override
    public View getDragHandle1() {
        return dragHandle1;
    }

    @Override
    public View getDragHandle2() {
        return dragHandle2;
    }

    @Override
    public View getDragHandle3() {
        return dragHandle3;
    }

    /**
     * getClass throws on a null argument, so buttonNoteNameResolverCallback is never null, and
     * setTaskAndSign can call it without checking.
     */
    @Override
    public void setButtonNoteNameResolverCallback(ButtonNoteNameResolver callback) {
        callback.getClass();
        buttonNoteNameResolverCallback = callback;
    }

    @Override
    public void setButtonPressedCallback(ButtonPressedCallback callback) {
        buttonPressedCallback = callback;
    }

    @Override
    public void setDraggedOverCallback(DraggedOverCallback callback) {
        draggedOverCallback = callback;
    }

    /**
     * Only the third handle and its highlight are affected; a later setInputEnabled call sets both
     * of them again, together with the other two handles.
     */
    @Override
    public void setNaturalEnabled(boolean z) {
        DragHandleHolder holder = dragHandleHolder;
        ((ImageView) holder.naturalHandle).setEnabled(z);
        ((View) holder.naturalHighlight).setEnabled(z);
    }

    /**
     * The handles and highlights get the opposite of the argument: passing true disables all six,
     * and passing false enables them. The keys themselves are not changed here.
     */
    @Override
    public final void setInputEnabled(boolean keysEnabled) {
        for (View view : dragHandleViews) {
            view.setEnabled(!keysEnabled);
        }

        for (View view2 : highlightViews) {
            view2.setEnabled(!keysEnabled);
        }
    }

    /**
     * i must be 0, 1 or 2; any other value throws ArrayIndexOutOfBoundsException from the array
     * lookups.
     */
    @Override
    public final void showHandle(int i) {
        View handle = dragHandleViews[i];
        View highlight = highlightViews[i];
        // The handle is made visible at alpha 0 so that its fade-in below starts from fully
        // transparent instead of flashing at full opacity.
        handle.setVisibility(0);
        handle.setAlpha(0.0f);

        // Despite its name, this animator scales the highlight from 0.3 to 1 and uses an
        // overshoot, so the highlight briefly grows past full size.
        ObjectAnimator showHandle = ObjectAnimator.ofPropertyValuesHolder(
                highlight,
                PropertyValuesHolder.ofFloat(SCALE_X, 0.3f, 1.0f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 0.3f, 1.0f)
        );
        showHandle.setDuration(200);
        showHandle.setInterpolator(new OvershootInterpolator());

        // Despite its name, this animator fades the handle in and scales it from 0.3 to 1 with the
        // default interpolator.
        ObjectAnimator appearHighlight = ObjectAnimator.ofPropertyValuesHolder(
                handle,
                PropertyValuesHolder.ofFloat(ALPHA, 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat(SCALE_X, 0.3f, 1.0f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 0.3f, 1.0f)
        );
        appearHighlight.setDuration(200);

        AnimatorSet animatorSet = new AnimatorSet();
        // Both animations start together and last 200 ms each, so the handle and its highlight
        // finish appearing at the same time.
        animatorSet.playTogether(showHandle, appearHighlight);
        animatorSet.start();
    }

    @Override
    public final void setTaskAndSign(TaskType type, InputLayoutSign sign) {
        type.getClass();

        // Before onAttachedToWindow the scene is not loaded, so the call is ignored entirely and
        // later calls compare against the old taskType and sign.
        if (!sceneReady) {
            return;
        }

        int adjustedTag;
        switch (type) {
            case READING:
                // When the type changes, the first id passed to H is the writing state chosen by
                // the stored sign, and the second id is the reading state chosen by the new sign.
                // L is then given that same reading id.
                if (taskType == TaskType.WRITING) {
                    InputLayoutSign currentInputLayoutSign = inputLayoutSign;
                    InputLayoutSign none = InputLayoutSign.NONE;

                    if (sign == none) {
                        if (currentInputLayoutSign == none) {
                            this.H(com.elsania.clefs.R.id.writing, com.elsania.clefs.R.id.reading);
                        } else {
                            this.H(com.elsania.clefs.R.id.writing_with_signs, com.elsania.clefs.R.id.reading);
                        }

                        this.L(com.elsania.clefs.R.id.reading);
                    } else {
                        if (currentInputLayoutSign == none) {
                            this.H(com.elsania.clefs.R.id.writing, com.elsania.clefs.R.id.reading_with_signs);
                        } else {
                            this.H(com.elsania.clefs.R.id.writing_with_signs, com.elsania.clefs.R.id.reading_with_signs);
                        }

                        this.L(com.elsania.clefs.R.id.reading_with_signs);
                    }

                    this.taskType = TaskType.READING;
                } else if (sign != inputLayoutSign) {
                    if (sign == InputLayoutSign.NONE) {
                        this.L(com.elsania.clefs.R.id.reading);
                    } else {
                        this.L(com.elsania.clefs.R.id.reading_with_signs);
                    }
                }

                this.inputLayoutSign = sign;
                break;

            case WRITING:
                // This mirrors the READING case with the ids swapped. For example, going from
                // reading with a sign to writing without one calls H(reading_with_signs, writing)
                // and then L(writing).
                if (taskType == TaskType.READING) {
                    InputLayoutSign currentInputLayoutSign = inputLayoutSign;
                    InputLayoutSign none = InputLayoutSign.NONE;

                    if (sign == none) {
                        if (currentInputLayoutSign == none) {
                            this.H(com.elsania.clefs.R.id.reading, com.elsania.clefs.R.id.writing);
                        } else {
                            this.H(com.elsania.clefs.R.id.reading_with_signs, com.elsania.clefs.R.id.writing);
                        }

                        this.L(com.elsania.clefs.R.id.writing);
                    } else {
                        if (currentInputLayoutSign == none) {
                            this.H(com.elsania.clefs.R.id.reading, com.elsania.clefs.R.id.writing_with_signs);
                        } else {
                            this.H(com.elsania.clefs.R.id.reading_with_signs, com.elsania.clefs.R.id.writing_with_signs);
                        }

                        this.L(com.elsania.clefs.R.id.writing_with_signs);
                    }

                    this.taskType = TaskType.WRITING;
                } else if (sign != inputLayoutSign) {
                    if (sign == InputLayoutSign.NONE) {
                        this.L(com.elsania.clefs.R.id.writing);
                    } else {
                        this.L(com.elsania.clefs.R.id.writing_with_signs);
                    }
                }

                // Handle setup depends on the new sign's ordinal. Ordinal 0 sets only the note
                // image, ordinal 1 sets sharp images with tag "S", and ordinal 2 sets flat images
                // with tag "F". Any other ordinal goes to throwNoWhenBranch.
                int noneOrdinal = sign.ordinal();
                DragHandleHolder handleHolder = dragHandleHolder;

                if (noneOrdinal != 0) {
                    if (noneOrdinal != 1) {
                        if (noneOrdinal != 2) {
                            ComponentHandler.throwNoWhenBranch();
                            return;
                        } else {
                            ImageView noteHandle = (ImageView) handleHolder.noteHandle;
                            ImageView naturalHandle = (ImageView) handleHolder.naturalHandle;
                            ImageView accidentalHandle = (ImageView) handleHolder.accidentalHandle;
                            noteHandle.setImageResource(com.elsania.clefs.R.drawable.ic_music_note_black_40dp);
                            accidentalHandle.setImageResource(com.elsania.clefs.R.drawable.ic_music_accidental_flat);
                            naturalHandle.setImageResource(com.elsania.clefs.R.drawable.ic_music_accidental_natural);
                            ((ImageView) handleHolder.noteHandle).setTag("");
                            accidentalHandle.setTag("F");
                            naturalHandle.setTag("N");
                        }
                    } else {
                        ImageView noteHandle = (ImageView) handleHolder.noteHandle;
                        ImageView naturalHandle = (ImageView) handleHolder.naturalHandle;
                        ImageView accidentalHandle = (ImageView) handleHolder.accidentalHandle;
                        noteHandle.setImageResource(com.elsania.clefs.R.drawable.ic_music_note_black_40dp);
                        accidentalHandle.setImageResource(com.elsania.clefs.R.drawable.ic_music_accidental_sharp);
                        naturalHandle.setImageResource(com.elsania.clefs.R.drawable.ic_music_accidental_natural);
                        ((ImageView) handleHolder.noteHandle).setTag("");
                        accidentalHandle.setTag("S");
                        naturalHandle.setTag("N");
                    }
                } else {
                    ((ImageView) handleHolder.noteHandle).setImageResource(com.elsania.clefs.R.drawable.ic_music_note_black_40dp);
                    ((ImageView) handleHolder.noteHandle).setTag("");
                }

                this.inputLayoutSign = sign;
                break;

            default:
                ComponentHandler.throwNoWhenBranch();
                return;
        }

        // Reached for both task types. Every key gets the Note at the same index of the chosen
        // list; for example, with ordinal 1, keyViews[6] (blackKey2) gets sharpNoteTags[6].
        ArrayList tags;
        View[] arrayOfKeys = this.keyViews;
        int sharpNoteOrdinal = sign.ordinal();

        if (sharpNoteOrdinal != 0) {
            if (sharpNoteOrdinal != 1) {
                if (sharpNoteOrdinal != 2) {
                    ComponentHandler.throwNoWhenBranch();
                    return;
                } else {
                    adjustedTag = 0;
                    for (View view : arrayOfKeys) {
                        view.setTag(flatNoteTags.get(adjustedTag));
                        adjustedTag++;
                    }
                }
            } else {
                adjustedTag = 0;
                for (View view : arrayOfKeys) {
                    view.setTag(sharpNoteTags.get(adjustedTag));
                    adjustedTag++;
                }
            }
        } else {
            tags = sharpNoteTags;
            adjustedTag = 0;
            for (View view : arrayOfKeys) {
                view.setTag(tags.get(adjustedTag));
                adjustedTag++;
            }
        }

        // Only keys that are Buttons get a content description; any other key view keeps its tag
        // but is skipped here.
        ArrayList buttonViews = new ArrayList();
        for (View view : arrayOfKeys) {
            if (view instanceof Button) {
                buttonViews.add(view);
            }
        }

        for (Object buttonObj : buttonViews) {
            Button button = (Button) buttonObj;
            ButtonNoteNameResolver resolver = getButtonNoteNameResolverCallback();
            Object tagObj = button.getTag();
            // getClass throws if a key tag is null. The tags were all set just above, so each cast
            // to Note sees a value from one of the two tag lists.
            tagObj.getClass();
            button.setContentDescription((CharSequence) resolver.invoke((Note) tagObj));
        }
    }

    @Override
    public final void onAttachedToWindow() {
        // The scene must be loaded and the first H pair set before sceneReady becomes true. The
        // pair (reading, writing) matches the initial READING type and NONE sign.
        this.C(com.elsania.clefs.R.xml.input_layout_with_keyboard_scene);
        this.H(com.elsania.clefs.R.id.reading, com.elsania.clefs.R.id.writing);
        this.sceneReady = true;
        super.onAttachedToWindow();
    }

    public ButtonNoteNameResolver getButtonNoteNameResolverCallback() {
        return buttonNoteNameResolverCallback;
    }

    public ButtonPressedCallback getButtonPressedCallback() {
        return buttonPressedCallback;
    }

    public DraggedOverCallback getDraggedOverCallback() {
        return draggedOverCallback;
    }

    @Override
    public final void showRightNote(Note note) {
        View[] arrayOfKeys = keyViews;
        int i = arrayOfKeys.length;
        View matchingView = null;
        int j = 0;

        // A linear search that stops at the first key whose tag is a Note with the same pitch
        // class as note. Keys whose tags are not Notes are skipped.
        while (j < i) {
            View key = arrayOfKeys[j];

            Object tagObj = key.getTag();
            Note parsedNote = null;
            if (tagObj instanceof Note) {
                parsedNote = (Note) tagObj;
            }

            boolean isMatch = false;
            if (parsedNote != null) {
                isMatch = parsedNote.isSamePitchClass(note);
            }

            if (isMatch) {
                matchingView = key;
                break;
            }

            j++;
        }

        // When no key matches, nothing is tinted and no error is raised.
        if (matchingView != null) {
            // The tint stays on the key background until resetNoteButtons clears it or it is
            // replaced.
            matchingView.getBackground().setColorFilter(getCorrectColorFilter());
        }
    }

    @Override
    public final void showWrongNote(Note note) {
        View[] arrayOfKeys = keyViews;
        int i = arrayOfKeys.length;
        View matchingView = null;
        int j = 0;

        // This is the same search as in showRightNote; the only difference is the filter applied
        // to the matching key.
        while (j < i) {
            View key = arrayOfKeys[j];

            Object tagObj = key.getTag();
            Note parsedNote = null;
            if (tagObj instanceof Note) {
                parsedNote = (Note) tagObj;
            }

            boolean isMatch = false;
            if (parsedNote != null) {
                isMatch = parsedNote.isSamePitchClass(note);
            }

            if (isMatch) {
                matchingView = key;
                break;
            }

            j++;
        }

        if (matchingView != null) {
            matchingView.getBackground().setColorFilter(getWrongColorFilter());
        }
    }

    @Override
    public final void hideHandle(int i) {
        View handle = dragHandleViews[i];
        View highlight = highlightViews[i];
        // The handle disappears at once (INVISIBLE keeps its layout space), while only the
        // highlight animates, shrinking to 0.3 scale over 200 ms.
        handle.setVisibility(4);

        ObjectAnimator hideHighlight = ObjectAnimator.ofPropertyValuesHolder(
                highlight,
                PropertyValuesHolder.ofFloat(SCALE_X, 1.0f, 0.3f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 1.0f, 0.3f)
        );
        hideHighlight.setDuration(200);
        // The highlight is left at 0.3 scale; showHandle later starts it from 0.3 again, so the
        // two methods are meant to be called alternately.
        hideHighlight.setInterpolator(new AnimationInterpolator((byte) 1));
        hideHighlight.start();
    }

    @Override
    public final void resetNoteButtons() {
        // Removes the tint that showRightNote or showWrongNote put on any of the twelve key
        // backgrounds.
        for (View view : keyViews) {
            view.getBackground().setColorFilter(null);
        }
    }
}
