/*
 * Drives the reading screen under Robolectric with native graphics, after reaching chapter 1's
 * first lesson through the same taps a user makes. The helpers at the end chain in order.
 * openChapterOne builds the activity and walks to the chapter list, openFirstLesson clicks its
 * first lesson row, readingFragment waits for the reading fragment and its started view model, and
 * playOnNoteButtons answers a whole lesson. Each test picks an answer panel with its toggle and
 * presses Next to get a NewTask. It then answers through the panel's views and checks the view
 * model's completed count, the stored score rows, recreation of the activity, both pianos or the
 * Bluetooth permission dialog.
 */
package com.elsania.clefs.features.reading

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavController
import androidx.preference.PreferenceManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.elsania.clefs.MainActivity
import com.elsania.clefs.views
import com.elsania.clefs.R
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.database.closeAppDatabase
import com.elsania.clefs.features.chapters.data.Chapter
import com.elsania.clefs.idleUntil
import com.elsania.clefs.screenshot
import com.elsania.clefs.tapOnScreen
import com.elsania.clefs.view.input.`InputLayoutButton$State`
import com.elsania.clefs.view.input.InputLayoutOuterButton
import com.obraria.musiciankit.music.Note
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import unnamed.AnswerReceived
import unnamed.ExerciseRowItem
import unnamed.InputLayoutKeyboardView
import unnamed.InputLayoutView
import unnamed.KeyboardInputLayout
import unnamed.ModelAdapter
import unnamed.NewTask
import unnamed.PianoOctaveView
import java.time.Duration

