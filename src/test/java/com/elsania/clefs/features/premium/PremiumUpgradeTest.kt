/*
 * Opens the dashboard in a Robolectric MainActivity and checks that the app stays unpaid. The
 * catalogue holds premium lessons, both billing checks answer false, and the repository's
 * isPremium flow starts with false. The test then puts ChristmasOfferModel into the dashboard's
 * adapter and clicks the card it shows. On the upgrade screen it checks the title, the hidden
 * upgrade button and, once the billing connection fails, the store error text with a visible retry
 * button.
 */
package com.elsania.clefs.features.premium

import com.elsania.clefs.idleUntil
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.elsania.clefs.MainActivity
import com.elsania.clefs.R
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.billing.HasFullVersionCheck
import com.elsania.clefs.billing.IsCustomExerciseAvailableCheck
import com.elsania.clefs.database.closeAppDatabase
import com.elsania.clefs.features.chapters.data.Chapter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import androidx.preference.PreferenceManager
import com.elsania.clefs.features.exerciselist.StaveExerciseRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ChristmasOfferModel
import unnamed.ModelAdapter
import unnamed.ExerciseTitleFormatter
import com.elsania.clefs.notes.NoteNameFormatter

/** The upgrade screen as the app opens it from the dashboard, with no Google Play to reach. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class PremiumUpgradeTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    /**
     * Read on each access, so it always gives the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as StaveReadingTrainerApplication


    @Test
    fun theAppStaysUnpaidAndThePromotionCardOpensTheUpgradeScreen() {
        val database = app.component.databaseProvider.get()
        // Gathers every chapter's lessons with their dependencies, running each suspending query
        // with runBlocking.
        val lessons = { runBlocking { Chapter.values().flatMap { database.chapterDao().exercisesWithDependencies(it.key) } } }
        // The activity is built only after some premium lesson can be read.
        idleUntil { lessons().any { it.exercise.isPremium } }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // The catalogue has premium lessons, and nothing bought unlocks them.
        assertTrue(lessons().any { it.exercise.isPremium })
        // Each check is invoked as a function on the app's billingManager, and none reports a
        // purchase.
        assertFalse(HasFullVersionCheck(app.billingManager)())
        assertFalse(IsCustomExerciseAvailableCheck(app.billingManager)())
        val repository = StaveExerciseRepository(database.chapterDao(), app.resources, PreferenceManager.getDefaultSharedPreferences(app), ExerciseTitleFormatter(app, NoteNameFormatter(app)))
        // first() takes only the flow's first emission, so this checks the starting value of
        // isPremium.
        assertFalse(runBlocking { repository.isPremium().first() })

        // The seasonal card, as the dashboard shows it, clicked.
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        val adapter = list.adapter as ModelAdapter
        idleUntil { adapter.models.isNotEmpty() }
        // Scans only the list's attached children, so the card is found only after it has been
        // scrolled on screen.
        val card = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.item_title)?.text == app.getString(R.string.dashboard_promotion_title) } }
        assertTrue(idleUntil {
            // The dashboard's next emission replaces its list, so the card is put back until it shows.
            if (ChristmasOfferModel !in adapter.models) {
                // Appends the model at the end, and the scroll to the last index brings the card
                // into the attached children.
                adapter.models = adapter.models + ChristmasOfferModel
                list.scrollToPosition(adapter.models.size - 1)
            }
            card() != null
        })
        card()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment
        assertEquals(R.id.premiumUpgradeFragment, host.navController.currentDestination?.id)
        // single() fails unless exactly one PremiumUpgradeFragment is attached.
        val screen = host.childFragmentManager.fragments.filterIsInstance<PremiumUpgradeFragment>().single()
        val view = screen.requireView()
        assertEquals(app.getString(R.string.product_name_christmas_2013), view.findViewById<TextView>(R.id.title)!!.text.toString())
        // Google Play cannot be reached: no offer to buy, and the error with its retry button once
        // the connection has failed.
        assertEquals(View.GONE, view.findViewById<View>(R.id.upgrade_button)!!.visibility)
        // The error text appears only after the billing connection fails asynchronously, so the
        // test polls for it.
        assertTrue(idleUntil { view.findViewById<TextView>(R.id.upgrade_info_text)!!.text.toString() == app.getString(R.string.store_error) })
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.retry_button)!!.visibility)
        // Opening the screen and failing to reach the store leave the app unpaid.
        assertFalse(HasFullVersionCheck(app.billingManager)())
    }
}
