/*
 * Stateless static helpers used by the plugin and the foreground service, covering coordinate and
 * unit conversion, the app name and icon lookup for the notification, and the location permission
 * and provider checks. Each reads only from the context, activity or values passed in and keeps no
 * state of its own.
 */
package com.garvoza.flutter_plugin_gdmap;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.util.TypedValue;

import com.amap.api.maps.model.LatLng;

import androidx.core.app.ActivityCompat;

public class LittleUtils {

    /**
     * 百度地图坐标转换为腾讯/高德地图坐标
     */
    public static LatLng bMapTransQQMap(LatLng gg_lat) {
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gg_lat.longitude - 0.0065;
        double y = gg_lat.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double lng = z * Math.cos(theta);
        double lat = z * Math.sin(theta);
        return new LatLng(lat, lng);
    }

    /**
     * Scales by the display density and truncates, e.g. 10 dp at density 2.75 gives 27.5 and
     * returns 27.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
    }

    /**
     * 获取应用程序名称
     */
    public static String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * 获取应用图标
     */
    public synchronized static Bitmap getBitmap(Context mContext) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = mContext.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        Drawable d = packageManager.getApplicationIcon(applicationInfo);
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        }
        // An adaptive or vector icon is drawn onto a bitmap of its own size.
        Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        d.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 调起权限
     */
    public static void getPermission(Activity mActivity) {
        // The request is asynchronous and nothing here receives the result for code 11, so callers
        // cannot tell whether permission was granted.
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                11);
    }


    /**
     * 判断定位是否开启，GPS或者网络定位开启一个就认为是开启的
     */
    public static boolean isOPenGPS(Context context) {
        // Reads only the provider switch states; it says nothing about permission or whether a fix
        // is actually available.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }
}
