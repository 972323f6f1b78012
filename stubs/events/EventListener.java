// Stand-in for a library event listener: declarations only, no job reaches it.
package events;

public interface EventListener {
    void onEvent(EventData data);

    void onResult(EventData data);

    void onCancel(EventData data);

    void onReady();

    void onRelease();
}
