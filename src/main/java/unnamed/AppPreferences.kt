/*
 * Exposes typed app settings kept in one SharedPreferences, with each property delegating to a
 * preference delegate built from its storage key and default. All reads and writes go through
 * those delegates, and the class adds no logic of its own.
 */
package unnamed

import android.content.SharedPreferences
import com.elsania.clefs.properties.enums.MidiEventType
import com.elsania.clefs.properties.enums.NoteAudioFeedback

class AppPreferences(
    private val preferences: SharedPreferences,
) {
    /**
     * Stored values are found by the key string, not the property name, so changing a key leaves
     * values saved under the old key unreachable. Several keys differ from their property names;
     * for example, seenDailyHelp uses user_has_seen_daily_popup.
     */
    var dailyCustomConfigEnabled by BooleanPreference(preferences, "pref_daily_custom_config", false)
    var dailyExerciseEnabled by BooleanPreference(preferences, "pref_daily_exercises_enabled", true)
    var dailyExerciseNotifications by BooleanPreference(preferences, "pref_daily_exercises_notifications", true)
    var dailyExerciseNotificationsDialogDismissed by BooleanPreference(preferences, "pref_daily_exercises_notifications_dialog_dismissed", false)
    var crashReportingEnabled by BooleanPreference(preferences, "pref_allow_crash_reporting", true)
    var analyticsEnabled by BooleanPreference(preferences, "pref_allow_analytics", true)
    var seenDailyHelp by BooleanPreference(preferences, "user_has_seen_daily_popup", false)
    var hapticFeedback by BooleanPreference(preferences, "pref_haptic_feedback", false)
    var pauseOnWrongAnswer by BooleanPreference(preferences, "pref_pause_on_wrong_answer", true)
    var hapticFeedbackWriting by BooleanPreference(preferences, "pref_haptic_feedback_writing", true)
    var prefWritingHoldToAnswer by BooleanPreference(preferences, "pref_writing_hold_to_answer", false)
    /**
     * theme, accessibilityTimeScaling, inputLayout and languageOverride are free strings, and
     * nothing here restricts them to known values.
     */
    var theme by StringPreference(preferences, "themePref", "default")
    var midiEnabled by BooleanPreference(preferences, "pref_midi_enabled", true)
    var midiIgnoreOctave by BooleanPreference(preferences, "pref_ignore_octave", false)
    var prefMidiEvent by EnumPreference(preferences, "pref_midi_event", MidiEventType::class.java, MidiEventType.NoteOn)
    var useNewMidiDriverInternal by BooleanPreference(preferences, "pref_new_midi_driver", true)
    var disableWritingMode by BooleanPreference(preferences, "pref_disable_writing_mode", false)
    /**
     * This setting is read-only, and its default is System.currentTimeMillis() evaluated once,
     * when this AppPreferences is constructed.
     */
    val firstLaunchTimestamp by FirstLaunchTimestampPreference(preferences, System.currentTimeMillis())
    var accessibilityTimeScaling by StringPreference(preferences, "accessibility_timer_scaling", "default")
    var inputLayout by StringPreference(preferences, "pref_input_layout", "note_circle")
    var correctNoteFeedback by EnumPreference(preferences, "pref_correct_note_feedback", NoteAudioFeedback::class.java, NoteAudioFeedback.Note)
    var wrongNoteFeedback by BooleanPreference(preferences, "pref_wrong_note_feedback", true)
    var languageOverride by StringPreference(preferences, "language_override", "system")
}
