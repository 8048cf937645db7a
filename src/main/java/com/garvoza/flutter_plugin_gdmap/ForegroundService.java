/*
 * Runs a started, unbound service that enters the foreground with a persistent notification as
 * soon as it is created. The notification shows the app's name and icon, obtained through
 * LittleUtils, and opens the app's launch activity when tapped. The static serviceIsLive flag is
 * set in onStartCommand and cleared in onDestroy, and the plugin reads it to avoid starting the
 * service twice. onBind returns null, so the service lives only through start and stop calls.
 */
package com.garvoza.flutter_plugin_gdmap;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 前台服务
 */

public class ForegroundService extends Service {
    /**
     * Passed to startForeground; a fixed id means each restart shows the same notification slot.
     */
    public static final int NOTIFICATION_ID = 1000;
    /**
     * Static, so it describes this process only and starts as false whenever the process is
     * created anew.
     */
    public static boolean serviceIsLive = false;//判断是否开启前台服务

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 获得通知
     */
    private Notification createForegroundNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "notification_channel_id_01";//通知渠道id
        // Notification channels exist only from API 26; re-creating an existing channel id does
        // not make a duplicate, so this can run on every service creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "";//通知渠道名
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.enableLights(true);//开启呼吸灯
            notificationChannel.setLightColor(Color.BLUE);//呼吸灯颜色
            notificationChannel.setShowBadge(true);//显示角标

            //静音关闭
            notificationChannel.setSound(null, null);//声音
            notificationChannel.enableVibration(false);//震动关闭
            notificationChannel.setVibrationPattern(null);//自定义震动模式
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);//创建
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(R.mipmap.img_location);//设置小图标(这里一定要是透明底)
        builder.setContentTitle(LittleUtils.getApplicationName(getApplicationContext()));//标题
        builder.setContentText("正在后台运行");//内容
        builder.setWhen(System.currentTimeMillis());
        Bitmap bitmap = LittleUtils.getBitmap(this);
        builder.setLargeIcon(bitmap);//设置大图标
        //应用的启动Intent
        Intent intent = getPackageManager().getLaunchIntentForPackage(getAppProcessName(this));

        // FLAG_IMMUTABLE is required for PendingIntents from API 31, and FLAG_UPDATE_CURRENT
        // reuses an existing PendingIntent with request code 1, updating its extras.
        int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, flag);
        builder.setContentIntent(pendingIntent);//设置点击跳转
        return builder.build();//构建通知
    }

    /**
     * Finds this process's name by matching the current pid against the running process list, and
     * returns an empty string when no entry matches.
     */
    public static String getAppProcessName(Context context) {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager manager = (ActivityManager) context.getSystemService(Context
                .ACTIVITY_SERVICE);
        //遍历运行中的进程
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid)//得到当前应用
                return info.processName;//返回进程名
        }
        return "";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("", "创建前台服务");
        // Entering the foreground in onCreate meets the rule that a service started with
        // startForegroundService must call startForeground promptly.
        startForeground(NOTIFICATION_ID, createForegroundNotification());
    }

    @Override
    public void onDestroy() {
        serviceIsLive = false;
        // Passing true removes the notification together with the foreground state.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The flag is set on every start command rather than in onCreate, and the base Service
        // return value decides whether the system restarts the service.
        serviceIsLive = true;
        return super.onStartCommand(intent, flags, startId);
    }
}
