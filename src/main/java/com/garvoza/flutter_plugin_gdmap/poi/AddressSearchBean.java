/*
 * One search result sent to Flutter: setters fill it, and Gson writes its public fields in
 * declared order, which matches the tests' JSON (name, address, distance, city, latitude,
 * longitude).
 */
package com.garvoza.flutter_plugin_gdmap.poi;

/**
 * 地址搜索结果的一项，Gson 把它的字段转成发给 Flutter 端的 JSON。
 */
public class AddressSearchBean {
    /**
     * 名称
     */
    public String name;
    /**
     * 地址
     */
    public String address;
    /**
     * 到搜索中心的距离，单位米
     */
    public int distance;
    /**
     * 城市
     */
    public String city;
    /**
     * 纬度
     */
    public double latitude;
    /**
     * 经度
     */
    public double longitude;

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Whole metres only; the keyword results in the tests carry -1 here.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
