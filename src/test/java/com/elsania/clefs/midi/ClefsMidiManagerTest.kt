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
import androidx.lifecycle.viewModelScope
import com.elsania.clefs.MainActivity
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.features.chapters.data.Chapter
import com.elsania.clefs.features.reading.StaveReadingViewModel
import com.elsania.clefs.features.reading.start
import com.elsania.clefs.database.closeAppDatabase
import com.elsania.clefs.idleUntil
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AnswerReceived
import unnamed.DeviceState
import unnamed.Flags
import unnamed.KshojiUsbDevice
import unnamed.MidiDeviceSelectListener
import unnamed.MidiInputEvent
import unnamed.MidiNoteEvent
import unnamed.NewTask
import unnamed.NextClicked
import unnamed.NoDeviceState

/**
 * The MIDI manager as the reading screen builds it (with the USB host driver), on the app's
 * activity; USB MIDI keyboards are attached through Robolectric's USB shadow. (The reading
 * screen's fragment is not in the build yet: its view model stands for it.)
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
    fun anAttachedUsbKeyboardIsPickedUpAndItsKeysAnswerTheReadingTask() {
        // A lesson started on the reading screen's view model, its first task shown.
        val app = activity.application as StaveReadingTrainerApplication
        val database = app.component.databaseProvider.get()
        val lessons = { runBlocking { database.chapterDao().exercisesWithDependencies(Chapter.CHAPTER_1.key) } }
        assertTrue(idleUntil { lessons().isNotEmpty() })
        val vm = app.component.viewModelFactoryProvider.get().create(StaveReadingViewModel::class.java)
        vm.viewModelScope.launch { vm.start(lessons()[0].exercise.exerciseId!!) }
        assertTrue(idleUntil { vm.hasStarted })
        vm.onViewAction(NextClicked)
        assertTrue(idleUntil { vm.currentState is NewTask })
        val count = vm.settings.configuration.questionsCount

        val manager = startedManager()
        // The manager's notes go to the view model as the reading screen hands them on
        // (ReadingEventHandler2, kind 0).
        manager.connectionEvents.asLiveData().observeForever { vm.onViewAction(MidiInputEvent(it as MidiNoteEvent)) }

        attach(keyboard("Keys", "/dev/bus/usb/001/002"))
        val state = manager.state.value as DeviceState
        assertEquals("Keys", state.name)
        assertEquals(`ClefsMidiDevice$Type`.USB, state.type)

        val input = (manager.selectedDevice as KshojiUsbDevice).device
        // USB-MIDI event packets on cable 0: code index 9 is note-on, 8 note-off.
        fun play(on: Boolean, note: Int) = shadowOf(input.connection).writeIncomingData(
            byteArrayOf(if (on) 0x09 else 0x08, (if (on) 0x90 else 0x80).toByte(), note.toByte(), if (on) 100 else 0))

        // Releasing the task's key does not answer; pressing it does, and the next task follows.
        // (Had the release answered, the press would have been a wrong answer to the second task.)
        val first = (vm.currentState as NewTask).task
        play(false, first.note.midiNumber.toInt())
        play(true, first.note.midiNumber.toInt())
        assertTrue(idleUntil { vm.feedbackState.value == "2 / $count" })
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(vm.currentState is NewTask)
        assertEquals("2 / $count", vm.feedbackState.value)

        // A wrong key counts a mistake.
        val second = (vm.currentState as NewTask).task
        play(true, second.note.midiNumber + 2)
        assertTrue(idleUntil { vm.currentState is AnswerReceived })
        assertFalse((vm.currentState as AnswerReceived).attempt.answer.isCorrect)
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
