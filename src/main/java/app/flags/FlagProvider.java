/*
 * Binder interface for reading typed flag values by name, where each getter takes a default value
 * and an int type.
 */
package app.flags;

import android.os.IInterface;

public interface FlagProvider extends IInterface{
    void init(dynamic.ObjectWrapperHandle wrapper);

    boolean getBooleanFlagValue(String name, boolean defValue, int type);

    long getLongFlagValue(String name, long defValue, int type);

    int getIntFlagValue(String name, int defValue, int type);

    String getStringFlagValue(String name, String defValue, int type);
}
