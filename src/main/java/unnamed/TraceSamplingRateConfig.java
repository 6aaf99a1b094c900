/*
 * An IntervalParser named by the Firebase Performance trace sampling rate key, with a static
 * instance slot.
 */
package unnamed;

public final class TraceSamplingRateConfig extends IntervalParser {
    public static TraceSamplingRateConfig instance;

    @Override
    public final String getTraceName() {
        return "com.google.firebase.perf.TraceSamplingRate";
    }
}
