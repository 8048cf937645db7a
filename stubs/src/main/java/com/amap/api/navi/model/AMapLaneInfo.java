// Stand-in for AMap navigation's AMapLaneInfo: a plain type that the listeners name.
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
