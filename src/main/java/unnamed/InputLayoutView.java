/*
 * Runs a circular note-entry keyboard. Fourteen note buttons alternate between outer and inner
 * rings, and each carries a Note tag. Three drag handles with highlights serve writing tasks, and
 * a ring of seven arcs is drawn around the centre. setTaskAndSign does nothing until the view is
 * attached; after that it moves between reading and writing layouts, retags the buttons from the
 * sharp or flat note list, and relabels them. In reading mode with a sign, an outer button can be
 * pulled towards the centre: onInterceptTouchEvent claims the gesture, updateDragPosition moves
 * the button along its radius with damping and a single vibration, and onTouchEvent on release
 * reports the paired inner button's note and animates the button back. The touch methods share
 * draggedView, dragging, hapticTriggered and the touch-down point, and onDraw reads dragging and
 * returnAnimator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Property;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.Group;

import com.elsania.clefs.R;
import com.elsania.clefs.features.reading.StaveReadingFragment;
import com.elsania.clefs.features.reading.model.TaskType;
import com.elsania.clefs.view.input.InputLayoutButton$State;
import com.elsania.clefs.view.input.InputLayoutInnerButton;
import com.elsania.clefs.view.input.InputLayoutOuterButton;
import com.elsania.clefs.view.input.InputLayoutSign;
import com.obraria.musiciankit.music.Note;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;

public final class InputLayoutView extends androidx.constraintlayout.motion.widget.b implements InputKeyboard {
   /**
    * Styled dimension (index 2, default 0) that onDraw adds twice to the arc length each outer
    * button takes up, which widens every gap in the ring.
    */
   public final float arcInset;
   public final Paint arcPaint;
   /**
    * Set only in onAttachedToWindow; setTaskAndSign ignores every call while this is false.
    */
   public boolean attached;
   public final ViewInputLayoutBinding buttonHolder;
   public ButtonNoteNameResolver buttonNoteNameResolver;
   /**
    * Maps each outer button at an even index to the inner button at the next index. Its key set is
    * the set of buttons that can be dragged, and the value's tag is the note reported after a
    * drag.
    */
   public final Map buttonToNote;
   public ButtonPressedCallback buttonPressedCallback;
   public final View[] dragHandles;
   public final ImageView dragHandle1;
   public final ImageView dragHandle2;
   public final ImageView dragHandle3;
   public final View[] dragHighlights;
   public DraggedOverCallback draggedOverCallback;
   /**
    * Outer button found under the last DOWN in reading mode with a sign, otherwise null. A
    * non-null value routes onTouchEvent into drag handling, and updateDragPosition requires it.
    */
   public View draggedView;
   /**
    * Becomes true once the finger has moved more than the touch slop from the DOWN point, and
    * stays true until UP or CANCEL. onDraw also reads it.
    */
   public boolean dragging;
   /**
    * Fourteen notes in button order: the natural and then the accidental -1 form of each letter
    * from C to B. Used as tags when the sign ordinal is 2.
    */
   public final ArrayList flatNoteTags;
   /**
    * Set when the inward drag projection first exceeds the threshold and cleared when it drops
    * back below. On release it decides whether a note is reported.
    */
   public boolean hapticTriggered;
   /**
    * Scratch rectangle reused for every hit test in onInterceptTouchEvent.
    */
   public final Rect hitRect = new Rect();
   /**
    * True only in reading mode with a sign other than NONE; without it onInterceptTouchEvent falls
    * back to default handling and no drag can start.
    */
   public boolean hasAccidental;
   public final View[] noteButtons;
   /**
    * Most recent snap-back animation; while it runs, onDraw ignores the first button's
    * translation.
    */
   public ObjectAnimator returnAnimator;
   /**
    * Fourteen notes in button order: the natural and then the accidental 1 form of each letter
    * from C to B. Used as tags for sign ordinals 0 and 1.
    */
   public final ArrayList sharpNoteTags;
   /**
    * Sign applied by the last setTaskAndSign; it picks the start layout id of the next transition,
    * so it must be updated only after that choice.
    */
   public InputLayoutSign currentSign;
   public TaskType taskType;
   /**
    * Touch-down point in this view's coordinates; each MOVE measures its distance from here to
    * test against the slop.
    */
   public float touchDownX;
   public float touchDownY;
   /**
    * Evaluated on the first getSlop call and cached after that.
    */
   public final kotlin.Lazy touchSlopLazy;

   /**
    * Builds both note lists, inflates the layout into this view, looks up every required child,
    * and throws naming the first one missing. It then styles the arc paint, wires click listeners,
    * pairs outer and inner buttons, and registers a reset listener.
    */
   public InputLayoutView(android.content.Context context) {
      super(context, R.attr.inputLayoutDefaultStyle);
      // natural and sharpened notes, in button order
      KeyNoteRef[] sharpRefs = new KeyNoteRef[14];
      // Index 2k holds a ref taken before accidental is set for the k-th letter, and 2k+1 one
      // taken after it is set to 1; for example index 7 is F with accidental 1 and index 12 is
      // plain B.
      NoteBuilder builder = Note.letterC;
      sharpRefs[0] = builder.toKeyNoteRef();
      builder.accidental = 1;
      sharpRefs[1] = builder.toKeyNoteRef();
      builder = Note.letterD;
      sharpRefs[2] = builder.toKeyNoteRef();
      builder.accidental = 1;
      sharpRefs[3] = builder.toKeyNoteRef();
      builder = Note.letterE;
      sharpRefs[4] = builder.toKeyNoteRef();
      builder.accidental = 1;
      sharpRefs[5] = builder.toKeyNoteRef();
      builder = Note.letterF;
      sharpRefs[6] = builder.toKeyNoteRef();
      builder.accidental = 1;
      sharpRefs[7] = builder.toKeyNoteRef();
      builder = Note.letterG;
      sharpRefs[8] = builder.toKeyNoteRef();
      builder.accidental = 1;
      sharpRefs[9] = builder.toKeyNoteRef();
      builder = Note.letterA;
      sharpRefs[10] = builder.toKeyNoteRef();
      builder.accidental = 1;
      sharpRefs[11] = builder.toKeyNoteRef();
      builder = Note.letterB;
      sharpRefs[12] = builder.toKeyNoteRef();
      builder.accidental = 1;
      sharpRefs[13] = builder.toKeyNoteRef();
      // Each ref becomes a Note through toNote(5) in array order, so a list index equals the index
      // of the noteButtons entry it later tags. collectionSizeOrDefault only presizes the list.
      Iterable refs = ArrayUtils.asIterable(sharpRefs);
      ArrayList tags = new ArrayList<>(IterableMapper.collectionSizeOrDefault(refs, 10));

      for (KeyNoteRef ref : (Iterable<KeyNoteRef>) refs) {
         tags.add(ref.toNote(5));
      }

      this.sharpNoteTags = tags;
      // natural and flattened notes, in button order
      KeyNoteRef[] flatRefs = new KeyNoteRef[14];
      // Same layout as the sharp list but with accidental -1, so for example index 11 is A with
      // accidental -1.
      builder = Note.letterC;
      flatRefs[0] = builder.toKeyNoteRef();
      builder.accidental = -1;
      flatRefs[1] = builder.toKeyNoteRef();
      builder = Note.letterD;
      flatRefs[2] = builder.toKeyNoteRef();
      builder.accidental = -1;
      flatRefs[3] = builder.toKeyNoteRef();
      builder = Note.letterE;
      flatRefs[4] = builder.toKeyNoteRef();
      builder.accidental = -1;
      flatRefs[5] = builder.toKeyNoteRef();
      builder = Note.letterF;
      flatRefs[6] = builder.toKeyNoteRef();
      builder.accidental = -1;
      flatRefs[7] = builder.toKeyNoteRef();
      builder = Note.letterG;
      flatRefs[8] = builder.toKeyNoteRef();
      builder.accidental = -1;
      flatRefs[9] = builder.toKeyNoteRef();
      builder = Note.letterA;
      flatRefs[10] = builder.toKeyNoteRef();
      builder.accidental = -1;
      flatRefs[11] = builder.toKeyNoteRef();
      builder = Note.letterB;
      flatRefs[12] = builder.toKeyNoteRef();
      builder.accidental = -1;
      flatRefs[13] = builder.toKeyNoteRef();
      refs = ArrayUtils.asIterable(flatRefs);
      tags = new ArrayList<>(IterableMapper.collectionSizeOrDefault(refs, 10));

      for (KeyNoteRef ref : (Iterable<KeyNoteRef>) refs) {
         tags.add(ref.toNote(5));
      }

      this.flatNoteTags = tags;
      // Start in reading mode with no sign; setTaskAndSign compares against these values to pick
      // layout transitions.
      this.taskType = TaskType.READING;
      this.currentSign = InputLayoutSign.NONE;
      // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the arc edges.
      this.arcPaint = new Paint(1);
      this.touchSlopLazy = kotlin.LazyKt.lazy(new com.elsania.clefs.view.input.TouchSlopProvider(context));
      this.buttonNoteNameResolver = new MultiQueryFunction((byte) 23);
      // With attachToRoot true the inflated children are added straight to this view, so the
      // lookups below search this.
      LayoutInflater.from(context).inflate(R.layout.view_input_layout, this, true);
      // missingId is set just before each lookup. The first lookup that returns null leaves the
      // nest with missingId naming that view, and control reaches the throw after the nest.
      int missingId = R.id.inner_notes;
      if ((Group) ViewBindingUtils.findView(this, R.id.inner_notes) != null) {
         missingId = R.id.note_button_0;
         InputLayoutOuterButton noteButton0 = (InputLayoutOuterButton) ViewBindingUtils.findView(this, R.id.note_button_0);
         if (noteButton0 != null) {
            missingId = R.id.note_button_1;
            InputLayoutInnerButton noteButton1 = (InputLayoutInnerButton) ViewBindingUtils.findView(this, R.id.note_button_1);
            if (noteButton1 != null) {
               missingId = R.id.note_button_10;
               InputLayoutOuterButton noteButton10 = (InputLayoutOuterButton) ViewBindingUtils.findView(this, R.id.note_button_10);
               if (noteButton10 != null) {
                  missingId = R.id.note_button_11;
                  InputLayoutInnerButton noteButton11 = (InputLayoutInnerButton) ViewBindingUtils.findView(this, R.id.note_button_11);
                  if (noteButton11 != null) {
                     missingId = R.id.note_button_12;
                     InputLayoutOuterButton noteButton12 = (InputLayoutOuterButton) ViewBindingUtils.findView(this, R.id.note_button_12);
                     if (noteButton12 != null) {
                        missingId = R.id.note_button_13;
                        InputLayoutInnerButton noteButton13 = (InputLayoutInnerButton) ViewBindingUtils.findView(this, R.id.note_button_13);
                        if (noteButton13 != null) {
                           missingId = R.id.note_button_2;
                           InputLayoutOuterButton noteButton2 = (InputLayoutOuterButton) ViewBindingUtils.findView(this, R.id.note_button_2);
                           if (noteButton2 != null) {
                              missingId = R.id.note_button_3;
                              InputLayoutInnerButton noteButton3 = (InputLayoutInnerButton) ViewBindingUtils.findView(this, R.id.note_button_3);
                              if (noteButton3 != null) {
                                 missingId = R.id.note_button_4;
                                 InputLayoutOuterButton noteButton4 = (InputLayoutOuterButton) ViewBindingUtils.findView(this, R.id.note_button_4);
                                 if (noteButton4 != null) {
                                    missingId = R.id.note_button_5;
                                    InputLayoutInnerButton noteButton5 = (InputLayoutInnerButton) ViewBindingUtils.findView(this, R.id.note_button_5);
                                    if (noteButton5 != null) {
                                       missingId = R.id.note_button_6;
                                       InputLayoutOuterButton noteButton6 = (InputLayoutOuterButton) ViewBindingUtils.findView(this, R.id.note_button_6);
                                       if (noteButton6 != null) {
                                          missingId = R.id.note_button_7;
                                          InputLayoutInnerButton noteButton7 = (InputLayoutInnerButton) ViewBindingUtils.findView(this, R.id.note_button_7);
                                          if (noteButton7 != null) {
                                             missingId = R.id.note_button_8;
                                             InputLayoutOuterButton noteButton8 = (InputLayoutOuterButton) ViewBindingUtils.findView(this, R.id.note_button_8);
                                             if (noteButton8 != null) {
                                                missingId = R.id.note_button_9;
                                                InputLayoutInnerButton noteButton9 = (InputLayoutInnerButton) ViewBindingUtils.findView(this, R.id.note_button_9);
                                                if (noteButton9 != null) {
                                                   missingId = R.id.outer_notes;
                                                   if ((Group) ViewBindingUtils.findView(this, R.id.outer_notes) != null) {
                                                      missingId = R.id.pivot_spacer;
                                                      if ((Space) ViewBindingUtils.findView(this, R.id.pivot_spacer) != null) {
                                                         missingId = R.id.writing_note_handle;
                                                         ImageView handle1 = (ImageView) ViewBindingUtils.findView(this, R.id.writing_note_handle);
                                                         if (handle1 != null) {
                                                            missingId = R.id.writing_note_handle_2;
                                                            ImageView handle2 = (ImageView) ViewBindingUtils.findView(this, R.id.writing_note_handle_2);
                                                            if (handle2 != null) {
                                                               missingId = R.id.writing_note_handle_3;
                                                               ImageView handle3 = (ImageView) ViewBindingUtils.findView(this, R.id.writing_note_handle_3);
                                                               if (handle3 != null) {
                                                                  missingId = R.id.writing_note_highlight;
                                                                  View highlight1 = ViewBindingUtils.findView(this, R.id.writing_note_highlight);
                                                                  if (highlight1 != null) {
                                                                     missingId = R.id.writing_note_highlight_2;
                                                                     View highlight2 = ViewBindingUtils.findView(this, R.id.writing_note_highlight_2);
                                                                     if (highlight2 != null) {
                                                                        missingId = R.id.writing_note_highlight_3;
                                                                        View highlight3 = ViewBindingUtils.findView(this, R.id.writing_note_highlight_3);
                                                                        if (highlight3 != null) {
                                                                           // The binding receives the buttons in resource-name
                                                                           // order (0, 1, 10, 11, …, 2, …), not numeric order;
                                                                           // noteButtons below restores numeric order.
                                                                           this.buttonHolder = new ViewInputLayoutBinding(noteButton0, noteButton1, noteButton10, noteButton11, noteButton12, noteButton13, noteButton2, noteButton3, noteButton4, noteButton5, noteButton6, noteButton7, noteButton8, noteButton9, handle1, handle2, handle3, highlight1, highlight2, highlight3);
                                                                           // No AttributeSet is passed, so values come only
                                                                           // from the theme's default style attribute or the
                                                                           // defaults given to each getter.
                                                                           TypedArray attrs = context.obtainStyledAttributes(null, InputLayoutAttrs.styleable, R.attr.inputLayoutDefaultStyle, 0);

                                                                           try {
                                                                              // Arc colour comes from index 1 and defaults to
                                                                              // opaque black.
                                                                              this.arcPaint.setColor(attrs.getColor(1, -16777216));
                                                                              this.arcPaint.setStrokeWidth(attrs.getDimension(3, 10.0F));
                                                                              this.arcInset = attrs.getDimension(2, 0.0F);
                                                                              attrs.getColor(0, -16711936);
                                                                              attrs.getColor(4, -65536);
                                                                           } finally {
                                                                              // Recycling in finally returns the TypedArray even
                                                                              // if a read throws.
                                                                              attrs.recycle();
                                                                           }

                                                                           this.arcPaint.setStyle(Paint.Style.STROKE);
                                                                           this.arcPaint.setStrokeCap(Paint.Cap.ROUND);
                                                                           // The stroke width applied last is 2 dp converted to
                                                                           // pixels (unit 1 is dip), replacing the styled value
                                                                           // from index 3.
                                                                           this.arcPaint.setStrokeWidth(TypedValue.applyDimension(1, 2.0F, this.getResources().getDisplayMetrics()));
                                                                           this.dragHandle1 = handle1;
                                                                           this.dragHandle2 = handle2;
                                                                           this.dragHandle3 = handle3;
                                                                           // Handles and highlights share indices 0 to 2, so
                                                                           // hideHandle and showHandle always animate handle i
                                                                           // together with highlight i.
                                                                           this.dragHandles = new View[]{this.dragHandle1, this.dragHandle2, this.dragHandle3};
                                                                           this.dragHighlights = new View[]{highlight1, highlight2, highlight3};
                                                                           // Numeric order. setTaskAndSign tags by index from a
                                                                           // note list, so even indices (outer buttons) get
                                                                           // natural notes and odd indices (inner buttons) get
                                                                           // the altered ones.
                                                                           this.noteButtons = new View[]{
                                                                              noteButton0,
                                                                              noteButton1,
                                                                              noteButton2,
                                                                              noteButton3,
                                                                              noteButton4,
                                                                              noteButton5,
                                                                              noteButton6,
                                                                              noteButton7,
                                                                              noteButton8,
                                                                              noteButton9,
                                                                              noteButton10,
                                                                              noteButton11,
                                                                              noteButton12,
                                                                              noteButton13
                                                                           };

                                                                           // Each of the fourteen buttons gets its own listener
                                                                           // instance.
                                                                           for (int i = 0; i < 14; ++i) {
                                                                              this.noteButtons[i].setOnClickListener(new KeyClickListener(this, (byte) 7));
                                                                           }

                                                                           // each outer button is paired with the inner button next to it
                                                                           Pair[] pairs = new Pair[7];
                                                                           // Pairs each even outer button with the next odd
                                                                           // inner one. Under sharps, dragging button 6 (tagged
                                                                           // F) reports button 7's tag, F with accidental 1.
                                                                           ViewInputLayoutBinding holder = this.buttonHolder;
                                                                           pairs[0] = new Pair<>((InputLayoutOuterButton) holder.noteButton0, (InputLayoutInnerButton) holder.noteButton1);
                                                                           pairs[1] = new Pair<>((InputLayoutOuterButton) holder.noteButton2, (InputLayoutInnerButton) holder.noteButton3);
                                                                           pairs[2] = new Pair<>((InputLayoutOuterButton) holder.noteButton4, (InputLayoutInnerButton) holder.noteButton5);
                                                                           pairs[3] = new Pair<>((InputLayoutOuterButton) holder.noteButton6, (InputLayoutInnerButton) holder.noteButton7);
                                                                           pairs[4] = new Pair<>((InputLayoutOuterButton) holder.noteButton8, (InputLayoutInnerButton) holder.noteButton9);
                                                                           pairs[5] = new Pair<>((InputLayoutOuterButton) holder.noteButton10, (InputLayoutInnerButton) holder.noteButton11);
                                                                           pairs[6] = new Pair<>((InputLayoutOuterButton) holder.noteButton12, (InputLayoutInnerButton) holder.noteButton13);
                                                                           this.buttonToNote = kotlin.collections.MapsKt.mapOf(pairs);
                                                                           // The listener is appended to the inherited listener
                                                                           // list, which is created here while it is still
                                                                           // null.
                                                                           ReadingViewResetListener listener = new ReadingViewResetListener(this);
                                                                           CopyOnWriteArrayList listeners = this.l0;
                                                                           if (listeners == null) {
                                                                              listeners = new CopyOnWriteArrayList<>();
                                                                              this.l0 = listeners;
                                                                           }

                                                                           listeners.add(listener);
                                                                           // A ViewGroup skips onDraw by default; clearing
                                                                           // willNotDraw lets onDraw paint the arc ring.
                                                                           this.setWillNotDraw(false);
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
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when a lookup failed; the message carries the resource name stored in
      // missingId.
      ComponentHandler.throwNullPointer("Missing required view with ID: ".concat(this.getResources().getResourceName(missingId)));
      throw null;
   }

   /**
    * Touch slop from the lazy, computed by TouchSlopProvider on the first call; only
    * onInterceptTouchEvent uses it.
    */
   private final int getSlop() {
      return ((Number) this.touchSlopLazy.getValue()).intValue();
   }

   /**
    * Disables every note button first, so after an answer is shown nothing accepts clicks until
    * resetNoteButtons. It then scans in index order for the first button whose Note tag matches
    * and, if that button is a NoteButton, gives it the state. With no match all buttons stay
    * disabled and no state changes.
    */
   public final void setNoteButtonState(Note note, InputLayoutButton$State state) {
      View[] buttons = this.noteButtons;
      int index = 0;

      for (View button : buttons) {
         button.setEnabled(false);
      }

      int length = buttons.length;
      NoteButton noteButton;
      View match;

      while (true) {
         noteButton = null;
         if (index >= length) {
            match = null;
            break;
         }

         match = buttons[index];
         Object tag = match.getTag();
         Note tagNote;
         if (tag instanceof Note) {
            tagNote = (Note) tag;
         } else {
            tagNote = null;
         }

         // A tag matches if it is the same instance or has the same accidental and letter,
         // whatever its other fields hold.
         if (tagNote != null && (tagNote == note || tagNote.accidental == note.accidental && tagNote.letter == note.letter)) {
            break;
         }

         ++index;
      }

      if (match != null) {
         if (match instanceof NoteButton) {
            noteButton = (NoteButton) match;
         }

         if (noteButton != null) {
            noteButton.setState(state);
         }
      }

   }

   /**
    * Moves draggedView along the ray from the centre of this view through the button's layout
    * centre, using the touch component that points along that ray. Precondition: draggedView is
    * set, since getClass() throws on null. getLeft and getTop ignore translation, so all positions
    * are measured from the untranslated layout centre.
    */
   public final void updateDragPosition(float x, float y) {
      View view = this.draggedView;
      view.getClass();
      float left = (float) view.getLeft();
      float centerX = (float) view.getMeasuredWidth() / 2.0F + left;
      float top = (float) view.getTop();
      float centerY = (float) view.getMeasuredHeight() / 2.0F + top;
      float pivotX = (float) this.getMeasuredWidth() / 2.0F;
      float pivotY = (float) this.getMeasuredHeight() / 2.0F;
      // Threshold of 24 dp in pixels, for example 24 px at density 1 or 72 px at density 3.
      float threshold = TypedValue.applyDimension(1, 24.0F, this.getResources().getDisplayMetrics());
      float offsetX = centerX - pivotX;
      float offsetY = centerY - pivotY;
      // Distance from the centre of this view to the button's layout centre.
      float radius = (float) Math.sqrt((double) (offsetY * offsetY + offsetX * offsetX));
      float touchDx = x - centerX;
      float touchDy = y - centerY;
      float touchDistance = (float) Math.sqrt((double) (touchDy * touchDy + touchDx * touchDx));
      // part of the touch offset that points towards the pivot
      float projection = (float) Math.cos((double) ((float) Math.atan2(touchDy, touchDx) - (float) Math.atan2(pivotY - centerY, pivotX - centerX))) * radius * touchDistance / radius;
      // The inward result is radius - (1 + log10(projection / threshold)) * threshold beyond the
      // threshold and radius - projection below it. With radius 200, projection 60 and threshold
      // 24 this gives 200 - 1.398*24 ≈ 166.45, so the button moves about 33.5 px instead of 60.
      float newRadius;
      // Outward pulls move the button by only the square root of their size; a 30 px outward
      // projection gives a radius of 200 + 5.48. This branch leaves hapticTriggered unchanged.
      if (projection < 0.0F) {
         newRadius = radius + (float) Math.sqrt((double) Math.abs(projection));
      } else {
         // Vibrates once per crossing of the threshold: a 25 ms one-shot at amplitude 128. It
         // reaches the vibrator by casting the callback to NoteSpec and its owner to
         // StaveReadingFragment, and skips vibration when the callback or vibrator is null.
         if (projection > threshold && !this.hapticTriggered) {
            this.hapticTriggered = true;
            DraggedOverCallback callback = this.getDraggedOverCallback();
            if (callback != null) {
               Vibrator vibrator = (Vibrator) ((StaveReadingFragment) ((NoteSpec) callback).owner).vibratorLazy.getValue();
               if (vibrator != null) {
                  vibrator.vibrate(VibrationEffect.createOneShot(25L, 128));
               }
            }
         } else if (projection < threshold) {
            this.hapticTriggered = false;
         }

         // movement beyond the threshold is damped logarithmically
         newRadius = radius - (projection > threshold ? (1.0F + (float) Math.log10((double) (projection / threshold))) * threshold : projection);
      }

      // The angle is taken from the layout offset, so the button never leaves its original ray and
      // only its distance changes. Translations are set relative to the layout centre; in the
      // example the button ends at y ≈ 33.55, a translationY of about 33.55.
      double angle = (float) Math.atan2(offsetY, offsetX);
      float newX = (float) Math.cos(angle) * newRadius + pivotX;
      float newY = (float) Math.sin(angle) * newRadius + pivotY;
      view.setTranslationX(newX - centerX);
      view.setTranslationY(newY - centerY);
   }

   public ButtonNoteNameResolver getButtonNoteNameResolverCallback() {
      return this.buttonNoteNameResolver;
   }

   public ButtonPressedCallback getButtonPressedCallback() {
      return this.buttonPressedCallback;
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

   /**
    * Index must be 0 to 2. The handle becomes invisible at once (4 is INVISIBLE, which keeps its
    * layout space), while the highlight shrinks from scale 1 to 0.3 over 200 ms and stays visible
    * at that size.
    */
   @Override
   public final void hideHandle(int index) {
      View handle = this.dragHandles[index];
      View highlight = this.dragHighlights[index];
      handle.setVisibility(4);
      PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(SCALE_X, 1.0F, 0.3F);
      PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(SCALE_Y, 1.0F, 0.3F);
      ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(highlight, scaleX, scaleY);
      animator.setDuration(200L);
      animator.setInterpolator(new AnimationInterpolator((byte) 1));
      animator.start();
   }

   /**
    * Reverses hideHandle. Alpha is set to 0 before the animators start, so the handle does not
    * flash at full opacity before the first frame. Over 200 ms the handle fades in and grows from
    * 0.3 to 1, and the highlight grows with an overshoot; both run together in one AnimatorSet.
    */
   @Override
   public final void showHandle(int index) {
      View handle = this.dragHandles[index];
      View highlight = this.dragHighlights[index];
      handle.setVisibility(0);
      handle.setAlpha(0.0F);
      PropertyValuesHolder[] handleHolders = new PropertyValuesHolder[3];
      PropertyValuesHolder[] highlightHolders = new PropertyValuesHolder[2];
      Property<View, Float> scaleX = View.SCALE_X;
      highlightHolders[0] = PropertyValuesHolder.ofFloat(scaleX, 0.3F, 1.0F);
      Property<View, Float> scaleY = View.SCALE_Y;
      highlightHolders[1] = PropertyValuesHolder.ofFloat(scaleY, 0.3F, 1.0F);
      ObjectAnimator highlightAnimator = ObjectAnimator.ofPropertyValuesHolder(highlight, highlightHolders);
      highlightAnimator.setDuration(200L);
      highlightAnimator.setInterpolator(new OvershootInterpolator());
      float[] alphas = {0.0F, 1.0F};
      handleHolders[0] = PropertyValuesHolder.ofFloat(View.ALPHA, alphas);
      handleHolders[1] = PropertyValuesHolder.ofFloat(scaleX, 0.3F, 1.0F);
      handleHolders[2] = PropertyValuesHolder.ofFloat(scaleY, 0.3F, 1.0F);
      ObjectAnimator handleAnimator = ObjectAnimator.ofPropertyValuesHolder(handle, handleHolders);
      handleAnimator.setDuration(200L);
      AnimatorSet set = new AnimatorSet();
      set.playTogether(highlightAnimator, handleAnimator);
      set.start();
   }

   @Override
   public final void onAttachedToWindow() {
      // Setting attached here enables setTaskAndSign; calls made before attachment are dropped,
      // not queued.
      this.C(R.xml.activity_input_tester_scene2);
      this.H(R.id.reading, R.id.writing);
      this.attached = true;
      super.onAttachedToWindow();
   }

   /**
    * Draws seven arcs on a circle centred on this view whose radius reaches the first note
    * button's centre, leaving a gap at each outer button's position. Nothing is drawn while that
    * button is fully transparent or not VISIBLE (0), and the paint's alpha follows the button's
    * alpha.
    */
   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      View firstButton = this.noteButtons[0];
      float alpha = firstButton.getAlpha();
      if (alpha != 0.0F && firstButton.getVisibility() == 0) {
         float left = (float) firstButton.getLeft();
         float centerX = (float) firstButton.getMeasuredWidth() / 2.0F + left;
         float top = (float) firstButton.getTop();
         float centerY = (float) firstButton.getMeasuredHeight() / 2.0F + top;
         // Translation is added only when no drag and no snap-back is in progress, so the ring
         // stays put while button 0 is dragged or springs back.
         if (!this.dragging) {
            Animator animator = this.returnAnimator;
            if (animator == null || !animator.isRunning()) {
               centerX += firstButton.getTranslationX();
               centerY += firstButton.getTranslationY();
            }
         }

         float pivotX = (float) this.getMeasuredWidth() / 2.0F;
         float pivotY = (float) this.getMeasuredHeight() / 2.0F;
         float offsetX = centerX - pivotX;
         float offsetY = centerY - pivotY;
         float radius = (float) Math.sqrt((double) (offsetY * offsetY + offsetX * offsetX));
         double halfWidth = firstButton.getMeasuredWidth() / 2.0;
         double radiusD = radius;
         // half of the angular gap left around each button, in degrees
         double halfGap = (Math.asin(halfWidth / radiusD) * 2.0 * radiusD + (double) (this.arcInset * 2.0F)) / radiusD / 2.0 * 180.0 / 3.141592653589793;
         // For example alpha 0.4 gives a paint alpha of 102.
         int paintAlpha = MathUtils.roundToInt(255.0F * alpha);
         Paint paint = this.arcPaint;
         paint.setAlpha(paintAlpha);
         double gap = 2.0 * halfGap;
         // The seven arcs share what is left of 360° after seven gaps; a gap of 13.79° gives a
         // sweep of (360 - 96.5) / 7 ≈ 37.64°.
         double sweep = (360.0 - gap * 7.0) / 7.0;
         float step = (float) (gap + sweep);
         // A negative sweep, when the gaps need more than a full circle, draws no arcs at all.
         if (!(sweep < 0.0)) {
            // Canvas angles run clockwise from 3 o'clock, so -90 is 12 o'clock and the first arc
            // starts halfGap clockwise from the top, e.g. at -83.11°.
            float startAngle = (float) halfGap - 90.0F;

            for (int i = 0; i < 7; ++i) {
               canvas.save();
               // Centres the arc's square of side 2 * radius on the centre of this view; save and
               // restore undo the translation on each pass.
               canvas.translate(pivotX - radius, pivotY - radius);
               float diameter = radius * 2.0F;
               canvas.drawArc(0.0F, 0.0F, diameter, diameter, startAngle, (float) sweep, false, paint);
               canvas.restore();
               // Each step is gap + sweep, which always equals 360 / 7 ≈ 51.43°, so the seventh
               // arc ends where the first began minus one gap.
               startAngle += step;
            }
         }
      }

   }

   /**
    * Claims the gesture once an outer button has been dragged past the touch slop, so that the
    * button's click does not fire and later events reach onTouchEvent. It is active only in
    * reading mode with a sign.
    */
   @Override
   public final boolean onInterceptTouchEvent(MotionEvent event) {
      if (!this.hasAccidental) {
         return super.onInterceptTouchEvent(event);
      }

      int action = event.getAction();
      View hit = null;
      // On DOWN, hit-tests the outer buttons using their hit rectangles in parent coordinates,
      // which are this view's event coordinates truncated to int. A miss stores null, which clears
      // any earlier draggedView.
      if (action == 0) {
         float x = event.getX();
         float y = event.getY();

         for (View outer : (Set<View>) this.buttonToNote.keySet()) {
            Rect rect = this.hitRect;
            outer.getHitRect(rect);
            if (rect.contains((int) x, (int) y)) {
               hit = outer;
               break;
            }
         }

         this.draggedView = hit;
         if (hit != null) {
            this.touchDownX = event.getX();
            this.touchDownY = event.getY();
         }
      } else if (action != 1) {
         // A MOVE with no button under the DOWN leaves the event with the children.
         if (action == 2) {
            if (this.draggedView == null) {
               return false;
            }

            float x = event.getX();
            float y = event.getY();
            float dx = x - this.touchDownX;
            float dy = y - this.touchDownY;
            float distance = (float) Math.sqrt((double) (dy * dy + dx * dx));
            // Once the distance passes the slop, dragging stays true for the rest of the gesture;
            // a slop of 16 px is exceeded by a 10 px by 13 px move (≈16.4 px).
            if (!this.dragging && distance > (float) this.getSlop()) {
               this.dragging = true;
            }

            if (this.dragging) {
               this.updateDragPosition(x, y);
            }
         } else if (action == 3) {
            // CANCEL and UP both forget the dragged button and stop dragging.
            this.draggedView = null;
            this.dragging = false;
         }
      } else {
         this.draggedView = null;
         this.dragging = false;
      }

      // Returns dragging, so a DOWN is never intercepted (dragging is false there) and the child
      // button still receives it.
      return this.dragging;
   }

   /**
    * Handles the rest of a drag after interception. With no dragged button it falls back to
    * default handling. Its slop is read from ViewConfiguration on each event.
    */
   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      if (this.draggedView == null) {
         return super.onTouchEvent(event);
      }

      int touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
      int action = event.getAction();
      // Any action other than UP, MOVE or CANCEL returns true so the gesture keeps arriving here.
      if (action != 1) {
         if (action == 2) {
            float x = event.getX();
            float y = event.getY();
            float dx = x - this.touchDownX;
            float dy = y - this.touchDownY;
            float distance = (float) Math.sqrt((double) (dy * dy + dx * dx));
            boolean isDragging = this.dragging;
            if (!isDragging && distance > (float) touchSlop) {
               this.dragging = true;
               isDragging = true;
            }

            if (isDragging) {
               this.updateDragPosition(x, y);
            }

            return true;
         }

         if (action != 3) {
            return true;
         }
      }

      // UP and CANCEL both reach this point and are handled the same way.
      boolean wasDragging = this.dragging;
      this.dragging = false;
      // A note is reported only if the threshold was crossed and the finger had not come back
      // below it: pulling 60 px in and releasing reports, but pulling 60 px in, returning to 10 px
      // and releasing does not.
      if (this.hapticTriggered) {
         View dragged = this.draggedView;
         if (dragged != null) {
            // The partner inner button's tag, set by setTaskAndSign from the sharp or flat list.
            View partner = (View) this.buttonToNote.get(dragged);
            Object tag;
            if (partner != null) {
               tag = partner.getTag();
            } else {
               tag = null;
            }

            Note note;
            if (tag instanceof Note) {
               note = (Note) tag;
            } else {
               note = null;
            }

            if (note != null) {
               DraggedOverCallback callback = this.getDraggedOverCallback();
               // The callback must be a NoteSpec whose owner is a StaveReadingFragment, or the
               // casts throw; the note goes to that fragment's view model as a NoteEvent.
               if (callback != null) {
                  ((StaveReadingFragment) ((NoteSpec) callback).owner).getViewModel().onViewAction(new NoteEvent(note));
               }
            }
         }
      }

      // Snaps back only if a drag actually began: translation returns to 0 over 150 ms, and the
      // animator is kept so onDraw can tell it is running.
      if (wasDragging) {
         View dragged = this.draggedView;
         PropertyValuesHolder[] holders = new PropertyValuesHolder[2];
         holders[0] = PropertyValuesHolder.ofFloat(TRANSLATION_X, 0.0F);
         holders[1] = PropertyValuesHolder.ofFloat(TRANSLATION_Y, 0.0F);
         ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(dragged, holders);
         animator.setDuration(150L);
         animator.setInterpolator(new AnimationInterpolator((byte) 2));
         this.returnAnimator = animator;
         animator.start();
      }

      // Cleared after the animator is built, because that animator needs the view as its target.
      this.draggedView = null;
      this.hapticTriggered = false;
      return true;
   }

   /**
    * Undoes setNoteButtonState: every NoteButton goes back to Normal and all fourteen buttons are
    * enabled again.
    */
   @Override
   public final void resetNoteButtons() {
      for (View button : this.noteButtons) {
         NoteButton noteButton;
         if (button instanceof NoteButton) {
            noteButton = (NoteButton) button;
         } else {
            noteButton = null;
         }

         if (noteButton != null) {
            noteButton.setState(InputLayoutButton$State.Normal);
         }

         button.setEnabled(true);
      }

   }

   @Override
   public void setButtonNoteNameResolverCallback(ButtonNoteNameResolver resolver) {
      this.buttonNoteNameResolver = resolver;
   }

   @Override
   public void setButtonPressedCallback(ButtonPressedCallback callback) {
      this.buttonPressedCallback = callback;
   }

   @Override
   public void setDraggedOverCallback(DraggedOverCallback callback) {
      this.draggedOverCallback = callback;
   }

   /**
    * Passing true disables all three handles and their highlights, and false enables them; the
    * note buttons are not touched.
    */
   @Override
   public final void setInputEnabled(boolean disabled) {
      for (View handle : this.dragHandles) {
         handle.setEnabled(!disabled);
      }

      for (View highlight : this.dragHighlights) {
         highlight.setEnabled(!disabled);
      }

   }

   /**
    * Toggles handle 3 and highlight 2, which the sign branches of writing mode give the natural
    * icon and the "N" tag.
    */
   @Override
   public void setNaturalEnabled(boolean enabled) {
      ViewInputLayoutBinding holder = this.buttonHolder;
      ((ImageView) holder.writingNoteHandle3).setEnabled(enabled);
      this.dragHighlights[2].setEnabled(enabled);
   }

   /**
    * Does nothing until attached. Task ordinal 1 goes to writing, 0 to reading, and any other
    * ordinal throws through throwNoWhenBranch. Each branch picks transition ids from the old task
    * and sign, updates icons and handle tags, then both paths retag and relabel the note buttons.
    */
   @Override
   public final void setTaskAndSign(TaskType type, InputLayoutSign sign) {
      if (this.attached) {
         int taskOrdinal = type.ordinal();
         View[] buttons = this.noteButtons;
         int index = 0;
         if (taskOrdinal != 0) {
            if (taskOrdinal != 1) {
               ComponentHandler.throwNoWhenBranch();
               return;
            }

            // Writing mode never allows note-button drags.
            this.hasAccidental = false;
            // Coming from reading, the start id follows the old sign and the end id the new one;
            // for example old SHARP and new NONE give reading_with_signs to writing.
            if (this.taskType == TaskType.READING) {
               if (sign == InputLayoutSign.NONE) {
                  if (this.currentSign == InputLayoutSign.NONE) {
                     this.H(R.id.reading, R.id.writing);
                  } else {
                     this.H(R.id.reading_with_signs, R.id.writing);
                  }

                  this.L(R.id.writing);
               } else {
                  if (this.currentSign == InputLayoutSign.NONE) {
                     this.H(R.id.reading, R.id.writing_with_signs);
                  } else {
                     this.H(R.id.reading_with_signs, R.id.writing_with_signs);
                  }

                  this.L(R.id.writing_with_signs);
               }

               this.taskType = TaskType.WRITING;
            } else if (sign != this.currentSign) {
               if (sign == InputLayoutSign.NONE) {
                  this.L(R.id.writing);
               } else {
                  this.L(R.id.writing_with_signs);
               }
            }

            // Ordinal 1 gives the accidental handle a sharp icon and tag "S", ordinal 2 a flat
            // icon and "F"; both give handle 3 the natural icon and "N". Ordinal 0 resets only the
            // note handle, leaving handles 2 and 3 as they were.
            int signOrdinal = sign.ordinal();
            ViewInputLayoutBinding holder = this.buttonHolder;
            if (signOrdinal != 0) {
               if (signOrdinal != 1) {
                  if (signOrdinal != 2) {
                     ComponentHandler.throwNoWhenBranch();
                     return;
                  }

                  ImageView noteHandle = (ImageView) holder.writingNoteHandle;
                  ImageView naturalHandle = (ImageView) holder.writingNoteHandle3;
                  ImageView accidentalHandle = (ImageView) holder.writingNoteHandle2;
                  noteHandle.setImageResource(R.drawable.ic_music_note_black_40dp);
                  accidentalHandle.setImageResource(R.drawable.ic_music_accidental_flat);
                  naturalHandle.setImageResource(R.drawable.ic_music_accidental_natural);
                  ((ImageView) holder.writingNoteHandle).setTag("");
                  accidentalHandle.setTag("F");
                  naturalHandle.setTag("N");
               } else {
                  ImageView noteHandle = (ImageView) holder.writingNoteHandle;
                  ImageView naturalHandle = (ImageView) holder.writingNoteHandle3;
                  ImageView accidentalHandle = (ImageView) holder.writingNoteHandle2;
                  noteHandle.setImageResource(R.drawable.ic_music_note_black_40dp);
                  accidentalHandle.setImageResource(R.drawable.ic_music_accidental_sharp);
                  naturalHandle.setImageResource(R.drawable.ic_music_accidental_natural);
                  ((ImageView) holder.writingNoteHandle).setTag("");
                  accidentalHandle.setTag("S");
                  naturalHandle.setTag("N");
               }
            } else {
               ((ImageView) holder.writingNoteHandle).setImageResource(R.drawable.ic_music_note_black_40dp);
               ((ImageView) holder.writingNoteHandle).setTag("");
            }

            // Updated only after the layout choice above, which reads the old value.
            this.currentSign = sign;
         } else {
            // Mirror of the writing branch: coming from writing, the start id follows the old sign
            // and the end id the new sign.
            if (this.taskType == TaskType.WRITING) {
               if (sign == InputLayoutSign.NONE) {
                  if (this.currentSign == InputLayoutSign.NONE) {
                     this.H(R.id.writing, R.id.reading);
                  } else {
                     this.H(R.id.writing_with_signs, R.id.reading);
                  }

                  this.L(R.id.reading);
               } else {
                  if (this.currentSign == InputLayoutSign.NONE) {
                     this.H(R.id.writing, R.id.reading_with_signs);
                  } else {
                     this.H(R.id.writing_with_signs, R.id.reading_with_signs);
                  }

                  this.L(R.id.reading_with_signs);
               }

               this.taskType = TaskType.READING;
            } else if (sign != this.currentSign) {
               if (sign == InputLayoutSign.NONE) {
                  this.L(R.id.reading);
               } else {
                  this.L(R.id.reading_with_signs);
               }
            }

            // The only place dragging can be switched on.
            this.hasAccidental = sign != InputLayoutSign.NONE;
            // Only note buttons that are ImageButtons get the accidental icon; NONE leaves
            // whatever icons they had.
            if (sign == InputLayoutSign.SHARP) {
               ArrayList imageButtons = new ArrayList<>();

               for (View button : buttons) {
                  if (button instanceof ImageButton) {
                     imageButtons.add(button);
                  }
               }

               int size = imageButtons.size();
               int i = 0;

               while (i < size) {
                  Object item = imageButtons.get(i);
                  ++i;
                  ((ImageButton) item).setImageResource(R.drawable.ic_music_accidental_sharp);
               }
            }

            if (sign == InputLayoutSign.FLAT) {
               ArrayList imageButtons = new ArrayList<>();

               for (View button : buttons) {
                  if (button instanceof ImageButton) {
                     imageButtons.add(button);
                  }
               }

               int size = imageButtons.size();
               int i = 0;

               while (i < size) {
                  Object item = imageButtons.get(i);
                  ++i;
                  ((ImageButton) item).setImageResource(R.drawable.ic_music_accidental_flat);
               }
            }

            this.currentSign = sign;
         }

         // Runs for both tasks. Ordinal 2 takes the flat list and every other ordinal the sharp
         // list, so NONE also uses the sharp list, whose even entries are the naturals.
         int signOrdinal = sign.ordinal();
         ArrayList sharpTags = this.sharpNoteTags;
         if (signOrdinal != 0) {
            if (signOrdinal != 1) {
               if (signOrdinal != 2) {
                  ComponentHandler.throwNoWhenBranch();
                  return;
               }

               int tagIndex = 0;

               // Button i gets list entry i; both hold fourteen items.
               for (View button : buttons) {
                  button.setTag(this.flatNoteTags.get(tagIndex));
                  ++tagIndex;
               }
            } else {
               int tagIndex = 0;

               for (View button : buttons) {
                  button.setTag(sharpTags.get(tagIndex));
                  ++tagIndex;
               }
            }
         } else {
            int tagIndex = 0;

            for (View button : buttons) {
               button.setTag(sharpTags.get(tagIndex));
               ++tagIndex;
            }
         }

         // Only Button instances get text: the resolver turns each tag Note into a label that is
         // used as both text and content description. It defaults to the resolver built in the
         // constructor and is replaced through setButtonNoteNameResolverCallback.
         ArrayList textButtons = new ArrayList<>();

         for (View button : buttons) {
            if (button instanceof Button) {
               textButtons.add(button);
            }
         }

         int size = textButtons.size();

         while (index < size) {
            Object item = textButtons.get(index);
            ++index;
            Button textButton = (Button) item;
            ButtonNoteNameResolver resolver = this.getButtonNoteNameResolverCallback();
            Object tag = textButton.getTag();
            // Requires a tag; getClass() throws on null.
            tag.getClass();
            String name = (String) resolver.invoke((Note) tag);
            textButton.setText(name);
            textButton.setContentDescription(name);
         }
      }

   }

   /**
    * Besides marking the matching button Right, this disables every note button through
    * setNoteButtonState.
    */
   @Override
   public final void showRightNote(Note note) {
      this.setNoteButtonState(note, InputLayoutButton$State.Right);
   }

   /**
    * Marks the matching button Wrong and likewise disables every note button.
    */
   @Override
   public final void showWrongNote(Note note) {
      this.setNoteButtonState(note, InputLayoutButton$State.Wrong);
   }
}
