// Stand-in for AMap navigation's AMapNaviRouteNotifyData: a plain type that the listeners name.
package com.amap.api.navi.model;

public class AMapNaviRouteNotifyData {
}
