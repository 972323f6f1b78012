// Stand-in for a shared library step interface: declarations only, no job reaches it.
package flow;

public interface FlowStep {
}
