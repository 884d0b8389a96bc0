/*
 * Wraps the system services the game asks about: the network type, a performance level from total
 * memory, the installed version name, tip strings for permissions, and a come-back reminder a day
 * ahead. The constructor stores the activity in a static field that most static helpers then read,
 * so an instance must exist before those helpers run. The reminder is an alarm whose broadcast
 * reaches RemindReceiver, which posts the notification. ClearLocalNotification, run from every
 * onResume, undoes both the alarm and the notification.
 */
package com.showgirl.res;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mx.beltera.R;

/**
 * The game's helpers beside its activity: network and memory state, permission tips and the
 * come-back reminder. RescueGirl creates it with itself and forwards its lifecycle.
 */
public class CommonFunction
{
    public static boolean m_bCanReadSD = false; // 是否可以读写存储
    // The record (speech) permission's request code; RescueGirl's storage request uses 201965.
    public static final int RECORD_WORD_PERMISSION_CODE = 201966;
    /**
     * The same id posts the reminder in RemindReceiver and cancels it in ClearLocalNotification,
     * so a newer reminder replaces an older one instead of adding a second.
     */
    private static final int REMIND_NOTIFICATION_ID = 1;

    /**
     * Read by getAppVersionName, UpdateMemoryState and the reminder helpers; until the constructor
     * runs it is null and those calls throw a NullPointerException.
     */
    private static Activity s_activity = null;
    /**
     * Filled in place by UpdateMemoryState; before the first call totalMem is still 0, so
     * GetPerformanceLevel reports 0.
     */
    private static final ActivityManager.MemoryInfo s_memoryInfo = new ActivityManager.MemoryInfo();

    /**
     * Storing into a static field means the most recently constructed instance decides which
     * activity every static helper uses.
     */
    public CommonFunction(Activity activity)
    {
        s_activity = activity;
    }

    /**
     * @return 0 without a connected network, 1 on wifi, 2 on a mobile or any other network.
     */
    public static int CheckNetWorkConnected(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is not connected also counts as 0, the same as having none.
        if (info == null || !info.isConnected()) return 0;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static String getAppVersionName()
    {
        try
        {
            return s_activity.getPackageManager().getPackageInfo(s_activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            // A missing package gives an empty version name rather than an exception.
            return "";
        }
    }

    public static void UpdateMemoryState()
    {
        ActivityManager manager = (ActivityManager) s_activity.getSystemService(Context.ACTIVITY_SERVICE);
        manager.getMemoryInfo(s_memoryInfo);
    }

    /**
     * The device's level from its total memory as UpdateMemoryState last read it: 0 below 2 GB,
     * 1 below 4 GB, 2 from 4 GB up.
     */
    public static int GetPerformanceLevel()
    {
        // The long literal keeps the products out of int range; for example 3 GiB (3,221,225,472
        // bytes) is not below 2 GiB but is below 4 GiB, so the level is 1.
        long lGB = 1024L * 1024 * 1024;
        if (s_memoryInfo.totalMem < 2 * lGB) return 0;
        return s_memoryInfo.totalMem < 4 * lGB ? 1 : 2;
    }

    /**
     * For each permission, the string resource telling the player what it is for; 0 where none.
     */
    public static int[] GetPermissionTip(String[] permissions)
    {
        // A new int array is zero-filled, so any permission not matched below keeps the tip 0.
        int[] iTips = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++)
        {
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) iTips[i] = R.string.permission_tip_read;
            else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) iTips[i] = R.string.permission_tip_write;
            else if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) iTips[i] = R.string.permission_tip_record;
        }
        return iTips;
    }

    private static PendingIntent GetRemindIntent()
    {
        Intent intent = new Intent(s_activity, RemindReceiver.class);
        // Request code 0 and the same target give the same PendingIntent on every call, which is
        // what lets cancel in ClearLocalNotification match the alarm set in ShowLocalNotification.
        return PendingIntent.getBroadcast(s_activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Cancels the scheduled come-back reminder and takes down one that shows.
     */
    public static void ClearLocalNotification()
    {
        ((AlarmManager) s_activity.getSystemService(Context.ALARM_SERVICE)).cancel(GetRemindIntent());
        ((NotificationManager) s_activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(REMIND_NOTIFICATION_ID);
    }

    /**
     * Schedules the come-back reminder a day from now.
     */
    public static void ShowLocalNotification()
    {
        // AlarmManager.set replaces an earlier alarm for the same PendingIntent, so repeated calls
        // leave only one reminder pending, each time a full day from the latest call.
        long lWhen = System.currentTimeMillis() + AlarmManager.INTERVAL_DAY;
        ((AlarmManager) s_activity.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, lWhen, GetRemindIntent());
    }

    /**
     * Of these lifecycle hooks only onResume does anything; the rest are empty.
     */
    public void onStart()
    {
    }

    public void onRestart()
    {
    }

    public void onResume()
    {
        // The player is back, so the pending reminder is no longer wanted.
        ClearLocalNotification();
    }

    public void onPause()
    {
    }

    public void onStop()
    {
    }

    public void onDestroy()
    {
    }

    /**
     * Posts the come-back reminder when its alarm goes off; a tap starts the game.
     */
    public static class RemindReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Tapping the notice opens the package's launch activity, and setAutoCancel removes
            // the notice on that tap.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.icon)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(context.getString(R.string.remind_text))
                    .setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE))
                    .setAutoCancel(true)
                    .build();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(REMIND_NOTIFICATION_ID, notification);
        }
    }
}
