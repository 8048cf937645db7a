/*
 * Creates the order map as view 1 of the empty view type and drives it with order lists on the
 * map1 channel. Assertions read the map's recorded markers, first polyline and camera through
 * their text forms. The view must exist before any call is sent.
 */
package com.garvoza.flutter_plugin_gdmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.amap.api.maps.model.Marker;
import com.garvoza.flutter_plugin_gdmap.AMap.AMapPluginView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Jobs 12-18: the order map on view type "". */
public class OrderMapTest extends HostTest {
    static final String CALL = "call com.garvoza.flutter_plugin_gdmap/map1 ";
    static final String ORDER1 = "{\"latitude\":30.2820,\"longitude\":120.1360,\"numSort\":1,\"ticketNumber\":2,\"phone\":\"13800001234\",\"address\":\"文二路88号\"}";
    /**
     * A fragment without outer braces, so tests can wrap it or add keys such as latLng.
     */
    static final String ORDERS = "\"list\":[" + ORDER1 + ",{\"latitude\":30.2630,\"longitude\":120.1680,\"numSort\":2,\"ticketNumber\":1,"
            + "\"phone\":\"13900005678\",\"address\":\"延安路220号\"},{\"latitude\":30.2910,\"longitude\":120.2130,\"numSort\":3,"
            + "\"ticketNumber\":3,\"phone\":\"13700009012\",\"address\":\"天城路1号\"}],\"location\":{\"latitude\":30.2741,\"longitude\":120.1551}";
    static final String NO_ORDERS = "{\"list\":[],\"location\":{\"latitude\":30.2741,\"longitude\":120.1551}}";

    private AMapPluginView map() {
        return (AMapPluginView) host.views.get(1);
    }

    /**
     * Each marker's text form: its position, then its label.
     */
    private List<String> markers() {
        return map().aMap.markers.stream().map(Marker::toString).collect(Collectors.toList());
    }

    /**
     * The first polyline's points with repeats dropped by distinct, so the list shows each stop
     * once, in route order.
     */
    private String route() {
        return map().aMap.polylines.get(0).options.points.stream().map(String::valueOf).distinct().collect(Collectors.toList()).toString();
    }

    @Test
    public void createTakesCreationJson() {
        run("view \"\" 1 {\"myLocationButtonEnabled\":true,\"zoomTo\":14}");
        assertTrue(map().mUiSettings.myLocationButtonEnabled);
        assertEquals(14, map().aMap.camera.zoom, 0);
    }

    @Test
    public void changeListDrawsNumberedMarkersAndRouteWhileLoadingShows() {
        // subList skips the view's first state line; the loading dialog prints as closed because
        // it is dismissed before the command ends.
        assertEquals(Arrays.asList("reply true", "dialog 路径规划中... (closed)"),
                run("view \"\" 1", CALL + "changeList {" + ORDERS + "}").subList(1, 3));
        // Numbered markers in list order, then start at the location and end at the last order.
        assertEquals(Arrays.asList("(30.282000,120.136000) 1", "(30.263000,120.168000) 2", "(30.291000,120.213000) 3",
                "(30.274100,120.155100) 起点", "(30.291000,120.213000) 终点"), markers());
        assertEquals("[(30.274100,120.155100), (30.282000,120.136000), (30.263000,120.168000), (30.291000,120.213000)]", route());
        // The centre matches the middle of the orders' span: (30.263+30.291)/2 = 30.277 and
        // (120.136+120.213)/2 = 120.1745.
        assertEquals("(30.277000,120.174500) zoom 11.76", map().aMap.camera.toString());
        // An empty list still answers true and clears every marker.
        assertEquals("reply true", run(CALL + "changeList " + NO_ORDERS).get(0));
        assertTrue(markers().isEmpty());
    }

