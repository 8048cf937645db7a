// Stand-in for AMap's map view: a frame that shows the markers' icons; the map is not drawn.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
    private AMap map;

    public TextureMapView(Context context) {
        super(context);
    }

    public void onCreate(Bundle savedInstanceState) {
        map = new AMap(this);
    }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
        removeAllViews();
    }

    public AMap getMap() {
        return map;
    }

    @Override
    public String toString() {
        return String.valueOf(map);
    }
}
