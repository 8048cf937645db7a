// Stand-in for AMap's camera update: a new centre, a new zoom, or bounds to fit with padding.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 20;

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int[] padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int[] padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this update, on a view of the given size in pixels. */
    CameraPosition apply(CameraPosition from, int width, int height) {
        if (bounds == null) {
            return new CameraPosition(target == null ? from.target : target,
                    clamp(Float.isNaN(zoom) ? from.zoom : zoom));
        }
        LatLng sw = bounds.southwest;
        LatLng ne = bounds.northeast;
        // Web Mercator: the world is 256 pixels wide at zoom 0 and doubles with each level.
        double dx = (ne.longitude - sw.longitude) / 360 * 256;
        double dy = (mercatorY(ne.latitude) - mercatorY(sw.latitude)) * 256;
        double fit = Math.min(Math.log((width - padding[0] - padding[1]) / dx),
                Math.log((height - padding[2] - padding[3]) / dy)) / Math.log(2);
        LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        return new CameraPosition(centre, clamp((float) fit));
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static float clamp(float zoom) {
        return Float.isNaN(zoom) ? MAX_ZOOM : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
