/*
 * Binder interface that reports a service version and logs timed events with parameters.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAnalyticsService extends IInterface {

    public int getVersion() throws RemoteException;

    public void logEvent(long time, Bundle params, String event, String origin);
}
