// Stand-in for AMap's polygon hole options.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolygonHoleOptions {
    public final List<LatLng> points = new ArrayList<>();

    public PolygonHoleOptions addAll(Iterable<LatLng> points) {
        points.forEach(this.points::add);
        return this;
    }
}
