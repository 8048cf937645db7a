// Stand-in for AMap's navigation engine, which is not rebuilt here. It plans a drive from the
// phone's GPS fix (Android's LocationManager) to the destination and keeps whether it navigates.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    static AMapNavi instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    public final List<AMapNaviListener> listeners = new ArrayList<>();
    /** The planned points, from the fix through the waypoints to the destination; null before. */
    public List<NaviLatLng> route;
    public boolean navigating;
    private boolean destroyed;

    private AMapNavi(Context context) {
        this.context = context;
    }

    public static synchronized AMapNavi getInstance(Context context) throws AMapException {
        if (instance == null) {
            instance = new AMapNavi(context);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.destroyed = true;
            instance = null;
        }
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** The phone has no voice here: nothing is spoken either way. */
    public void setUseInnerVoice(boolean useInnerVoice) {
    }

    /**
     * The strategy is ignored and the plan is only the listed points joined in order, whereas
     * AMap's engine uses the strategy to pick a road route.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        Location fix = null;
        try {
            fix = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            // no location permission: no fix to plan from
        }
        List<NaviLatLng> planned = null;
        if (fix != null && to != null && !to.isEmpty()) {
            planned = new ArrayList<>();
            planned.add(new NaviLatLng(fix.getLatitude(), fix.getLongitude()));
            if (wayPoints != null) {
                planned.addAll(wayPoints);
            }
            planned.add(to.get(to.size() - 1));
        }
        List<NaviLatLng> result = planned;
        main.post(() -> {
            if (destroyed) {
                return;
            }
            route = result;
            for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                if (result != null) {
                    listener.onCalculateRouteSuccess(new AMapCalcRouteResult());
                } else {
                    listener.onCalculateRouteFailure(new AMapCalcRouteResult());
                }
            }
        });
        return true;
    }

    /**
     * Here navigating is only this flag and the onStartNavi call: no position, guidance or arrival
     * callbacks ever follow, unlike AMap's engine.
     */
    public boolean startNavi(int naviType) {
        if (route == null) {
            return false;
        }
        navigating = true;
        for (AMapNaviListener listener : new ArrayList<>(listeners)) {
            listener.onStartNavi(naviType);
        }
        return true;
    }

    public void stopNavi() {
        navigating = false;
    }

    @Override
    public String toString() {
        return (navigating ? "navigating " : "route ") + route;
    }
}
