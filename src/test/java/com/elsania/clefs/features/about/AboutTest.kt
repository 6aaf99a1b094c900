package com.elsania.clefs.features.about

import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.elsania.clefs.MainActivity
import com.elsania.clefs.R
import com.elsania.clefs.database.closeAppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** About and its FAQ as the user reaches them: the app starts, the dashboard's menu opens About. */
@RunWith(RobolectricTestRunner::class)
class AboutTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    @Test
    fun aboutShowsTheVersionAndItsCardOpensTheFaq() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity).clickMenuItem(R.id.menu_item_about)
        shadowOf(Looper.getMainLooper()).idle()
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment).navController
        assertEquals(R.id.aboutFragment, navController.currentDestination?.id)
        assertEquals("1.0", activity.findViewById<TextView>(R.id.version)!!.text.toString())

        // Opened again and again, each time by a quick double tap that opens it once: the asset read
        // can end before or after the FAQ's view exists.
        repeat(3) {
            val card = activity.findViewById<android.view.View>(R.id.card_faq)!!
            card.performClick()
            card.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(R.id.FAQFragment, navController.currentDestination?.id)
            // The FAQ is read from the assets off the main thread, then shown as markdown.
            val text = { activity.findViewById<TextView>(R.id.theory_text_view)!!.text.toString() }
            val end = System.currentTimeMillis() + 10_000
            while (!text().contains("Frequently asked questions") && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertTrue(text(), text().startsWith("Frequently asked questions"))
            assertTrue(text().contains("Refresh purchases"))
            navController.popBackStack()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(R.id.aboutFragment, navController.currentDestination?.id)
        }

        // With no app to send mail or open the store's page, the feedback and rate buttons leave About as it is.
        shadowOf(activity.application).checkActivities(true)
        for (button in listOf(R.id.btn_feedback_contact_support, R.id.btn_feedback_rate_on_play)) {
            activity.findViewById<android.view.View>(button)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(R.id.aboutFragment, navController.currentDestination?.id)
        }
    }
}
