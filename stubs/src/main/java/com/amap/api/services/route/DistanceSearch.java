// Stand-in for AMap's distance web service: the distance from each origin to the destination by
// AMapUtils.calculateLineDistance, answered on the main looper.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DistanceSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnDistanceSearchListener listener;

    /**
     * Never throws here, whereas AMap's constructor throws AMapException until the privacy answers
     * are passed to ServiceSettings.
     */
    public DistanceSearch(Context context) throws AMapException {
    }

    public void setDistanceSearchListener(OnDistanceSearchListener listener) {
        this.listener = listener;
    }

    public void calculateRouteDistanceAsyn(DistanceQuery query) {
        DistanceResult result = new DistanceResult();
        LatLng destination = new LatLng(query.destination.getLatitude(), query.destination.getLongitude());
        for (LatLonPoint origin : query.origins) {
            result.items.add(new DistanceItem(AMapUtils.calculateLineDistance(
                    new LatLng(origin.getLatitude(), origin.getLongitude()), destination)));
        }
        main.post(() -> listener.onDistanceSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }

    public static class DistanceQuery {
        private List<LatLonPoint> origins = new ArrayList<>();
        private LatLonPoint destination;

        public void setOrigins(List<LatLonPoint> origins) {
            this.origins = origins;
        }

        public void setDestination(LatLonPoint destination) {
            this.destination = destination;
        }

        /** Every type gets the same distance here: the stand-in has no roads. */
        public void setType(int type) {
        }
    }

    public interface OnDistanceSearchListener {
        void onDistanceSearched(DistanceResult result, int errorCode);
    }
}
