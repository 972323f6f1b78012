// Stand-in for Guava's ListenableFuture (R8 name): declarations only, no job reaches it.
package q2;

public interface a_2 {
}
