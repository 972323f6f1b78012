// Stand-in for CameraX's FeatureGroupResolution: declarations only, no job reaches it.
package app.feature;

public interface FeatureResolution {
}
