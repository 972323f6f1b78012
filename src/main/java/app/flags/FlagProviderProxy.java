/*
 * Client-side wrapper that keeps the remote binder, which asBinder hands back so callers can reach
 * the remote object.
 */
package app.flags;

import android.os.IBinder;
import android.os.IInterface;

public final class FlagProviderProxy implements FlagProvider, IInterface {
    public final IBinder remote;

    public FlagProviderProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    // The remote transactions are not part of this tree; each getter answers its default.
    @Override
    public final void init(dynamic.ObjectWrapperHandle wrapper) {
    }

    @Override
    public final boolean getBooleanFlagValue(String name, boolean defValue, int type) {
        return defValue;
    }

    @Override
    public final long getLongFlagValue(String name, long defValue, int type) {
        return defValue;
    }

    @Override
    public final int getIntFlagValue(String name, int defValue, int type) {
        return defValue;
    }

    @Override
    public final String getStringFlagValue(String name, String defValue, int type) {
        return defValue;
    }
}
