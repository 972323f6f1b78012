// Stand-in for Guava's ListenableFuture under a second name (the type async steps return).
package listenable;

public interface ListenableResult extends PendingResult {
}
