package unnamed

import com.elsania.clefs.notes.Octave

/**
 * An octave the exercise's notes can fall in; the extension flags mark the neighbours added because
 * accidentals may cross into them.
 */
data class UsedOctave(
    val octave: Octave,
    val isExtensionBelow: Boolean = false,
    val isExtensionAbove: Boolean = false
)
