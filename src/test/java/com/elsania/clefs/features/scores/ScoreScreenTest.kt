/*
 * Checks the score screen reached after a lesson: its figures and detail list, repeat and next
 * navigation, the rating banner driven by stored prompt state, and which continue-button state
 * each lesson type gets. Lessons are played either on the reading screen itself or through a
 * StaveReadingViewModel from the app's factory. The resulting ScoreResult reaches the score screen
 * through the ShowExerciseScores navigation. Helpers share the activity's NavHostFragment:
 * showScores navigates and returns the score fragment's view, and readingStandIn puts a plain
 * fragment destination under the openExercise action so a test can read the arguments the score
 * screen sends. The banner test steers the banner only through default shared preferences keys.
 */
package com.elsania.clefs.features.scores

import com.elsania.clefs.screenshot
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavAction
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.ExerciseTitleFormatter
import com.elsania.clefs.notes.NoteNameFormatter
import com.elsania.clefs.MainActivity
import com.elsania.clefs.R
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.database.LessonType
import com.elsania.clefs.database.closeAppDatabase
import com.elsania.clefs.database.dto.StaveExerciseDto
import com.elsania.clefs.features.exerciselist.ExerciseListParameters
import com.elsania.clefs.features.exerciselist.StaveExerciseRepository
import com.elsania.clefs.features.chapters.data.Chapter
import com.elsania.clefs.features.reading.StaveReadingViewModel
import com.elsania.clefs.features.reading.openFirstLesson
import com.elsania.clefs.features.reading.playOnNoteButtons
import com.elsania.clefs.features.reading.readingFragment
import com.elsania.clefs.features.reading.start
import com.elsania.clefs.features.scores.ratingbanner.RatingBannerView
import com.elsania.clefs.idleUntil
import com.obraria.musiciankit.music.Note
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AnswerReceived
import unnamed.AnswerRow
import unnamed.ClefStatsRow
import unnamed.ModelAdapter
import unnamed.NewTask
import unnamed.NextClicked
import unnamed.NoteEvent
import unnamed.ScoreResult
import unnamed.ShowExerciseScores
import unnamed.ContinueButtonState
import unnamed.ContinueHidden
import unnamed.ContinueLoading
import unnamed.ContinueNotRecommended
import unnamed.OpenExerciseListDirections
import unnamed.OpenExerciseWithAccess
import unnamed.ScoreScreenViewModel

