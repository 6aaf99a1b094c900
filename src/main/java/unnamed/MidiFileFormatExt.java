/*
 * A MidiFileFormat that carries an extra sequenceTag; the byte length and the microsecond length
 * are passed as -1, the unknown-length value.
 */
package unnamed;

import jp.kshoji.javax.sound.midi.MidiFileFormat;

public final class MidiFileFormatExt extends MidiFileFormat {
    public final int sequenceTag;
    public MidiFileFormatExt(int type, float divisionType, int resolution, int sequenceTag){
        super(type, divisionType, resolution, -1, -1L);
        this.sequenceTag = sequenceTag;
    }
}
