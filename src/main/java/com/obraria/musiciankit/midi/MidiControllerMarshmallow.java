/*
 * Receives device added and removed callbacks from the Android MidiManager, and follows a
 * lifecycle owner's start and stop events. It is marked for API level 23.
 */
package com.obraria.musiciankit.midi;

import android.annotation.TargetApi;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Handles the device callback.
 */
@TargetApi(23)
public final class MidiControllerMarshmallow extends MidiManager.DeviceCallback implements LifecycleObserver {

    /**
     * The framework calls this when MidiManager reports a newly available device.
     */
    @Override
    public final void onDeviceAdded(MidiDeviceInfo device) {
        throw null;
    }

    @Override
    public final void onDeviceRemoved(MidiDeviceInfo device) {
        throw null;
    }

    /**
     * Called on ON_START only while this object is registered as an observer of a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void start$base_midi_release() {
        throw null;
    }

    /**
     * Called on ON_STOP, pairing with the start hook.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void stop$base_midi_release() {
        throw null;
    }
}
