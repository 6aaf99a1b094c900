package com.elsania.clefs.features.game

import com.elsania.clefs.screenshot
import com.elsania.clefs.tapOnScreen
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.elsania.clefs.MainActivity
import com.elsania.clefs.R
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.database.closeAppDatabase
import com.elsania.clefs.idleUntil
import com.obraria.musiciankit.music.Note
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

/** The dashboard's game card opens the game; it is played to its end and its result stored. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class GameModeTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    private val app get() = RuntimeEnvironment.getApplication() as StaveReadingTrainerApplication

    @Test
    fun theGameCardStartsAGamePlayedToItsEndAndStored() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        val card = {
            // The game card is below the clefs' cards.
            recycler.scrollToPosition(recycler.adapter!!.itemCount - 1)
            val found = ArrayList<View>()
            recycler.findViewsWithText(found, app.getString(R.string.dashboard_game_mode_title), View.FIND_VIEWS_WITH_TEXT)
            found.firstOrNull { it.id == R.id.item_title }?.let { it.parent.parent as View }
        }
        assertTrue(idleUntil { card() != null })
        card()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.gameModeFragment, host.navController.currentDestination?.id)
        val fragment = host.childFragmentManager.primaryNavigationFragment as GameModeFragment
        val view = fragment.requireView()
        val game = fragment.viewModel.state
        val text = { id: Int -> view.findViewById<TextView>(id)!!.text.toString() }
        val start = view.findViewById<Button>(R.id.start_button)!!
        assertEquals(app.getString(R.string.game_start), start.text.toString())
        assertEquals(app.getString(R.string.game_mistakes_left, 3), text(R.id.wrong_answers_left_label))
        val buttons = (0 until 14).map { view.findViewById<Button>(R.id::class.java.getField("note_button_$it").getInt(null))!! }
        // A note tapped on the screen while the game does not run answers nothing, and the game stays.
        fun tapWhileStopped() {
            val figures = { listOf(game.scoreFlow.value, game.livesFlow.value.toLong(), game.pendingAnswers.size.toLong()) }
            val before = figures()
            val asked = game.pendingAnswers.firstOrNull()?.note
            // The tap's listener answers in a coroutine, whose failure reaches the thread's handler.
            val thrown = ArrayList<Throwable>()
            val thread = Thread.currentThread()
            val handler = thread.uncaughtExceptionHandler
            thread.setUncaughtExceptionHandler { _, e -> thrown += e }
            tapOnScreen(activity, buttons.firstOrNull { asked != null && (it.tag as Note).matches(asked) } ?: buttons[0])
            thread.uncaughtExceptionHandler = handler
            assertEquals(emptyList<Throwable>(), thrown)
            assertEquals(before, figures())
            assertEquals(R.id.gameModeFragment, host.navController.currentDestination?.id)
        }
        tapWhileStopped()

        start.performClick()
        assertTrue(idleUntil { game.pendingAnswers.isNotEmpty() })
        assertEquals(GameState.RUNNING, game.state)
        assertEquals(View.GONE, start.visibility)
        // The button of the oldest note on the stave, or of another note.
        fun press(right: Boolean) {
            assertTrue(idleUntil { game.pendingAnswers.isNotEmpty() })
            val asked = game.pendingAnswers[0].note
            buttons.first { (it.tag as Note).matches(asked) == right }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Two right answers raise the points; the notes count shows them.
        var points = game.scoreFlow.value
        for (answer in 1..2) {
            press(right = true)
            assertTrue(game.scoreFlow.value >= points + 100)
            points = game.scoreFlow.value
        }
        assertTrue(idleUntil { text(R.id.notes_value) == "2" })
        // The stave shows the next note scrolling in; the screenshot is taken mid-game.
        assertTrue(idleUntil { fragment.binding.staveView.adapter.items.any { it.position!! < 0.8f } })
        screenshot(activity, "game")

        // One wrong answer takes a mistake left.
        press(right = false)
        assertEquals(2, game.livesFlow.value)
        assertEquals(app.getString(R.string.game_mistakes_left, 2), text(R.id.wrong_answers_left_label))

        // Leaving the screen pauses the game; its start button continues it.
        controller.pause()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(GameState.PAUSED, game.state)
        assertEquals(app.getString(R.string.game_continue), start.text.toString())
        controller.resume()
        tapWhileStopped()
        start.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(GameState.RUNNING, game.state)

        // Two more mistakes use the last ones up; the next ends the game.
        press(right = false)
        press(right = false)
        assertEquals(0, game.livesFlow.value)
        press(right = false)
        assertEquals(GameState.OVER, game.state)
        assertEquals(app.getString(R.string.game_over), start.text.toString())
        tapWhileStopped()
        screenshot(activity, "game_over")

        // The result row holds the game's figures.
        val database = app.component.databaseProvider.get()
        val row = {
            database.openHelper.readableDatabase.query("SELECT game_time, correct_answers, points, mistakes FROM game_mode_result").use {
                if (it.moveToFirst()) listOf(it.getLong(0), it.getLong(1), it.getLong(2), it.getLong(3)) else null
            }
        }
        assertTrue(idleUntil { row() != null })
        val (time, correct, stored, mistakes) = row()!!
        assertEquals(2L, correct)
        assertEquals(4L, mistakes)
        assertEquals(game.scoreFlow.value, stored)
        assertTrue(time > 0)
    }
}
