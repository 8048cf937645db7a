// Stand-in for AMap's place search web service: it searches the stand-in's place data and answers
// on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Place;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Only two codes ever come back here, success and invalid parameter, whereas AMap's service
     * can also fail with network and key errors.
     */
    public void searchPOIAsyn() {
        main.post(() -> {
            if (query.keyword.isEmpty() && query.types.isEmpty() && bound == null) {
                listener.onPoiSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                return;
            }
            LatLonPoint centre = bound != null ? bound.centre : query.location;
            List<PoiItem> found = new ArrayList<>();
            for (Place place : Place.ALL) {
                int distance = centre == null ? -1 : place.distanceFrom(centre);
                if ((place.name.contains(query.keyword) || place.address.contains(query.keyword))
                        && matchesType(place) && (query.city.isEmpty() || query.city.equals(place.city)
                        || query.city.equals(place.cityCode)) && (bound == null || distance <= bound.radius)) {
                    found.add(new PoiItem(place, distance));
                }
            }
            if (query.distanceSort) {
                found.sort(Comparator.comparingInt(PoiItem::getDistance));
            }
            int from = Math.min(found.size(), (Math.max(query.pageNum, 1) - 1) * query.pageSize);
            ArrayList<PoiItem> page = new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize)));
            listener.onPoiSearched(new PoiResult(query, page), AMapException.CODE_AMAP_SUCCESS);
        });
    }

    private boolean matchesType(Place place) {
        if (query.types.isEmpty()) {
            return true;
        }
        for (String type : query.types.split("\\|")) {
            if (place.type.startsWith(type)) {
                return true;
            }
        }
        return false;
    }

    public static class Query {
        private final String keyword;
        private final String types;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean distanceSort;
        private LatLonPoint location;

        public Query(String keyword, String types, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.types = types == null ? "" : types;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages are counted from 1. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setDistanceSort(boolean distanceSort) {
            this.distanceSort = distanceSort;
        }

        public void setLocation(LatLonPoint location) {
            this.location = location;
        }

        public LatLonPoint getLocation() {
            return location;
        }
    }

    public static class SearchBound {
        private final LatLonPoint centre;
        private final int radius;

        /** A circle: its centre and its radius in metres. */
        public SearchBound(LatLonPoint centre, int radius) {
            this.centre = centre;
            this.radius = radius;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int errorCode);

        void onPoiItemSearched(PoiItem item, int errorCode);
    }
}
