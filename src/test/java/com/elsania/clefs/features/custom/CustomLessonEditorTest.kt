/*
 * Drives the custom lesson editor through MainActivity on a tall screen with native graphics. It
 * finds views by walking the window's tree with views() and waits on each step with until, whose
 * number names the step that never came. The editor root is the nav host's primary fragment and
 * holds each page in its child manager under page_container. Tests check both the screen and the
 * view model's editedModel, and some then read the app's own database. The last test builds the
 * view model directly, with no screen.
 */
package com.elsania.clefs.features.custom

import com.elsania.clefs.views
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.elsania.clefs.MainActivity
import com.elsania.clefs.R
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.database.closeAppDatabase
import com.elsania.clefs.database.dto.TimerConfig
import com.elsania.clefs.features.reading.StaveReadingFragment
import com.elsania.clefs.features.custom.pages.clefconfig.CustomEditorClefsConfiguratorPage
import com.elsania.clefs.features.custom.pages.clefs.CustomEditorClefSelectionPage
import com.elsania.clefs.features.custom.pages.lessonconfig.CustomLessonConfigFragment
import com.elsania.clefs.features.custom.pages.signatures.CustomEditorSignatureSelectionPage
import com.elsania.clefs.features.custom.pages.last.CustomEditorFinalStepPage
import com.elsania.clefs.idleUntil
import com.elsania.clefs.screenshot
import com.google.android.material.slider.RangeSlider
import com.google.android.material.slider.Slider
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.PersistableBundle
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import com.elsania.clefs.dailies.DailyGeneratorJobService
import com.elsania.clefs.features.custom.model.EditedExerciseModel
import com.elsania.clefs.features.custom.repository.CustomExerciseRepository
import com.elsania.clefs.features.settings.PreferencesRootFragment
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.runBlocking
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import unnamed.SettingsFragment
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

