// Stand-in for androidx.arch.core Function: maps one value to another.
package function;

public interface Transformer {
    Object transform(Object input);
}
