// Stand-in for AMap's location client; Android's LocationManager is the device. It delivers the
// current GPS fix at once and then one every interval until stopLocation, on the main looper,
// with the address of the nearest place of the stand-in's place data.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Place;

public class AMapLocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::locate;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) throws Exception {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        main.removeCallbacks(tick);
        main.post(tick);
    }

    public void stopLocation() {
        main.removeCallbacks(tick);
    }

    /**
     * Of the options, only interval and needAddress are read; mode and purpose are ignored,
     * whereas AMap chooses its location sources by mode.
     */
    private void locate() {
        AMapLocation location;
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            location = failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        } else {
            Location fix = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
            location = fix == null ? failure(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "GPS定位失败，无定位结果")
                    : located(fix);
        }
        main.postDelayed(tick, option.interval);
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    private static AMapLocation failure(int errorCode, String errorInfo) {
        AMapLocation location = new AMapLocation(new Location(LocationManager.GPS_PROVIDER));
        location.errorCode = errorCode;
        location.errorInfo = errorInfo;
        return location;
    }

    private AMapLocation located(Location fix) {
        AMapLocation location = new AMapLocation(fix);
        location.locationType = AMapLocation.LOCATION_TYPE_GPS;
        if (option.needAddress) {
            Place place = Place.nearest(new LatLonPoint(fix.getLatitude(), fix.getLongitude()));
            location.country = place.country;
            location.province = place.province;
            location.city = place.city;
            location.district = place.district;
            location.street = place.street;
            location.cityCode = place.cityCode;
            location.adCode = place.adCode;
            location.aoiName = place.name;
            location.address = place.province + place.city + place.district + place.address;
        }
        return location;
    }
}
