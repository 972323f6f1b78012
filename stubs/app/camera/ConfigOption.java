// Stand-in for CameraX's Config.Option: a named configuration key.
package app.camera;

public final class ConfigOption {
    public final String id;

    public ConfigOption(String id) {
        this.id = id;
    }
}
