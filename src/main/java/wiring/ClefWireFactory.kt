/*
 * Builds the rows of the editor pages for a list adapter. viewType maps a model's class to a type
 * number from 0 to 7, and create inflates the matching layout and wraps it in an EditorWire. bind
 * then shows a model of that same class. HeaderWire and ClefRowWire only display their model,
 * while the other six wires get the page's editor so they can change the lesson.
 */
package wiring

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import clefitems.ClefHeader
import clefitems.ClefRow
import com.elsania.clefs.R
import com.elsania.clefs.features.custom.pages.CustomEditorBasePage
import com.elsania.clefs.features.custom.pages.lessonconfig.wires.ClefRangeWire
import com.elsania.clefs.features.custom.pages.lessonconfig.wires.CustomEditorTimerConfigWire
import com.elsania.clefs.features.custom.pages.lessonconfig.wires.ExerciseTypeWire
import com.elsania.clefs.features.custom.pages.lessonconfig.wires.FlagsWire
import com.elsania.clefs.features.custom.pages.lessonconfig.wires.NoteGeneratorOptionsWire
import com.elsania.clefs.features.custom.pages.lessonconfig.wires.QuestionCountWire
import unnamed.ExerciseIdItem
import unnamed.ExerciseTypeItem
import unnamed.FlagsItem
import unnamed.NoteCountItem
import unnamed.NoteRangeItem
import unnamed.TimerConfigItem

/** A row of an editor page: its view, and how a model shows in it. */
interface EditorWire {
    val view: View
    fun bind(item: Any)
}

/** Makes the rows of the editor's pages; the rows that edit the lesson reach the editor through [page]. */
class ClefWireFactory(val page: CustomEditorBasePage) {

    /**
     * Inflates with attachToRoot false so the adapter, not the inflater, adds the row to parent.
     * Each wire casts the item it is given, so viewType and create must agree on every number.
     */
    fun create(parent: ViewGroup, viewType: Int): EditorWire {
        val inflater = LayoutInflater.from(parent.context)
        val fragment = page.editor
        // Any number outside 0 to 6, NOTE_DISTANCE (7) included, falls to the else branch and gets
        // a NoteGeneratorOptionsWire.
        return when (viewType) {
            HEADER -> HeaderWire(inflater.inflate(R.layout.editor_header_row, parent, false) as TextView)
            CLEF -> ClefRowWire(inflater.inflate(R.layout.editor_clef_row, parent, false) as TextView)
            QUESTION_COUNT -> QuestionCountWire(fragment, inflater.inflate(R.layout.editor_slider_row, parent, false))
            RANGE -> ClefRangeWire(fragment, inflater.inflate(R.layout.editor_range_row, parent, false))
            TIMER -> CustomEditorTimerConfigWire(fragment, inflater.inflate(R.layout.editor_timer_row, parent, false))
            TYPE -> ExerciseTypeWire(fragment, inflater.inflate(R.layout.editor_switches_row, parent, false))
            FLAGS -> FlagsWire(fragment, inflater.inflate(R.layout.editor_switches_row, parent, false))
            else -> NoteGeneratorOptionsWire(fragment, inflater.inflate(R.layout.editor_slider_row, parent, false))
        }
    }

    companion object {
        const val HEADER = 0
        const val CLEF = 1
        const val QUESTION_COUNT = 2
        const val RANGE = 3
        const val TIMER = 4
        const val TYPE = 5
        const val FLAGS = 6
        const val NOTE_DISTANCE = 7

        /**
         * Any model of an unlisted class throws IllegalStateException through error().
         */
        fun viewType(item: Any): Int = when (item) {
            is ClefHeader -> HEADER
            is ClefRow -> CLEF
            is ExerciseIdItem -> QUESTION_COUNT
            is NoteRangeItem -> RANGE
            is TimerConfigItem -> TIMER
            is ExerciseTypeItem -> TYPE
            is FlagsItem -> FLAGS
            is NoteCountItem -> NOTE_DISTANCE
            else -> error("Cannot detect model type for: $item")
        }
    }
}

/** A section title. */
class HeaderWire(override val view: TextView) : EditorWire {
    override fun bind(item: Any) {
        // Throws ClassCastException for anything but a ClefHeader.
        view.text = (item as ClefHeader).title
    }
}

/** A clef's name, marked when the lesson uses it. */
class ClefRowWire(override val view: TextView) : EditorWire {
    override fun bind(item: Any) {
        val row = item as ClefRow
        // Lower-cases the enum name, turns underscores into spaces and capitalises only the first
        // letter, so TREBLE becomes "Treble".
        view.text = row.clef.name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
        view.isSelected = row.selected
        view.setBackgroundColor(if (row.selected) Color.rgb(0x1E, 0x6F, 0xD9) else Color.rgb(0xDD, 0xDD, 0xDD))
        view.setTextColor(if (row.selected) Color.WHITE else Color.BLACK)
    }
}
