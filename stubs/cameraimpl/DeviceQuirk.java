// Stand-in for CameraX's Quirk: declarations only, no job reaches it.
package cameraimpl;

public interface DeviceQuirk {
}
