/*
 * Checks the lesson titles and descriptions that ExerciseTitleFormatter builds. The first test
 * goes through the UI: it opens chapter 1 with openChapterOne, reads the rows from the
 * RecyclerView adapter's models, then opens a locked lesson's dialog and reads its text. The
 * second test calls the formatter directly on exercises read through the chapter DAO, covering
 * chapter 2's key-signature lessons, chapter 4's bass lessons and chapter 1 with Helmholtz note
 * names. Expected texts are built from the same string resources and arrays the app uses.
 */
package com.elsania.clefs.features.exerciselist

import com.elsania.clefs.features.reading.openChapterOne
import com.elsania.clefs.views
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.elsania.clefs.notes.NoteNameFormatter
import com.elsania.clefs.MainActivity
import com.elsania.clefs.R
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.clefs.ClefSignature
import com.elsania.clefs.database.LessonType
import com.elsania.clefs.database.closeAppDatabase
import com.elsania.clefs.database.dto.AccessState
import com.elsania.clefs.features.chapters.data.Chapter
import com.elsania.clefs.idleUntil
import com.elsania.clefs.notes.NoteNameResolver
import com.obraria.musiciankit.music.Note
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.ExerciseRowItem
import unnamed.ExerciseTitleFormatter
import unnamed.ModelAdapter

/** The lessons' names and descriptions as ExerciseTitleFormatter builds them: in the chapters' rows and the locked dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class LessonNamesTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    private val app get() = RuntimeEnvironment.getApplication() as StaveReadingTrainerApplication


    @Test
    fun chapterRowsShowTheLessonsNamesAndDescriptionsAndTheLockedDialogNamesTheLessonToFinish() {
        // list is a function, so each call returns the RecyclerView as it is at that moment.
        val (activity, navController, list) = openChapterOne()
        // Gives an empty list while there is no adapter or it is not a ModelAdapter, so the wait
        // below just tries again.
        val rows = { (list()?.adapter as ModelAdapter?)?.models?.filterIsInstance<ExerciseRowItem>().orEmpty() }
        idleUntil { rows().isNotEmpty() }

        // Chapter 1: lessons and exams are numbered by type; each description is the chapter's text for its place.
        val descriptions = app.resources.getStringArray(R.array.chapter_1_descriptions)
        val first = rows().first()
        // Lessons and exams are counted separately, so both the first lesson and the first exam
        // carry number 1.
        assertEquals(app.getString(R.string.exercise_name_format_lesson, 1), first.exercise.title)
        assertEquals(descriptions[0], first.exercise.description)
        assertEquals(app.getString(R.string.exercise_name_format_exam, 1), rows().first { it.exercise.lessonType == LessonType.EXAM }.exercise.title)
        // The last row is the final exam, whose name format takes no number.
        assertEquals(app.getString(R.string.exercise_name_format_final_exam), rows().last().exercise.title)
        // The first title must also appear as text somewhere in the window, not only in the model.
        assertTrue(views(activity.window.decorView).any { it is TextView && it.text.toString() == first.exercise.title })

        // A locked lesson's dialog names the lesson that unlocks it.
        val locked = rows().first { it.accessState is AccessState.DependencyLocked }
        val dependency = (locked.accessState as AccessState.DependencyLocked).dependency
        // The position in the full model list, which is also the adapter position used to find the
        // view holder.
        val position = (list()!!.adapter as ModelAdapter).models.indexOf(locked)
        list()!!.scrollToPosition(position)
        // Scrolling takes effect on a later layout pass, so the test waits until the row's view
        // holder exists.
        idleUntil { list()!!.findViewHolderForAdapterPosition(position) != null }
        list()!!.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idleUntil { navController.currentDestination?.id == R.id.exerciseProgressionLockedDialog }
        // Searches the window of every dialog fragment in the host for a TextView that contains
        // the dependency's title.
        val dialogText = {
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment
            host.childFragmentManager.fragments.mapNotNull { (it as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView }
                .flatMap { views(it) }.filterIsInstance<TextView>().map { it.text.toString() }.firstOrNull { it.contains(dependency.title) }
        }
        assertTrue(idleUntil { dialogText() != null })
        // A non-empty title makes sure the contains() match above cannot succeed by default.
        assertFalse(dependency.title.isEmpty())
        // The shown text lacks the resource's ** marks, so they are removed from the expected
        // string.
        assertEquals(app.getString(R.string.progression_p1_no_threshold, dependency.title).replace("**", ""), dialogText())
    }

    @Test
    fun keySignatureLessonsNameTheirKeysAndOtherDescriptionsFollowTheNoteNaming() {
        val database = app.component.databaseProvider.get()
        val chapter = { key: String -> runBlocking { database.chapterDao().exercisesWithDependencies(key) }.map { it.exercise } }
        // Waits until chapter 7 has lessons before reading any chapter, as in DashboardTest.
        idleUntil { chapter(Chapter.CHAPTER_7.key).isNotEmpty() }

        // Chapter 2's lessons name the major and minor key of their first signature.
        val keyLesson = chapter(Chapter.CHAPTER_2.key).first()
        // The cast fails the test if the first signature of chapter 2's first lesson is not a
        // ClefSignature.
        val signature = keyLesson.keySignatures!!.signatures.first() as ClefSignature
        val namer = NoteNameResolver(app).noteNamer
        // The major and minor key names, in that order, built from each key's tonic with the app's
        // note namer.
        val keys = listOf(app.getString(R.string.fmt_major, namer.format(signature.major.tonic, false)), app.getString(R.string.fmt_minor, namer.format(signature.minor.tonic, false)))
        // The description is picked by the lesson's place in its chapter, and its placeholders are
        // filled with the two key names in order.
        val text = app.resources.getStringArray(R.array.chapter_2_descriptions)[keyLesson.indexInChapter]
        assertEquals(String.format(text, *keys.toTypedArray()), ExerciseTitleFormatter(app, NoteNameFormatter(app)).getDescription(keyLesson))
        // Chapter 4's, on the bass stave, are its own.
        val bassDescription = ExerciseTitleFormatter(app, NoteNameFormatter(app)).getDescription(chapter(Chapter.CHAPTER_4.key).first())
        // The description is passed as the failure message, so a failing run shows the whole text.
        assertTrue(bassDescription, bassDescription.contains("bass clef"))

        // With Helmholtz names chosen, chapter 1's "E4" and "G4" are spelled in them.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("note_naming_system_2", "helmholtz").commit()
        val helmholtz = NoteNameFormatter(app)
        val lesson = chapter(Chapter.CHAPTER_1.key).first()
        val description = ExerciseTitleFormatter(app, helmholtz).getDescription(lesson)
        val e4 = helmholtz.noteNamer.format(Note(2, 0, 5), true).toString()
        val g4 = helmholtz.noteNamer.format(Note(4, 0, 5), true).toString()
        // Expected: chapter 1's first description, with E4 and G4 replaced by the spellings from
        // the Helmholtz formatter.
        assertEquals(app.resources.getStringArray(R.array.chapter_1_descriptions)[0].replace("E4", e4).replace("G4", g4), description)
        // Checks that the literal E4 is gone, which the equality alone would not show if the
        // Helmholtz spelling were the same as the default one.
        assertFalse(description, description.contains("E4"))
    }
}
