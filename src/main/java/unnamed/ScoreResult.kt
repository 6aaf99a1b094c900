package unnamed

import com.elsania.clefs.database.dto.StaveExerciseDto
import com.elsania.clefs.features.common.dto.ScoreDto

/** The score of a finished exercise together with the exercise it belongs to. */
data class ScoreResult(val score: ScoreDto, val configuration: StaveExerciseDto)
