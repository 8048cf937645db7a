/*
 * Holds the one creation option Gson reads from Flutter: whether the navigation view takes
 * traffic-event updates.
 */
package com.garvoza.flutter_plugin_gdmap.AMapNavi;

public class AMapNaviBean {

    //交通事件回调
    public boolean trafficInfoUpdateEnabled;

    public boolean isTrafficInfoUpdateEnabled() {
        return trafficInfoUpdateEnabled;
    }

    public void setTrafficInfoUpdateEnabled(boolean trafficInfoUpdateEnabled) {
        this.trafficInfoUpdateEnabled = trafficInfoUpdateEnabled;
    }
}
