package unnamed

import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.database.ClefConfig

/** One row of exercise_clef_config without its exercise id: the clef and its line config. */
data class ClefWithConfig(val clef: StandardClef, val config: ClefConfig)
