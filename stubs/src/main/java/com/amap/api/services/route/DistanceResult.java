// Stand-in for AMap's distance result.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DistanceResult {
    final List<DistanceItem> items = new ArrayList<>();

    public List<DistanceItem> getDistanceResults() {
        return items;
    }
}
