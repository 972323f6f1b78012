/*
 * Keeps a settable current instance beside one fixed, shared default instance.
 */
package app.config;

public abstract class Defaults {
    public static E.c_2 current;
    public static final E.c_2 defaults =
            new E.c_2(null, null, null, 10, false);
}
