package unnamed

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.elsania.clefs.database.dto.StaveExerciseDto

/** The daily exercise dialog's arguments: today's daily exercise, as OpenDailyExerciseInfoDirections puts it. */
class DailyExerciseState(@JvmField val exercises: StaveExerciseDto?) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = DailyExerciseState(BundleCompat.getParcelable(bundle, "exercise", StaveExerciseDto::class.java))
    }
}
