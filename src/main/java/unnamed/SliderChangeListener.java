/*
 * Routes slider value changes to one of several screens by its kind byte, turning the raw float
 * into what each target shows or stores. Both entry points share onSliderChange. Each case casts
 * the slider and then the target, so a wrong pairing fails before any view is touched.
 */
package unnamed;

import android.widget.TextView;

import com.google.android.material.slider.RangeSlider;

import java.util.Iterator;

import com.elsania.clefs.R;
import com.elsania.clefs.features.statistics.daily.goal.DailyGoalSettingsFragment;
import com.google.android.material.slider.Slider;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind must match the target's type; a wrong pairing throws ClassCastException. Kind 2 is the daily
 * goal dialog's slider; 0, 1, 3 and the others are the custom lesson editor's sliders (clef range,
 * timer, note distance, question count).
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
    onSliderChange(slider, value, fromUser);
  }

  /** The range slider's rows hand their changes here too (a RangeSlider is no Slider). */
  public final void onSliderChange(Object slider, float value, boolean fromUser) {
    switch (kind) {
      case 2: {
        Slider view = (Slider) slider;
        DailyGoalSettingsFragment fragment = (DailyGoalSettingsFragment) target;
        // The float is truncated to a list index, so 2.9 reads entry 2. A count goal indexes
        // pointsTargets and any other goal indexes exerciseTargets; an index past the end throws
        // IndexOutOfBoundsException.
        int target = ((Number) (fragment.goal instanceof DailyGoalCount ? fragment.pointsTargets : fragment.exerciseTargets).get((int) value)).intValue();

        MarkdownRenderer binding = fragment.binding;
        if (binding != null) {
          ((TextView) binding.valueText).setText(String.valueOf(target));

          DailyGoalSettings goal2 = fragment.goal;
          DailyGoalSettings goal = goal2;

          // A goal of none is kept as it is, count and time goals are rebuilt with the new target,
          // and any other goal type throws NoWhenBranchMatchedException.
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
          // This is reached only when the fragment's binding is null; the throw null after it ends
          // the branch in an exception even if the helper returns.
          ViewBindingUtils.throwUninitialized("binding");
          throw null;
        }
      }
      case 0: {
        RangeSlider view = (RangeSlider) slider;
        SliderBinding component = (SliderBinding) target;
        // Reports the smallest and largest thumb values and ignores value; thumbs at 7 and 3 give
        // 3 and 7, and with no thumbs both are null.
        Iterator iterator2 = view.getValues().iterator();
        Float firstValue2 = null;
        if (iterator2.hasNext()) {
          float minimumValue2 = ((Number) iterator2.next()).floatValue();
          while (iterator2.hasNext()) {
            float check = ((Number) iterator2.next()).floatValue();
            minimumValue2 = Math.min(minimumValue2, check);
          }
          firstValue2 = minimumValue2;
        }
        component.onRangeChanged(firstValue2, view.getValues().isEmpty() ? null : java.util.Collections.max(view.getValues()));
        break;
      }
      case 1: {
        Slider view = (Slider) slider;
        TimerSliderBinding binding = (TimerSliderBinding) target;
        // The slider works in milliseconds, so 1500 becomes 1.5 for seconds_decimal_format.
        float seconds = value / 1000f;
        if (binding.binding == null) {
          ViewBindingUtils.throwUninitialized("binding");
          throw null;
        }
        ((TextView) binding.binding.valueLabel).setText(binding.context.getString(R.string.seconds_decimal_format, Float.valueOf(seconds)));
        break;
      }
      case 3: {
        Slider view = (Slider) slider;
        ((DifficultySliderBinding) target).onValueSelected(MathUtils.roundToInt(value));
        break;
      }
      default: {
        Slider view = (Slider) slider;
        CountSliderViewBinding component2 = ((QuestionCountSliderBinding) target).binding;
        if (component2 == null) {
          ViewBindingUtils.throwUninitialized("binding");
          throw null;
        }
        component2.valueText.setText(String.valueOf(MathUtils.roundToInt(value)));
        break;
      }
    }
  }
}
