package unnamed

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.elsania.clefs.R
import com.elsania.clefs.features.scores.ScoreScreenFragment
import com.elsania.clefs.features.scores.ratingbanner.RatingBannerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.util.Locale

/** The score screen's component: its view model factory, preferences and analytics come from the app's graph. */
class ScoreScreenComponent(componentImpl: AppComponent) : FragmentInjector(componentImpl)

/** The score screen's settings are the app's preferences. */
typealias AppSettings = AppPreferences

/** To the reading screen with a lesson (openExercise), as the exercise list opens one. */
typealias ExerciseAction = ExerciseListToLessonAction

/** To the premium offer with its product. */
typealias UpgradeAction = PremiumUpgradeNavAction

/** The rating banner's prompt state. */
internal typealias RatingManager = RatingPromptStore

typealias NavigationUtils = NavHostFragment

typealias ViewUtils = ViewLookup

/** A time in milliseconds as seconds with two decimals, e.g. 1250 gives "1.25 s". */
fun Long.formatDuration(): String = String.format(Locale.getDefault(), "%.2f s", this / 1000.0)

object Exceptions {
    @JvmStatic
    fun throwNullPointer(message: String): Nothing = throw NullPointerException(message)
}

object SafeNavigation {
    /** Navigates only while [from] is the current destination (see navigateSafely). */
    @JvmStatic
    fun navigate(navController: NavController, from: Int, directions: NavDirections) = navController.navigateSafely(from, directions)
}

object LifecycleFlows {
    /** Collects [flow] into [action] while the fragment's view is started. */
    @JvmStatic
    fun <T> collectInLifecycle(fragment: Fragment, flow: Flow<T>, action: (T) -> Unit) {
        val owner = fragment.viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collect { action(it) } }
        }
    }
}

object AppUtils {
    /**
     * Makes [toolbar] the activity's action bar, so the fragment's options menu shows on it, titled
     * by [title]; its up arrow runs [onUp]. [defaultsMask] is the minified call's mask of defaulted
     * arguments; every argument is given here.
     */
    @JvmStatic
    fun setupToolbar(fragment: Fragment, toolbar: Toolbar, onUp: () -> Unit, title: () -> CharSequence?, @Suppress("UNUSED_PARAMETER") defaultsMask: Int) {
        (fragment.requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        toolbar.title = title()
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener { onUp() }
    }

    @JvmStatic
    fun checkSelfPermission(activity: android.app.Activity, permission: String): Int = ContextCompat.checkSelfPermission(activity, permission)
}

/** The score screen's views that its code reads. */
class ScoreScreenBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val answerTimeValue: TextView,
    @JvmField val basePointsValue: TextView,
    @JvmField val buttonContinue: LinearLayout,
    @JvmField val buttonNextLessonTitle: TextView,
    @JvmField val buttonRepeat: Button,
    @JvmField val correctAnswersValue: TextView,
    @JvmField val detailsCardView: MaterialCardView,
    @JvmField val newHighScore: TextView,
    @JvmField val nextLessonLoaderProgress: ProgressBar,
    @JvmField val pointsTotalValue: TextView,
    @JvmField val ratingNaggerView: RatingBannerView,
    @JvmField val scorePercentage: TextView,
    @JvmField val scoreTooLowMessage: TextView,
    @JvmField val skipsPointsValue: TextView,
    @JvmField val timePointsValue: TextView,
    @JvmField val toolbar: MaterialToolbar,
)

/** The score screen's callbacks: 0 its toolbar's up (back to the list), 1 the new-high-score label's visibility. */
class ScoreScreenCallback(private val fragment: ScoreScreenFragment, private val kind: Int) : () -> Unit, (Boolean) -> Unit {
    override fun invoke() {
        fragment.navigateBack()
    }

    override fun invoke(isHighScore: Boolean) {
        fragment.requireView().findViewById<View>(R.id.new_high_score)!!.visibility = if (isHighScore) View.VISIBLE else View.GONE
    }
}

/** A fragment's value: 27 the score screen's title, the lesson's name. */
class FragmentCallback(private val fragment: Fragment, private val kind: Int) : () -> CharSequence? {
    override fun invoke(): CharSequence? = when (kind) {
        27 -> (fragment as ScoreScreenFragment).args.exercise.title
        else -> error("No fragment callback $kind")
    }
}

/** Continue: 0 opens the next lesson, 1 the same when it is not recommended. */
class ContinueClickListener(private val fragment: ScoreScreenFragment, private val state: ContinueButtonState, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.handleEvent(if (kind == 0) (state as ContinueAvailable).event else (state as ContinueNotRecommended).event)
    }
}

/** Back on the score screen goes where its up arrow goes. */
class BackPressedHandler(private val fragment: ScoreScreenFragment, @Suppress("unused") private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.navigateBack()
    }
}

/** The answer to the notification permission request: 12 the score screen's, kept as the daily notifications setting. */
class ResultHandler(private val fragment: ScoreScreenFragment, @Suppress("unused") private val kind: Int) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        fragment.appSettings.dailyExerciseNotifications = granted
    }
}

/** A screen that offers the daily notification dialog; the dialog asks it for the permission. */
interface DailyNotificationDialogListener

/** After a daily exercise: asks once whether to allow the daily exercise notifications. */
class DailyNotificationDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: android.os.Bundle?): android.app.Dialog {
        val host = parentFragment as ScoreScreenFragment
        host.appSettings.dailyExerciseNotificationsDialogDismissed = true
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.daily_notification_dialog_title)
            .setMessage(R.string.daily_notification_dialog_message)
            .setPositiveButton(R.string.daily_notification_dialog_allow) { _, _ ->
                host.resultLauncher.launch("android.permission.POST_NOTIFICATIONS")
            }
            .setNegativeButton(R.string.daily_notification_dialog_later, null)
            .create()
    }
}
