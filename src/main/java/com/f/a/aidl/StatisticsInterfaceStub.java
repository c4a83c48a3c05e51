/*
 * Server side of the Binder interface. Subclasses implement isEnabled and setEnabled, and
 * onTransact decodes each incoming transaction into one of those calls and writes the result back.
 * asInterface returns the local object when the binder lives in the same process, and otherwise
 * wraps the binder in a StatisticsInterfaceProxy.
 */
package com.f.a.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class StatisticsInterfaceStub extends Binder implements StatisticsInterface {

    public StatisticsInterfaceStub() {
        // Registers this object under the descriptor so that queryLocalInterface can find it for
        // callers in the same process.
        this.attachInterface(this, "com.gionee.gncustomerservice.aidl.server.IStatisticsInterface");
    }

    public static StatisticsInterface asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("com.gionee.gncustomerservice.aidl.server.IStatisticsInterface");
        if (iin != null && iin instanceof StatisticsInterface) {
            return (StatisticsInterface) iin;
        }
        return new StatisticsInterfaceProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
        case IBinder.INTERFACE_TRANSACTION:
            reply.writeString("com.gionee.gncustomerservice.aidl.server.IStatisticsInterface");
            return true;
        case 1:
            data.enforceInterface("com.gionee.gncustomerservice.aidl.server.IStatisticsInterface");
            boolean enabled = this.isEnabled();
            // The reply starts with a no-exception marker, which the proxy's readException
            // consumes before it reads the result int.
            reply.writeNoException();
            reply.writeInt(enabled ? 1 : 0);
            return true;
        case 2:
            data.enforceInterface("com.gionee.gncustomerservice.aidl.server.IStatisticsInterface");
            // Any nonzero int means true, matching the proxy's 1-or-0 encoding.
            boolean mode = data.readInt() != 0;
            boolean result = setEnabled(mode);
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
