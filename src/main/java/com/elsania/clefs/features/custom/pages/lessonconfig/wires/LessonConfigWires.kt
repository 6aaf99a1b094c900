/*
 * Builds the lesson settings rows as wires. Each constructor finds its views, sets titles and
 * ranges and adds listeners, and bind shows an item's values. Slider rows have two paths:
 * SliderChangeListener gets every change and keeps the label current, while the row's lesson
 * listener acts only on changes from the user, so values that bind sets in code do not reach the
 * lesson through it. Switch rows build a new model with copy and hand it to the root fragment's
 * view model.
 */
package com.elsania.clefs.features.custom.pages.lessonconfig.wires

import android.view.View
import android.widget.TextView
import com.elsania.clefs.R
import com.elsania.clefs.database.ExerciseType
import com.elsania.clefs.database.dto.TimerConfig
import com.elsania.clefs.features.custom.CustomLessonEditorRootFragment
import com.elsania.clefs.features.custom.copy
import com.elsania.clefs.features.custom.updateExercise
import com.elsania.clefs.view.rows.EditorSwitchRow
import com.google.android.material.slider.RangeSlider
import com.google.android.material.slider.Slider
import unnamed.CountSliderViewBinding
import unnamed.DifficultySliderBinding
import unnamed.ExerciseIdItem
import unnamed.ExerciseTypeItem
import unnamed.FlagsItem
import unnamed.NoteCountItem
import unnamed.NoteRangeItem
import unnamed.QuestionCountSliderBinding
import unnamed.RangeRowBinding
import unnamed.SliderBinding
import unnamed.SliderChangeListener
import unnamed.TimerConfigItem
import unnamed.TimerRowBinding
import unnamed.TimerSliderBinding
import wiring.EditorWire

// The rows of the lesson settings page. A slider's label follows it through SliderChangeListener;
// a change the user makes goes to the edited lesson through the row's listener.

/** Sets [value] without a change reaching the lesson (the row shows the model). */
private fun Slider.show(value: Float) {
    // Clamps first, because a slider value outside valueFrom..valueTo fails the slider's checks.
    // With a range of 5..100, a stored 120 shows as 100.
    val clamped = value.coerceIn(valueFrom, valueTo)
    // Sets the value only when it changed, so an unchanged bind fires no change listeners.
    if (this.value != clamped) this.value = clamped
}

class QuestionCountWire(@JvmField val fragment: CustomLessonEditorRootFragment, override val view: View) : QuestionCountSliderBinding(), EditorWire {
    private val slider: Slider = view.requireViewById<Slider>(R.id.slider)

    init {
        view.requireViewById<TextView>(R.id.title_label).setText(R.string.custom_question_count)
        binding = CountSliderViewBinding(view, view.requireViewById<TextView>(R.id.value_text), slider)
        // Twenty positions: 5 to 100 in steps of 5.
        slider.valueFrom = 5f
        slider.valueTo = 100f
        slider.stepSize = 5f
        slider.addOnChangeListener(SliderChangeListener(this, 4.toByte()))
        val listener = QuestionCountSliderListener(this)
        // Only the user's own moves reach the lesson; values set by bind leave it alone.
        slider.addOnChangeListener { s, _, fromUser -> if (fromUser) listener(s) }
    }

    /**
     * A stored count of 3 shows as 5 after clamping, and the lesson keeps 3.
     */
    override fun bind(item: Any) = slider.show((item as ExerciseIdItem).questionCount.toFloat())
}

class NoteGeneratorOptionsWire(@JvmField val fragment: CustomLessonEditorRootFragment, override val view: View) : DifficultySliderBinding, EditorWire {
    private val slider: Slider = view.requireViewById<Slider>(R.id.slider)
    private val valueText: TextView = view.requireViewById<TextView>(R.id.value_text)

    init {
        view.requireViewById<TextView>(R.id.title_label).setText(R.string.custom_note_distance)
        slider.valueFrom = 0f
        slider.valueTo = 12f
        slider.stepSize = 1f
        slider.addOnChangeListener(SliderChangeListener(this, 3.toByte()))
        val listener = NoteGeneratorSliderListener(this)
        slider.addOnChangeListener { s, _, fromUser -> if (fromUser) listener(s) }
    }

    override fun onValueSelected(value: Int) {
        // 0 shows the custom_note_distance_any string, and any other value its number, so 7 shows
        // "7".
        valueText.text = if (value == 0) view.context.getString(R.string.custom_note_distance_any) else value.toString()
    }

    override fun bind(item: Any) {
        val distance = (item as NoteCountItem).noteMaxDistance.toFloat()
        slider.show(distance)
        // Reads the label value back from the slider so it matches the clamped value: a stored 15
        // shows as 12.
        onValueSelected(slider.value.toInt())
    }
}

class ClefRangeWire(@JvmField val fragment: CustomLessonEditorRootFragment, override val view: View) : SliderBinding, EditorWire {
    private val binding = RangeRowBinding(view, view.requireViewById<TextView>(R.id.value_text), view.requireViewById<RangeSlider>(R.id.range_slider))

    init {
        val changes = SliderChangeListener(this, 0.toByte())
        val listener = ClefRangeListener(this)
        // One listener does both jobs: it updates the label on every change and the lesson only on
        // changes from the user.
        binding.slider.addOnChangeListener { s, value, fromUser ->
            changes.onSliderChange(s, value, fromUser)
            if (fromUser) listener(s)
        }
    }

