package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.slider.RangeSlider
import com.google.android.material.slider.Slider

// The editor's slider rows as SliderChangeListener's kinds take them: 0 the clef range, 1 the timer,
// 3 the note distance, the others the question count.

/** The range slider row (kind 0): its lowest and highest chosen value. */
interface SliderBinding {
    fun onRangeChanged(from: Float?, to: Float?)
}

/** The note distance row (kind 3): the rounded value. */
interface DifficultySliderBinding {
    fun onValueSelected(value: Int)
}

/** A slider row's views: its value label and slider. */
class CountSliderViewBinding(@JvmField val root: View, @JvmField val valueText: TextView, @JvmField val slider: Slider)

/** The question count row (the default kind): its views once created. */
open class QuestionCountSliderBinding {
    @JvmField
    var binding: CountSliderViewBinding? = null
}

/** The timer row's views: its switch row, value label and slider. */
class TimerRowBinding(@JvmField val root: View, @JvmField val timerSwitch: View, @JvmField val valueLabel: View, @JvmField val slider: Slider)

/** The timer row (kind 1): its context and views once created. */
open class TimerSliderBinding(@JvmField val context: Context) {
    @JvmField
    var binding: TimerRowBinding? = null
}

/** The range slider row's views. */
class RangeRowBinding(@JvmField val root: View, @JvmField val valueText: TextView, @JvmField val slider: RangeSlider)
