// Stand-in for Play services' zzb binder base: declarations only, no job reaches it.
package binder;

import android.os.Binder;

public abstract class BinderStub extends Binder {
}
