// Stand-in for the app store's update-check service interface (an AIDL interface of the store,
// not served; the store is a host and is not rebuilt). The store answers a bind with a Stub.
package com.farsitel.bazaar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IUpdateCheckService extends IInterface {

    long getVersionCode(String packageName) throws RemoteException;

    abstract class Stub extends Binder implements IUpdateCheckService {
        private static final String DESCRIPTOR = "com.farsitel.bazaar.IUpdateCheckService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind the binder, or null when there is none. */
        public static IUpdateCheckService asInterface(IBinder binder) {
            // Remote binders give null here, not an AIDL Proxy.
            return binder == null ? null : (IUpdateCheckService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
