/*
 * Drives the polygon map view through its amap_polygon2 channel with text commands, then checks
 * both the run output lines and the map state the view leaves behind. The @Before step opens the
 * view under id 2, and map() reads that view back to reach its map; each test sends CALL plus a
 * method name and JSON arguments. OUTLINE and HOLE are shared coordinates: a rectangle and a
 * triangle that lies wholly inside it.
 */
package com.garvoza.flutter_plugin_gdmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.AMap;
import com.garvoza.flutter_plugin_gdmap.AMapPolygon.AMapPolygonPluginView;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

/** Jobs 19-23: the polygon map. */
public class PolygonMapTest extends HostTest {
    static final String CALL = "call com.garvoza.flutter_plugin_gdmap/amap_polygon2 ";
    static final String DART = "dart com.garvoza.flutter_plugin_gdmap/amap_polygon2 getLocation ";
    /**
     * A rectangle spanning latitude 30.25 to 30.29 and longitude 120.13 to 120.18, given corner by
     * corner.
     */
    static final String OUTLINE = "[{\"latitude\":30.25,\"longitude\":120.13},{\"latitude\":30.25,\"longitude\":120.18},"
            + "{\"latitude\":30.29,\"longitude\":120.18},{\"latitude\":30.29,\"longitude\":120.13}]";
    static final String HOLE = "[{\"latitude\":30.26,\"longitude\":120.15},{\"latitude\":30.26,\"longitude\":120.16},"
            + "{\"latitude\":30.27,\"longitude\":120.16}]";

    private AMap map() {
        return ((AMapPolygonPluginView) host.views.get(2)).aMap;
    }

    @Before
    public void view() {
        run("view com.garvoza.flutter_plugin_gdmap/AMapPolygonView 2");
    }

    @Test
    public void drawPolygonDrawsHolesAndFitsOutlinesWithPosition() {
        run(CALL + "drawPolygon {\"list\":{\"polygonList\":[[" + OUTLINE + "," + HOLE + "]]},"
                + "\"location\":{\"latitude\":30.31,\"longitude\":120.15}}");
        assertEquals(4, map().polygons.get(0).options.points.size());
        assertEquals(3, map().polygons.get(0).options.holes.get(0).points.size());
        // Centre latitude 30.28 is midway between the outline's 30.25 and the passed location's
        // 30.31, so the location joins the outline in the fitted bounds; the hole lies inside and
        // changes nothing.
        assertEquals("(30.280000,120.155000) zoom 12.60", map().camera.toString());
    }

    @Test
    public void polygonConTellsWhetherPointIsInsideOutline() {
        String con = CALL + "polygonCon {\"list\":" + OUTLINE + ",\"location\":";
        // The second point is north of 30.29 and the third east of 120.18, so both fall outside
        // the rectangle.
        assertEquals(Arrays.asList("reply true", "reply false", "reply false"), run(con + "{\"latitude\":30.265,\"longitude\":120.155}}",
                con + "{\"latitude\":30.30,\"longitude\":120.15}}", con + "{\"latitude\":30.27,\"longitude\":120.19}}"));
        // The containment check adds no polygon to the map.
        assertTrue(map().polygons.isEmpty());
    }

    @Test
    public void goLocationMovesCameraAndSendsNearestPlace() {
        assertEquals(Arrays.asList("reply true", DART + "{\"longitude\":120.146,\"latitude\":30.261,\"altitude\":0.0,\"accuracy\":0.0,"
                + "\"bearing\":0.0,\"speed\":0.0,\"locationType\":0,\"city\":\"杭州市\",\"aoiName\":\"青石茶楼\",\"address\":\"北山街45号\",\"time\":0}"),
                run(CALL + "goLocation {\"location\":{\"latitude\":30.2610,\"longitude\":120.1460}}").subList(0, 2));
        // Zoom 10 is the map's opening zoom.
        assertEquals("(30.261000,120.146000) zoom 10.00", map().camera.toString());
        assertEquals(DART, run(CALL + "goLocation {\"location\":{\"latitude\":31.0,\"longitude\":123.0}}").get(1));
    }

    @Test
    public void polygonInsideFitsOutlineWithoutPadding() {
        assertEquals("reply true", run(CALL + "polygonInside {\"list\":{\"polygonList\":[[" + OUTLINE + "," + HOLE + "]]}}").get(0));
        // With no padding the width gives the smaller fit: 0.05 degrees of longitude is 0.05 / 360
        // * 256 ≈ 0.0356 world pixels, and log2(320 / 0.0356) ≈ 13.14, so this expectation matches
        // a view 320 pixels wide.
        assertEquals("(30.270000,120.155000) zoom 13.14", map().camera.toString());
    }

    @Test
    public void setAllGesturesAndSetZoomToAndUnknownMethods() {
        assertEquals(Arrays.asList("reply true", "reply true"),
                run(CALL + "setAllGestures {\"isEnabled\":false}", CALL + "setZoomTo {\"num\":15}").subList(0, 2));
        assertEquals(Arrays.asList("not implemented"), run(CALL + "unknownMethod"));
        assertFalse(map().getUiSettings().allGesturesEnabled);
        assertEquals(15, map().camera.zoom, 0);
    }
}
