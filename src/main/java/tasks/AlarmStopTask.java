/*
 * A Runnable selected by kind. Kind 24, posted by WidgetProvider.playAlarmSound, stops the alarm
 * sound once its maximum duration has passed; sound mode and its icon stay as they are.
 */
package tasks;

import com.example.ixvolin.widget.WidgetProvider;

public final class AlarmStopTask implements Runnable {
    public final int kind;
    public final Object target;

    public AlarmStopTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 24) {
            WidgetProvider.runStopAlarmSound((WidgetProvider) target);
        }
    }
}
