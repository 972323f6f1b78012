// Stand-in for CameraX's GroupableFeature: declarations only, no job reaches it.
package camerafeature;

public class CameraFeature {
}
