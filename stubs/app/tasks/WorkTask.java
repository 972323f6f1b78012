// Stand-in for Play services' Task.
package app.tasks;

import tasks.PendingTask;

public abstract class WorkTask implements PendingTask {
}
