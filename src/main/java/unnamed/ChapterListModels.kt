package unnamed

import android.app.Application
import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.navigation.NavDirections
import com.elsania.clefs.R
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.achievements.Achievements
import com.elsania.clefs.features.exerciselist.ExerciseListParameters

/** One item of the chapter grid (ModelAdapter kind 0). */
sealed class ChapterListItem

/** What a chapter card shows; progress is null while the chapter has no stored progress. */
data class ChapterInfo(val id: String, val number: String, val title: String, val subtitle: String, val progress: Float?)

/** A chapter card. */
data class ClefPairModel(val chapter: ChapterInfo) : ChapterListItem()

/** The spacer between the chapters and the course achievements. */
class ClefEmptyModel : ChapterListItem()

/** A course achievement and whether it is unlocked. */
data class ClefSingleModel(val achievement: Achievements, val unlocked: Boolean) : ChapterListItem()

/** The chapter grid's view model: the database the grid reads and the app's resources. */
class ChapterListHomeViewModel(application: Application) : AndroidViewModel(application) {
    private val component = (application as StaveReadingTrainerApplication).component
    val achievementDao = component.achievementDao.get() as ExerciseTables
    val chapterProgressDao = component.achievementDao.get() as ExerciseTables
    val resources: Resources get() = getApplication<Application>().resources
}

/** From the chapter grid to a chapter's lessons: the list's parameters, title and chapter name. */
data class ChapterListHomeFragmentToLessonsAction(
    val params: ExerciseListParameters,
    val title: String,
    val chapterName: String
) : NavDirections {
    override val actionId: Int get() = R.id.openExerciseList
    override val arguments: Bundle
        get() = Bundle().apply {
            putParcelable("params", params)
            putString("title", title)
            putString("chapterName", chapterName)
        }
}