    @Test
    public void checkPointDrawsChosenOrderInDetailAndCentresOnIt() {
        run("view \"\" 1", CALL + "checkPoint {" + ORDERS + ",\"latLng\":" + ORDER1 + "}");
        // The chosen order's marker shows the phone tail, head count and address.
        assertEquals("(30.282000,120.136000) 1 尾号1234 / 2人 文二路88号", markers().get(2));
        // The other orders come first, then the chosen one, then start and end.
        assertEquals(Arrays.asList("2", "3", "1", "起点", "终点"), map().aMap.markers.stream().map(Marker::getTitle).collect(Collectors.toList()));
        // The camera centres on the chosen order.
        assertEquals("(30.282000,120.136000) zoom 3.00", map().aMap.camera.toString());
        assertEquals("1", map().selectNum);
    }

    @Test
    public void linRunDrawsPhoneTailsAndRouteStraightToLastPointWithMoreRoomBelow() {
        String tall = "{\"list\":[{\"latitude\":30.20,\"longitude\":120.15,\"numSort\":1,\"phone\":\"13800001234\"},"
                + "{\"latitude\":30.35,\"longitude\":120.16,\"numSort\":2,\"phone\":\"13900005678\"}],\"location\":{\"latitude\":30.2741,\"longitude\":120.1551}}";
        run("view \"\" 1", CALL + "changeList " + tall);
        float listZoom = map().aMap.camera.zoom;
        run(CALL + "linRun " + tall);
        // For the same tall list, linRun zooms out further than changeList.
        assertTrue(map().aMap.camera.zoom < listZoom);
        run(CALL + "linRun {" + ORDERS + "}");
        // linRun labels markers with phone tails only.
        assertEquals(Arrays.asList("(30.282000,120.136000) 尾号1234", "(30.263000,120.168000) 尾号5678",
                "(30.291000,120.213000) 尾号9012", "(30.274100,120.155100) 起点", "(30.291000,120.213000) 终点"), markers());
        // Its route goes straight from the location to the last order and replaces the previous
        // line.
        assertEquals("[(30.274100,120.155100), (30.291000,120.213000)]", route());
        assertEquals(1, map().aMap.polylines.size());
        assertEquals("reply true", run(CALL + "linRun " + NO_ORDERS).get(0));
        assertTrue(markers().isEmpty());
    }

    @Test
    public void setZoomToZooms() {
        run("view \"\" 1", CALL + "setZoomTo {\"num\":12}");
        assertEquals(12, map().aMap.camera.zoom, 0);
    }

    @Test
    public void tapOnNumberedMarkerSelectsItOnce() {
        run("view \"\" 1", CALL + "changeList {" + ORDERS + "}");
        // Tapping the marker labelled 2 reports its numSort to Dart.
        assertEquals("dart com.garvoza.flutter_plugin_gdmap/map1 clickMarker 2", run("tap 1 2").get(0));
        assertEquals("(30.263000,120.168000) 2 尾号5678 / 1人 延安路220号", markers().get(2));
        // The camera centres on the tapped order at zoom 13.
        assertEquals("(30.263000,120.168000) zoom 13.00", map().aMap.camera.toString());
        // The loading dialog has been shown and closed again.
        assertFalse(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
        assertEquals("路径规划中...", Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        assertEquals(1, map().aMap.polylines.size());
        // A second tap on the selected marker, a tap on the end marker and a tap on a linRun tail
        // marker all print nothing.
        assertEquals(0, run("tap 1 2").size());
        assertEquals(0, run("tap 1 终点").size());
        run(CALL + "linRun {" + ORDERS + "}");
        assertEquals(0, run("tap 1 尾号1234").size());
    }

    @Test
    public void positionUpdatesRouteStartAndDisposeReleasesView() {
        run("grant", "view \"\" 1", "gps 30.2600 120.1660", CALL + "linRun {" + ORDERS + "}");
        // With a fix, the route starts at the fix rather than at the JSON location.
        assertTrue(route().startsWith("[(30.260000,120.166000)"));
        AMapPluginView view = map();
        run("dispose 1");
        // Dispose unregisters the view's channel and empties the map view.
        assertFalse(host.messenger.methodHandlers.containsKey("com.garvoza.flutter_plugin_gdmap/map1"));
        assertEquals(0, view.mMapView.getChildCount());
    }
}
