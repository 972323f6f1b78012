/*
 * Turns a binder into a FlagProvider: null stays null, a same-process implementation registered
 * under the interface descriptor is returned as is, and anything else is wrapped in
 * FlagProviderProxy.
 */
package app.flags;

import android.os.IBinder;
import android.os.IInterface;

import binder.BinderStub;

public abstract class FlagProviderStub extends BinderStub implements FlagProvider {

    public static FlagProvider asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.flags.IFlagProvider");
        if (localInterface instanceof FlagProvider) {
            return (FlagProvider) localInterface;
        }
        return new FlagProviderProxy(iBinder);
    }
}