    override fun onRangeChanged(from: Float?, to: Float?) {
        // A missing end shows as 0.
        binding.valueText.text = view.context.getString(R.string.custom_clef_range_format, from?.toInt() ?: 0, to?.toInt() ?: 0)
    }

    override fun bind(item: Any) {
        val range = item as NoteRangeItem
        // Both ends are clamped to the slider's range, so a from of -3 with valueFrom 0 becomes 0.
        val values = listOf(range.from.toFloat(), range.to.toFloat()).map { it.coerceIn(binding.slider.valueFrom, binding.slider.valueTo) }
        // Compared first, so an unchanged range fires no listeners.
        if (binding.slider.values != values) binding.slider.values = values
        onRangeChanged(values[0], values[1])
    }
}

class CustomEditorTimerConfigWire(@JvmField val fragment: CustomLessonEditorRootFragment, override val view: View) :
    TimerSliderBinding(view.context), EditorWire {
    private val timerSwitch: EditorSwitchRow = view.requireViewById<EditorSwitchRow>(R.id.timer_switch)
    private val slider: Slider = view.requireViewById<Slider>(R.id.slider)

    init {
        binding = TimerRowBinding(view, timerSwitch, view.requireViewById<TextView>(R.id.value_text), slider)
        slider.addOnChangeListener(SliderChangeListener(this, 1.toByte()))
        val listener = TimerConfigSliderListener(this)
        slider.addOnChangeListener { s, _, fromUser -> if (fromUser) listener(s) }
        // The switch turns the timer on (the slider's time for each note) or off.
        timerSwitch.setOnClickListener {
            val viewModel = fragment.viewModel
            // Goes by the switch state it reads: checked gives Untimed, and unchecked gives a
            // Timed config with the slider's current value.
            val timer = if (timerSwitch.switchView.isChecked) TimerConfig.Untimed.untimedInstance else TimerConfig.Timed(slider.value.toLong())
            // Replaces only the timer config; copy keeps the other fields.
            viewModel.updateExercise(viewModel.editedModel.copy(timerConfig = timer))
        }
    }

    override fun bind(item: Any) {
        val timer = (item as TimerConfigItem).timerConfig
        // Timed and Running carry a time; anything else, such as Untimed, gives null.
        val time = when (timer) {
            is TimerConfig.Timed -> timer.time
            is TimerConfig.Running -> timer.time
            else -> null
        }
        timerSwitch.setChecked(time != null)
        // With no time, the switch is off, and the slider is disabled but keeps its last value.
        slider.isEnabled = time != null
        // The label below divides by 1000 for seconds, so 2500 shows as 2.5. It is set even with
        // the timer off, from the value the slider kept.
        if (time != null) slider.show(time.toFloat())
        (binding!!.valueLabel as TextView).text = view.context.getString(R.string.seconds_decimal_format, slider.value / 1000f)
    }
}

/** Reading (name the note shown) and writing (place the note named). */
class ExerciseTypeWire(@JvmField val fragment: CustomLessonEditorRootFragment, override val view: View) : EditorWire {
    private val first: EditorSwitchRow = view.requireViewById<EditorSwitchRow>(R.id.first_switch)
    private val second: EditorSwitchRow = view.requireViewById<EditorSwitchRow>(R.id.second_switch)

    init {
        first.setTitle(R.string.custom_type_reading)
        second.setTitle(R.string.custom_type_writing)
        // Each switch passes its own flipped state together with the other switch's current state.
        // With reading on and writing off, a tap on writing asks for both.
        first.setOnClickListener { fragment.viewModel.updateExerciseType(!first.switchView.isChecked, second.switchView.isChecked) }
        second.setOnClickListener { fragment.viewModel.updateExerciseType(first.switchView.isChecked, !second.switchView.isChecked) }
    }

    override fun bind(item: Any) {
        val type = (item as ExerciseTypeItem).type
        // READING turns on only the first switch, WRITING only the second, and any other type
        // turns on both.
        first.setChecked(type != ExerciseType.WRITING)
        second.setChecked(type != ExerciseType.READING)
    }
}

/** Key signatures (adds their page) and accidentals. */
class FlagsWire(@JvmField val fragment: CustomLessonEditorRootFragment, override val view: View) : EditorWire {
    private val first: EditorSwitchRow = view.requireViewById<EditorSwitchRow>(R.id.first_switch)
    private val second: EditorSwitchRow = view.requireViewById<EditorSwitchRow>(R.id.second_switch)

    init {
        first.setTitle(R.string.custom_signatures_enabled)
        second.setTitle(R.string.custom_accidentals)
        first.setOnClickListener {
            val viewModel = fragment.viewModel
            // The signatures flag is followed by updateProgress, which the accidentals switch does
            // not call.
            viewModel.updateExercise(viewModel.editedModel.copy(signaturesEnabled = !first.switchView.isChecked))
            viewModel.updateProgress()
        }
        second.setOnClickListener {
            val viewModel = fragment.viewModel
            viewModel.updateExercise(viewModel.editedModel.copy(accidentals = !second.switchView.isChecked))
        }
    }

    override fun bind(item: Any) {
        val flags = item as FlagsItem
        // Shows the stored flags; the switch states are what the click listeners read on the next
        // tap.
        first.setChecked(flags.signaturesEnabled)
        second.setChecked(flags.accidentals)
    }
}
