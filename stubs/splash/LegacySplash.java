// Stand-in for AndroidX core-splashscreen's SplashScreen.Impl (below API 31): install() does nothing; the app draws its own splash view.
package splash;

import android.app.Activity;

public class LegacySplash {
    public LegacySplash(int kind, Activity activity) {
    }

    public void install() {
    }
}
