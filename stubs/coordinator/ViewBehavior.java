// Stand-in for CoordinatorLayout.Behavior: declarations only, no job reaches it.
package coordinator;

public abstract class ViewBehavior {
}
