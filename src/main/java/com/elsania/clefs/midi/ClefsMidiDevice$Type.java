/*
 * Two kinds of MIDI device connection: USB or Bluetooth.
 */
package com.elsania.clefs.midi;

public enum ClefsMidiDevice$Type {
    USB,
    BLUETOOTH
}
