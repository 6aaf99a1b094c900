package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plays answered notes: each {@link MidiMessage} sent to {@link #midiSetupHandler} is written as a
 * standard MIDI file in the cache folder and played with the platform's MediaPlayer, off the main
 * thread. A new sound stops the one before.
 */
public final class AudioPlayer implements Handler.Callback {
    /** Ticks per quarter note: a whole note lasts 1920 ticks (see MidiEvent). */
    public static final int TICKS_PER_QUARTER = 480;

    public final Context context;
    public final Handler midiSetupHandler;
    public MediaPlayer mediaPlayer;

    public AudioPlayer(Context context) {
        this.context = context.getApplicationContext();
        HandlerThread thread = new HandlerThread("midi-player");
        thread.start();
        this.midiSetupHandler = new Handler(thread.getLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 0 || !(msg.obj instanceof MidiMessage)) {
            return false;
        }
        try {
            File file = new File(context.getCacheDir(), "note.mid");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(toMidiFile(((MidiMessage) msg.obj).audioItem.toMidiSequence()));
            }
            play(file);
        } catch (IOException | RuntimeException e) {
            // A sound that cannot be written or played is skipped; the exercise goes on.
            android.util.Log.w("AudioPlayer", "note sound not played", e);
        }
        return true;
    }

    private void play(File file) throws IOException {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        MediaPlayer player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        player.setDataSource(file.getPath());
        player.prepare();
        player.start();
        mediaPlayer = player;
    }

    /** The sequence as a standard MIDI file: the MThd header, then one MTrk chunk per track. */
    public static byte[] toMidiFile(MidiSequence sequence) throws IOException {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(new byte[]{'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, sequence.format});
        writeShort(file, sequence.tracks.size());
        writeShort(file, TICKS_PER_QUARTER);
        for (MidiTrack track : sequence.tracks) {
            ByteArrayOutputStream events = new ByteArrayOutputStream();
            int carriedTicks = 0;
            for (MidiEventWriter event : track.events) {
                carriedTicks = event.writeProgramChange(carriedTicks, events);
            }
            // End of track.
            MidiEvent.writeVarLength(carriedTicks, events);
            events.write(new byte[]{(byte) 0xFF, 0x2F, 0});
            file.write(new byte[]{'M', 'T', 'r', 'k'});
            int length = events.size();
            file.write(new byte[]{(byte) (length >>> 24), (byte) (length >>> 16), (byte) (length >>> 8), (byte) length});
            events.writeTo(file);
        }
        return file.toByteArray();
    }

    private static void writeShort(ByteArrayOutputStream stream, int value) {
        stream.write(value >>> 8);
        stream.write(value);
    }
}
