// Stand-in for a library event payload: declarations only, no job reaches it.
package events;

public class EventData {
}
