/*
 * Reacts to the screen turning on or being unlocked by scheduling one exact wake-up alarm a minute
 * ahead. That alarm broadcasts the WIDGET_UPDATE action to WidgetProvider. onReceive filters the
 * action, startAlarmManager picks the scheduling path by API level, and createClockTickIntent
 * builds the PendingIntent the alarm delivers.
 */
package com.example.ixvolin.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class ScreenStateReceiver extends BroadcastReceiver {

    private PendingIntent createClockTickIntent(Context context) {
        Intent intent = new Intent(context, WidgetProvider.class);
        intent.setAction("com.example.ixvolin.widget.WIDGET_UPDATE");
        // The same component, action and request code 0 are used each time, so repeated calls give
        // an equal PendingIntent and a new alarm replaces the pending one instead of adding
        // another; FLAG_IMMUTABLE is mandatory from API 31.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    private void startAlarmManager(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent sender = createClockTickIntent(context);

        // 1 dakika sonrası için hassas alarm kurar
        long triggerAtMillis = System.currentTimeMillis() + (1000 * 60);

        if (alarmManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From API 31, exact alarms need a user-granted permission; without it this path
                // schedules nothing and only logs.
                if (alarmManager.canScheduleExactAlarms()) {
                    // A single alarm that may also fire while the device is idle; nothing here
                    // repeats it.
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, sender);
                    Log.d("LOG_TAG", "AlarmManager ayarlandı! Widget her dakika güncellenecek.");
                } else {
                    Log.e("LOG_TAG ", "Kesin alarm izni verilmemiş! Alarm çalışmayabilir.");
                }
            } else {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, sender);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Sadece ekran yandığında veya ekran kilidi açıldığında çalışır
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) || Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            Log.d("WidgetScreen", "Ekran açıldı! Widget güncelleniyor...");
            startAlarmManager(context);
        }
    }
}
