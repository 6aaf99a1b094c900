package com.obraria.wire;

/** Click events. */
public enum WireEvent {

    /** A click. */
    CLICK,

    /** A long click. */
    LONG_CLICK
}
