/*
 * Connects to the measurement service by giving the base client jg the interface descriptor, the
 * start action and a fixed integer, and by turning a returned binder into a service object.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class MeasurementServiceClient extends jg {
    @Override
    public final IInterface n(IBinder binder) {
        Object service;
        // A null binder yields a null service rather than a proxy.
        if (binder == null) {
            service = null;
        } else {
            // In the same process queryLocalInterface returns the local object, used directly;
            // otherwise a proxy wraps the binder.
            IInterface local = binder.queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");
            if (local instanceof MeasurementServiceInterface) {
                service = (MeasurementServiceInterface) local;
            } else {
                service = new MeasurementServiceProxy(binder);
            }
        }

        return (IInterface) service;
    }

    @Override
    public final int d() {
        return 12451000;
    }

    @Override
    public final String u() {
        // Same descriptor string that n queries on the binder.
        return "com.google.android.gms.measurement.internal.IMeasurementService";
    }

    @Override
    public final String v() {
        return "com.google.android.gms.measurement.START";
    }

    public MeasurementServiceClient(Context context, Looper looper, vk2 clientSettings, gl0 apiKey, int serviceId, gg connectionCallbacks, hg connectionFailedListener, String clientName) {
        super(context, looper, clientSettings, apiKey, serviceId, connectionCallbacks, connectionFailedListener, clientName);
    }
}
