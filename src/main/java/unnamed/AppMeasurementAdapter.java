/*
 * Adds nothing to BaseMeasurementAdapter and only passes the given source to the superclass
 * constructor.
 */
package unnamed;

public final class AppMeasurementAdapter extends BaseMeasurementAdapter {
    public AppMeasurementAdapter(com.google.android.gms.internal.measurement.q0 source) {
        super(source);
    }
}
