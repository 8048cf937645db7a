// Stand-in for AMap's camera position.
package com.amap.api.maps.model;

import java.util.Locale;

/**
 * Lacks AMap's tilt and bearing fields.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return target + String.format(Locale.ROOT, " zoom %.2f", zoom);
    }
}
