/*
 * Eagerly creates one shared holder with an empty Headers list when the class initialises; the
 * assignment runs under the class lock.
 */
package app.flags;

public final class SingletonHolder {
    public static final SingletonHolder instance;
    public final Headers headers;

    static {
        SingletonHolder localSingletonHolder = new SingletonHolder();
        synchronized (SingletonHolder.class) {
            instance = localSingletonHolder;
        }
    }

    public SingletonHolder() {
        this.headers = new Headers(0);
    }
}
