/*
 * Adds nothing to the base adapter; the constructor just hands over the message.
 */
package unnamed;

public final class MeasurementApiClient extends BaseMeasurementAdapter {
    public MeasurementApiClient(com.google.android.gms.internal.measurement.q0 message) {
        super(message);
    }
}
