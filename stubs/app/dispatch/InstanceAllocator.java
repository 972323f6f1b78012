// Stand-in for Gson's UnsafeAllocator: declarations only, no job reaches it.
package app.dispatch;

public abstract class InstanceAllocator {
    public static InstanceAllocator shared;

    public abstract Object allocate(Class cls) throws Exception;
}
