// Stand-in for CameraX's OptionsBundle: a frozen copy of a MutableConfig.
package app.camera;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ImmutableConfig {
    public final Map<ConfigOption, Object> options;

    private ImmutableConfig(Map<ConfigOption, Object> options) {
        this.options = options;
    }

    public static ImmutableConfig copyOf(MutableConfig config) {
        return new ImmutableConfig(Collections.unmodifiableMap(new LinkedHashMap<>(config.options)));
    }
}
