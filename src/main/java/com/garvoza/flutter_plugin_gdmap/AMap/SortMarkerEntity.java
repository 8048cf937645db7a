package com.garvoza.flutter_plugin_gdmap.AMap;

/**
 * 订单列表的一项，Gson 从 Flutter 端发来的 list JSON 填充，字段名就是 JSON 的键。
 */
public class SortMarkerEntity {
    //纬度
    public double latitude;
    //经度
    public double longitude;
    //序号
    public int numSort;
    //人数
    public int ticketNumber;
    //手机号
    public String phone;
    //地址
    public String address;
}
