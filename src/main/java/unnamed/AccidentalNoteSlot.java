/*
 * Immutable note slot that pairs a sort index with an accidental, both set once in the constructor
 * and read through public fields.
 */
package unnamed;

import com.elsania.clefs.view.model.ASVSlot$Note$Accidental;

public final class AccidentalNoteSlot extends NoteSlotBase {
  public final int sortIndex;
  public final ASVSlot$Note$Accidental accidental;

  public AccidentalNoteSlot(int sortIndex, ASVSlot$Note$Accidental accidental) {
    this.sortIndex = sortIndex;
    this.accidental = accidental;
  }
}
