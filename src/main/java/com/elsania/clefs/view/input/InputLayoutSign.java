/*
 * Three sign choices for input: none, sharp or flat.
 */
package com.elsania.clefs.view.input;

public enum InputLayoutSign {
    NONE,
    SHARP,
    FLAT
}
