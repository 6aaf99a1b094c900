package unnamed

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.elsania.clefs.R
import com.elsania.clefs.billing.ProductEnum
import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.database.dto.StaveExerciseDto
import com.elsania.clefs.features.exerciselist.ExerciseListParameters

/** Navigates only while [from] is the current destination, so a second tap during a transition does nothing. */
fun NavController.navigateSafely(@IdRes from: Int, directions: NavDirections) {
    if (currentDestination?.id == from) {
        navigate(directions)
    }
}

/** To the exercise list with its parameters and title (the arguments the list reads). */
data class OpenExerciseListDirections(val params: ExerciseListParameters, val title: String) : NavDirections {
    override val actionId: Int get() = R.id.openExerciseList
    override val arguments: Bundle
        get() = Bundle().apply {
            putParcelable("params", params)
            putString("title", title)
            putString("chapterName", null)
        }
}

/** To the quick practice of one clef. */
data class OpenQuickPracticeDirections(val clef: StandardClef) : NavDirections {
    override val actionId: Int get() = R.id.openQuickPractice
    override val arguments: Bundle get() = Bundle().apply { putSerializable("clef", clef) }
}

/** To the daily exercise's introduction. */
data class OpenDailyExerciseInfoDirections(val exercise: StaveExerciseDto?) : NavDirections {
    override val actionId: Int get() = R.id.openDailyExerciseInfo
    override val arguments: Bundle get() = Bundle().apply { putParcelable("exercise", exercise) }
}

/** To the premium upgrade screen for one product. */
data class OpenProductDirections(val product: ProductEnum) : NavDirections {
    override val actionId: Int get() = R.id.openProduct
    override val arguments: Bundle get() = Bundle().apply { putSerializable("targetProduct", product) }
}
