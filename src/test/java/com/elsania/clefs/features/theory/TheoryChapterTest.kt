/*
 * Opens chapter 1 through the shared openChapterOne helper, taps its first row, and checks the
 * theory screen's article text and button label. The same button is tapped through the chapter's
 * articles until it navigates to the reading screen with the exercise the row links to.
 */
package com.elsania.clefs.features.theory

import com.elsania.clefs.features.reading.openChapterOne
import com.elsania.clefs.views
import com.elsania.clefs.idleUntil
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.elsania.clefs.MainActivity
import com.elsania.clefs.R
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.database.closeAppDatabase
import com.elsania.clefs.features.chapters.data.Chapter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.ModelAdapter
import unnamed.TheoryLessonRowItem

/** Chapter 1's first theory row opens its article; the button steps through the chapter's articles to the lesson on the reading screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class TheoryChapterTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    private val app get() = RuntimeEnvironment.getApplication() as StaveReadingTrainerApplication



    @Test
    fun theoryRowOpensTheArticleAndItsButtonLeadsThroughTheChapterToTheLesson() {
        // Chapter 1's list begins with its theory rows; the first opens the introduction.
        val (activity, navController, list) = openChapterOne()
        // Waits until the first row is bound to a view holder, so it can be clicked.
        idleUntil { list()?.findViewHolderForAdapterPosition(0) != null }
        // The adapter's model gives the article and link that the first row carries, for the
        // checks below.
        val firstRow = (list()!!.adapter as ModelAdapter).models.first() as TheoryLessonRowItem
        assertEquals(TheoryArticle.INTRO_TO_READING, firstRow.article)
        list()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // Empty until the theory text view exists, so idleUntil can wait on it.
        val text = { activity.findViewById<TextView>(R.id.theory_text_view)?.text?.toString().orEmpty() }
        idleUntil { text().isNotEmpty() }
        assertEquals(R.id.theoryChapterFragment, navController.currentDestination?.id)
        assertTrue(text(), text().startsWith("Introduction to reading"))
        assertTrue(text(), text().contains("five horizontal lines"))
        val button = activity.findViewById<Button>(R.id.button_next)!!
        // Pages before the last one label the button with the next-chapter text.
        assertEquals(app.getString(R.string.next_chapter), button.text.toString())

        // The row's link lists the treble clef and note reading next; the last page offers the unlocked first lesson.
        button.performClick()
        idleUntil { text().startsWith("The treble clef") }
        assertTrue(text(), text().contains("E, G, B, D, F"))
        button.performClick()
        idleUntil { text().startsWith("Note reading") }
        assertTrue(text(), text().contains("ledger lines"))
        // On the last article the button offers to start the linked exercise, by its title.
        assertEquals(app.getString(R.string.start_template, firstRow.theoryLink.exercise.title), button.text.toString())
        button.performClick()
        // idleUntil returns whether the condition came to hold, so the navigation can be asserted
        // directly.
        assertTrue(idleUntil { navController.currentDestination?.id == R.id.staveReadingFragment })
        // The reading screen is opened with the exercise id of the row's link.
        assertEquals(firstRow.theoryLink.exercise.id, navController.currentBackStackEntry?.arguments?.getLong("exerciseId"))
    }
}
