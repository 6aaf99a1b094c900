package unnamed

import com.elsania.clefs.database.ExerciseType
import com.elsania.clefs.database.dto.TimerConfig

// The rows of the editor's lesson settings page, as LessonConfigModelMapper lists them.

/** The number of questions. */
data class ExerciseIdItem(val questionCount: Int)

/** How many notes in a row stay in one clef, from..to (two or more clefs). */
data class NoteRangeItem(val from: Int, val to: Int)

data class TimerConfigItem(val timerConfig: TimerConfig)

/** Reading, writing or both. */
data class ExerciseTypeItem(val type: ExerciseType)

data class FlagsItem(val signaturesEnabled: Boolean, val accidentals: Boolean)

/** The largest distance between two following notes. */
data class NoteCountItem(val noteMaxDistance: Int)
