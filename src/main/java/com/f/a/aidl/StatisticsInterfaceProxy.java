/*
 * Client side of the Binder interface. Each call writes the interface descriptor token and sends a
 * synchronous transaction, code 1 for isEnabled or 2 for setEnabled, then reads the boolean back
 * as an int. The token and codes must match StatisticsInterfaceStub.onTransact, which checks the
 * token and dispatches on the same codes.
 */
package com.f.a.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class StatisticsInterfaceProxy implements StatisticsInterface {
    private IBinder remote;

    StatisticsInterfaceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public boolean isEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.gionee.gncustomerservice.aidl.server.IStatisticsInterface");
            remote.transact(1, data, reply, 0);
            // Rethrows any exception reported by the remote side before the result int is read.
            reply.readException();
            boolean result = reply.readInt() != 0;
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean setEnabled(boolean enable) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.gionee.gncustomerservice.aidl.server.IStatisticsInterface");
            data.writeInt(enable ? 1 : 0);
            remote.transact(2, data, reply, 0);
            reply.readException();
            boolean result = reply.readInt() != 0;
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
