// Stand-in for AndroidX ContextCompat/ActivityCompat: the framework calls they wrap.
package support;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Calls framework methods directly, skipping AndroidX's older-API fallbacks and argument checks.
 */
public final class ContextHelper {
    private ContextHelper() {
    }

    public static int checkPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static Executor mainExecutor(Context context) {
        return context.getMainExecutor();
    }
}
