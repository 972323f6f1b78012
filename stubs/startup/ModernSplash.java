// Stand-in for AndroidX core-splashscreen's SplashScreen.Impl31 (API 31+): install() does nothing; the app draws its own splash view.
package startup;

import android.app.Activity;

public class ModernSplash {
    public ModernSplash(Activity activity) {
    }

    public void install() {
    }
}