/**
 * The score screen as a finished lesson opens it: chapter 1's first lesson, opened from the chapter's
 * list, is played on the reading screen to its end (showExerciseScores); the other tests play a lesson
 * through the reading screen's view model and navigate with showExerciseScores themselves.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ScoreScreenTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    private val app get() = RuntimeEnvironment.getApplication() as StaveReadingTrainerApplication

    /**
     * Queries chapter 1's lessons afresh on each call, so callers can poll it until the list
     * fills.
     */
    private fun lessons() = runBlocking { app.component.databaseProvider.get().chapterDao().exercisesWithDependencies(Chapter.CHAPTER_1.key) }

    /** Plays [lessonId] to its end with the first [mistakes] answers wrong; the view model stores the score. */
    private fun play(lessonId: Long, mistakes: Int): ScoreResult {
        val vm = app.component.viewModelFactoryProvider.get().create(StaveReadingViewModel::class.java)
        // start runs in viewModelScope; the helper waits on hasStarted before reading settings.
        vm.viewModelScope.launch { vm.start(lessonId) }
        assertTrue(idleUntil { vm.hasStarted })
        // The first NextClicked brings up the first task; later tasks follow a right answer
        // without a Next.
        vm.onViewAction(NextClicked)
        val count = vm.settings.configuration.questionsCount
        for (i in 0 until count) {
            assertTrue(idleUntil { vm.currentState is NewTask })
            val task = (vm.currentState as NewTask).task
            if (i < mistakes) {
                // Two MIDI numbers above the task's note, so this answer is wrong and the state
                // stays AnswerReceived until the NextClicked below.
                vm.onViewAction(NoteEvent(Note.fromMidi(task.note.midiNumber + 2)))
                assertTrue(idleUntil { vm.currentState is AnswerReceived })
                vm.onViewAction(NextClicked)
            } else {
                vm.onViewAction(NoteEvent(task.note))
                // Not asserted, since the last right answer ends in AnswerReceived rather than a
                // new task; the next pass of the loop asserts its NewTask.
                idleUntil { vm.currentState !is NewTask || (vm.currentState as NewTask).task.id != task.id }
            }
        }
        assertTrue(idleUntil { (vm.currentState as? AnswerReceived)?.lessonComplete == true })
        // The NextClicked after the last answer is what publishes the ScoreResult on clefFlow.
        vm.onViewAction(NextClicked)
        assertTrue(idleUntil { vm.clefFlow.value is ScoreResult })
        return vm.clefFlow.value as ScoreResult
    }

    private fun host(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment

    /** Navigates as the reading screen ends a lesson and returns the score screen's view. */
    private fun showScores(activity: MainActivity, result: ScoreResult): View {
        host(activity).navController.navigate(ShowExerciseScores(result.score, result.configuration))
        // Runs pending main-thread work so the navigation completes and the score fragment has a
        // view before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.scoreScreenFragment, host(activity).navController.currentDestination?.id)
        // NavHostFragment makes the fragment it navigates to its primary navigation fragment,
        // which here is the score screen.
        return host(activity).childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    /** A plain destination for openExercise, where a test looks only at what the score screen asks for. */
    private fun readingStandIn(activity: MainActivity): Int {
        val navController = host(activity).navController
        // A FragmentNavigator destination for a plain Fragment with a freshly generated id, so no
        // reading screen is created.
        val lesson = FragmentNavigator.Destination(navController.navigatorProvider.getNavigator(FragmentNavigator::class.java))
            .apply { id = View.generateViewId(); setClassName(Fragment::class.java.name) }
        navController.graph.addDestination(lesson)
        // The openExercise action is registered on the graph itself and points at this
        // destination; tests compare the current destination with the returned id.
        navController.graph.putAction(R.id.openExercise, NavAction(lesson.id))
        return lesson.id
    }

    /**
     * Fails the test through !! when the view is missing.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** Ends the lesson shown on the reading screen, the first [mistakes] answers wrong, and returns its result and the score screen's view. */
    private fun playToScores(activity: MainActivity, mistakes: Int): Pair<ScoreResult, View> {
        // playOnNoteButtons gives back the reading fragment, whose view model still holds the
        // ScoreResult after navigation.
        val reading = playOnNoteButtons(activity, mistakes)
        assertTrue(idleUntil { host(activity).navController.currentDestination?.id == R.id.scoreScreenFragment })
        // Lets the score fragment finish creating its view before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        return reading.viewModel.clefFlow.value as ScoreResult to host(activity).childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    @Test
    fun aFinishedLessonShowsItsFiguresItsDetailsAndNextOpensTheChaptersFollowingLesson() {
        val (activity, navController) = openFirstLesson()
        val first = lessons()[0].exercise.exerciseId!!
        val second = lessons()[1].exercise.exerciseId!!
        // The reading screen must have been opened with the first lesson's id as its exerciseId
        // argument.
        assertEquals(first, navController.currentBackStackEntry!!.arguments!!.getLong("exerciseId"))

        // Declared var so that screen can be replaced with the view of the repeated run further
        // down.
        var (good, screen) = playToScores(activity, 1)
        val count = good.score.questionCount
        assertEquals(first, good.configuration.id)
        // Integer percentage of right answers with one miss: for 10 questions 9 * 100 / 10 gives
        // 90%, and for 7 questions 600 / 7 truncates to 85%.
        assertEquals("${(count - 1) * 100 / count}%", screen.text(R.id.score_percentage))
        assertEquals("${count - 1}/$count", screen.text(R.id.correct_answers_value))
        assertEquals(good.score.points.totalPoints().toString(), screen.text(R.id.points_total_value))
        assertEquals(good.score.points.basePoints.toString(), screen.text(R.id.base_points_value))
        // The first score of the lesson is its best.
        assertTrue(idleUntil { screen.findViewById<View>(R.id.new_high_score)!!.visibility == View.VISIBLE })

        screenshot(activity, "score")

        // The details page lists each note asked with its right and wrong counts, and each answer.
        shadowOf(activity).clickMenuItem(R.id.details)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.details_card_view)!!.visibility)
        // The recycler view is searched inside the details host, so a list elsewhere on the screen
        // cannot match.
        val list = screen.findViewById<View>(R.id.details_fragment_host)!!.findViewById<RecyclerView>(R.id.recycler_view)!!
        val adapter = list.adapter as ModelAdapter
        // Waits until answer rows have been loaded before any rows are counted.
        assertTrue(idleUntil { adapter.models.any { it is AnswerRow } })
        val notes = adapter.models.filterIsInstance<ClefStatsRow>()
        // Summed over the per-note ClefStatsRow entries, right answers total count - 1 and wrong
        // ones 1; the next line expects one AnswerRow per question.
        assertEquals(count - 1, notes.sumOf { it.correct })
        assertEquals(1, notes.sumOf { it.incorrect })
        assertEquals(count, adapter.models.count { it is AnswerRow })
        // A childCount above zero shows the rows were laid out, not only held by the adapter.
        assertTrue(list.childCount > 0)

        // Repeat plays the lesson again: a run with more mistakes gives other figures, and is no new high score.
        screen.findViewById<View>(R.id.button_repeat)!!.performClick()
        val (poor, poorScreen) = playToScores(activity, 3)
        screen = poorScreen
        assertEquals(first, poor.configuration.id)
        assertEquals("${count - 3}/$count", screen.text(R.id.correct_answers_value))
        // Three misses instead of one must change the total points, which the screen then shows.
        assertNotEquals(good.score.points.totalPoints(), poor.score.points.totalPoints())
        assertEquals(poor.score.points.totalPoints().toString(), screen.text(R.id.points_total_value))
        // The poorer run leaves the first run as the best, so the high-score mark ends hidden.
        assertTrue(idleUntil { screen.findViewById<View>(R.id.new_high_score)!!.visibility == View.GONE })

        // Next opens the chapter's following lesson on the reading screen.
        val next = screen.findViewById<View>(R.id.button_continue)!!
        // The continue button may not be visible yet when the screen appears, so the test waits
        // for it before clicking.
        assertTrue(idleUntil { next.visibility == View.VISIBLE })
        next.performClick()
        assertTrue(idleUntil { navController.currentDestination?.id == R.id.staveReadingFragment })
        assertEquals(second, navController.currentBackStackEntry!!.arguments!!.getLong("exerciseId"))
        // Both the navigation argument and the new reading view model's configuration must name
        // the chapter's second lesson.
        assertEquals(second, readingFragment(activity).viewModel.settings.configuration.id)
    }

    @Test
    fun theRatingBannerShowsAndHidesAsItsStoredPromptStateSays() {
        idleUntil { lessons().isNotEmpty() }
        // The activity is built directly, so the score screen is reached only through showScores.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val result = play(lessons()[0].exercise.exerciseId!!, 0)
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        val banner = { screen: View -> screen.findViewById<RatingBannerView>(R.id.rating_nagger_view)!! }
        // One day in milliseconds: 24 * 60 * 60 * 1000 = 86 400 000.
        val day = 24L * 60 * 60 * 1000

        // Within the first week after the first launch it stays hidden.
        assertTrue(idleUntil { preferences.contains("pref_first_launch_ts") })
        // Once pref_first_launch_ts has been written, the first launch lies within the week, so
        // the banner must be hidden.
        assertEquals(View.GONE, banner(showScores(activity, result)).visibility)

        // Past a week it shows, counts the showing and waits four days before the next one.
        preferences.edit().putLong("pref_first_launch_ts", System.currentTimeMillis() - 8 * day).commit()
        // Each showing first pops the previous score screen, so a fresh score fragment reads the
        // edited preferences.
        host(activity).navController.popBackStack()
        var screen = showScores(activity, result)
        assertEquals(View.VISIBLE, banner(screen).visibility)
        assertEquals(1, preferences.getInt("pref_rating_shown_times", 0))
        // pref_rating_next_show must lie more than three days ahead, which a four-day wait
        // satisfies.
        assertTrue(preferences.getLong("pref_rating_next_show", 0) > System.currentTimeMillis() + 3 * day)
        host(activity).navController.popBackStack()
        // Right after a showing the wait has not passed, so the banner stays hidden.
        assertEquals(View.GONE, banner(showScores(activity, result)).visibility)

        // Once its time has come it shows again; "yes", then "rate" opens the store and it never shows again.
        preferences.edit().putLong("pref_rating_next_show", System.currentTimeMillis() - 1).commit()
        host(activity).navController.popBackStack()
        screen = showScores(activity, result)
        assertEquals(View.VISIBLE, banner(screen).visibility)
        // first_page_yes followed by like_page_yes is the rate path; the idle between the clicks
        // lets the banner switch pages.
        screen.findViewById<View>(R.id.first_page_yes)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<View>(R.id.like_page_yes)!!.performClick()
        // Robolectric records the started intent, whose data must be the market URI built from the
        // app's package name.
        assertEquals(Uri.parse("market://details?id=${app.packageName}"), shadowOf(app).nextStartedActivity.data)
        assertEquals(View.GONE, banner(screen).visibility)
        // Even with the wait reset to 0 the banner stays hidden after rating; the next block
        // clears pref_rating_never_show before expecting it again.
        preferences.edit().putLong("pref_rating_next_show", 0).commit()
        host(activity).navController.popBackStack()
        assertEquals(View.GONE, banner(showScores(activity, result)).visibility)

        // Shown again, "no", then mail with no app on the device to send it: the banner hides, with no failure.
        preferences.edit().putBoolean("pref_rating_never_show", false).putLong("pref_rating_next_show", System.currentTimeMillis() - 1).commit()
        host(activity).navController.popBackStack()
        screen = showScores(activity, result)
        assertEquals(View.VISIBLE, banner(screen).visibility)
        // With checkActivities(true), Robolectric makes starting an activity that nothing resolves
        // throw, so the mail path meets a device with no mail app.
        shadowOf(app).checkActivities(true)
        screen.findViewById<View>(R.id.first_page_no)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<View>(R.id.dislike_page_yes)!!.performClick()
        // The banner must hide, and no exception may escape performClick.
        assertEquals(View.GONE, banner(screen).visibility)
    }

    @Test
    fun repeatAsksForTheSameLessonAndBackReturnsToTheChaptersList() {
        idleUntil { lessons().isNotEmpty() }
        val first = lessons()[0].exercise.exerciseId!!
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navController = host(activity).navController
        // Chapter 1's list goes on the back stack first, so pressing back from the score screen
        // has somewhere to return to.
        navController.navigate(OpenExerciseListDirections(ExerciseListParameters.Standard(Chapter.CHAPTER_1.key), "Chapter 1"))
        val screen = showScores(activity, play(first, 2))
        val lesson = readingStandIn(activity)

        screen.findViewById<View>(R.id.button_repeat)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(lesson, navController.currentDestination?.id)
        // Repeat passes the finished lesson's own id as exerciseId.
        assertEquals(first, navController.currentBackStackEntry!!.arguments!!.getLong("exerciseId"))

        navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.exerciseListFragment, navController.currentDestination?.id)
    }

    @Test
    fun dailyQuickPracticeAndLastCustomLessonsEndWithoutNextAndALowScoreMarksTheNextLessonNotRecommended() {
        // Waits for at least two lessons in chapter 1.
        idleUntil { lessons().size > 1 }
        val repository = StaveExerciseRepository(app.component.databaseProvider.get().chapterDao(), app.resources, PreferenceManager.getDefaultSharedPreferences(app), ExerciseTitleFormatter(app, NoteNameFormatter(app)))
        val lesson = runBlocking { repository.loadExercise(lessons()[0].exercise.exerciseId!!) }
        // Each call uses a fresh ScoreScreenViewModel and collects continueButtonState starting
        // from ContinueLoading; if no other state arrives in time, ContinueLoading is returned and
        // the caller's check fails.
        fun nextFor(exercise: StaveExerciseDto, scoreTooLow: Boolean): ContinueButtonState {
            val vm = app.component.viewModelFactoryProvider.get().create(ScoreScreenViewModel::class.java)
            var state: ContinueButtonState = ContinueLoading
            vm.viewModelScope.launch { vm.continueButtonState.collect { state = it } }
            vm.loadNextExercise(exercise, scoreTooLow)
            idleUntil { state !is ContinueLoading }
            return state
        }
        // A custom lesson (no chapter) looks for the next unplayed custom lesson; there is none here.
        for (type in listOf(LessonType.DAILY, LessonType.QUICK_PRACTICE, LessonType.LESSON)) {
            // Inside run, this.type is the lesson's own field while the bare type is the loop
            // variable, because a local name wins over a receiver member; only the positional
            // true, null and that loop type differ from the loaded lesson.
            val exercise = lesson.run {
                StaveExerciseDto(id, this.type, title, description, generatorOptions, questionsCount, accidentals, timerConfig,
                    keySignatures, true, null, indexInChapter, minimumScore, accessState, type, bestScore)
            }
            // Each of the three types must hide the continue button.
            assertTrue(nextFor(exercise, false) is ContinueHidden)
        }
        // Below the lesson's minimum, next still offers the chapter's first unplayed lesson.
        val next = nextFor(lesson, true) as ContinueNotRecommended
        // This test plays no lesson, so the first unplayed lesson is the first one itself.
        assertEquals(lessons()[0].exercise.exerciseId, (next.event as OpenExerciseWithAccess).item.exercise.id)
    }
}
