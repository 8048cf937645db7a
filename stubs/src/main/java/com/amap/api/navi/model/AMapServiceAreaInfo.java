// Stand-in for AMap navigation's AMapServiceAreaInfo: a plain type that the listeners name.
package com.amap.api.navi.model;

public class AMapServiceAreaInfo {
}
