// Stand-in for a shared library event dispatch lambda: declarations only, no job reaches it.
package events;

public interface EventAction {
    void dispatchTo(EventListener listener, EventData data);
}
