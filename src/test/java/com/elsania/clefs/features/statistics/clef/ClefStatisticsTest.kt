/*
 * Walks the clef statistics feature end to end on a fixed screen size with native graphics. Treble
 * and bass answers are stored through the DAO, the dashboard's treble card is clicked, and the
 * resumed page's texts, toast and graph are read. A synthesized drag on the clef gallery moves to
 * bass. Its practice button stores a quick exercise and opens the reading screen, which is played
 * to the score screen and back. settle advances the looper clock a frame at a time until a
 * condition holds, and every wait in the test goes through it.
 */
package com.elsania.clefs.features.statistics.clef

import com.elsania.clefs.screenshot
import com.elsania.clefs.views
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.elsania.clefs.MainActivity
import com.elsania.clefs.R
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.database.ExerciseAnswerInputType
import com.elsania.clefs.database.ExerciseCompletionType
import com.elsania.clefs.database.LessonType
import com.elsania.clefs.database.closeAppDatabase
import com.elsania.clefs.features.custom.repository.CustomExerciseRepository
import com.elsania.clefs.features.reading.playOnNoteButtons
import com.elsania.clefs.features.reading.readingFragment
import com.elsania.clefs.features.scores.ScoreScreenFragment
import com.elsania.clefs.features.statistics.clef.page.ClefStatisticsInnerFragment
import com.elsania.clefs.notes.NoteNameResolver
import com.elsania.clefs.view.model.`ASVSlot$Clef`
import com.obraria.musiciankit.music.Note
import com.obraria.musiciankit.pearlets.common.statistics.StatisticsGraph
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.ExerciseResult
import java.time.Duration

