package unnamed

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.elsania.clefs.database.ScorePoints
import com.elsania.clefs.database.dto.AccessState
import com.elsania.clefs.database.dto.StaveExerciseDto
import com.elsania.clefs.features.exerciselist.StaveExerciseRepository
import com.elsania.clefs.features.scores.ScoreScreenViewModelCheckHighScore
import com.elsania.clefs.features.scores.loadNextExercise
import com.elsania.clefs.features.theory.TheoryArticle
import com.elsania.clefs.features.theory.TheoryNextItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The score screen's state: whether the stored score is the lesson's best, and the lesson that
 * "continue" opens (ScoreScreenViewModelLoadNextExercise fills staveSerializationExercise, or
 * finished when there is none).
 */
class ScoreScreenViewModel(
    val exerciseTables: ExerciseTables,
    val repository: StaveExerciseRepository,
) : ViewModel() {
    val highScore = MutableLiveData<Boolean>()
    val newHighScore: Flow<Boolean> = highScore.asFlow()
    val staveSerializationExercise = MutableLiveData<StaveExerciseDto?>()
    val seed = MutableLiveData<Long?>()
    val finished = MutableLiveData<FinishEvent?>()
    private var scoreTooLow = false

    /** Loading until the next lesson is known; hidden when the lessons are finished. */
    val continueButtonState: Flow<ContinueButtonState> = MediatorLiveData<ContinueButtonState>(ContinueLoading).apply {
        addSource(staveSerializationExercise) { exercise ->
            if (exercise != null) {
                val event = OpenExerciseWithAccess(ExerciseRowItem(exercise, exercise.accessState), exercise.accessState)
                // Below the lesson's minimum the next lesson is still offered, marked as not recommended.
                value = if (scoreTooLow) ContinueNotRecommended(event) else ContinueAvailable(exercise.title, event)
            }
        }
        addSource(finished) { if (it != null) value = ContinueHidden }
    }.asFlow()

    fun checkHighScore(points: ScorePoints, exerciseId: Long) {
        viewModelScope.launch { ScoreScreenViewModelCheckHighScore(points, this@ScoreScreenViewModel, exerciseId) }
    }

    fun loadNextExercise(exercise: StaveExerciseDto, scoreTooLow: Boolean) {
        this.scoreTooLow = scoreTooLow
        viewModelScope.launch { loadNextExercise(exercise, this@ScoreScreenViewModel, scoreTooLow) }
    }
}

/** The lessons that continue could open are all done. */
object FinishEvent

/** What the continue button shows. */
sealed class ContinueButtonState
object ContinueLoading : ContinueButtonState()
object ContinueHidden : ContinueButtonState()
class ContinueAvailable(val subtitle: String?, val event: NavigationAction) : ContinueButtonState()
class ContinueNotRecommended(val event: NavigationAction) : ContinueButtonState()
class ContinueLocked(val reason: LockReason) : ContinueButtonState()

/** Why continue is locked: a count of lessons still to pass, or no reason shown. */
sealed class LockReason
class CountLockReason(val count: Int) : LockReason()
object UnspecifiedLockReason : LockReason()

/** Where continue goes: a lesson, a lesson behind its access state, or a theory article. */
sealed class NavigationAction
class OpenExercise(val item: ExerciseRowItem) : NavigationAction()
class OpenExerciseWithAccess(val item: ExerciseRowItem, val accessState: AccessState) : NavigationAction()
class OpenTheory(val article: TheoryArticle, val nextItem: TheoryNextItem) : NavigationAction()
