// Stand-in for CameraX's UseCase type: declarations only, no job reaches it.
package camera;

public class CameraUseCase {
}
