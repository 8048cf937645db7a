// Stand-in for AMap's navigation view options: it keeps what is set.
package com.amap.api.navi;

/**
 * Each setter only stores its value, and only trafficInfoUpdateEnabled is read back, by the stub
 * view's toString; AMap's view applies these options to what it draws.
 */
public class AMapNaviViewOptions {
    public boolean afterRouteAutoGray;
    public boolean autoChangeZoom;
    public boolean screenAlwaysBright;
    public boolean autoLockCar;
    public boolean cameraBubbleShow;
    public boolean realCrossDisplayShow;
    public boolean trafficInfoUpdateEnabled;
    public boolean trafficLine;
    public boolean trafficLayerEnabled;
    public boolean trafficBarEnabled;
    public boolean routeListButtonShow;
    public boolean settingMenuEnabled;
    public boolean naviArrowVisible;

    public void setAfterRouteAutoGray(boolean afterRouteAutoGray) {
        this.afterRouteAutoGray = afterRouteAutoGray;
    }

    public void setAutoChangeZoom(boolean autoChangeZoom) {
        this.autoChangeZoom = autoChangeZoom;
    }

    public void setScreenAlwaysBright(boolean screenAlwaysBright) {
        this.screenAlwaysBright = screenAlwaysBright;
    }

    public void setAutoLockCar(boolean autoLockCar) {
        this.autoLockCar = autoLockCar;
    }

    public void setCameraBubbleShow(boolean cameraBubbleShow) {
        this.cameraBubbleShow = cameraBubbleShow;
    }

    public void setRealCrossDisplayShow(boolean realCrossDisplayShow) {
        this.realCrossDisplayShow = realCrossDisplayShow;
    }

    public void setTrafficInfoUpdateEnabled(boolean trafficInfoUpdateEnabled) {
        this.trafficInfoUpdateEnabled = trafficInfoUpdateEnabled;
    }

    public void setTrafficLine(boolean trafficLine) {
        this.trafficLine = trafficLine;
    }

    public void setTrafficLayerEnabled(boolean trafficLayerEnabled) {
        this.trafficLayerEnabled = trafficLayerEnabled;
    }

    public void setTrafficBarEnabled(boolean trafficBarEnabled) {
        this.trafficBarEnabled = trafficBarEnabled;
    }

    public void setRouteListButtonShow(boolean routeListButtonShow) {
        this.routeListButtonShow = routeListButtonShow;
    }

    public void setSettingMenuEnabled(boolean settingMenuEnabled) {
        this.settingMenuEnabled = settingMenuEnabled;
    }

    public void setNaviArrowVisible(boolean naviArrowVisible) {
        this.naviArrowVisible = naviArrowVisible;
    }
}
