package com.elsania.clefs.view.input;

/**
 * Enum that represents possible states of the button
 */
public enum InputLayoutButton$State {
    /**
     * Normal is the neutral look; Right and Wrong mark answer feedback.
     */
    Normal,
    Right,
    Wrong
}
