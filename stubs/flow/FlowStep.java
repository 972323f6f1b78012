// Stand-in for an R8-merged library step interface: declarations only, no job reaches it.
package flow;

public interface FlowStep {
}
