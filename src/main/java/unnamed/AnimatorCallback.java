/*
 * Routes animator callbacks to one of several targets, chosen by the byte type fixed at
 * construction. The target is stored as Object and cast in each branch, so the type and target
 * must match or a ClassCastException follows. Type 0 clears two fields of an
 * ActionBarOverlayLayout, 1 copies checkbox colors to a TintHolder, 2 removes slider overlay
 * items, 3 resets a timer slider row, 4 resets and restarts a sheet animator, 5 to 7 clear or
 * finish their targets, and 8 forwards start, end and cancel to an AnimatorHelper.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.slider.Slider;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.util.ArrayList;

public final class AnimatorCallback extends AnimatorListenerAdapter {
  public final byte type;
  public final Object target;

  /**
   * Always uses type 8, so start, end and cancel are each forwarded to the helper.
   */
  public AnimatorCallback(AnimatorHelper target, View view) {
      this.type = (byte) 8;
      this.target = target;
  }

  public AnimatorCallback(Object target, byte type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    // Only types 0, 3 and 8 act on cancel; other values fall to the adapter's empty default.
    switch (this.type) {
      case 0:
        ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
        // Applies the same two resets as onAnimationEnd, so a cancelled animation leaves the
        // layout as an ended one would.
        actionBarOverlayLayout.G = null;
        actionBarOverlayLayout.t = false;
        return;
      case 1:
      case 2:
      case 4:
      case 5:
      case 6:
      case 7:
      default:
        super.onAnimationCancel(animation);
        return;
      case 3:

        // A null Animator throws a NullPointerException here.
        animation.getClass();
        TimerSliderBinding timerSliderBinding = (TimerSliderBinding) this.target;
        Component component = timerSliderBinding.component;
        // A missing binding is reported through throwUninitialized, and the throw null after it
        // ends the branch if that call returns.
        if (component == null) {
          ViewBindingUtils.throwUninitialized("binding");
          throw null;
        }
        // Re-enables clipping on the enclosing RecyclerView, when that is the parent, and on the
        // row root; cancel stops there, while end also resets the slider, label and value.
        ViewParent parent = ((ConstraintLayout) component.root).getParent();
        RecyclerView recyclerView = parent instanceof RecyclerView ? (RecyclerView) parent : null;
        if (recyclerView != null) {
          recyclerView.setClipChildren(true);
        }
        Component component2 = timerSliderBinding.component;
        if (component2 == null) {
          ViewBindingUtils.throwUninitialized("binding");
          throw null;
        }
        ((ConstraintLayout) component2.root).setClipChildren(true);
        return;
      case 8:
        ((AnimatorHelper) this.target).onCancel();
    }
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    switch (this.type) {
      case 0:
        ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
        actionBarOverlayLayout.G = null;
        actionBarOverlayLayout.t = false;
        return;
      case 1:
        TintHolder tintHolder = (TintHolder) this.target;
        // Iterates a copy of tintTargets, so a change to the list during the loop does not disturb
        // the iteration.
        ArrayList arrayList = new ArrayList(tintHolder.tintTargets);
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
          TintEntry tintEntry = (TintEntry) arrayList.get(i);
          // Each entry with a non-null color list sets it on the holder; with several entries, the
          // last one wins.
          ColorStateList colorStateList = tintEntry.control.y;
          if (colorStateList != null) {
            tintHolder.setTintList(colorStateList);
          }
        }
        return;
      case 2:
        super.onAnimationEnd(animation);
        com.google.android.material.slider.b sliderView = (com.google.android.material.slider.b) this.target;
        // Items in sliderView.v are removed from the content view's overlay; if no content view is
        // found, the loop still runs but removes nothing.
        ViewGroup overlayParent = ViewTreeUtils.findContentView(sliderView);
        NoteSpec noteSpec = overlayParent != null ? new NoteSpec(overlayParent) : null;
        ArrayList arrayList2 = sliderView.v;
        int size2 = arrayList2.size();
        for (int i2 = 0; i2 < size2; i2++) {
          Object obj = arrayList2.get(i2);
          if (noteSpec != null) {
            ((ViewOverlay) noteSpec.overlay).remove((OverlayItem) obj);
          }
        }
        return;
      case 3:
        animation.getClass();
        TimerSliderBinding timerSliderBinding = (TimerSliderBinding) this.target;
        Component component = timerSliderBinding.component;
        if (component == null) {
          ViewBindingUtils.throwUninitialized("binding");
          throw null;
        }
        ViewParent parent = ((ConstraintLayout) component.root).getParent();
        RecyclerView recyclerView = parent instanceof RecyclerView ? (RecyclerView) parent : null;
        if (recyclerView != null) {
          recyclerView.setClipChildren(true);
        }
        Component component2 = timerSliderBinding.component;
        if (component2 == null) {
          ViewBindingUtils.throwUninitialized("binding");
          throw null;
        }
        ((ConstraintLayout) component2.root).setClipChildren(true);
        Component component3 = timerSliderBinding.component;
        if (component3 == null) {
          ViewBindingUtils.throwUninitialized("binding");
          throw null;
        }
        // Restores the slider, label and value to full opacity and zero vertical offset, then
        // hides the group, since 8 is View.GONE.
        Slider slider = (Slider) component3.slider;
        slider.setAlpha(1.0f);
        Component component4 = timerSliderBinding.component;
        if (component4 == null) {
          ViewBindingUtils.throwUninitialized("binding");
          throw null;
        }
        TextView textView = (TextView) component4.label;
        textView.setAlpha(1.0f);
        Component component5 = timerSliderBinding.component;
        if (component5 == null) {
          ViewBindingUtils.throwUninitialized("binding");
          throw null;
        }
        TextView textView2 = (TextView) component5.value;
        textView2.setAlpha(1.0f);
        Component component6 = timerSliderBinding.component;
        if (component6 == null) {
          ViewBindingUtils.throwUninitialized("binding");
          throw null;
        }
        Slider slider2 = (Slider) component6.slider;
        slider2.setTranslationY(0.0f);
        Component component7 = timerSliderBinding.component;
        if (component7 == null) {
          ViewBindingUtils.throwUninitialized("binding");
          throw null;
        }
        TextView textView3 = (TextView) component7.label;
        textView3.setTranslationY(0.0f);
        Component component8 = timerSliderBinding.component;
        if (component8 == null) {
          ViewBindingUtils.throwUninitialized("binding");
          throw null;
        }
        TextView textView4 = (TextView) component8.value;
        textView4.setTranslationY(0.0f);
        Component component9 = timerSliderBinding.component;
        if (component9 == null) {
          ViewBindingUtils.throwUninitialized("binding");
          throw null;
        }
        Group group = (Group) component9.group;
        group.setVisibility(8);
        return;
      case 4:
        SheetAnimator sheetAnimator = (SheetAnimator) this.target;
        // On each end, the sheet animator is reset and then its animator is started again.
        sheetAnimator.reset();
        sheetAnimator.animator.start();
        return;
      case 5:
        ((ExpandableTransformationBehavior) this.target).b = null;
        return;
      case 6:
        ((HideBottomViewOnScrollBehavior) this.target).h = null;
        return;
      case 7:
        ((Finishable) this.target).finish();
        // Detaches this listener after finishing, so the finish runs once for each attachment.
        animation.removeListener(this);
        return;
      // Type 8 and any unlisted value land here and are cast to AnimatorHelper.
      default:
        ((AnimatorHelper) this.target).onEnd();
        return;
    }
  }

  @Override
  public void onAnimationStart(Animator animator) {
    int i = 0;
    switch (this.type) {
      case 1:
        TintHolder tintHolder = (TintHolder) this.target;
        ArrayList arrayList = new ArrayList(tintHolder.tintTargets);
        int size = arrayList.size();
        for (i = 0; i < size; i++) {
          TintEntry tintEntry = (TintEntry) arrayList.get(i);
          com.google.android.material.checkbox.b checkBox = tintEntry.control;
          ColorStateList colorStateList = checkBox.y;
          if (colorStateList != null) {
            // Sets on the holder each control's current color, picked by its state C or else the
            // list's default, before the animation runs.
            tintHolder.setTint(colorStateList.getColorForState(checkBox.C, colorStateList.getDefaultColor()));
          }
        }
        return;
      case 8:
        ((AnimatorHelper) this.target).onStart();
        return;
      // Only types 1 and 8 act on start.
      default:
        super.onAnimationStart(animator);
    }
  }
}
