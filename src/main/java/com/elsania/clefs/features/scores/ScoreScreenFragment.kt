/*
 * Shows the result of a finished exercise, taken from the scoreModel navigation argument, and
 * offers the next steps. onAttach gets the view model, analytics and settings from the
 * application's injector. onCreateView checks every required child view and builds the binding.
 * onActivityCreated fills in the percentage, points, rating banner and low-score message, collects
 * the view model's continue-button and high-score flows, and then asks the view model to check the
 * high score and load the next exercise. The binding exists only between onCreateView and
 * onDestroyView, and every binding!! access relies on that window.
 */
package com.elsania.clefs.features.scores

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.doOnAttach
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.elsania.clefs.R
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.billing.ProductEnum
import com.elsania.clefs.database.LessonType
import com.elsania.clefs.database.ScorePoints
import com.elsania.clefs.database.dto.AccessState
import com.elsania.clefs.database.dto.StaveExerciseDto
import com.elsania.clefs.features.common.dto.ScoreDto
import com.elsania.clefs.features.scores.details.ScoreScreenDetailsFragment
import com.elsania.clefs.features.scores.ratingbanner.RatingBannerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.firebase.analytics.FirebaseAnalytics
import unnamed.AppSettings
import unnamed.AppUtils
import unnamed.BackPressedHandler
import unnamed.ContinueAvailable
import unnamed.ContinueButtonState
import unnamed.ContinueClickListener
import unnamed.ContinueHidden
import unnamed.ContinueLoading
import unnamed.ContinueLocked
import unnamed.ContinueNotRecommended
import unnamed.CountLockReason
import unnamed.DailyNotificationDialog
import unnamed.DailyNotificationDialogListener
import unnamed.Exceptions
import unnamed.ExerciseAction
import unnamed.FragmentCallback
import unnamed.FragmentClickListener
import unnamed.FragmentInjector
import unnamed.LifecycleFlows
import unnamed.LockReason
import unnamed.NavigationAction
import unnamed.NavigationUtils
import unnamed.OpenExercise
import unnamed.OpenExerciseWithAccess
import unnamed.OpenTheory
import unnamed.RatingManager
import unnamed.ResultHandler
import unnamed.SafeNavigation
import unnamed.ScoreScreenBinding
import unnamed.ScoreScreenCallback
import unnamed.ScoreScreenFragmentArgs
import unnamed.ScoreScreenViewModel
import unnamed.TheoryAction
import unnamed.UnspecifiedLockReason
import unnamed.UpgradeAction
import unnamed.ViewPaddingApplier
import unnamed.ViewUtils
import unnamed.formatDuration

class ScoreScreenFragment : Fragment(), DailyNotificationDialogListener {

