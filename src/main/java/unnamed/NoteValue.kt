package unnamed

import com.elsania.clefs.clefs.ClefSignature
import com.elsania.clefs.clefs.SignatureSignType
import com.elsania.clefs.clefs.StandardClef

/**
 * The stave layout the reading screen hands to SignatureViewMapper (kind 8); in the game, the
 * stave's [notes] while one is left to answer.
 */
class NoteValue(@JvmField val kind: Byte) : NotesState {
    @JvmField
    var notes: NotesListView? = null

    constructor(notes: NotesListView) : this(0) {
        this.notes = notes
    }

    companion object {
        /** The drawable states of an answer button marked right or wrong (InputLayoutInnerButton, InputLayoutOuterButton). */
        @JvmField val STATE_RIGHT = intArrayOf(com.elsania.clefs.R.attr.state_right)
        @JvmField val STATE_WRONG = intArrayOf(com.elsania.clefs.R.attr.state_wrong)

        /** The key signature's sign on [position]'s letter in [clef], or null when the key leaves it plain. */
        @JvmStatic
        fun signTypeAt(position: Int, signature: ClefSignature, clef: StandardClef): SignatureSignType? {
            val letter = Math.floorMod(clef.note.letter + position - clef.position, 7)
            return when (NoteGenerator.accidentalFor(letter, signature)) {
                1 -> SignatureSignType.SHARP
                -1 -> SignatureSignType.FLAT
                else -> null
            }
        }
    }
}
