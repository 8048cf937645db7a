// Stand-in for AMap's map controls: it keeps what is set.
package com.amap.api.maps;

public class UiSettings {
    public boolean zoomControlsEnabled = true;
    public boolean compassEnabled;
    public boolean myLocationButtonEnabled;
    public boolean scaleControlsEnabled;
    public boolean allGesturesEnabled = true;

    public final void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public final void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public final void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public final void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public final void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
