// Stand-in for Gson's ReflectionHelper: declarations only, no job reaches it.
package reflection;

import java.lang.reflect.Constructor;

import helpers.RecordHelper;

public final class ReflectionSupport {
    public static RecordHelper recordHelper;

    public static String constructorToString(Constructor constructor) {
        return String.valueOf(constructor);
    }
}
