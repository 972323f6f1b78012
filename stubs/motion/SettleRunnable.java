// Stand-in for Material's SwipeDismissBehavior.SettleRunnable: declarations only, no job reaches it.
package motion;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

public class SettleRunnable implements Runnable {
    public SettleRunnable(SwipeDismissBehavior behavior, View view, boolean dismiss) {
    }

    @Override
    public void run() {
    }
}
