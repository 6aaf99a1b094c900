/*
 * Tests GameModeViewModel's rules without a screen, on the view model that the app component's
 * factory builds. Each game test starts a game, then lets Robolectric's main looper run the game's
 * timing while polling its state and flows. The tests cover a note scrolling past unanswered, the
 * end of the game with no mistakes left and its single stored result, speed and lives over a
 * streak of right answers, and the game-time format.
 */
package com.elsania.clefs.features.game

import android.os.Looper
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.database.closeAppDatabase
import com.elsania.clefs.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.NoteInput

/** The game's rules, on the game the app's graph builds. */
@RunWith(RobolectricTestRunner::class)
class GameRulesTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    private val app get() = RuntimeEnvironment.getApplication() as StaveReadingTrainerApplication

    /**
     * Returns only once a note is pending, so callers always have a note to answer or wait on.
     */
    private fun startedGame(): GameModeViewModel {
        val viewModel = app.component.viewModelFactoryProvider.get().create(GameModeViewModel::class.java)
        viewModel.startOrContinueGame()
        assertTrue(idleUntil { viewModel.state.pendingAnswers.isNotEmpty() })
        return viewModel
    }

    @Test
    fun aNoteThatScrollsPastUnansweredCostsAMistake() {
        val game = startedGame().state
        // At the default speed a note crosses the stave in 5 s.
        assertTrue(idleUntil { game.livesFlow.value == 2 })
        assertEquals(GameState.RUNNING, game.state)
        assertEquals(GameSpeed.SLOW, game.speed)
    }

    @Test
    fun withNoMistakesLeftANoteThatScrollsPastEndsTheGameWhoseResultIsStoredOnce() {
        val game = startedGame().state
        // Sets lives directly to 0 instead of playing mistakes away, so the next missed note ends
        // the game.
        game.lives = 0
        assertTrue(idleUntil { game.state == GameState.OVER })
        val results = { app.component.databaseProvider.get().openHelper.readableDatabase.query("SELECT COUNT(*) FROM game_mode_result").use { it.moveToFirst(); it.getLong(0) } }
        assertTrue(idleUntil { results() > 0 })
        // Once a row appears, the count must be exactly 1.
        assertEquals(1L, results())
    }

    @Test
    fun aStreakOfRightAnswersSpeedsUpAndEveryTwentiethEarnsAMistakeBack() {
        val viewModel = startedGame()
        val game = viewModel.state
        for (answer in 1..20) {
            assertTrue(idleUntil { game.pendingAnswers.isNotEmpty() })
            // Always answers the oldest pending note with its own note, so each of the 20 answers
            // is right. Speed is checked at the 10th answer and again after the 20th.
            viewModel.onUserInput(NoteInput(game.pendingAnswers[0].note))
            shadowOf(Looper.getMainLooper()).idle()
            if (answer == 10) assertEquals(GameSpeed.FASTER, game.speed)
        }
        assertEquals(GameSpeed.FASTEST, game.speed)
        // After 20 right answers and no mistakes, livesFlow is 4 and correctAnswersFlow is 20.
        assertEquals(4, game.livesFlow.value)
        assertEquals(20, game.correctAnswersFlow.value)
    }

    @Test
    fun gameTimeShowsSecondsThenMinutesThenHours() {
        val viewModel = app.component.viewModelFactoryProvider.get().create(GameModeViewModel::class.java)
        // 7 s gives "07"; 125 s is 2 min 5 s, giving "02:05"; 3725 s is 1 h 2 min 5 s, giving
        // "1:02:05".
        assertEquals("07", viewModel.gameTime(7))
        assertEquals("02:05", viewModel.gameTime(125))
        assertEquals("1:02:05", viewModel.gameTime(3725))
    }
}
