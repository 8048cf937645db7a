// Stand-in for AMap's 3D map, a renderer that is not rebuilt here. It keeps the camera, markers,
// polylines and polygons in plain objects, shows each marker's icon (or a plain pin) as a child of
// the map view (a tap on it is a marker click), and takes my-location fixes from Android's LocationManager.
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public final ViewGroup view;
    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    public final List<Polygon> polygons = new ArrayList<>();
    /** AMap opens on Beijing at zoom 10. */
    public CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    public int mapType = MAP_TYPE_NORMAL;
    public boolean trafficEnabled;
    private final UiSettings uiSettings = new UiSettings();
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private final List<OnMyLocationChangeListener> myLocationListeners = new ArrayList<>();
    private final LocationListener fixes = this::onFix;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;

    public AMap(ViewGroup view) {
        this.view = view;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        followLocation();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        followLocation();
    }

    private void followLocation() {
        LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(fixes);
        if (myLocationEnabled) {
            try {
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, myLocationStyle.interval, 0,
                        fixes, Looper.getMainLooper());
            } catch (SecurityException e) {
                // no location permission: the map gets no fixes
            }
        }
    }

    private void onFix(Location location) {
        for (OnMyLocationChangeListener listener : new ArrayList<>(myLocationListeners)) {
            listener.onMyLocationChange(location);
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void animateCamera(CameraUpdate update) {
        int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        // The camera jumps straight to the result, and the listener hears one change and one
        // finish before this returns; AMap animates the move and reports changes while it runs.
        camera = update.apply(camera, width, height);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    public void addOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListeners.add(listener);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        polylines.clear();
        polygons.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        View icon;
        if (options.icon == null) {
            // The map's default pin, named by the marker's title.
            icon = new View(view.getContext());
            icon.setContentDescription(options.title);
        } else if (options.icon.view != null) {
            icon = options.icon.view;
        } else {
            icon = new ImageView(view.getContext());
            ((ImageView) icon).setImageResource(options.icon.resourceId);
        }
        Marker marker = new Marker(this, options, icon);
        markers.add(marker);
        if (icon.getParent() != null) {
            ((ViewGroup) icon.getParent()).removeView(icon);
        }
        view.addView(icon);
        icon.setOnClickListener(v -> {
            if (markerClickListener != null) {
                // The boolean result is ignored here; in AMap a false result lets the map's
                // default click handling run.
                markerClickListener.onMarkerClick(marker);
            }
        });
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        polygons.add(polygon);
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("camera " + camera);
        for (Marker marker : markers) {
            text.append(" | marker ").append(marker);
        }
        for (Polyline polyline : polylines) {
            text.append(" | line ").append(polyline.options.points);
        }
        for (Polygon polygon : polygons) {
            text.append(" | polygon ").append(polygon.options.points.size()).append(" points, ")
                    .append(polygon.options.holes.size()).append(" holes");
        }
        return text.toString();
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }
}
