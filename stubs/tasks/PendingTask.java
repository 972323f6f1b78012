// Stand-in for Play services' Task, as the complete listener sees it.
package tasks;

public interface PendingTask {
}