/** Chapter 1's first lesson row opens the reading screen; its answer panels answer the lesson's notes to the stored score. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReadingScreenTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    private val app get() = RuntimeEnvironment.getApplication() as StaveReadingTrainerApplication

    /**
     * Runs the query on the readable database and reads the first column of the first row, so it
     * fits single-value queries such as COUNT(*), which always return one row.
     */
    private fun count(sql: String): Long =
        app.component.databaseProvider.get().openHelper.readableDatabase.query(sql).use { it.moveToFirst(); it.getLong(0) }

    @Test
    fun lessonRowOpensTheReadingScreenAndTheNoteButtonsAnswerEveryNoteToTheStoredScore() {
        val (activity, _) = openFirstLesson()
        val fragment = readingFragment(activity)
        val viewModel = fragment.viewModel
        val binding = fragment.binding
        assertEquals(View.VISIBLE, binding.staveView.visibility)

        // The note buttons are chosen, and Next starts the first task.
        binding.inputToggleCircle.performClick()
        binding.buttonNext.performClick()
        idleUntil { viewModel.currentState is NewTask }
        val panel = binding.inputLayout.getChildAt(0) as InputLayoutView
        // The loop below runs once per question of the lesson's configuration.
        val total = viewModel.settings.configuration.questionsCount
        // Matches a button by letter and accidental only, ignoring octave. Buttons without a Note
        // tag are skipped by the null check.
        val button = { note: Note -> panel.noteButtons.first { (it.tag as Note?)?.let { tag -> tag.letter == note.letter && tag.accidental == note.accidental } == true } }
        // The note slides onto the stave before the shot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screenshot(activity, "reading")
        // The panel names a flat note's button with the flat sign and a sharp's with the sharp sign.
        val named = { accidental: Int -> panel.buttonNoteNameResolver.invoke((panel.flatNoteTags + panel.sharpNoteTags).first { (it as Note).accidental.toInt() == accidental }) as String }
        assertTrue(named(-1).endsWith("♭") && named(1).endsWith("♯"))

        // Holds the previous task, so each round waits for a new task instance; the state can
        // still show the last task for a moment after an answer.
        var last: Any? = null
        for (answered in 1..total) {
            idleUntil { (viewModel.currentState as? NewTask)?.task.let { it != null && it !== last } }
            val task = (viewModel.currentState as NewTask).task
            last = task
            if (answered == 1) {
                // A wrong name first: its button shows wrong, the right one right, and the lesson waits for Next.
                val wrong = panel.noteButtons.first { it is InputLayoutOuterButton && (it.tag as Note).letter != task.note.letter }
                wrong.performClick()
                idleUntil { viewModel.currentState is AnswerReceived }
                assertEquals(`InputLayoutButton$State`.Wrong, (wrong as InputLayoutOuterButton).state)
                assertEquals(`InputLayoutButton$State`.Right, (button(task.note) as InputLayoutOuterButton).state)
                assertTrue(binding.staveView.highlightMarkers.size >= 2)
                // After a wrong answer the lesson waits for Next; right answers in the else branch
                // advance without it.
                binding.buttonNext.performClick()
            } else {
                button(task.note).performClick()
            }
            // The completed count rises by one per question, wrong answers included, so it equals
            // the loop index.
            idleUntil { viewModel.settings.getCompletedCount() == answered }
        }

        // The last answer ends the lesson; Next stores its score with the one mistake counted.
        binding.buttonNext.performClick()
        idleUntil { count("SELECT COUNT(*) FROM stave_exercise_score") == 1L }
        // One wrong answer among total questions gives total - 1 correct answers. For example, 10
        // questions must store 9 correct answers with questions_count 10.
        assertEquals(1L, count("SELECT COUNT(*) FROM stave_exercise_score WHERE correct_answers = ${total - 1} AND questions_count = $total"))
    }

    @Test
    fun aLessonTurnedMidTaskShowsTheNoteButtonsAgainAndTheNextRightTapAnswers() {
        val (activity, _) = openFirstLesson()
        val before = readingFragment(activity)
        val viewModel = before.viewModel
        before.binding.inputToggleCircle.performClick()
        before.binding.buttonNext.performClick()
        idleUntil { viewModel.currentState is NewTask }
        // Turning the phone recreates the activity; the view model stays.
        val turned = ReflectionHelpers.getField<ActivityController<MainActivity>>(shadowOf(activity), "controller").recreate().get()
        val fragment = readingFragment(turned)
        assertTrue(fragment.viewModel === viewModel)
        // The new fragment builds its panel again, so the test waits until the note buttons are
        // back in the layout.
        idleUntil { fragment.binding.inputLayout.getChildAt(0) is InputLayoutView }
        val panel = fragment.binding.inputLayout.getChildAt(0) as InputLayoutView
        val task = (viewModel.currentState as NewTask).task
        // Every rebuilt button has its Note tag again before one is tapped.
        assertTrue(panel.noteButtons.all { it.tag is Note })
        panel.noteButtons.first { (it.tag as Note).let { tag -> tag.letter == task.note.letter && tag.accidental == task.note.accidental } }.performClick()
        idleUntil { viewModel.settings.getCompletedCount() == 1 }
        assertEquals(1, viewModel.settings.getCompletedCount())
    }

    @Test
    fun thePianoAnswersANote() {
        val (activity, _) = openFirstLesson()
        val fragment = readingFragment(activity)
        val viewModel = fragment.viewModel
        // Chooses the piano panel before Next, then waits for it to replace the input layout's
        // child.
        fragment.binding.inputToggleKeyboard.performClick()
        idleUntil { fragment.binding.inputLayout.getChildAt(0) is KeyboardInputLayout }
        fragment.binding.buttonNext.performClick()
        idleUntil { viewModel.currentState is NewTask }
        val piano = fragment.binding.inputLayout.getChildAt(0) as KeyboardInputLayout
        val task = (viewModel.currentState as NewTask).task
        // The panel lays out and draws before the finger comes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screenshot(activity, "piano")
        // isSamePitchClass lets a key of any octave answer, so the first matching key is tapped.
        tapOnScreen(activity, piano.keyViews.first { (it.tag as Note).isSamePitchClass(task.note) })
        idleUntil { viewModel.settings.getCompletedCount() == 1 }
        assertEquals(1, viewModel.settings.getCompletedCount())
    }

    @Test
    fun theScrollablePianoShowsTheLessonsOctavesAndAnswersANote() {
        val (activity, _) = openFirstLesson()
        val fragment = readingFragment(activity)
        val viewModel = fragment.viewModel
        fragment.binding.inputToggleKeyboardScrollable.performClick()
        idleUntil { fragment.binding.inputLayout.getChildAt(0) is InputLayoutKeyboardView }
        fragment.binding.buttonNext.performClick()
        idleUntil { viewModel.currentState is NewTask }
        val keyboard = fragment.binding.inputLayout.getChildAt(0) as InputLayoutKeyboardView
        val rows = { views(keyboard).filterIsInstance<PianoOctaveView>() }
        // The octave rows are bound asynchronously, so the test waits until each row's first key
        // carries a Note tag.
        idleUntil { rows().isNotEmpty() && rows().all { it.keyViews[0].tag is Note } }
        // Chapter 1's first lesson lies in one octave (E4 and G4), the row named C4.
        assertEquals(1, keyboard.keyboardAdapter.itemCount)
        val task = (viewModel.currentState as NewTask).task
        // The panel lays out and draws before the finger comes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screenshot(activity, "piano_scrollable")
        // Here the key's tag must equal the task note exactly, octave included, unlike the fixed
        // piano.
        tapOnScreen(activity, rows().flatMap { it.keyViews.toList() }.first { it.tag == task.note })
        idleUntil { viewModel.settings.getCompletedCount() == 1 }
        assertEquals(1, viewModel.settings.getCompletedCount())
    }

    @Test
    fun aSavedBluetoothInstrumentWithoutPermissionAsksForItCancelRemembersAndAllowRequestsIt() {
        // A saved device name and address with no granted permission make the lesson screen show
        // the permission dialog on opening.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("selected_bt_device", "AA:BB:CC:DD:EE:FF").putString("selected_bt_device_name", "Stage piano").commit()
        val (activity, _) = openFirstLesson()
        val fragment = readingFragment(activity)
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The negative button is Cancel, which must record user_dismissed in the "bluetooth"
        // preferences.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.getSharedPreferences("bluetooth", 0).getBoolean("user_dismissed", false))

        // Asked again regardless of the dismissal: Allow requests BLUETOOTH_CONNECT.
        fragment.requestBluetoothPermission(true)
        shadowOf(Looper.getMainLooper()).idle()
        val again = ShadowDialog.getLatestDialog() as AlertDialog
        // A new dialog instance is shown, not the dismissed one.
        assertTrue(again !== dialog && again.isShowing)
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Reads the last permission request the shadow activity recorded, which must hold only
        // BLUETOOTH_CONNECT.
        assertEquals(listOf("android.permission.BLUETOOTH_CONNECT"), shadowOf(activity).lastRequestedPermission?.requestedPermissions?.toList())
    }
}

