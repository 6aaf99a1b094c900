/*
 * Note-input view that combines a scrolling keyboard list with three draggable handles and their
 * highlight views. The constructor inflates its layout and looks up every required child. The note
 * setters push pressed and dragged notes into a KeyboardAdapter and refresh it. setTaskAndSign
 * switches between reading and writing layouts and sets the handle images for the chosen
 * accidental sign, but only after onAttachedToWindow has run. showHandle and hideHandle animate
 * one handle and its highlight by index.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.res.TypedArray;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsania.clefs.R;
import com.elsania.clefs.features.reading.model.TaskType;
import com.elsania.clefs.notes.NoteNameFormatter;
import com.elsania.clefs.notes.NoteNameResolver;
import com.elsania.clefs.notes.Octave;
import com.elsania.clefs.view.input.InputLayoutKeyboardScrollable$1;
import com.elsania.clefs.view.input.InputLayoutSign;
import com.obraria.musiciankit.music.Note;

import java.util.List;
import java.util.Objects;

public final class InputLayoutKeyboardView extends androidx.constraintlayout.motion.widget.b implements InputKeyboard {
    public final ViewInputLayoutKeyboardScrollingBinding binding;
    public final ImageView dragHandle1;
    public final ImageView dragHandle2;
    public final ImageView dragHandle3;
    /**
     * dragHandles and highlightViews are parallel: index i pairs handle i with highlight i, so
     * showHandle and hideHandle accept only indexes 0 to 2.
     */
    public final View[] dragHandles;
    public final View[] highlightViews;
    public final KeyboardAdapter keyboardAdapter;
    /**
     * Set in onAttachedToWindow; until then setTaskAndSign returns without doing anything.
     */
    public boolean isAttached;
    /**
     * taskType and inputSign record the last applied state, so setTaskAndSign can pick the layout
     * id it moves from; they start at READING and NONE.
     */
    public InputLayoutSign inputSign = InputLayoutSign.NONE;
    public TaskType taskType = TaskType.READING;
    public ButtonPressedCallback buttonPressedCallback;
    public DraggedOverCallback draggedOverCallback;
    /**
     * Default resolver used until setButtonNoteNameResolverCallback replaces it.
     */
    public ButtonNoteNameResolver buttonNoteNameResolver = new MultiQueryFunction((byte) 26);

    public InputLayoutKeyboardView(android.content.Context context) {
        super(context, R.attr.inputLayoutKeyboardDefaultStyle);
        // The adapter is built before inflation and receives this view plus a formatter built from
        // the application context.
        this.keyboardAdapter = new KeyboardAdapter(this, new NoteNameFormatter(Objects.requireNonNull(context.getApplicationContext())));
        LayoutInflater.from(context).inflate(R.layout.view_input_layout_keyboard_scrolling, this, true);
        // missingViewId is moved to each id just before its lookup, so the error below names the
        // first view that was not found; for example, a layout lacking writing_note_handle_2
        // reports that id.
        int missingViewId = R.id.scrollable_keyboard;
        RecyclerView scrollableKeyboard = (RecyclerView) ViewBindingUtils.findRequiredView(this, R.id.scrollable_keyboard);
        if (scrollableKeyboard != null) {
            missingViewId = R.id.writing_note_handle;
            ImageView dragHandle1View = (ImageView) ViewBindingUtils.findRequiredView(this, R.id.writing_note_handle);
            if (dragHandle1View != null) {
                missingViewId = R.id.writing_note_handle_2;
                ImageView dragHandle2view = (ImageView) ViewBindingUtils.findRequiredView(this, R.id.writing_note_handle_2);
                if (dragHandle2view != null) {
                    missingViewId = R.id.writing_note_handle_3;
                    ImageView dragHandle3view = (ImageView) ViewBindingUtils.findRequiredView(this, R.id.writing_note_handle_3);
                    if (dragHandle3view != null) {
                        missingViewId = R.id.writing_note_highlight;
                        View highlight1View = ViewBindingUtils.findRequiredView(this, R.id.writing_note_highlight);
                        if (highlight1View != null) {
                            missingViewId = R.id.writing_note_highlight_2;
                            View highlight2view = ViewBindingUtils.findRequiredView(this, R.id.writing_note_highlight_2);
                            if (highlight2view != null) {
                                missingViewId = R.id.writing_note_highlight_3;
                                View highlight3view = ViewBindingUtils.findRequiredView(this, R.id.writing_note_highlight_3);
                                if (highlight3view != null) {
                                    // The binding and the fields hold the same view objects, so
                                    // binding.dragHandle3 and dragHandle3 refer to the same view.
                                    this.binding = new ViewInputLayoutKeyboardScrollingBinding(scrollableKeyboard, dragHandle1View, dragHandle2view, dragHandle3view, highlight1View, highlight2view, highlight3view);
                                    this.dragHandle1 = dragHandle1View;
                                    this.dragHandle2 = dragHandle2view;
                                    this.dragHandle3 = dragHandle3view;
                                    // The styled array is recycled in finally, so it is released
                                    // even if a read throws.
                                    TypedArray array = context.obtainStyledAttributes(null, InputLayoutAttrs.styleable,
                                            R.attr.inputLayoutKeyboardDefaultStyle, 0);
                                    try {
                                        array.getColor(0, -16711936);
                                        array.getColor(1, -65536);
                                    } finally {
                                        array.recycle();
                                    }

                                    this.dragHandles = new View[]{this.dragHandle1, this.dragHandle2, this.dragHandle3};
                                    this.highlightViews = new View[]{highlight1View, highlight2view, highlight3view};
                                    // The keyboard list gets its layout manager and the shared
                                    // adapter only after every required view was found.
                                    scrollableKeyboard.setLayoutManager(new InputLayoutKeyboardScrollable$1(this));
                                    scrollableKeyboard.setAdapter(this.keyboardAdapter);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; the throw after it keeps the constructor from
        // completing normally in that case.
        ErrorUtils.throwNullPointer("Missing required view with ID: ".concat(this.getResources().getResourceName(missingViewId)));
        throw null;
    }

    @Override
    public final void resetNoteButtons() {
        KeyboardAdapter adapter = this.keyboardAdapter;
        // Clears both marked notes in the adapter, then refreshes so the keys redraw without them.
        adapter.pressedNote = null;
        adapter.draggedNote = null;
        adapter.refresh();
    }

    @Override
    public final void showRightNote(Note note) {
        KeyboardAdapter adapter = this.keyboardAdapter;
        // The right note goes into the adapter's pressedNote slot, while showWrongNote uses
        // draggedNote; each call replaces only its own slot.
        adapter.pressedNote = note;
        adapter.refresh();
    }

    @Override
    public final void showWrongNote(Note note) {
        KeyboardAdapter adapter = this.keyboardAdapter;
        adapter.draggedNote = note;
        adapter.refresh();
    }

    public final void setOctaves(List<Octave> octaves) {
        // getClass serves as a null check and throws NullPointerException for a null list.
        octaves.getClass();
        KeyboardAdapter adapter = this.keyboardAdapter;
        // The filtered list replaces the adapter's octave list; unlike the note setters, this does
        // not call refresh.
        List selected = CollectionUtils.selectAll(octaves, new ByteSelector((byte) 15));
        adapter.getClass();
        adapter.octaves = selected;
    }

    @Override
    public final void setInputEnabled(boolean disabled) {
        // The argument is inverted: true disables all three handles and all three highlights, and
        // false enables them.
        View[] handles = this.dragHandles;
        View[] views = handles;
        int count = handles.length;

        int i;
        for (i = 0; i < count; ++i) {
            views[i].setEnabled(!disabled);
        }

        views = this.highlightViews;
        count = this.highlightViews.length;

        for (i = 0; i < count; ++i) {
            views[i].setEnabled(!disabled);
        }
    }

    /**
     * Only the third handle and the third highlight follow this flag; in the sharp and flat modes
     * that handle shows the natural sign.
     */
    @Override
    public void setNaturalEnabled(boolean enabled) {
        ((ImageView) this.binding.dragHandle3).setEnabled(enabled);
        this.highlightViews[2].setEnabled(enabled);
    }

    @Override
    public final void setTaskAndSign(TaskType type, InputLayoutSign sign) {
        type.getClass();
        // Calls made before attachment are dropped entirely, including the sign and adapter update
        // at the end.
        if (!this.isAttached) {
            return;
        }

        // Case 0 handles the reading task and case 1 the writing task, so the enum's declaration
        // order matters. When the task changes, H gets the current layout id, chosen by the stored
        // inputSign, and the target id, chosen by the new sign; L then gets the target. When only
        // the sign changes, L alone is called, and when neither changes, no layout call is made.
        switch (type.ordinal()) {
            case 0:
                if (this.taskType == TaskType.WRITING) {
                    if (sign == InputLayoutSign.NONE) {
                        if (this.inputSign == InputLayoutSign.NONE) {
                            this.H(R.id.writing, R.id.reading);
                        } else {
                            this.H(R.id.writing_with_signs, R.id.reading);
                        }

                        this.L(R.id.reading);
                    } else {
                        if (this.inputSign == InputLayoutSign.NONE) {
                            this.H(R.id.writing, R.id.reading_with_signs);
                        } else {
                            this.H(R.id.writing_with_signs, R.id.reading_with_signs);
                        }

                        this.L(R.id.reading_with_signs);
                    }

                    this.taskType = TaskType.READING;
                } else if (sign != this.inputSign) {
                    if (sign == InputLayoutSign.NONE) {
                        this.L(R.id.reading);
                    } else {
                        this.L(R.id.reading_with_signs);
                    }
                }
                break;
            case 1:
                // Example: with READING and NONE stored, a call with WRITING and a sign other than
                // NONE runs H(reading, writing_with_signs), then L(writing_with_signs), and
                // taskType becomes WRITING.
                if (this.taskType == TaskType.READING) {
                    if (sign == InputLayoutSign.NONE) {
                        if (this.inputSign == InputLayoutSign.NONE) {
                            this.H(R.id.reading, R.id.writing);
                        } else {
                            this.H(R.id.reading_with_signs, R.id.writing);
                        }

                        this.L(R.id.writing);
                    } else {
                        if (this.inputSign == InputLayoutSign.NONE) {
                            this.H(R.id.reading, R.id.writing_with_signs);
                        } else {
                            this.H(R.id.reading_with_signs, R.id.writing_with_signs);
                        }

                        this.L(R.id.writing_with_signs);
                    }

                    this.taskType = TaskType.WRITING;
                } else if (sign != this.inputSign) {
                    if (sign == InputLayoutSign.NONE) {
                        this.L(R.id.writing);
                    } else {
                        this.L(R.id.writing_with_signs);
                    }
                }

                // Only the writing task shows the accidental drag handles.
                switch (sign.ordinal()) {
                    // Sign ordinal 0 resets only the first handle to the plain note; handles two
                    // and three keep whatever images and tags they already had.
                    case 0:
                        ((ImageView) this.binding.dragHandle1).setImageResource(R.drawable.ic_music_note_black_40dp);
                        ((ImageView) this.binding.dragHandle1).setTag("");
                        break;
                    // Each handle gets an image and a tag string: empty for the note, S for sharp
                    // and N for natural.
                    case 1:
                        ((ImageView) this.binding.dragHandle1).setImageResource(R.drawable.ic_music_note_black_40dp);
                        ((ImageView) this.binding.dragHandle2).setImageResource(R.drawable.ic_music_accidental_sharp);
                        ((ImageView) this.binding.dragHandle3).setImageResource(R.drawable.ic_music_accidental_natural);
                        ((ImageView) this.binding.dragHandle1).setTag("");
                        ((ImageView) this.binding.dragHandle2).setTag("S");
                        ((ImageView) this.binding.dragHandle3).setTag("N");
                        break;
                    // Same arrangement as case 1, with the flat image and tag F in the second
                    // slot.
                    case 2:
                        ((ImageView) this.binding.dragHandle1).setImageResource(R.drawable.ic_music_note_black_40dp);
                        ((ImageView) this.binding.dragHandle2).setImageResource(R.drawable.ic_music_accidental_flat);
                        ((ImageView) this.binding.dragHandle3).setImageResource(R.drawable.ic_music_accidental_natural);
                        ((ImageView) this.binding.dragHandle1).setTag("");
                        ((ImageView) this.binding.dragHandle2).setTag("F");
                        ((ImageView) this.binding.dragHandle3).setTag("N");
                        break;
                    default:
                        // If the helper returns, the method returns early without storing the sign
                        // or refreshing the adapter.
                        ErrorUtils.noWhenBranchMatched();
                        return;
                }
                break;
            default:
                ErrorUtils.noWhenBranchMatched();
                return;
        }

        // Stored only after the layout calls above, because those read the old inputSign to pick
        // the source id; the adapter gets the same sign and redraws.
        this.inputSign = sign;
        KeyboardAdapter adapter = this.keyboardAdapter;
        adapter.inputSign = sign;
        adapter.refresh();
    }

    @Override
    public final void showHandle(int index) {
        View handle = this.dragHandles[index];
        View highlight = this.highlightViews[index];
        // Visibility 0 is View.VISIBLE; the handle is shown at alpha 0 before the animation
        // starts, so it does not appear fully opaque before the first frame.
        handle.setVisibility(0);
        handle.setAlpha(0.0F);
        // The highlight grows from 30% to full scale with an overshoot, while the handle fades in
        // and grows over the same 200 ms; playTogether starts both at once.
        ObjectAnimator highlightAnimator = ObjectAnimator.ofPropertyValuesHolder(highlight, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat((Property) View.SCALE_X, new float[]{0.3F, 1.0F}), PropertyValuesHolder.ofFloat((Property) View.SCALE_Y, new float[]{0.3F, 1.0F})});
        highlightAnimator.setDuration(200L);
        highlightAnimator.setInterpolator(new OvershootInterpolator());
        ObjectAnimator handleAnimator = ObjectAnimator.ofPropertyValuesHolder(handle, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat((Property) View.ALPHA, new float[]{0.0F, 1.0F}), PropertyValuesHolder.ofFloat((Property) View.SCALE_X, new float[]{0.3F, 1.0F}), PropertyValuesHolder.ofFloat((Property) View.SCALE_Y, new float[]{0.3F, 1.0F})});
        handleAnimator.setDuration(200L);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(highlightAnimator, handleAnimator);
        set.start();
    }

    @Override
    public final void hideHandle(int index) {
        View draggedHandle = this.dragHandles[index];
        View draggedHighlight = this.highlightViews[index];
        // Visibility 4 is View.INVISIBLE: the handle disappears at once but keeps its layout
        // space, and only the highlight is animated, shrinking from full to 30% scale over 200 ms.
        draggedHandle.setVisibility(4);
        ObjectAnimator noteOutAnimator = ObjectAnimator.ofPropertyValuesHolder(draggedHighlight, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat((Property) View.SCALE_X, new float[]{1.0F, 0.3F}),
                PropertyValuesHolder.ofFloat((Property) View.SCALE_Y, new float[]{1.0F, 0.3F})
        });
        noteOutAnimator.setDuration(200L);
        noteOutAnimator.setInterpolator(new AnimationInterpolator((byte) 1));
        noteOutAnimator.start();
    }

    @Override
    public final void onAttachedToWindow() {
        // Runs C with the scene resource, then H with the reading and writing ids, the same pair
        // setTaskAndSign uses to leave a READING, NONE state, and then sets isAttached so
        // setTaskAndSign starts acting.
        this.C(R.xml.input_layout_with_keyboard_scene_scrolling);
        this.H(R.id.reading, R.id.writing);
        this.isAttached = true;
        super.onAttachedToWindow();
    }

    public ButtonNoteNameResolver getButtonNoteNameResolverCallback() {
        return this.buttonNoteNameResolver;
    }

    @Override
    public void setButtonNoteNameResolverCallback(ButtonNoteNameResolver resolver) {
        // Rejects null through getClass, unlike the pressed and dragged-over callback setters,
        // which accept null.
        resolver.getClass();
        this.buttonNoteNameResolver = resolver;
    }

    public ButtonPressedCallback getButtonPressedCallback() {
        return this.buttonPressedCallback;
    }

    @Override
    public void setButtonPressedCallback(ButtonPressedCallback callback) {
        this.buttonPressedCallback = callback;
    }

    @Override
    public View getDragHandle1() {
        return this.dragHandle1;
    }

    @Override
    public View getDragHandle2() {
        return this.dragHandle2;
    }

    @Override
    public View getDragHandle3() {
        return this.dragHandle3;
    }

    public DraggedOverCallback getDraggedOverCallback() {
        return this.draggedOverCallback;
    }

    @Override
    public void setDraggedOverCallback(DraggedOverCallback callback) {
        this.draggedOverCallback = callback;
    }
}
