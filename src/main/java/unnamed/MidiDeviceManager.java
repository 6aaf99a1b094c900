package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elsania.clefs.midi.MidiEventDriver;

import kotlin.jvm.functions.Function3;

/**
 * The USB host driver as a source of devices for the manager: between start and stop its
 * MidiEventDriver is open; inputs it attaches and detaches reach the manager's device callbacks
 * on the main thread (handler), and their notes reach the note listeners.
 */
public final class MidiDeviceManager implements MidiComponent {
    public final Context context;
    public final Function3 noteOnListener;
    public final Function3 noteOffListener;
    public final MultiTypeHolder callback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MidiEventDriver driver;

    public MidiDeviceManager(Context context, Function3 noteOnListener, Function3 noteOffListener, MultiTypeHolder callback) {
        this.context = context;
        this.noteOnListener = noteOnListener;
        this.noteOffListener = noteOffListener;
        this.callback = callback;
    }

    @Override
    public void start() {
        if (driver == null) {
            driver = new MidiEventDriver(this, context);
            driver.open();
        }
    }

    @Override
    public void stop() {
        if (driver != null) {
            driver.close();
            driver = null;
        }
    }
}
