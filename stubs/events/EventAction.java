// Stand-in for an R8-merged library event dispatch lambda: declarations only, no job reaches it.
package events;

public interface EventAction {
    void dispatchTo(EventListener listener, EventData data);
}
