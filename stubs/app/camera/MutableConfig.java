// Stand-in for CameraX's MutableOptionsBundle: options by key.
package app.camera;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MutableConfig {
    public final Map<ConfigOption, Object> options = new LinkedHashMap<>();

    public void insertOption(ConfigOption option, Object value) {
        options.put(option, value);
    }
}
