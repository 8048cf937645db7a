// Stand-in for AMap's marker: its options and the view that shows its icon on the map view.
package com.amap.api.maps.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;

public final class Marker {
    public final MarkerOptions options;
    private final AMap map;
    private final View icon;

    public Marker(AMap map, MarkerOptions options, View icon) {
        this.map = map;
        this.options = options;
        this.icon = icon;
    }

    public String getTitle() {
        return options.title;
    }

    public void remove() {
        map.markers.remove(this);
        map.view.removeView(icon);
    }

    /** Its position, then the texts its icon shows, or its title when the icon shows none. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        appendTexts(icon, text);
        return options.position + " " + (text.length() > 0 ? text.toString().trim() : options.title);
    }

    private static void appendTexts(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