/** The custom lesson editor as the user reaches it: the dashboard's custom lessons card, then the list's add action. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomLessonEditorTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    /**
     * A getter, so each read returns the Application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication() as StaveReadingTrainerApplication


    /** Waits for [done]; [label] names the step that did not come. */
    private fun until(label: Int, done: () -> Boolean) = assertTrue("step $label", idleUntil(done))

    /**
     * The nav host in the activity's own fragment manager; every lookup below starts from it.
     */
    private fun host(activity: AppCompatActivity) = activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment

    /**
     * Casts without a check, so it throws unless the editor is the current destination; page() is
     * the nullable form.
     */
    private fun editor(activity: AppCompatActivity) = host(activity).childFragmentManager.primaryNavigationFragment as CustomLessonEditorRootFragment

    /**
     * Returns null while the editor is not the current destination, so until keeps polling during
     * a pending navigation instead of throwing.
     */
    private fun page(activity: AppCompatActivity): Fragment? =
        (host(activity).childFragmentManager.primaryNavigationFragment as? CustomLessonEditorRootFragment)?.childFragmentManager?.findFragmentById(R.id.page_container)

    /**
     * Returns the first TextView on the current page whose text is exactly the name; it throws if
     * none is there, so callers wait for the page first.
     */
    private fun clefRow(activity: AppCompatActivity, name: String) =
        views(page(activity)!!.requireView()).first { it is TextView && it.text == name } as TextView

    /** A slider step to the right, as a keyboard's arrow key makes it (a change from the user). */
    private fun stepRight(slider: View) {
        // Focus comes first so that the key events reach this slider.
        slider.requestFocus()
        // Enter picks the focused thumb of a range slider (a one-thumb slider has it picked already).
        if (slider is RangeSlider) slider.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        // One down and up pair makes exactly one step, so each value expected below is one step
        // from the default.
        slider.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        slider.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
    }

    /**
     * Waits for the dashboard card by its title text, then clicks the card view two levels above
     * that text.
     */
    private fun openCustomList(activity: AppCompatActivity) {
        val root = activity.window.decorView
        val title = activity.getString(R.string.dashboard_custom_title)
        until(1) { views(root).any { it is TextView && it.text == title } }
        (views(root).first { it is TextView && it.text == title }.parent.parent as View).performClick()
        // Waits for both the destination and the add button, since the list's views can appear
        // after the destination has switched.
        until(2) { host(activity).navController.currentDestination?.id == R.id.exerciseListFragment && activity.findViewById<View>(R.id.add_button) != null }
    }

    @Test
    fun addActionOpensTheEditorWhosePagesMakeALessonUpToThePurchaseGate() {
        // setup() takes the activity to resumed with its layout, so the dashboard exists before
        // the search for the card.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openCustomList(activity)
        activity.findViewById<View>(R.id.add_button)!!.performClick()
        until(3) { page(activity) is CustomEditorClefSelectionPage && views(page(activity)!!.requireView()).any { it is TextView && it.text == "Bass" } }
        assertEquals(R.id.customLessonEditorRootFragment, host(activity).navController.currentDestination?.id)
        val viewModel = editor(activity).viewModel
        val selected = { viewModel.editedModel.selectedClefs.filter { it.isSelected }.map { it.clef } }
        // A new lesson starts with the treble clef as its only selected clef.
        assertEquals(listOf(StandardClef.TREBLE), selected())

        // The mistake: taking away the only clef is not taken; the lesson keeps its clef.
        clefRow(activity, "Treble").performClick()
        // Idling runs any posted work, so the unchanged selection is the editor's answer to the
        // click, not a pending state.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(StandardClef.TREBLE), selected())
        // A second tap on the only clef is refused as well; only then is bass added, so the result
        // holds both clefs.
        clefRow(activity, "Treble").performClick()
        clefRow(activity, "Bass").performClick()
        until(4) { selected().size == 2 }
        assertEquals(listOf(StandardClef.TREBLE, StandardClef.BASS), selected())
        // The rows on screen must show both clefs selected, not only the model.
        assertTrue(idleUntil { clefRow(activity, "Treble").isSelected && clefRow(activity, "Bass").isSelected })
        screenshot(activity, "editor_clefs")

        // Looked up once and clicked on every page, so the same button serves each page change.
        val next = activity.findViewById<Button>(R.id.button_next)!!
        next.performClick()
        until(5) { page(activity) is CustomEditorClefsConfiguratorPage && views(page(activity)!!.requireView()).any { it is TextView && it.text == "Bass" } }
        // The page the view model reports is checked as well as the page shown.
        assertEquals(CustomEditorPage.CLEF_CONFIG, viewModel.currentPage.value)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.alternating_button)!!.visibility)

        // The lesson settings: the clef range (two clefs), question count, timer, key signatures on.
        next.performClick()
        // The page counts as ready only once a RangeSlider exists; the first one is the clef
        // range.
        until(6) { page(activity) is CustomLessonConfigFragment && views(page(activity)!!.requireView()).any { it is RangeSlider } }
        val settings = { views(page(activity)!!.requireView()) }
        stepRight(settings().first { it is RangeSlider })
        // One step moves only the shortest sequence, to 4, while the largest stays at 10.
        until(7) { viewModel.editedModel.noteGeneratorOptions.shortestClefSequence == 4 }
        assertEquals(10, viewModel.editedModel.noteGeneratorOptions.largestClefSequence)
        // Several rows hold a slider with the same id, so the question slider is told apart by the
        // title label in its own row.
        val questionSlider = settings().first { it.id == R.id.slider && (it.parent as View).findViewById<TextView>(R.id.title_label)?.text == activity.getString(R.string.custom_question_count) }
        stepRight(questionSlider)
        // One step takes the question count to 25.
        until(8) { viewModel.editedModel.questionCount == 25 }
        // Switching the timer on makes the model's config Timed; the row's slider is waited on
        // until it becomes enabled after that.
        settings().first { it.id == R.id.timer_switch }.performClick()
        until(9) { viewModel.editedModel.timerConfig is TimerConfig.Timed }
        until(10) { (settings().first { it.id == R.id.timer_switch }.parent as View).findViewById<Slider>(R.id.slider)!!.isEnabled }
        stepRight((settings().first { it.id == R.id.timer_switch }.parent as View).findViewById<Slider>(R.id.slider)!!)
        // One step of the timer slider gives 5500 ms.
        until(11) { (viewModel.editedModel.timerConfig as? TimerConfig.Timed)?.time == 5500L }
        // The signatures switch is found by its row's title, since several EditorSwitchRow views
        // share the type.
        settings().first { it is com.elsania.clefs.view.rows.EditorSwitchRow && it.binding.titleLabel.text == activity.getString(R.string.custom_signatures_enabled) }.performClick()
        until(12) { viewModel.editedModel.signaturesEnabled }

        // A key signature.
        next.performClick()
        // The page's view is the RecyclerView itself; it counts as ready once it has a child.
        until(13) { page(activity) is CustomEditorSignatureSelectionPage && page(activity)?.view.let { it is RecyclerView && it.childCount > 0 } }
        // Each card names the signature's major key and its relative minor (KeyItemDelegate).
        assertEquals("G major / E minor", (page(activity)!!.requireView() as RecyclerView).getChildAt(0).findViewById<android.widget.TextView>(R.id.key_pair_name)!!.text.toString())
        // A quick second tap, before the card is bound again, takes the first back.
        val card = (page(activity)!!.requireView() as RecyclerView).getChildAt(0)
        card.performClick()
        card.performClick()
        until(131) { viewModel.editedModel.keySignatures.none { it.isSelected } }
        (page(activity)!!.requireView() as RecyclerView).getChildAt(0).performClick()
        // The first card is fetched again from the list, and one click now leaves exactly one
        // signature selected.
        until(14) { viewModel.editedModel.keySignatures.count { it.isSelected } == 1 }

        // The final page: unpaid, so upgrade shows instead of save, also after Back then Next, and it opens the premium screen.
        next.performClick()
        // The final page and a visible upgrade button are awaited together, since the button
        // appears once the unpaid state is shown.
        until(15) { page(activity) is CustomEditorFinalStepPage && activity.findViewById<View>(R.id.upgrade_button)?.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.save_button)!!.visibility)
        activity.findViewById<View>(R.id.button_back)!!.performClick()
        // Back then Next rebuilds the final page, which must come back in the same unpaid state.
        until(151) { page(activity) is CustomEditorSignatureSelectionPage }
        next.performClick()
        until(152) { page(activity) is CustomEditorFinalStepPage && activity.findViewById<View>(R.id.upgrade_button)?.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.save_button)!!.visibility)
        val finalPage = page(activity) as CustomEditorFinalStepPage
        // Typing into the name field updates the model's title at once, with no idle in between.
        finalPage.binding!!.nameInput.editText!!.setText("Two clefs")
        assertEquals("Two clefs", viewModel.editedModel.title)
        assertEquals(View.VISIBLE, finalPage.binding!!.notPurchased.visibility)
        screenshot(activity, "editor_final")
        finalPage.binding!!.upgradeButton.performClick()
        until(16) { host(activity).navController.currentDestination?.id == R.id.premiumUpgradeFragment }
        assertEquals(R.id.premiumUpgradeFragment, host(activity).navController.currentDestination?.id)
    }

    @Test
    fun dailyConfiguratorOpensTheEditorInDailyModeWhoseSaveTheDailyJobUses() {
        // The daily path starts from Settings' menu item rather than from the dashboard.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity).clickMenuItem(R.id.menu_item_settings)
        shadowOf(Looper.getMainLooper()).idle()
        val root = host(activity).childFragmentManager.primaryNavigationFragment as PreferencesRootFragment
        val settings = root.childFragmentManager.findFragmentById(R.id.preferences_fragment_host) as SettingsFragment
        // The daily configurator opens from this preference; choosing its custom option and then
        // configure leads to the editor.
        settings.findPreference<Preference>("pref_configure_daily_exercises")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.radio_custom)!!.performClick()
        activity.findViewById<View>(R.id.configure_button)!!.performClick()
        until(1) { page(activity) is CustomEditorClefSelectionPage && views(page(activity)!!.requireView()).any { it is TextView && it.text == "Bass" } }
        val viewModel = editor(activity).viewModel
        // Opened this way, the view model is in daily mode and the toolbar shows the daily title.
        assertTrue(viewModel.isDailyExercise)
        assertEquals(activity.getString(R.string.custom_daily_title), activity.findViewById<MaterialToolbar>(R.id.toolbar)!!.title)

        // The daily exercises in the bass clef only; no timer row in daily mode.
        clefRow(activity, "Bass").performClick()
        // Bass is added first, so treble is never the only clef when it is taken off.
        until(2) { viewModel.editedModel.selectedClefs.count { it.isSelected } == 2 }
        clefRow(activity, "Treble").performClick()
        until(3) { viewModel.editedModel.selectedClefs.filter { it.isSelected }.map { it.clef } == listOf(StandardClef.BASS) }
        val next = activity.findViewById<Button>(R.id.button_next)!!
        next.performClick()
        until(4) { page(activity) is CustomEditorClefsConfiguratorPage }
        next.performClick()
        until(5) { page(activity) is CustomLessonConfigFragment && views(page(activity)!!.requireView()).any { it is Slider } }
        // The page is awaited by any Slider; only then is the timer switch checked to be absent.
        assertTrue(views(page(activity)!!.requireView()).none { it.id == R.id.timer_switch })

        // The last step saves the daily configuration and closes the editor.
        next.performClick()
        // Next on the settings page ends the daily editor and returns to the configurator, with no
        // final step page.
        until(6) { host(activity).navController.currentDestination?.id == R.id.dailyExerciseConfiguratorFragment }
        val database = app.component.databaseProvider.get()
        val repository = CustomExerciseRepository(database.exerciseDao(), database)
        // The daily configuration is stored as an exercise; the most recently created one is the
        // one just saved.
        val configId = runBlocking { repository.queryLatestCreatedAt() }!!
        assertEquals("#dailyconfig", runBlocking { repository.loadExercise(configId) }!!.title)

        // The daily job makes today's exercise from it.
        val scheduler = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // single() fails unless the app's start left exactly one pending job.
        val job = scheduler.allPendingJobs.single()
        val service = Robolectric.buildService(DailyGeneratorJobService::class.java).create().bind().get()
        // By the JobService contract, true from onStartJob means the work goes on in the
        // background, so the result is polled for below.
        assertTrue(service.onStartJob(JobParameters(null, null, job.id, PersistableBundle(), Bundle(), null, 0, false, false, false, null, null, null)))
        until(7) { runBlocking { database.progressDao().readLatestDailyExercise() } != null }
        val daily = runBlocking { database.progressDao().readLatestDailyExercise() }!!
        // Today's exercise uses only the bass clef, the single clef saved above.
        assertEquals(listOf(StandardClef.BASS), runBlocking { database.chapterDao().loadClefsWithConfig(daily.exerciseId) }.map { it.clef })
    }

    @Test
    fun aStoredLessonShowsInTheCustomListPlaysOnTheReadingScreenAndItsMenuEditsAndDeletesIt() {
        // The lesson is stored before the activity starts, so the list can show it on its first
        // load.
        val database = app.component.databaseProvider.get()
        val repository = CustomExerciseRepository(database.exerciseDao(), database)
        // Copies the default model, selecting only treble and alto.
        val twoClefs = EditedExerciseModel().let { model ->
            model.copy(name = "Mine", clefs = model.selectedClefs.map { it.copy(selected = it.clef == StandardClef.TREBLE || it.clef == StandardClef.ALTO) })
        }
        // The returned id is used below to check the loaded editor model and the reading screen's
        // argument.
        val id = runBlocking { repository.commitCustomExercise(twoClefs, false) }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openCustomList(activity)
        val rootView = activity.window.decorView
        // The row is the title's parent, or null while the list lacks it, so until can wait both
        // for the row to show and for it to go.
        val row = { views(rootView).firstOrNull { it.id == R.id.exercise_title && (it as TextView).text == "Mine" }?.parent as View? }
        until(1) { row() != null }

        // Edit (the row's menu button, then the menu's item): the editor opens with the stored lesson.
        row()!!.findViewById<View>(R.id.context_menu_button)!!.performClick()
        // The menu item goes straight to the activity as a RoboMenuItem that carries only the edit
        // id.
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, RoboMenuItem(R.id.menu_custom_exercise_edit))
        // Waits until the editor has loaded this lesson's id, not merely until the page appears.
        until(2) { page(activity) is CustomEditorClefSelectionPage && editor(activity).viewModel.editedModel.id == id }
        val model = editor(activity).viewModel.editedModel
        assertEquals("Mine", model.title)
        assertEquals(listOf(StandardClef.TREBLE, StandardClef.ALTO), model.selectedClefs.filter { it.isSelected }.map { it.clef })
        // Awaited rather than asserted, because the row reflects the loaded model only once the
        // page has bound it.
        until(3) { clefRow(activity, "Alto").isSelected }

        // Back from the first page leaves the editor; delete removes the lesson.
        activity.onBackPressedDispatcher.onBackPressed()
        // Back on the first page leaves the editor for the list, and the row must still be there.
        until(4) { host(activity).navController.currentDestination?.id == R.id.exerciseListFragment && row() != null }

        // The row itself plays the lesson on the reading screen.
        row()!!.performClick()
        // hasStarted on the reading view model shows the lesson is running; the back stack entry
        // carries its id as exerciseId.
        until(5) { (host(activity).childFragmentManager.primaryNavigationFragment as? StaveReadingFragment)?.viewModel?.hasStarted == true }
        assertEquals(id, host(activity).navController.currentBackStackEntry!!.arguments!!.getLong("exerciseId"))
        activity.onBackPressedDispatcher.onBackPressed()
        until(6) { host(activity).navController.currentDestination?.id == R.id.exerciseListFragment && row() != null }

        row()!!.findViewById<View>(R.id.context_menu_button)!!.performClick()
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, RoboMenuItem(R.id.menu_custom_exercise_delete))
        // Idling lets the confirmation dialog show before it is fetched and its positive button
        // clicked.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the confirmation the row leaves the list, and the repository no longer returns the
        // lesson.
        until(7) { row() == null }
        assertEquals(null, runBlocking { repository.loadExercise(id) })
    }

    @Test
    fun pagesSkipTheSignaturesPageWhileSignaturesAreOffAndTheTypeFallsBackToReading() {
        val database = app.component.databaseProvider.get()
        // A purchases source that only ever emits false, so the view model runs unpaid.
        val purchases = object : unnamed.UserSource {
            override fun observe() = kotlinx.coroutines.flow.flowOf(false)
        }
        // A fresh SavedStateHandle gives the view model no restored page.
        val viewModel = CustomEditorViewModel(CustomExerciseRepository(database.exerciseDao(), database), purchases, androidx.lifecycle.SavedStateHandle())
        viewModel.updateModel(EditedExerciseModel())
        // Signatures off: four pages, and back from the last one skips the signatures page.
        assertEquals(4, viewModel.pageCount)
        // The page is set directly, skipping the pages in between.
        viewModel.currentPage.value = CustomEditorPage.FINAL_STEP
        viewModel.goToPreviousPage()
        assertEquals(CustomEditorPage.EXERCISE_CONFIG, viewModel.currentPage.value)
        // Progress counts from 1: of the four pages, the exercise config page is the third.
        assertEquals(3, viewModel.pageProgress.value!!.currentPage)
        // Neither reading nor writing is reading; a type that does not change is not published.
        assertTrue(viewModel.updateExerciseType(false, true))
        assertEquals(com.elsania.clefs.database.ExerciseType.WRITING, viewModel.editedModel.type)
        // With both flags off the type falls back to READING, and this is again a change.
        assertTrue(viewModel.updateExerciseType(false, false))
        assertEquals(com.elsania.clefs.database.ExerciseType.READING, viewModel.editedModel.type)
        // First flag on keeps READING, so nothing changes and the call returns false.
        assertEquals(false, viewModel.updateExerciseType(true, false))
    }
}
