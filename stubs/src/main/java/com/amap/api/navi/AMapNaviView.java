// Stand-in for AMap's navigation view, which is not rebuilt here: a frame with the exit button.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;

public class AMapNaviView extends FrameLayout {
    public final AMapNaviViewOptions options;
    public int naviMode;
    private AMapNaviViewListener listener;
    private AMap map;

    public AMapNaviView(Context context, AMapNaviViewOptions options) {
        super(context);
        this.options = options;
        Button exit = new Button(context);
        exit.setText("退出");
        exit.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNaviCancel();
            }
        });
        addView(exit);
    }

    public void setNaviMode(int naviMode) {
        this.naviMode = naviMode;
    }

    /** There is no saved state to restore. */
    public final void onCreate(Bundle savedInstanceState) {
    }

    public final void onDestroy() {
        removeAllViews();
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    /** What the view shows: its traffic option and the navigation. */
    @Override
    public String toString() {
        return "trafficInfoUpdateEnabled " + options.trafficInfoUpdateEnabled + ", "
                + (AMapNavi.instance == null ? "no navigation" : AMapNavi.instance);
    }
}
