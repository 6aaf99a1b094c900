package unnamed;

import android.widget.TextView;

import com.elsania.clefs.R;
import com.elsania.clefs.features.statistics.daily.goal.DailyGoalSettingsFragment;
import com.google.android.material.slider.Slider;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind must match the target's type; a wrong pairing throws ClassCastException. Kind 2 is the daily
 * goal dialog's slider; the kinds of the editor's sliders, not yet in the build, are parked in
 * SliderChangeListener.2.java.
 */
public final class SliderChangeListener implements Slider.OnChangeListener {
  public final byte kind;
  public final Object target;

  public SliderChangeListener(Object target, byte kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onValueChange(Slider slider, float value, boolean fromUser) {
    switch (kind) {
      case 2: {
        Slider view = (Slider) slider;
        DailyGoalSettingsFragment fragment = (DailyGoalSettingsFragment) target;
        // The slider value indexes the count or time target list. It is truncated, and an
        // out-of-range index throws.
        int target = ((Number) (fragment.goal instanceof DailyGoalCount ? fragment.pointsTargets : fragment.exerciseTargets).get((int) value)).intValue();

        MarkdownRenderer binding = fragment.binding;
        if (binding != null) {
          ((TextView) binding.valueText).setText(String.valueOf(target));

          DailyGoalSettings goal2 = fragment.goal;
          DailyGoalSettings goal = goal2;

          // DailyGoalNone stays as it is; count and time goals are rebuilt with the new target.
          if (!(goal2 instanceof DailyGoalNone)) {
            if (goal2 instanceof DailyGoalCount) {
              goal = new DailyGoalCount(target);
            } else if (goal2 instanceof DailyGoalTime) {
              goal = new DailyGoalTime(target);
            } else {
              throw new NoWhenBranchMatchedException();
            }
          }
          fragment.goal = goal;
          break;
        } else {
          ViewBindingUtils.throwUninitialized("binding");
          throw null;
        }
      }
      default:
        throw new IllegalArgumentException("No slider listener of kind " + kind);
    }
  }
}
