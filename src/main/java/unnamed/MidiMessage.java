package unnamed;

import com.obraria.musiciankit.AudioItem;

/** A sound to play, as the reading screen hands it to {@link AudioPlayer}'s handler. */
public final class MidiMessage {
    public final AudioItem audioItem;

    public MidiMessage(AudioItem audioItem) {
        this.audioItem = audioItem;
    }
}
