// Stand-in for CameraX's ResolvedFeatureGroup: declarations only, no job reaches it.
package featuregroup;

public class ResolvedFeatureGroup {
}
