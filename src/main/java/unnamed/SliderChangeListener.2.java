package unnamed;

// The rest of SliderChangeListener: the kinds of the custom lesson editor's sliders (note range,
// timer seconds, difficulty, question count), not yet in the build. Each joins the switch in
// SliderChangeListener.onValueChange when its page comes in; their imports were
// com.google.android.material.slider.RangeSlider and java.util.Iterator.
/*
      case 0: {
        RangeSlider view = (RangeSlider) slider;
        SliderBinding component = (SliderBinding) target;
        // This scans for the minimum. An empty value list leaves the lower bound null.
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
        component.onRangeChanged(firstValue2, CollectionUtils.maxOrNull(view.getValues()));
        break;
      }
      case 1: {
        Slider view = (Slider) slider;
        TimerSliderBinding binding = (TimerSliderBinding) target;
        // The slider value is in milliseconds, so 1500 shows as 1.5 seconds.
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
        // The count is shown rounded, so 7.6 displays as 8.
        component2.valueText.setText(String.valueOf(MathUtils.roundToInt(value)));
        break;
      }
*/
