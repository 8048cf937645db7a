/*
 * Plain data holder for Gson; the getters hand back the fields themselves, so callers share the
 * same lists.
 */
package com.garvoza.flutter_plugin_gdmap.AMapPolygon;

import java.util.List;

/**
 * 多边形数据，Gson 从 Flutter 端发来的 list JSON 填充：多边形、环、点三层，每个多边形的第 0 个环是外边界，其余是洞。
 */
public class AMapPolygonBean {

    /**
     * Null when the JSON lacks the polygonList key.
     */
    public List<List<List<PolygonListBean>>> polygonList;

    public List<List<List<PolygonListBean>>> getPolygonList() {
        return polygonList;
    }

    public static class PolygonListBean {
        public double latitude;
        public double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