/** From the dashboard's treble clef card to the clef statistics, the gallery's swipe to the bass clef, and its quick practice. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ClefStatisticsTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    private val app get() = RuntimeEnvironment.getApplication() as StaveReadingTrainerApplication


    /**
     * Text of each TextView the views helper returns for the tree under view, as plain strings.
     */
    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    /** Runs the main looper, its clock moving on a frame at a time (the gallery and the pager animate), until [done] holds. */
    private fun settle(done: () -> Boolean): Boolean {
        // A real-time limit of 20 s keeps the loop finite if the condition never holds; the final
        // done() lets a caller see the outcome.
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            // Each pass moves the looper clock on 16 ms, about one frame, so animations progress.
            // The short real sleep gives threads outside the looper time to deliver their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        }
        return done()
    }

    /** An answer of [clef]'s [note], stored as the reading screen stores it. */
    private fun answer(clef: StandardClef, note: Note, correct: Boolean) = runBlocking {
        // Every answer takes 800 ms and is stamped now, so all of them land on today's bar of the
        // graph.
        app.component.databaseProvider.get().dailyExerciseDao().insertAnswerAndUpdateAggregatedStats(ExerciseResult(
            null, "session", clef, note, note, 800L, correct, ExerciseAnswerInputType.KEYPAD, ExerciseCompletionType.USER, System.currentTimeMillis()))
    }

    @Test
    fun trebleCardOpensItsStatisticsTheGallerySwipesToBassAndPracticeStoresBassQuickExercise() {
        val e5 = Note.letterE.build(5)
        val f5 = Note.letterF.build(5)
        val a3 = Note.letterA.build(3)
        val g3 = Note.letterG.build(3)
        // Treble gets 4 right and 3 wrong, bass 5 right and 2 wrong; each clef has one
        // always-right note and one always-wrong note.
        repeat(4) { answer(StandardClef.TREBLE, e5, true) }
        repeat(3) { answer(StandardClef.TREBLE, f5, false) }
        repeat(5) { answer(StandardClef.BASS, a3, true) }
        repeat(2) { answer(StandardClef.BASS, g3, false) }
        val noteNames = NoteNameResolver(app)
        // Labels come from the resolver, so the expected texts follow whatever note naming the
        // settings hold.
        val label = { note: Note -> NoteNameResolver.getNoteLabel(noteNames, note).toString() }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment
        val navController = navHost.navController
        val root = activity.window.decorView
        // A lambda rather than a value, because the dashboard fills in asynchronously and must be
        // searched again on each settle pass.
        val trebleCard = { views(root).firstOrNull { it is TextView && it.text.toString() == "Treble" } }
        settle { trebleCard() != null }
        // The dashboard's treble clef card, as the user taps it.
        (trebleCard()!!.parent.parent as View).performClick()

        settle { navHost.childFragmentManager.primaryNavigationFragment is ClefStatisticsFragment }
        assertEquals(R.id.clefStatisticsFragment, navController.currentDestination?.id)
        val statistics = navHost.childFragmentManager.primaryNavigationFragment as ClefStatisticsFragment
        // Several gallery pages can exist as child fragments at once; the one taken as shown is
        // the first that is resumed.
        val shown = { statistics.childFragmentManager.fragments.filterIsInstance<ClefStatisticsInnerFragment>().firstOrNull { it.isResumed } }
        // Null until the page has loaded its figures, because the best/worst line is only present
        // then.
        val notesOf = { page: ClefStatisticsInnerFragment -> texts(page.requireView()).firstOrNull { it.startsWith("Best:") } }
        // Waits for both the right clef and its loaded data, since the page can be resumed before
        // its figures arrive.
        settle { shown()?.clef == StandardClef.TREBLE && notesOf(shown()!!) != null }
        val treble = shown()!!
        assertEquals(StandardClef.TREBLE, treble.clef)
        assertEquals("Treble clef", statistics.requireView().findViewById<TextView>(R.id.clef_title_label)!!.text.toString())
        // The treble clef's figures from the database: 4 right, 3 wrong; E5 always right, F5 never.
        assertTrue(texts(treble.requireView()).contains(app.getString(R.string.clef_stats_answers, 4, 3)))
        // E5 is 4 of 4 right, giving 100%; F5 is 0 of 3, giving 0%.
        assertEquals("Best: ${label(e5)} 100%\nWorst: ${label(f5)} 0%", notesOf(treble))
        // A tap on a note tells its share of right answers.
        val notesView = views(treble.requireView()).filterIsInstance<TextView>().single { it.text.startsWith("Best:") }
        (notesView.text as Spanned).getSpans(0, notesView.text.length, URLSpan::class.java).first().onClick(notesView)
        // The first link in the text is the best note, E5, so its share of right answers is 100%.
        assertEquals("100%", ShadowToast.getTextOfLatestToast())
        // The graph's last day is today, with today's answers.
        val today = views(treble.requireView()).filterIsInstance<StatisticsGraph>().single().graphData.items.last()
        // All seven treble answers were stored today, so the last bar holds 4 right and 3 wrong.
        assertEquals(4, today.correctCount)
        assertEquals(3, today.incorrectCount)

        screenshot(activity, "clef_statistics")

        // A swipe of the clef gallery one clef to the left: the bass clef, second in display order.
        val gallery = statistics.requireView().findViewById<RecyclerView>(R.id.clefs_gallery_recycler_view)!!
        // One drag moves exactly one gallery item width, which is the distance from treble to the
        // clef next to it.
        val step = app.resources.getDimensionPixelSize(R.dimen.clef_statistics_gallery_item_size).toFloat()
        val x = gallery.width / 2f
        val y = gallery.height / 2f
        // Every event of the gesture shares this down time; event times come from uptimeMillis,
        // which the idled looper clock moves forward.
        val downTime = SystemClock.uptimeMillis()
        gallery.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0))
        // Ten moves of a tenth of a step, 30 ms apart, make a gradual drag that the RecyclerView
        // handles as a scroll, not a tap.
        for (i in 1..10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
            gallery.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x - step * i / 10, y, 0))
        }
        // The pause before lifting keeps the release velocity low, so the gallery settles one item
        // over rather than flinging further.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The finger lifts exactly one step to the left of where it went down.
        gallery.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x - step, y, 0))
        settle { shown()?.clef == StandardClef.BASS && notesOf(shown()!!) != null }
        val bass = shown()!!
        assertEquals(StandardClef.BASS, bass.clef)
        assertEquals("Bass clef", statistics.requireView().findViewById<TextView>(R.id.clef_title_label)!!.text.toString())
        // The bass page shows its own figures: 5 right and 2 wrong.
        assertTrue(texts(bass.requireView()).contains(app.getString(R.string.clef_stats_answers, 5, 2)))
        // A3 is 5 of 5 right and G3 is 0 of 2 right.
        assertEquals("Best: ${label(a3)} 100%\nWorst: ${label(g3)} 0%", notesOf(bass))

        // Practice opens the stored quick exercise on the reading screen, which plays it on the bass stave.
        views(bass.requireView()).filterIsInstance<Button>().single { it.id == R.id.practice_button }.performClick()
        settle { navController.currentDestination?.id == R.id.staveReadingFragment }
        assertEquals(R.id.staveReadingFragment, navController.currentDestination?.id)
        // The reading destination's arguments carry the id of the exercise that practice stored,
        // and its title.
        val arguments = navController.currentBackStackEntry!!.arguments!!
        val database = app.component.databaseProvider.get()
        // Loads the stored record behind that id, so the checks below compare the navigation
        // arguments with the database.
        val stored = runBlocking { database.chapterDao().queryExerciseScore(arguments.getLong("exerciseId")) }
        assertEquals(LessonType.QUICK_PRACTICE, stored.lessonType)
        assertEquals(stored.customName, arguments.getString("title"))
        val clefs = runBlocking { CustomExerciseRepository(database.exerciseDao(), database).loadExercise(stored.exerciseId!!)!!.selectedClefs }
        // Only the bass clef is selected in the stored exercise, matching the page the practice
        // came from.
        assertEquals(listOf(StandardClef.BASS), clefs.filter { it.isSelected }.map { it.clef })
        val reading = readingFragment(activity)
        // The reading screen runs the same stored exercise, not a default configuration.
        assertEquals(stored.exerciseId, reading.viewModel.settings.configuration.id)
        reading.binding.buttonNext.performClick()
        // After the first Next the progress label reads 1 of 15 tasks.
        settle { reading.binding.labelProgress.text.toString() == "1 / 15" }
        assertEquals("1 / 15", reading.binding.labelProgress.text.toString())
        // The stave shows a bass clef, so the exercise's clef selection reached the reading
        // screen.
        assertEquals(StandardClef.BASS, (reading.binding.staveView.staticClef.slot as `ASVSlot$Clef`).clef)

        // Played to its end, the quick practice's score screen goes back to the clef statistics.
        playOnNoteButtons(activity, 0)
        settle { (navHost.childFragmentManager.primaryNavigationFragment as? ScoreScreenFragment)?.isResumed == true }
        // Back from the score screen returns to the clef statistics the practice started from, not
        // to the dashboard.
        activity.onBackPressedDispatcher.onBackPressed()
        settle { navController.currentDestination?.id == R.id.clefStatisticsFragment }
        assertEquals(R.id.clefStatisticsFragment, navController.currentDestination?.id)
    }
}
