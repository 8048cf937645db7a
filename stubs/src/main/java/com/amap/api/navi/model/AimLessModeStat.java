// Stand-in for AMap navigation's AimLessModeStat: a plain type that the listeners name.
package com.amap.api.navi.model;

public class AimLessModeStat {
}
