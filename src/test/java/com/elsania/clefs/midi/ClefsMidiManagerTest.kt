package com.elsania.clefs.midi

import android.content.Intent
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.asLiveData
import com.elsania.clefs.MainActivity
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
import org.robolectric.Shadows.shadowOf
import unnamed.DeviceState
import unnamed.Flags
import unnamed.KshojiUsbDevice
import unnamed.MidiDeviceSelectListener
import unnamed.MidiNoteOffEvent
import unnamed.MidiNoteOnEvent
import unnamed.NoDeviceState

/**
 * The MIDI manager as the reading screen builds it (with the USB host driver), on the app's
 * activity; USB MIDI keyboards are attached through Robolectric's USB shadow.
 */
@RunWith(RobolectricTestRunner::class)
class ClefsMidiManagerTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    private val controller = Robolectric.buildActivity(MainActivity::class.java).create()
    private val activity = controller.get()
    private val usb = activity.getSystemService(UsbManager::class.java)

    /** A USB keyboard: one MIDI streaming interface (audio class, subclass 3) with a bulk IN endpoint. */
    private fun keyboard(name: String, path: String): UsbDevice {
        val midiInterface = UsbInterface(0, 0, "MIDI", UsbConstants.USB_CLASS_AUDIO, 3, 0)
        midiInterface.setEndpoints(arrayOf(UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)))
        val configuration = UsbConfiguration(1, "config", 0, 50)
        configuration.setInterfaces(arrayOf(midiInterface))
        return UsbDevice.Builder(path, 0x1234, 0x5678, 0, 0, 0, "maker", name, "1.0", arrayOf(configuration),
            "serial", false, false, true, false, false).build(android.hardware.usb.IUsbSerialReader.Default())
    }

    private fun attach(device: UsbDevice) {
        shadowOf(usb).addOrUpdateUsbDevice(device, true)
        activity.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun detach(device: UsbDevice) {
        shadowOf(usb).removeUsbDevice(device)
        activity.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun startedManager(): ClefsMidiManager {
        val manager = ClefsMidiManager(activity, activity, Flags(true, true, false))
        controller.start().resume()
        return manager
    }

    @Test
    fun anAttachedUsbKeyboardIsPickedUpAndItsNoteOnReachesTheScreen() {
        val manager = startedManager()
        val events = mutableListOf<Any>()
        manager.connectionEvents.asLiveData().observeForever { events.add(it!!) }

        attach(keyboard("Keys", "/dev/bus/usb/001/002"))
        val state = manager.state.value as DeviceState
        assertEquals("Keys", state.name)
        assertEquals(`ClefsMidiDevice$Type`.USB, state.type)

        val input = (manager.selectedDevice as KshojiUsbDevice).device
        // USB-MIDI event packets: cable 0, code index 9 (note-on) for middle C, then 8 (note-off).
        shadowOf(input.connection).writeIncomingData(byteArrayOf(0x09, 0x90.toByte(), 60, 100))
        assertTrue(idleUntil { events.size == 1 })
        assertEquals(MidiNoteOnEvent(Note.letterC.build(5)), events[0])

        // Releasing the key is a note-off, which does not answer as a note-on would.
        shadowOf(input.connection).writeIncomingData(byteArrayOf(0x08, 0x80.toByte(), 60, 0))
        assertTrue(idleUntil { events.size == 2 })
        assertEquals(MidiNoteOffEvent(Note.letterC.build(5)), events[1])
    }

    @Test
    fun thePickedKeyboardIsSelectedAndRemembered_aDetachedOneGivesWayToTheOther() {
        val manager = startedManager()
        val first = keyboard("First", "/dev/bus/usb/001/002")
        val second = keyboard("Second", "/dev/bus/usb/001/003")
        attach(first)
        attach(second)
        // The first known keyboard is taken while none was picked; a second one makes the input switchable.
        assertEquals("First", (manager.state.value as DeviceState).name)
        assertTrue((manager.state.value as DeviceState).configurable)

        val devices = manager.devices.toList()
        val dialog = AlertDialog.Builder(activity).create()
        MidiDeviceSelectListener(devices, manager).onClick(dialog, devices.indexOfFirst { (it as KshojiUsbDevice).name == "Second" })
        assertEquals("Second", (manager.state.value as DeviceState).name)
        assertEquals("/dev/bus/usb/001/003", manager.preferences.getString("selected_device", null))

        detach(second)
        assertEquals("First", (manager.state.value as DeviceState).name)
        detach(first)
        assertEquals(NoDeviceState, manager.state.value)
    }
}
