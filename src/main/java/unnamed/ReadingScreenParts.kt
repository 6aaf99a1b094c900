package unnamed

import android.media.SoundPool
import android.os.Bundle
import android.os.Vibrator
import android.view.Choreographer
import androidx.navigation.NavArgs
import com.elsania.clefs.clefs.StandardClef
import com.obraria.musiciankit.music.Note

/** The reading screen's navigation arguments: the lesson's title and exercise id. */
class StaveReadingArgs(@JvmField val exerciseTitle: String?, @JvmField val exerciseId: Long) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StaveReadingArgs =
            StaveReadingArgs(bundle.getString("title"), bundle.getLong("exerciseId"))
    }
}

/** The answer sounds: the pool and its two samples (-1 until loaded), and the stream playing now. */
class SoundFeedback {
    @JvmField var soundPool: SoundPool? = null
    @JvmField var correctSoundId: Int = -1
    @JvmField var incorrectSoundId: Int = -1
    @JvmField var activeStreamId: Int? = null
}

/** The answer vibration: [enabled] is the haptic setting when the screen was attached. */
class HapticFeedbackManager {
    @JvmField var vibrator: Vibrator? = null
    @JvmField var enabled: Boolean = false

    companion object {
        /** A wrong answer's buzz: two short pulses. */
        @JvmField val waveformPattern = longArrayOf(0, 60, 80, 60)
    }
}

/** A note's stave position in a clef, for the answer highlights. */
class ClefPositionResolver(@JvmField val layout: NoteValue) {
    fun resolvePosition(note: Note, clef: StandardClef): Int = NoteGenerator().lineFor(note, clef)
}

/**
 * The task countdown: once a frame, the share of [duration] left since [startedAt] (1 to 0) goes
 * to [onProgress], until it reaches 0 or the loop is [stopped].
 */
class FrameLoop(private val startedAt: Long, private val duration: Long, private val onProgress: ButtonNoteNameResolver) {
    @JvmField val choreographer: Choreographer = Choreographer.getInstance()
    @JvmField var stopped: Boolean = false
    @JvmField val frameCallback: Choreographer.FrameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            if (stopped) return
            val left = (1.0 - (System.currentTimeMillis() - startedAt).toDouble() / duration).coerceIn(0.0, 1.0)
            onProgress.invoke(left)
            if (left > 0.0) choreographer.postFrameCallback(this) else stopped = true
        }
    }

    fun start() {
        choreographer.postFrameCallback(frameCallback)
    }
}
