/*
 * Creates the navigation view as id 3, then sends navigation on the amap_navi3 channel and
 * inspects the view's navigator. A fix must exist before the call for navigation to start.
 */
package com.garvoza.flutter_plugin_gdmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.garvoza.flutter_plugin_gdmap.AMapNavi.AMapNaviPluginView;

import org.junit.Test;

import java.util.Arrays;

/** Jobs 24-27: the navigation view. */
public class NaviViewTest extends HostTest {
    static final String NAVIGATION = "call com.garvoza.flutter_plugin_gdmap/amap_navi3 navigation {\"location\":"
            + "{\"latitude\":30.26,\"longitude\":120.166},\"endLatlng\":{\"latitude\":30.2972,\"longitude\":120.2195}}";

    private AMapNaviPluginView view() {
        return (AMapNaviPluginView) host.views.get(3);
    }

    @Test
    public void bMapTransQQMapConvertsBaiduToAMapCoordinates() {
        // A fixed input must give these exact outputs to within 1e-12.
        LatLng converted = LittleUtils.bMapTransQQMap(new LatLng(39.915, 116.404));
        assertEquals(39.90865673957631, converted.latitude, 1e-12);
        assertEquals(116.39762729119315, converted.longitude, 1e-12);
    }

    @Test
    public void navigationPlansToConvertedDestinationAndStarts() {
        // Permission and a fix come before the view and the call; the creation JSON turns traffic
        // updates on.
        run("grant", "gps 30.26 120.166", "view com.garvoza.flutter_plugin_gdmap/AMapNaviView 3 {\"trafficInfoUpdateEnabled\":true}");
        assertTrue(view().mAMapNaviView.options.trafficInfoUpdateEnabled);
        assertEquals("reply true", run(NAVIGATION).get(0));
        AMapNavi navi = view().mAMapNavi;
        assertTrue(navi.navigating);
        // The route ends at the destination after conversion, not at the raw 30.2972,120.2195.
        assertEquals("[(30.260000,120.166000), (30.291141,120.213006)]", navi.route.toString());
        // Tapping the button labelled 退出 calls close on Dart with no arguments.
        assertEquals(Arrays.asList("dart com.garvoza.flutter_plugin_gdmap/amap_navi3 close null"), run("tap 3 退出"));
        // Disposing stops navigation, drops every navigator listener and unregisters the view's
        // channel.
        run("dispose 3");
        assertFalse(navi.navigating);
        assertTrue(navi.listeners.isEmpty());
        assertFalse(host.messenger.methodHandlers.containsKey("com.garvoza.flutter_plugin_gdmap/amap_navi3"));
    }

    @Test
    public void navigationWithoutFixDoesNotStart() {
        // With no permission or fix, the call does not start navigation, and without creation JSON
        // traffic updates stay off.
        run("view com.garvoza.flutter_plugin_gdmap/AMapNaviView 3", NAVIGATION);
        assertFalse(view().mAMapNaviView.options.trafficInfoUpdateEnabled);
        assertFalse(view().mAMapNavi.navigating);
        run("dispose 3");
    }
}
