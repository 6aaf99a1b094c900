package unnamed

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.navigation.NavDirections
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elsania.clefs.R
import com.elsania.clefs.achievements.Achievements
import com.elsania.clefs.database.dto.AccessState
import com.elsania.clefs.database.dto.StaveExerciseDto
import com.elsania.clefs.features.exerciselist.ExerciseListParameters
import com.elsania.clefs.features.exerciselist.StaveExerciseRepository
import com.elsania.clefs.features.theory.TheoryArticle
import com.elsania.clefs.features.theory.TheoryNextItem

/** One row of an exercise list (ModelAdapter kind 10). */
sealed class ExerciseListItem

/** A lesson of a chapter with its access state. */
data class ExerciseRowItem(val exercise: StaveExerciseDto, val accessState: AccessState) : ExerciseListItem()

/** A custom or daily exercise; its row has a context menu (go, edit, delete). */
data class ContextMenuClick(val exercise: StaveExerciseDto) : ExerciseListItem()

/** A theory article among a chapter's lessons. */
data class TheoryLessonRowItem(val title: String, val article: TheoryArticle, val theoryLink: TheoryNextItem) : ExerciseListItem()

/** The divider between a chapter's lessons and its achievements. */
class SectionDividerItem : ExerciseListItem()

/** A chapter achievement and whether it is unlocked. */
data class AchievementRowItem(val achievement: Achievements, val unlocked: Boolean) : ExerciseListItem()

/** The link from a theory article to what follows it: the articles still to read, then the lesson row's exercise and its access state. */
fun createTheoryNextItem(articles: List<TheoryArticle>, nextItem: ExerciseListItem): TheoryNextItem {
    val row = nextItem as ExerciseRowItem
    return TheoryNextItem(articles, row.exercise, row.accessState)
}

/** The exercise list's arguments: which list, its title and the chapter's name. */
class ExerciseListFragmentArgs(val parameters: ExerciseListParameters, val title: String?, val subtitle: String?) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ExerciseListFragmentArgs {
            bundle.classLoader = ExerciseListParameters::class.java.classLoader
            val parameters = bundle.getParcelable<ExerciseListParameters>("params")
                ?: throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.")
            return ExerciseListFragmentArgs(parameters, bundle.getString("title"), bundle.getString("chapterName"))
        }
    }
}

/** The views of the exercise list; the header views are optional. */
class ExerciseListBinding {
    @JvmField var addButton: View? = null
    @JvmField var appBarLayout: View? = null
    @JvmField var chapterName: TextView? = null
    @JvmField var chapterTitle: TextView? = null
    @JvmField var collapsingToolbarLayout: FrameLayout? = null
    @JvmField var headerImage: ImageView? = null
    @JvmField var headerTitleAndSubtitle: LinearLayout? = null
    @JvmField var recyclerView: View? = null
    @JvmField var tabs: View? = null
    @JvmField var toolbar: View? = null
}

/** From the exercise list to the lesson (the reading screen): its title and exercise id. */
data class ExerciseListToLessonAction(val exerciseTitle: String, val exerciseId: Long) : NavDirections {
    override val actionId: Int get() = R.id.openExercise
    override val arguments: Bundle
        get() = Bundle().apply {
            putString("title", exerciseTitle)
            putLong("exerciseId", exerciseId)
        }
}

/** To the dialog that tells which exercise unlocks a locked one; -1 is no threshold. */
data class DependencyLockedAction(val exercise: StaveExerciseDto, val threshold: Int) : NavDirections {
    override val actionId: Int get() = R.id.openProgressionLockedDialog
    override val arguments: Bundle
        get() = Bundle().apply {
            putParcelable("exercise", exercise)
            putInt("threshold", threshold)
        }
}

/** The progression-locked dialog's arguments. */
class ProgressionViewModel(val exercise: StaveExerciseDto, val threshold: Int) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProgressionViewModel {
            bundle.classLoader = StaveExerciseDto::class.java.classLoader
            return ProgressionViewModel(bundle.getParcelable("exercise")!!, bundle.getInt("threshold", -1))
        }
    }
}

/** To a theory article, with the articles and the lesson that follow it (TheoryChapterFragmentArgs reads them). */
data class TheoryAction(val article: TheoryArticle, val nextItem: TheoryNextItem) : NavDirections {
    override val actionId: Int get() = R.id.openTheory
    override val arguments: Bundle
        get() = Bundle().apply {
            putSerializable("article", article)
            putParcelable("chapter", nextItem)
        }
}

/**
 * The exercise list's view model: a chapter's lessons, the custom and the daily exercises from the
 * repository, and the daily exercise chosen from the dashboard.
 */
class ExerciseListFragmentViewModel(@JvmField val repository: StaveExerciseRepository) : ViewModel() {
    val selectedDaily = MutableLiveData<StaveExerciseDto?>()
    var selectedDone = false
    val customExercises: LiveData<List<ExerciseListItem>> by lazy { repository.customExercises().asLiveData() }
    private val dailyExercises: LiveData<List<ExerciseListItem>> by lazy { repository.dailyExercises().asLiveData() }

    fun getExercises(): LiveData<List<ExerciseListItem>> = dailyExercises

    fun dailies(): LiveData<List<ExerciseListItem>> = dailyExercises
}
