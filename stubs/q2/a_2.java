// Stand-in for Guava's ListenableFuture: declarations only, no job reaches it.
package q2;

public interface a_2 {
}
