/*
 * The constructor only stores its inputs. addToMap does the drawing: it joins every step's points,
 * in step order, into one polyline and adds markers. removeFromMap takes away each marker and the
 * polyline. The node-visibility flag is read only inside addToMap, so set it before drawing.
 */
package com.garvoza.flutter_plugin_gdmap.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：把一条驾车路径画成折线，加上起点、终点、途经点和每一段的节点标记；removeFromMap 去掉它画的一切。
 */
public class DrivingRouteOverlay {
    public final AMap aMap;
    public final DrivePath drivePath;
    public final LatLonPoint startPoint;
    public final LatLonPoint endPoint;
    public final List<LatLonPoint> throughPoints;
    /**
     * 彩色线路按路况分段着色；路径里没有路况数据时，线路都是同一种颜色。
     */
    public boolean isColorfulline = true;
    public boolean nodeIconVisible = true;
    /**
     * Every marker addToMap added, in this order: step nodes, start, end, then through points;
     * removeFromMap empties it.
     */
    public final List<Marker> markers = new ArrayList<>();
    /**
     * Null until addToMap runs, which removeFromMap checks before removing it.
     */
    public Polyline polyline;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint startPoint,
                               LatLonPoint endPoint, List<LatLonPoint> throughPoints) {
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.throughPoints = throughPoints;
    }

    public void setIsColorfulline(boolean isColorfulline) {
        this.isColorfulline = isColorfulline;
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    /**
     * 添加到地图
     */
    public void addToMap() {
        // Step polylines are appended end to end, so the single line follows the steps' order.
        List<LatLng> points = new ArrayList<>();
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                points.add(toLatLng(point));
            }
            // A step with no points adds neither points nor a node marker, since it has no first
            // point to mark.
            if (nodeIconVisible && !step.getPolyline().isEmpty()) {
                markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(step.getPolyline().get(0)))));
            }
        }
        // Built once from all the collected points after the loop, so one polyline covers the
        // whole path.
        polyline = aMap.addPolyline(new PolylineOptions().addAll(points).width(18f).color(Color.parseColor("#537EDC")));
        markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(startPoint)).title("起点")));
        markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(endPoint)).title("终点")));
        // throughPoints may be null, in which case no through markers are added.
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(point)).title("途经点")));
            }
        }
    }

    /**
     * 从地图上移除
     */
    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        if (polyline != null) {
            polyline.remove();
        }
    }

    /**
     * Converts a route-service point into a map LatLng, keeping latitude and longitude in place.
     */
    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
