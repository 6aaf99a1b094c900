/*
 * Extends Kotlin's FunctionReferenceImpl so that the manager's method can be passed around as a
 * Function3 value. The constructor's values only describe the reference, and each invoke goes to
 * the receiver given to it.
 */
package com.elsania.clefs.midi;

import jp.kshoji.driver.midi.device.MidiInputDevice;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** The manager's note-on listener for the USB host driver: a reference to ClefsMidiManager.onNoteOn. */
public final class ClefsMidiManager$1 extends FunctionReferenceImpl implements Function3 {
    public ClefsMidiManager$1(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    /**
     * Casts the arguments to a device and two Integers before the call, and answers with Unit
     * because Function3.invoke returns Object.
     */
    @Override
    public Object invoke(Object sender, Object note, Object velocity) {
        ((ClefsMidiManager) receiver).onNoteOn((MidiInputDevice) sender, (Integer) note, (Integer) velocity);
        return kotlin.Unit.INSTANCE;
    }
}
