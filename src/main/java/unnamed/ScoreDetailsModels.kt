package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.elsania.clefs.R
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.database.ExerciseCompletionType
import com.obraria.musiciankit.music.Note

/** The score details list's rows (ModelAdapter kind 9). */
sealed class PracticeModel
data class HeaderRow(@StringRes val title: Int) : PracticeModel()
data class ScoreLine(@StringRes val label: Int, val value: String) : PracticeModel()
data class ClefHeader(val clef: StandardClef) : PracticeModel()
/** One note of a clef: how often it was answered right and wrong. */
data class ClefStatsRow(val note: Note, val correct: Int, val incorrect: Int) : PracticeModel()
/** One answer: the note asked, the time taken, right or wrong, how it ended and the note given. */
data class AnswerRow(
    val note: Note,
    val timeMs: Long,
    val correct: Boolean,
    val completionType: ExerciseCompletionType,
    val answer: Note?,
) : PracticeModel()

typealias ViewModelBase = ViewModel

/** Builds a fragment's view model through the app's view model factory. */
class ViewModelFactory(private val fragment: Fragment) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        (fragment.requireContext().applicationContext as StaveReadingTrainerApplication).component.viewModelFactoryProvider.get().create(modelClass)
}

/** The score details page: its list. */
class ScoreScreenDetailsBinding(@JvmField val root: View, @JvmField val recyclerView: RecyclerView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): ScoreScreenDetailsBinding {
            val root = inflater.inflate(R.layout.score_screen_details, container, attach)
            return ScoreScreenDetailsBinding(root, root.findViewById<RecyclerView>(R.id.recycler_view)!!)
        }
    }
}
