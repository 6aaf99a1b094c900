package com.elsania.clefs.view.input

/** The piano panel and an octave row of the scrollable piano, as their colour filters name them. */
typealias InputLayoutKeyboard = unnamed.KeyboardInputLayout
typealias InputLayoutKeyboardOctave = unnamed.PianoOctaveView
