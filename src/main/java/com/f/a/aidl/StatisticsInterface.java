/*
 * Binder interface to read and set an enabled flag; both calls may throw RemoteException.
 */
package com.f.a.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface StatisticsInterface extends IInterface {
    public abstract boolean isEnabled() throws RemoteException;

    public abstract boolean setEnabled(boolean mode) throws RemoteException;
}
