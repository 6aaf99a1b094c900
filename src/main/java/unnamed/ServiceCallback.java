/*
 * A Binder interface with one callback that may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceCallback extends IInterface {
    void notifyCallback() throws RemoteException;
}
