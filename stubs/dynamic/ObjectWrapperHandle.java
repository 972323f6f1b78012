// Stand-in for Play services' IObjectWrapper: declarations only, no job reaches it.
package dynamic;

public interface ObjectWrapperHandle {
}
