/*
 * Builds fake USB MIDI keyboards from the platform USB classes, then attaches and detaches them
 * through Robolectric's UsbManager shadow together with the matching broadcasts. One test uses the
 * reading screen's own manager: the device label appears, and USB-MIDI packets written into the
 * shadowed connection answer tasks. The other test builds a ClefsMidiManager directly. It checks
 * which keyboard is taken first, that a choice from the picker is stored, and the fallback as
 * keyboards are detached.
 */
package com.elsania.clefs.midi

import android.app.Activity
import android.content.Intent
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.elsania.clefs.MainActivity
import com.elsania.clefs.database.closeAppDatabase
import com.elsania.clefs.features.reading.openFirstLesson
import com.elsania.clefs.features.reading.readingFragment
import com.elsania.clefs.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AnswerReceived
import unnamed.DeviceState
import unnamed.Flags
import unnamed.KshojiUsbDevice
import unnamed.MidiDeviceSelectListener
import unnamed.NewTask
import unnamed.NoDeviceState

/**
 * The MIDI manager as the reading screen builds it (with the USB host driver); USB MIDI keyboards are
 * attached through Robolectric's USB shadow.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ClefsMidiManagerTest {

    @After
    fun closeDatabase() = closeAppDatabase()

    /** A USB keyboard: one MIDI streaming interface (audio class, subclass 3) with a bulk IN endpoint. */
    private fun keyboard(name: String, path: String): UsbDevice {
        val midiInterface = UsbInterface(0, 0, "MIDI", UsbConstants.USB_CLASS_AUDIO, 3, 0)
        // In USB the high bit of endpoint address 0x81 marks an IN endpoint, numbered 1, here with
        // 64-byte packets.
        midiInterface.setEndpoints(arrayOf(UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)))
        val configuration = UsbConfiguration(1, "config", 0, 50)
        configuration.setInterfaces(arrayOf(midiInterface))
        // The path is the value the manager later saves under selected_device, so each keyboard
        // needs a different one.
        return UsbDevice.Builder(path, 0x1234, 0x5678, 0, 0, 0, "maker", name, "1.0", arrayOf(configuration),
            "serial", false, false, true, false, false).build(android.hardware.usb.IUsbSerialReader.Default())
    }

    private fun attach(activity: Activity, device: UsbDevice) {
        // The shadow lists the device, with permission granted, before the broadcast, so a
        // receiver that queries UsbManager finds it.
        shadowOf(activity.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, true)
        activity.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
        // Idling delivers the broadcast, so the manager has reacted when this returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun detach(activity: Activity, device: UsbDevice) {
        // The device is removed from the shadow before the detach broadcast, mirroring the attach
        // order.
        shadowOf(activity.getSystemService(UsbManager::class.java)).removeUsbDevice(device)
        activity.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun onTheReadingScreenAnAttachedUsbKeyboardIsPickedUpAndItsKeysAnswerTheTask() {
        val (activity, _) = openFirstLesson()
        val fragment = readingFragment(activity)
        val vm = fragment.viewModel
        // The first Next starts the lesson; the keys can only answer once a task is showing.
        fragment.binding.buttonNext.performClick()
        assertTrue(idleUntil { vm.currentState is NewTask })
        val count = vm.settings.configuration.questionsCount

        attach(activity, keyboard("Keys", "/dev/bus/usb/001/002"))
        // The reading screen's label shows the keyboard's product name as soon as it is attached.
        assertEquals("Keys", fragment.binding.midiDeviceLabel.text.toString())
        // The selected device's underlying UsbDevice gives the shadowed connection that incoming
        // packets are written into.
        val input = (fragment.midiManager.selectedDevice as KshojiUsbDevice).device
        // USB-MIDI event packets on cable 0: code index 9 is note-on, 8 note-off.
        fun play(on: Boolean, note: Int) = shadowOf(input.connection).writeIncomingData(
            byteArrayOf(if (on) 0x09 else 0x08, (if (on) 0x90 else 0x80).toByte(), note.toByte(), if (on) 100 else 0))

        // Releasing the task's key does not answer; pressing it does, and the next task follows.
        val first = (vm.currentState as NewTask).task
        play(false, first.note.midiNumber.toInt())
        // Repeated short sleeps and idles give the driver time to read the packet. The completed
        // count staying 0 shows that a note-off alone answers nothing.
        repeat(6) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(0, vm.settings.getCompletedCount())
        play(true, first.note.midiNumber.toInt())
        // After one right answer the progress reads 2 of count, and the task object is a new one.
        assertTrue(idleUntil { vm.feedbackState.value == "2 / $count" && (vm.currentState as? NewTask)?.task !== first })

        // A wrong key counts a mistake.
        play(true, (vm.currentState as NewTask).task.note.midiNumber + 2)
        assertTrue(idleUntil { vm.currentState is AnswerReceived })
        assertFalse((vm.currentState as AnswerReceived).attempt.answer.isCorrect)
        // Both answered tasks count as completed, the right one and the mistaken one.
        assertEquals(2, vm.settings.getCompletedCount())
    }

    @Test
    fun thePickedKeyboardIsSelectedAndRemembered_aDetachedOneGivesWayToTheOther() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        val activity = controller.get()
        // The manager is built after create() and before start() and resume() run.
        val manager = ClefsMidiManager(activity, activity, Flags(true, true, false))
        controller.start().resume()
        val first = keyboard("First", "/dev/bus/usb/001/002")
        val second = keyboard("Second", "/dev/bus/usb/001/003")
        attach(activity, first)
        attach(activity, second)
        // The first known keyboard is taken while none was picked; a second one makes the input switchable.
        assertEquals("First", (manager.state.value as DeviceState).name)
        // With two keyboards attached, the input is marked configurable.
        assertTrue((manager.state.value as DeviceState).configurable)

        val devices = manager.devices.toList()
        val dialog = AlertDialog.Builder(activity).create()
        // Simulates tapping the Second entry in the device picker, by its index in the manager's
        // device list.
        MidiDeviceSelectListener(devices, manager).onClick(dialog, devices.indexOfFirst { (it as KshojiUsbDevice).name == "Second" })
        assertEquals("Second", (manager.state.value as DeviceState).name)
        // The choice is remembered by the device's path.
        assertEquals("/dev/bus/usb/001/003", manager.preferences.getString("selected_device", null))

        detach(activity, second)
        // Detaching the selected keyboard falls back to the one still attached.
        assertEquals("First", (manager.state.value as DeviceState).name)
        detach(activity, first)
        // With no keyboard left, the state becomes NoDeviceState.
        assertEquals(NoDeviceState, manager.state.value)
    }
}
