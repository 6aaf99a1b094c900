package com.elsania.clefs

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.features.dashboard.DashboardFragment
import kotlinx.coroutines.runBlocking
import com.elsania.clefs.database.closeAppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ClefKnowledgePowerEntity

/**
 * The app as Android starts it: Robolectric creates the manifest's Application (no override) and
 * runs its onCreate, then MainActivity is created, started and resumed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    private val app get() = RuntimeEnvironment.getApplication() as StaveReadingTrainerApplication

    /** Runs the main looper until [done] holds; the database work runs on the IO dispatcher. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun onCreateRunsWholeAndTheNavHostShowsTheDashboard() {
        val dao = app.component.databaseProvider.get().chapterDao()
        idleUntil { runBlocking { dao.exercisesWithDependencies("chapter1").isNotEmpty() } }
        assertTrue("database seeded", runBlocking { dao.exercisesWithDependencies("chapter7").isNotEmpty() })

        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = notifications.getNotificationChannel("daily_exercise")
        assertNotNull("channel daily_exercise", channel)
        assertEquals(app.getString(R.string.channel_name_dailies), channel.name.toString())
        assertEquals(app.getString(R.string.channel_description_dailies), channel.description)

        // A fresh install gets the naming flag from the device's country.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).contains("pref_use_german_note_naming"))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment
        assertEquals(R.id.dashboardFragment, host.navController.currentDestination!!.id)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is DashboardFragment)
        assertEquals(app.getString(R.string.app_name), activity.title.toString())
    }

    @Test
    fun aLegacyNoteNamingValueIsMigratedAtStart() {
        // A user of an older version has the legacy value stored; the next start of the process
        // runs the app's onCreate again over the same preferences.
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        preferences.edit().putString("note_naming_system", "german").commit()
        app.onCreate()
        assertFalse(preferences.contains("note_naming_system"))
        assertEquals("scientific", preferences.getString("note_naming_system_2", null))
        assertTrue(preferences.getBoolean("pref_use_german_note_naming", false))
    }

    @Test
    fun clefPowerDecaysWhenTheAppComesToTheForeground() {
        val dao = app.component.databaseProvider.get().dailyExerciseDao()
        val day = 24L * 60 * 60 * 1000
        val now = System.currentTimeMillis()
        runBlocking {
            dao.updateClefKnowledgePower(ClefKnowledgePowerEntity(StandardClef.TREBLE, 0.8, now - 5 * day, now - 3 * day))
            dao.updateClefKnowledgePower(ClefKnowledgePowerEntity(StandardClef.BASS, 0.8, now - day, now - day))
        }
        // Android installs the manifest's providers as the process starts; Robolectric makes one on its first use.
        app.contentResolver.acquireContentProviderClient("com.elsania.clefs.androidx-startup")!!.close()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val treble = { runBlocking { dao.getClefKnowledgePower(StandardClef.TREBLE)!!.power } }
        idleUntil { treble() < 0.8 }
        assertEquals(0.65, treble(), 1e-6)
        assertEquals(0.8, runBlocking { dao.getClefKnowledgePower(StandardClef.BASS)!!.power }, 1e-6)
    }

    /** The start command's screenshot: the first screen as it shows, saved as target/screenshots/start.png. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun startScreenshot() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        idleUntil { recycler.childCount > 0 }
        val file = screenshot(activity, "start")
        println("start screenshot ${activity.window.decorView.width}x${activity.window.decorView.height}: ${file.absolutePath}")
    }
}
