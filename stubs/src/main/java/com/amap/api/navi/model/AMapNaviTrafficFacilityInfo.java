// Stand-in for AMap navigation's AMapNaviTrafficFacilityInfo: a plain type that the listeners name.
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
}
