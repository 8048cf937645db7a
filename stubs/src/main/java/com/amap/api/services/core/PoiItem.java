// Stand-in for AMap's place search result: a place of the stand-in's place data and its distance.
package com.amap.api.services.core;

public class PoiItem {
    private final Place place;
    private final int distance;

    public PoiItem(Place place, int distance) {
        this.place = place;
        this.distance = distance;
    }

    public String getTitle() {
        return place.name;
    }

    public String getSnippet() {
        return place.address;
    }

    /** Whole metres from the search's centre, or -1 when the search has none. */
    public int getDistance() {
        return distance;
    }

    public String getCityName() {
        return place.city;
    }

    public LatLonPoint getLatLonPoint() {
        return place.point;
    }
}
