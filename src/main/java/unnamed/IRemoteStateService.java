/*
 * Binder interface for a remote service that reports an integer state and a connection.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteStateService extends IInterface {
    int getState() throws RemoteException;

    RemoteConnection getConnection() throws RemoteException;
}
