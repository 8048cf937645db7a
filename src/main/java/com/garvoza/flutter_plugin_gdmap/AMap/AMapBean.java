/*
 * Plain holder of the map options: Gson fills it from the JSON string given when the platform view
 * is created, and the map view reads it through its getters while it sets itself up.
 */
package com.garvoza.flutter_plugin_gdmap.AMap;

/**
 * With no JSON the defaults stay in place: every flag is false and zoomTo is 0, so the map is then
 * asked for zoom level 0.
 */
public class AMapBean {
    //所有参数
    /**
     * 是否显示定位自己的样式
     */
    public boolean showMyLocation;
    /**
     * 中心点是否显示
     */
    public boolean showCentre;
    /**
     * 是否显示回到自己位置按钮
     */
    public boolean myLocationButtonEnabled;
    /**
     * 地图缩放级别
     */
    public int zoomTo;

    public int getZoomTo() {
        return zoomTo;
    }

    public void setShowMyLocation(boolean showMyLocation) {
        this.showMyLocation = showMyLocation;
    }

    public void setShowCentre(boolean showCentre) {
        this.showCentre = showCentre;
    }

    public void setZoomTo(int zoomTo) {
        this.zoomTo = zoomTo;
    }

    public boolean isShowMyLocation() {
        return showMyLocation;
    }

    public boolean isShowCentre() {
        return showCentre;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean myLocationButtonEnabled) {
        this.myLocationButtonEnabled = myLocationButtonEnabled;
    }
}
