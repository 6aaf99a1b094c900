/*
 * Receives callbacks from the USB MIDI host driver and hands the few that matter to a
 * MidiDeviceManager. Input-device attach and detach are passed on as tasks posted to the manager's
 * handler. Note-on and note-off go straight to the manager's note listeners on the calling thread.
 * Every other callback only checks that its argument is not null and returns.
 */
package com.elsania.clefs.midi;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import jp.kshoji.driver.midi.device.MidiInputDevice;
import jp.kshoji.driver.midi.device.MidiOutputDevice;
import jp.kshoji.driver.midi.util.UsbMidiDriver;

import kotlin.jvm.functions.Function3;

import unnamed.DeviceAttachmentTask;
import unnamed.MidiDeviceManager;

public final class MidiEventDriver extends UsbMidiDriver {
    /**
     * Source of the handler for attach and detach tasks and of the two note listeners.
     */
    public final MidiDeviceManager manager;

    public MidiEventDriver(MidiDeviceManager manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    public final void onDeviceAttached(UsbDevice device) {
        // getClass() here only makes a null argument throw NullPointerException; no other work
        // follows.
        device.getClass();
    }

    @Override
    public final void onDeviceDetached(UsbDevice device) {
        device.getClass();
    }

    @Override
    public final void onMidiInputDeviceAttached(MidiInputDevice midiInputDevice) {
        midiInputDevice.getClass();
        // The new input is paused before the attach task is posted, and nothing in this class
        // resumes it.
        midiInputDevice.suspend();
        MidiDeviceManager manager = this.manager;
        // Posting moves the attach work onto the handler's thread. The same task class is built
        // with byte 1 here and with byte 0 on detach.
        manager.handler.post(new DeviceAttachmentTask(manager, midiInputDevice, (byte) 1));
    }

    @Override
    public final void onMidiInputDeviceDetached(MidiInputDevice midiInputDevice) {
        midiInputDevice.getClass();
        MidiDeviceManager manager = this.manager;
        // A detached input is not paused first; only the task is posted.
        manager.handler.post(new DeviceAttachmentTask(manager, midiInputDevice, (byte) 0));
    }

    @Override
    public final void onMidiOutputDeviceAttached(MidiOutputDevice midiOutputDevice) {
        midiOutputDevice.getClass();
    }

    @Override
    public final void onMidiOutputDeviceDetached(MidiOutputDevice midiOutputDevice) {
        midiOutputDevice.getClass();
    }

    @Override
    public final void onMidiActiveSensing(MidiInputDevice sender, int cable) {
        sender.getClass();
    }

    @Override
    public final void onMidiCableEvents(MidiInputDevice sender, int cable, int byte2, int byte3, int byte4) {
        sender.getClass();
    }

    @Override
    public final void onMidiChannelAftertouch(MidiInputDevice sender, int cable, int channel, int amount) {
        sender.getClass();
    }

    @Override
    public final void onMidiContinue(MidiInputDevice sender, int cable) {
        sender.getClass();
    }

    @Override
    public final void onMidiControlChange(MidiInputDevice sender, int cable, int channel, int function, int value) {
        sender.getClass();
    }

    @Override
    public final void onMidiNoteOff(MidiInputDevice sender, int cable, int channel, int note, int velocity) {
        sender.getClass();
        // Only the sender, note number and velocity reach the listener. Cable and channel are not
        // passed on, so notes from any cable or channel are handled alike.
        Function3 listener = this.manager.noteOffListener;
        Integer noteValue = note;
        Integer velocityValue = velocity;
        // The cast needs noteOffListener to be a ClefsMidiManager$2. Any other Function3 stored
        // there makes this throw ClassCastException.
        ClefsMidiManager$2 callback = (ClefsMidiManager$2) listener;
        callback.invoke(sender, noteValue, velocityValue);
    }

    @Override
    public final void onMidiNoteOn(MidiInputDevice sender, int cable, int channel, int note, int velocity) {
        sender.getClass();
        // Same path as note-off, through noteOnListener, which must be a ClefsMidiManager$1. The
        // ints are boxed because Function3.invoke takes objects.
        Function3 listener = this.manager.noteOnListener;
        Integer noteValue = note;
        Integer velocityValue = velocity;
        ClefsMidiManager$1 callback = (ClefsMidiManager$1) listener;
        callback.invoke(sender, noteValue, velocityValue);
    }

    @Override
    public final void onMidiPitchWheel(MidiInputDevice sender, int cable, int channel, int amount) {
        // Pitch bend, like the other channel messages apart from notes, is null-checked and
        // dropped.
        sender.getClass();
    }

    @Override
    public final void onMidiPolyphonicAftertouch(MidiInputDevice sender, int cable, int channel, int note, int amount) {
        sender.getClass();
    }

    @Override
    public final void onMidiProgramChange(MidiInputDevice sender, int cable, int channel, int program) {
        sender.getClass();
    }

    @Override
    public final void onMidiReset(MidiInputDevice sender, int cable) {
        sender.getClass();
    }

    @Override
    public final void onMidiSingleByte(MidiInputDevice sender, int cable, int byte2) {
        sender.getClass();
    }

    @Override
    public final void onMidiMiscellaneousFunctionCodes(MidiInputDevice sender, int cable, int byte2, int byte3,
                                                       int byte4) {
        sender.getClass();
    }

    @Override
    public final void onMidiSongPositionPointer(MidiInputDevice sender, int cable, int position) {
        sender.getClass();
    }

    @Override
    public final void onMidiSongSelect(MidiInputDevice sender, int cable, int song) {
        sender.getClass();
    }

    @Override
    public final void onMidiStart(MidiInputDevice sender, int cable) {
        sender.getClass();
    }

    @Override
    public final void onMidiStop(MidiInputDevice sender, int cable) {
        sender.getClass();
    }

    @Override
    public final void onMidiSystemCommonMessage(MidiInputDevice sender, int cable, byte[] bytes) {
        // The message bytes are never read; system common and exclusive messages are dropped after
        // the sender check.
        sender.getClass();
    }

    @Override
    public final void onMidiSystemExclusive(MidiInputDevice sender, int cable, byte[] systemExclusive) {
        sender.getClass();
    }

    @Override
    public final void onMidiTimeCodeQuarterFrame(MidiInputDevice sender, int cable, int timing) {
        sender.getClass();
    }

    @Override
    public final void onMidiTimingClock(MidiInputDevice sender, int cable) {
        // Timing clock and the other real-time messages here are dropped the same way.
        sender.getClass();
    }

    @Override
    public final void onMidiTuneRequest(MidiInputDevice sender, int cable) {
        sender.getClass();
    }
}
