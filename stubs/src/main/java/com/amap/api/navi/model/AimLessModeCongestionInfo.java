// Stand-in for AMap navigation's AimLessModeCongestionInfo: a plain type that the listeners name.
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
