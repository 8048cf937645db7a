// Stand-in for AMap's marker image: the view it was made from, or an image resource.
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptor {
    public final View view;
    public final int resourceId;

    BitmapDescriptor(View view, int resourceId) {
        this.view = view;
        this.resourceId = resourceId;
    }
}
