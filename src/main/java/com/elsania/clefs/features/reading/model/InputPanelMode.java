package com.elsania.clefs.features.reading.model;

/**
 * Enum that represents possible modes of input panel
 */
public enum InputPanelMode {
    /**
     * These constants use UpperCamel names, and name() returns them exactly as written.
     */
    InputSelector,
    InputLayout
}