/** From the dashboard's lessons card to chapter 1's list, as the user taps them: the activity, its nav controller and the list. */
internal fun openChapterOne(): Triple<MainActivity, NavController, () -> RecyclerView?> {
    val app = RuntimeEnvironment.getApplication() as StaveReadingTrainerApplication
    val database = app.component.databaseProvider.get()
    // Waits for chapter 7's lessons before building the activity, as LessonsPathTest does.
    idleUntil { runBlocking { database.chapterDao().exercisesWithDependencies(Chapter.CHAPTER_7.key) }.isNotEmpty() }
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment).navController
    val root = activity.window.decorView
    idleUntil { activity.findViewById<View>(R.id.lessons_progress_value) != null }
    (activity.findViewById<View>(R.id.lessons_progress_value)!!.parent.parent as View).performClick()
    idleUntil { views(root).any { it.id == R.id.chapter_title } }
    val chapterOne = views(root).first { it.id == R.id.chapter_title && (it as TextView).text == app.getString(R.string.chapter1_title) }
    (chapterOne.parent.parent as View).performClick()
    // Returned as a lambda that looks the list up on each call, giving null until a RecyclerView
    // whose ModelAdapter config kind is 10 is attached.
    val list = { views(root).filterIsInstance<RecyclerView>().firstOrNull { (it.adapter as? ModelAdapter)?.config?.kind?.toInt() == 10 } }
    return Triple(activity, navController, list)
}

/** From the dashboard's lessons card through chapter 1 to its first lesson row, as the user taps them. */
internal fun openFirstLesson(): Pair<MainActivity, NavController> {
    val (activity, navController, list) = openChapterOne()
    // Waits for the first lesson row, then scrolls it into view so its view holder is laid out
    // before the click.
    idleUntil { (list()?.adapter as ModelAdapter?)?.models?.any { it is ExerciseRowItem } == true }
    val position = (list()!!.adapter as ModelAdapter).models.indexOfFirst { it is ExerciseRowItem }
    list()!!.scrollToPosition(position)
    idleUntil { list()!!.findViewHolderForAdapterPosition(position) != null }
    list()!!.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    // Returns only once navigation has reached the reading screen.
    idleUntil { navController.currentDestination?.id == R.id.staveReadingFragment }
    return activity to navController
}

/**
 * Waits for the nav host's primary fragment to be the reading fragment, then for its view model to
 * report hasStarted. Callers can then read its viewModel and binding at once.
 */
internal fun readingFragment(activity: MainActivity): StaveReadingFragment {
    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment
    idleUntil { host.childFragmentManager.primaryNavigationFragment is StaveReadingFragment }
    val fragment = host.childFragmentManager.primaryNavigationFragment as StaveReadingFragment
    idleUntil { fragment.viewModel?.hasStarted == true }
    return fragment
}

/** Plays the shown lesson to its end on the note buttons, the first [mistakes] answers wrong, and ends it with Next. */
internal fun playOnNoteButtons(activity: MainActivity, mistakes: Int): StaveReadingFragment {
    val fragment = readingFragment(activity)
    val viewModel = fragment.viewModel
    val binding = fragment.binding
    // Same setup as the note-button test: the note buttons are chosen and Next starts the first
    // task.
    binding.inputToggleCircle.performClick()
    binding.buttonNext.performClick()
    idleUntil { viewModel.currentState is NewTask }
    val panel = binding.inputLayout.getChildAt(0) as InputLayoutView
    var last: Any? = null
    for (answered in 1..viewModel.settings.configuration.questionsCount) {
        idleUntil { (viewModel.currentState as? NewTask)?.task.let { it != null && it !== last } }
        val task = (viewModel.currentState as NewTask).task
        last = task
        // The first mistakes rounds tap a button of another letter and need Next to move on. If
        // mistakes is at least the question count, every answer is wrong.
        if (answered <= mistakes) {
            panel.noteButtons.first { it is InputLayoutOuterButton && (it.tag as Note).letter != task.note.letter }.performClick()
            idleUntil { viewModel.currentState is AnswerReceived }
            binding.buttonNext.performClick()
        } else {
            panel.noteButtons.first { (it.tag as Note?)?.let { tag -> tag.letter == task.note.letter && tag.accidental == task.note.accidental } == true }.performClick()
        }
        idleUntil { viewModel.settings.getCompletedCount() == answered }
    }
    // The final Next after the last answer ends the lesson; the score row is written
    // asynchronously afterwards.
    binding.buttonNext.performClick()
    return fragment
}
