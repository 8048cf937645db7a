// Stand-in for AMap navigation's AMapNaviLocation: a plain type that the listeners name.
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
