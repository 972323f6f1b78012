// Stand-in for androidx.arch.core Function: maps one value to another.
package androidx.arch.core.util;

public interface Function {
    Object apply(Object input);
}
