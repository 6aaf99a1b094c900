/*
 * Opens Settings through MainActivity after toggling the Bluetooth and companion-device features
 * on Robolectric's package manager, then drives the Bluetooth entry. With the features on, the
 * picker's scan is answered by hand through the companion shadow's callback and an activity
 * result, and the chosen address is saved in BluetoothPrefs. A ClefsMidiManager is then fed a MIDI
 * device info for that instrument, and its state and selected device must match the choice.
 * Clearing in the picker removes both the association and the saved address.
 */
package com.elsania.clefs.features.bluetooth

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.companion.CompanionDeviceManager
import android.content.Intent
import android.content.pm.PackageManager
import android.media.midi.MidiDeviceInfo
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.elsania.clefs.MainActivity
import com.elsania.clefs.R
import com.elsania.clefs.database.closeAppDatabase
import com.elsania.clefs.features.settings.PreferencesRootFragment
import com.elsania.clefs.midi.ClefsMidiManager
import com.elsania.clefs.midi.`ClefsMidiDevice$Type`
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
import unnamed.BluetoothPrefs
import unnamed.DeviceState
import unnamed.Flags
import unnamed.MidiCallbackAdapter
import unnamed.SettingsFragment

/**
 * Settings' Bluetooth entry and the instrument picker it opens; Robolectric's Bluetooth and
 * companion-device shadows stand in for the radio and the instrument.
 */
@RunWith(RobolectricTestRunner::class)
class BluetoothInstrumentTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Both features follow the one flag and are set before the activity is built. The settings
     * screen sits two fragment levels down, inside PreferencesRootFragment's child host.
     */
    private fun openSettings(bluetooth: Boolean): Pair<MainActivity, SettingsFragment> {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_COMPANION_DEVICE_SETUP, bluetooth)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, bluetooth)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity).clickMenuItem(R.id.menu_item_settings)
        shadowOf(Looper.getMainLooper()).idle()
        // The nav host's primary navigation fragment is the current destination, here the settings
        // root.
        val root = navHost(activity).childFragmentManager.primaryNavigationFragment as PreferencesRootFragment
        return activity to root.childFragmentManager.findFragmentById(R.id.preferences_fragment_host) as SettingsFragment
    }

    private fun navHost(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment

    @Test
    fun withoutBluetoothTheEntryStaysHidden() {
        val (_, settings) = openSettings(bluetooth = false)
        assertFalse(settings.findPreference<Preference>("pref_bluetooth")!!.isVisible)
    }

    @Test
    fun theInstrumentFoundAndChosenInThePickerIsTheMidiManagersSelectedDevice() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val (activity, settings) = openSettings(bluetooth = true)
        val entry = settings.findPreference<Preference>("pref_bluetooth")!!
        assertTrue(entry.isVisible)
        entry.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val host = navHost(activity)
        assertEquals(R.id.bluetoothFragment, host.navController.currentDestination?.id)
        val picker = host.childFragmentManager.primaryNavigationFragment as BluetoothInstrumentSelectionFragment

        // The scan: the companion device manager is asked for instruments and finds one, whose
        // chooser the picker starts; the user picks the instrument there.
        picker.binding.scanButton.performClick()
        val companion = shadowOf(app.getSystemService(CompanionDeviceManager::class.java))
        val chooser = PendingIntent.getActivity(app, 0, Intent(), PendingIntent.FLAG_IMMUTABLE).intentSender
        // The callback receives an IntentSender taken from an immutable PendingIntent for an empty
        // Intent.
        companion.lastAssociationCallback.onDeviceFound(chooser)
        val instrument = app.getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice("00:11:22:33:AA:BB")
        shadowOf(instrument).setName("Piano")
        // The picked device travels under EXTRA_DEVICE inside a ScanResult that has no scan
        // record.
        val chosen = Intent().putExtra(CompanionDeviceManager.EXTRA_DEVICE, ScanResult(instrument, null, -40, 0L))
        // Delivered straight to the picker with RESULT_OK, as if the chooser activity had
        // returned.
        picker.onActivityResult(6661, Activity.RESULT_OK, chosen)
        // The shadow records the association by address; the clear step at the end expects to find
        // it gone.
        companion.addAssociation(instrument.address)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Piano", (picker.binding.deviceNameView as TextView).text.toString())
        val saved = BluetoothPrefs(PreferenceManager.getDefaultSharedPreferences(app)).getSelectedBluetoothDevice()
        assertEquals("00:11:22:33:AA:BB", saved)

        // The reading screen's MIDI manager with Bluetooth on: Android's MIDI service, which
        // Robolectric lacks, reports the saved instrument once the reading screen opened it.
        val owner = object : LifecycleOwner {
            // createUnsafe skips the main-thread check, so the test can move the state directly.
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        val manager = ClefsMidiManager(activity, owner, Flags(true, false, true))
        // The owner reaches STARTED only after the manager exists, so any lifecycle observer the
        // manager added sees the move.
        owner.lifecycle.currentState = Lifecycle.State.STARTED
        val properties = Bundle().apply {
            putString(MidiDeviceInfo.PROPERTY_NAME, instrument.name)
            putParcelable(MidiDeviceInfo.PROPERTY_BLUETOOTH_DEVICE, instrument)
        }
        // A Bluetooth MIDI device with no input ports and one output port named "out". It carries
        // the instrument in its Bluetooth property, and the selected device's id checked below
        // must equal the saved address.
        val info = MidiDeviceInfo(MidiDeviceInfo.TYPE_BLUETOOTH, 1, 0, 1, arrayOf(), arrayOf("out"), properties, false, 0)
        (manager.listeners[1] as MidiCallbackAdapter).onDeviceAdded(info)
        // The cast fails unless adding the device left a DeviceState in the state flow.
        val state = manager.state.value as DeviceState
        assertEquals("Piano", state.name)
        assertEquals(`ClefsMidiDevice$Type`.BLUETOOTH, state.type)
        assertEquals(saved, manager.selectedDevice.id)

        // Forgetting the instrument drops its association and the saved choice.
        picker.binding.clearButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(app.getSystemService(CompanionDeviceManager::class.java)!!.associations.isEmpty())
        assertEquals(null, BluetoothPrefs(PreferenceManager.getDefaultSharedPreferences(app)).getSelectedBluetoothDevice())
        // With nothing saved, the name view falls back to the no-device string.
        assertEquals(app.getString(R.string.bluetooth_no_device), (picker.binding.deviceNameView as TextView).text.toString())
    }
}