    /**
     * Read lazily from the fragment arguments. Both scoreModel and exercise are read from it, and
     * the details child fragment also gets scoreModel.
     */
    val args: ScoreScreenFragmentArgs by navArgs()
    /**
     * Set at the end of onCreateView and cleared in onDestroyView, so any binding!! outside that
     * window throws a NullPointerException.
     */
    private var binding: ScoreScreenBinding? = null
    /**
     * Assigned in onAttach, together with the two fields below. Reading any of them before attach
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ScoreScreenViewModel
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var appSettings: AppSettings
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. The result goes to ResultHandler.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ResultHandler(this, 12))

    /**
     * Only called because onActivityCreated calls setHasOptionsMenu(true).
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.score_screen_options_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.fragment_score_screen, container, false)

        // Every required child view is looked up in turn; the first missing one is reported below
        var missingId = R.id.answer_time_label
        // Each return@bind leaves this labelled block without creating the binding, and control
        // falls through to the error after it.
        run bind@{
            // Some views are only checked for presence and are not kept in the binding.
            if ((ViewUtils.findChildViewById(root, R.id.answer_time_label) as TextView?) == null) return@bind
            missingId = R.id.answer_time_value
            val answerTimeValue =
                (ViewUtils.findChildViewById(root, R.id.answer_time_value) as TextView?) ?: return@bind
            missingId = R.id.app_bar_layout
            if ((ViewUtils.findChildViewById(root, R.id.app_bar_layout) as AppBarLayout?) == null) return@bind
            missingId = R.id.avg_time_icon
            if ((ViewUtils.findChildViewById(root, R.id.avg_time_icon) as ImageView?) == null) return@bind
            missingId = R.id.base_points_label
            if ((ViewUtils.findChildViewById(root, R.id.base_points_label) as TextView?) == null) return@bind
            missingId = R.id.base_points_value
            val basePointsValue =
                (ViewUtils.findChildViewById(root, R.id.base_points_value) as TextView?) ?: return@bind
            missingId = R.id.button_continue
            val buttonContinue =
                (ViewUtils.findChildViewById(root, R.id.button_continue) as LinearLayout?) ?: return@bind
            missingId = R.id.button_next_lesson_title
            val buttonNextLessonTitle =
                (ViewUtils.findChildViewById(root, R.id.button_next_lesson_title) as TextView?) ?: return@bind
            missingId = R.id.button_repeat
            val buttonRepeat =
                (ViewUtils.findChildViewById(root, R.id.button_repeat) as Button?) ?: return@bind
            missingId = R.id.correct_answers_icon
            if ((ViewUtils.findChildViewById(root, R.id.correct_answers_icon) as ImageView?) == null) return@bind
            missingId = R.id.correct_answers_label
            if ((ViewUtils.findChildViewById(root, R.id.correct_answers_label) as TextView?) == null) return@bind
            missingId = R.id.correct_answers_value
            val correctAnswersValue =
                (ViewUtils.findChildViewById(root, R.id.correct_answers_value) as TextView?) ?: return@bind
            missingId = R.id.details_card_view
            val detailsCardView =
                (ViewUtils.findChildViewById(root, R.id.details_card_view) as MaterialCardView?) ?: return@bind
            missingId = R.id.details_fragment_host
            if ((ViewUtils.findChildViewById(root, R.id.details_fragment_host) as FragmentContainerView?) == null) {
                return@bind
            }
            missingId = R.id.end_guideline
            if ((ViewUtils.findChildViewById(root, R.id.end_guideline) as Guideline?) == null) return@bind
            missingId = R.id.guideline15
            if ((ViewUtils.findChildViewById(root, R.id.guideline15) as Guideline?) == null) return@bind
            // This lookup neither sets missingId nor returns early, so a missing guideline17 does
            // not stop the binding from being built.
            val guideline17 = ViewUtils.findChildViewById(root, R.id.guideline17) as Guideline?
            missingId = R.id.imageView
            if ((ViewUtils.findChildViewById(root, R.id.imageView) as ImageView?) == null) return@bind
            missingId = R.id.new_high_score
            val newHighScore =
                (ViewUtils.findChildViewById(root, R.id.new_high_score) as TextView?) ?: return@bind
            missingId = R.id.next_lesson_loader_progress
            val nextLessonLoaderProgress =
                (ViewUtils.findChildViewById(root, R.id.next_lesson_loader_progress) as ProgressBar?) ?: return@bind
            missingId = R.id.points_divider
            // Checked as a plain View with no cast, so any view type with this ID passes.
            if (ViewUtils.findChildViewById(root, R.id.points_divider) == null) return@bind
            missingId = R.id.points_total_value
            val pointsTotalValue =
                (ViewUtils.findChildViewById(root, R.id.points_total_value) as TextView?) ?: return@bind
            missingId = R.id.rating_nagger_view
            val ratingNaggerView =
                (ViewUtils.findChildViewById(root, R.id.rating_nagger_view) as RatingBannerView?) ?: return@bind
            missingId = R.id.score_percentage
            val scorePercentage =
                (ViewUtils.findChildViewById(root, R.id.score_percentage) as TextView?) ?: return@bind
            missingId = R.id.score_too_low_message
            val scoreTooLowMessage =
                (ViewUtils.findChildViewById(root, R.id.score_too_low_message) as TextView?) ?: return@bind
            missingId = R.id.skips_points_label
            if ((ViewUtils.findChildViewById(root, R.id.skips_points_label) as TextView?) == null) return@bind
            missingId = R.id.skips_points_value
            val skipsPointsValue =
                (ViewUtils.findChildViewById(root, R.id.skips_points_value) as TextView?) ?: return@bind
            missingId = R.id.start_guideline
            if ((ViewUtils.findChildViewById(root, R.id.start_guideline) as Guideline?) == null) return@bind
            missingId = R.id.time_points_label
            if ((ViewUtils.findChildViewById(root, R.id.time_points_label) as TextView?) == null) return@bind
            missingId = R.id.time_points_value
            val timePointsValue =
                (ViewUtils.findChildViewById(root, R.id.time_points_value) as TextView?) ?: return@bind
            missingId = R.id.toolbar
            val toolbar =
                (ViewUtils.findChildViewById(root, R.id.toolbar) as MaterialToolbar?) ?: return@bind

            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
            this.binding = ScoreScreenBinding(
                root as ConstraintLayout,
                answerTimeValue,
                basePointsValue,
                buttonContinue,
                buttonNextLessonTitle,
                buttonRepeat,
                correctAnswersValue,
                detailsCardView,
                newHighScore,
                nextLessonLoaderProgress,
                pointsTotalValue,
                ratingNaggerView,
                scorePercentage,
                scoreTooLowMessage,
                skipsPointsValue,
                timePointsValue,
                toolbar
            )
            // The repeat button gets its listener once here. The continue button's listener
            // changes with each state in setupContinueButton.
            buttonRepeat.setOnClickListener(FragmentClickListener(this, 12))
            // The only path that returns a view. It is reached only when every required lookup
            // succeeded.
            return binding!!.root
        }
        // Reached only after a failed lookup. getResourceName gives the full package-qualified
        // name of the ID held in missingId.
        Exceptions.throwNullPointer("Missing required view with ID: " + root.resources.getResourceName(missingId))
        return null
    }

    /**
     * Clearing the binding lets the views be collected while the fragment itself can still live on
     * the back stack without a view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null;
    }

    /**
     * Handles the details toggle and the toolbar's home item. Any other item returns false, so
     * other handlers can process it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.details -> {
            // Whether the details are open is read from the child fragment manager by tag, not
            // from a field.
            val detailsFragment = childFragmentManager.findFragmentByTag(SCORES_DETAILS_TAG)
            if (detailsFragment == null) {
                // The card is made visible before the fragment is added, so the host container is
                // shown when the fragment appears.
                binding!!.detailsCardView.visibility = View.VISIBLE
                firebaseAnalytics.setCurrentScreen(
                    this.requireActivity(),
                    "Score Screen Details",
                    null
                )

                val newDetailsFragment = ScoreScreenDetailsFragment().apply {
                    val extras = Bundle().apply {
                        // Passes the same score model, under this key, that the details fragment
                        // has to read.
                        this.putParcelable("DETAILS_FRAGMENT_SCORE_MODEL", args.scoreModel)
                    }
                    this.arguments = extras
                }
                childFragmentManager.beginTransaction()
                    .add(R.id.details_fragment_host, newDetailsFragment, SCORES_DETAILS_TAG)
                    .commit()
            } else {
                // commit is asynchronous. The card is hidden straight away, while the removal runs
                // later on the main thread.
                childFragmentManager.beginTransaction()
                    .remove(detailsFragment)
                    .commit()
                binding!!.detailsCardView.visibility = View.GONE
            }
            true
        }

        // The toolbar home item uses the same back-stack logic as navigateBack.
        android.R.id.home -> {
            navigateBack()
            true
        }

        else -> {
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after onCreateView, so the toolbar in the binding is already set here.
        AppUtils.setupToolbar(
            this,
            binding!!.toolbar,
            ScoreScreenCallback(this, 0),
            FragmentCallback(this, 27),
            10
        )
    }

    /**
     * Turns a NavigationAction into a navigation call or a message. Every navigation passes
     * R.id.scoreScreenFragment along with its action to SafeNavigation.
     */
    fun handleEvent(event: NavigationAction) {
        when (event) {
            is OpenExercise -> {
                val unlockedLesson: StaveExerciseDto = event.item.exercise
                SafeNavigation.navigate(
                    NavigationUtils.findNavController(this),
                    R.id.scoreScreenFragment,
                    ExerciseAction(unlockedLesson.title, unlockedLesson.id)
                )
            }

            is OpenTheory -> {
                SafeNavigation.navigate(
                    NavigationUtils.findNavController(this),
                    R.id.scoreScreenFragment,
                    TheoryAction(event.article, event.nextItem)
                )
            }

            is OpenExerciseWithAccess -> {
                // Access is checked per state. Unlocked opens the exercise, as OpenExercise does.
                // PremiumLocked opens the upgrade flow for the full-upgrade product.
                // DependencyLocked only shows the reason and does not navigate.
                when (val state = event.accessState) {
                    is AccessState.Unlocked -> {
                        val unlockedLesson: StaveExerciseDto = event.item.exercise
                        SafeNavigation.navigate(
                            NavigationUtils.findNavController(this),
                            R.id.scoreScreenFragment,
                            ExerciseAction(unlockedLesson.title, unlockedLesson.id)
                        )
                    }

                    is AccessState.PremiumLocked -> {
                        SafeNavigation.navigate(
                            NavigationUtils.findNavController(this),
                            R.id.scoreScreenFragment,
                            UpgradeAction(ProductEnum.PRODUCT_FULL_UPGRADE)
                        )
                    }

                    is AccessState.DependencyLocked -> {
                        // The reason text is shown for a long duration, and the user stays on this
                        // screen.
                        Toast.makeText(activity, state.reason, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * Pops back to a list screen and keeps it on top, since inclusive is false. Quick practice
     * goes back to clef statistics, every other lesson type to the exercise list. popBackStack
     * returns false and leaves the stack unchanged if that destination is not on it.
     */
    fun navigateBack() {
        if (args.exercise.lessonType == LessonType.QUICK_PRACTICE) {
            val navController = NavigationUtils.findNavController(this)
            navController.popBackStack(R.id.clefStatisticsFragment, false)
        } else {
            val navController = NavigationUtils.findNavController(this)
            navController.popBackStack(R.id.exerciseListFragment, false)
        }
    }

    /**
     * Most of the screen setup happens here, after the view exists. It reads everything from args
     * and feeds the view model.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        // The screen is logged only on first creation, not when it is rebuilt from saved state.
        if (savedInstanceState == null) {
            this.firebaseAnalytics.setCurrentScreen(this.requireActivity(), "Score Screen", null)
        }
        val score: ScoreDto = args.scoreModel
        val correctAnswers = score.correctAnswers
        val scorePoints: ScorePoints = score.points
        val totalAnswers = score.questionCount

        // Float division truncated toward zero, for example 7 correct out of 9 gives 77.77 and
        // then 77. With zero questions, 0/0 is NaN, which becomes 0, while a non-zero count over
        // zero becomes Int.MAX_VALUE.
        val percentage = (correctAnswers.toFloat() / totalAnswers * 100f).toInt()

        binding!!.scorePercentage.text = "$percentage%"

        // Strictly above 80, so a score of exactly 80 hides the banner.
        if (percentage > 80) {
            // Decide whether the rating banner is due: not yet rated, more than a week since the
            // first launch, and either never shown or past its next scheduled time
            val bannerHolder = binding!!.ratingNaggerView.stateStore
            val ratingManager = bannerHolder.manager as RatingManager
            val bannerView: View = bannerHolder.view as RatingBannerView
            val shownTimesPreference = ratingManager.shownTimesPreference
            val firstLaunchPreference = ratingManager.appSettings.firstLaunchTimestamp
            // The first-launch time is read straight from SharedPreferences, using the
            // preference's own default value.
            val firstLaunchTs = (firstLaunchPreference.preferences as SharedPreferences)
                .getLong("pref_first_launch_ts", firstLaunchPreference.defaultValue)
            // Whole days, truncated, for example 8.5 days gives 8. Because the check is > 7, at
            // least eight full days must have passed.
            val daysSinceFirstLaunch =
                ((System.currentTimeMillis() - firstLaunchTs) / 1000L / 60L / 60L / 24L).toInt()
            if (!ratingManager.neverShow && daysSinceFirstLaunch > 7) {
                // First display: the shown count goes from 0 to 1, the next show is postponed, and
                // the banner appears.
                if (shownTimesPreference.preferences.getInt("pref_rating_shown_times", 0) == 0) {
                    val preferences = shownTimesPreference.preferences
                    val shownTimes = preferences.getInt("pref_rating_shown_times", 0) + 1
                    preferences.edit().putInt("pref_rating_shown_times", shownTimes).apply()
                    ratingManager.postpone(4)
                    bannerView.visibility = View.VISIBLE
                } else {
                    val currentTimeMillis = System.currentTimeMillis()
                    val nextShowPreference = ratingManager.nextShowPreference
                    // Later displays need the current time to be strictly after the stored
                    // next-show time. Otherwise the banner stays hidden until then.
                    if (currentTimeMillis <= nextShowPreference.preferences.getLong("pref_rating_next_show", 0L)) {
                        bannerView.visibility = View.GONE
                    } else {
                        // The same steps as a first display: bump the count, postpone again and
                        // show.
                        val preferences = shownTimesPreference.preferences
                        val shownTimes = preferences.getInt("pref_rating_shown_times", 0) + 1
                        preferences.edit().putInt("pref_rating_shown_times", shownTimes).apply()
                        ratingManager.postpone(4)
                        bannerView.visibility = View.VISIBLE
                    }
                }
            } else {
                // Hidden when the user chose never to show it, or when eight full days have not
                // yet passed.
                bannerView.visibility = View.GONE
            }
        } else {
            // At 80% or lower the banner is hidden without touching any rating preference.
            binding!!.ratingNaggerView.visibility = View.GONE
        }

        // The same comparison is passed to loadNextExercise below. For example, with a
        // minimumScore of 80, a score of 77 shows this message and sends true.
        if (percentage < args.exercise.minimumScore) {
            binding!!.scoreTooLowMessage.visibility = View.VISIBLE
        } else {
            binding!!.scoreTooLowMessage.visibility = View.GONE
        }

        // Shown as correct/total, for example "7/9".
        binding!!.correctAnswersValue.text = "$correctAnswers/$totalAnswers"
        binding!!.answerTimeValue.text = score.averageTimeMs.formatDuration()
        val skipPenalty = scorePoints.skipPenalty
        binding!!.basePointsValue.text = scorePoints.basePoints.toString()
        binding!!.timePointsValue.text = scorePoints.timeBonus.toString()
        // A positive penalty gets a leading minus, for example 3 is shown as "-3". Zero or
        // negative values are printed as they are.
        binding!!.skipsPointsValue.text =
            if (skipPenalty > 0) "-$skipPenalty" else skipPenalty.toString()
        // The total comes from ScorePoints.totalPoints, not from adding up the three values shown
        // above.
        binding!!.pointsTotalValue.text = scorePoints.totalPoints().toString()

        // Each continue-button state is passed to setupContinueButton. Both collectors are tied to
        // this fragment's lifecycle through LifecycleFlows.
        LifecycleFlows.collectInLifecycle(this, viewModel.continueButtonState, ::setupContinueButton)
        LifecycleFlows.collectInLifecycle(this, viewModel.newHighScore, ScoreScreenCallback(this, 1))

        // The two view model requests are made only after both collectors are registered.
        viewModel.checkHighScore(scorePoints, args.exercise.id)
        viewModel.loadNextExercise(args.exercise, percentage < args.exercise.minimumScore)

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and a
        // new view adds a fresh one.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, BackPressedHandler(this, 3))

        // Only for daily exercises on API 33 or later, where POST_NOTIFICATIONS is a runtime
        // permission.
        if (score.isDaily && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val settings = appSettings
            // A result other than 0 (PERMISSION_GRANTED) means the permission is not granted. The
            // dialog shows only if the user has not dismissed it before.
            if (!settings.dailyExerciseNotificationsDialogDismissed
                && AppUtils.checkSelfPermission(requireActivity(), "android.permission.POST_NOTIFICATIONS") != 0
            ) {
                DailyNotificationDialog().show(childFragmentManager, "daily_notification_dialog")
            }
        }

        // Keep the initial padding and add the window insets to it
        val root: View = binding!!.root
        // The listener applies the insets to the root's padding.
        val insetsListener = ViewPaddingApplier(5)
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener)

        // A detached view gets no insets dispatch, so the request is made now if attached and
        // otherwise deferred until doOnAttach.
        if (root.isAttachedToWindow) {
            root.requestApplyInsets()
            return
        }
        root.doOnAttach { it.requestApplyInsets() }
    }

    /**
     * Maps each continue state onto the continue button, its subtitle and the loader. The button
     * and the loader are never both visible.
     */
    private fun setupContinueButton(state: ContinueButtonState) {
        when (state) {
            is ContinueHidden -> {
                binding!!.buttonContinue.visibility = View.GONE
                binding!!.nextLessonLoaderProgress.visibility = View.GONE
            }

            is ContinueAvailable -> {
                binding!!.buttonContinue.visibility = View.VISIBLE
                binding!!.nextLessonLoaderProgress.visibility = View.GONE
                // A null subtitle hides the title line instead of showing empty text.
                state.subtitle?.let {
                    binding!!.buttonNextLessonTitle.text = state.subtitle
                    binding!!.buttonNextLessonTitle.visibility = View.VISIBLE
                } ?: run {
                    binding!!.buttonNextLessonTitle.visibility = View.GONE
                }
                // The listener keeps the state it was built with, so a later state has to set a
                // new listener.
                binding!!.buttonContinue.setOnClickListener(ContinueClickListener(this, state, 0))
            }

            is ContinueNotRecommended -> {
                binding!!.buttonContinue.visibility = View.VISIBLE
                binding!!.nextLessonLoaderProgress.visibility = View.GONE
                binding!!.buttonNextLessonTitle.text = getString(R.string.subtitle_not_recommended)
                binding!!.buttonNextLessonTitle.visibility = View.VISIBLE
                binding!!.buttonContinue.setOnClickListener(ContinueClickListener(this, state, 1))
            }

            is ContinueLocked -> {
                binding!!.buttonContinue.visibility = View.VISIBLE
                binding!!.nextLessonLoaderProgress.visibility = View.GONE
                // A locked button has its listener removed and is disabled.
                binding!!.buttonContinue.setOnClickListener(null)
                binding!!.buttonContinue.isEnabled = false

                when (val blockAction = state.reason) {
                    is CountLockReason -> {
                        // The count is formatted into reason_template.
                        binding!!.buttonNextLessonTitle.text =
                            getString(R.string.reason_template, blockAction.count)
                        binding!!.buttonNextLessonTitle.visibility = View.VISIBLE
                    }

                    is UnspecifiedLockReason -> {
                        // No reason text is shown, so the title line is hidden.
                        binding!!.buttonNextLessonTitle.visibility = View.GONE
                    }
                }
            }

            is ContinueLoading -> {
                // While loading, the loader takes the button's place.
                binding!!.buttonContinue.visibility = View.GONE
                binding!!.nextLessonLoaderProgress.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * Tag under which the details child fragment is added and then found in
         * onOptionsItemSelected.
         */
        private const val SCORES_DETAILS_TAG = "details"
    }

    /**
     * Wires dependencies before any view work. The view model, analytics and settings all come
     * from the component of the application's fragment injector.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val applicationContext = context.applicationContext
        val fragmentComponent =
            (applicationContext as StaveReadingTrainerApplication).createFragmentInjector(this) as FragmentInjector
        // Reading scoreModel here makes navArgs parse the arguments while the fragment is
        // attaching.
        args.scoreModel
        val appComponent = fragmentComponent.component
        val viewModelFactory = appComponent.viewModelFactoryProvider.get() as ViewModelProvider.Factory
        // Scoped to this fragment's ViewModelStore, so the same instance survives configuration
        // changes.
        val viewModelLookup =
            ViewModelProvider(viewModelStore, viewModelFactory, defaultViewModelCreationExtras)
        val viewModelClass = ScoreScreenViewModel::class
        val qualifiedName = viewModelClass.qualifiedName
        if (qualifiedName != null) {
            // The key uses the same default-key format as ViewModelProvider.get(Class), so it
            // returns the same instance that lookup would.
            this.viewModel = viewModelLookup.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
                viewModelClass.java
            )
            firebaseAnalytics = appComponent.firebaseAnalyticsProvider.get() as FirebaseAnalytics
            appSettings = appComponent.appPreferences()
            return
        }
        // qualifiedName is null only for local or anonymous classes, which cannot be keyed this
        // way.
        throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    }
}
