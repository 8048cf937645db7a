// Part of the stand-in for AMap's web services: a place of the made-up place data that ships in
// stubs/src/main/resources/amap_places.tsv (one place a line, tab-separated, in the fields' order).
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Place {
    public static final List<Place> ALL = load();

    public final String name;
    public final String address;
    public final String type;
    public final String country;
    public final String province;
    public final String city;
    public final String cityCode;
    public final String district;
    public final String adCode;
    public final String street;
    public final LatLonPoint point;

    private Place(String[] fields) {
        name = fields[0];
        address = fields[1];
        type = fields[2];
        country = fields[3];
        province = fields[4];
        city = fields[5];
        cityCode = fields[6];
        district = fields[7];
        adCode = fields[8];
        street = fields[9];
        point = new LatLonPoint(Double.parseDouble(fields[10]), Double.parseDouble(fields[11]));
    }

    private static List<Place> load() {
        List<Place> places = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                Place.class.getResourceAsStream("/amap_places.tsv"), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    places.add(new Place(line.split("\t")));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Collections.unmodifiableList(places);
    }

    /** Whole metres from the point to this place. */
    public int distanceFrom(LatLonPoint from) {
        return Math.round(AMapUtils.calculateLineDistance(new LatLng(from.getLatitude(), from.getLongitude()),
                new LatLng(point.getLatitude(), point.getLongitude())));
    }

    public static Place nearest(LatLonPoint from) {
        Place nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (Place place : ALL) {
            int distance = place.distanceFrom(from);
            if (distance < nearestDistance) {
                nearest = place;
                nearestDistance = distance;
            }
        }
        return nearest;
    }
}
