/*
 * Carries one location result to Flutter: the setters only assign, and Gson writes the public
 * fields rather than calling getters. Fields never set stay 0, or null for strings, which a
 * default-configured Gson leaves out of the JSON. LocationChannelTest expects the JSON to begin
 * with longitude and then latitude, the order in which the fields are declared, so keep those two
 * first.
 */
package com.garvoza.flutter_plugin_gdmap;

/**
 * 定位结果，Gson 把它的字段转成发给 Flutter 端的 JSON。
 */
public class LocationBean {
    /**
     * 经度
     */
    public double longitude;
    /**
     * 纬度
     */
    public double latitude;
    /**
     * 海拔
     */
    public double altitude;
    /**
     * 精度，单位米
     */
    public float accuracy;
    /**
     * 方向角
     */
    public float bearing;
    /**
     * 速度，单位米/秒
     */
    public float speed;
    /**
     * 定位类型
     */
    public int locationType;
    /**
     * 国家
     */
    public String country;
    /**
     * 省
     */
    public String province;
    /**
     * 城市
     */
    public String city;
    /**
     * 区县
     */
    public String district;
    /**
     * 街道
     */
    public String street;
    /**
     * 城市编码
     */
    public String cityCode;
    /**
     * 区域编码
     */
    public String adCode;
    /**
     * 兴趣面名称
     */
    public String aoiName;
    /**
     * 地址
     */
    public String address;
    /**
     * 定位时间，毫秒
     */
    public long time;

    /**
     * Only the two coordinates and cityCode have getters; the other fields are read directly.
     */
    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Like the other setters, it checks nothing, so any value, negative included, is stored as
     * given.
     */
    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * cityCode is a string, so a leading zero survives, as in the "0571" the tests expect.
     */
    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Takes milliseconds as given; nothing here converts or checks the unit.
     */
    public void setTime(long time) {
        this.time = time;
    }
}
