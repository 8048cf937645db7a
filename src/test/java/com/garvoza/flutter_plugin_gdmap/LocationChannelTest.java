/*
 * Each test starts from a freshly attached plug-in (HostTest.start), feeds script lines through
 * run and compares the printed lines. A call prints its reply first and anything it pushes
 * afterwards, so get(0) is the reply and get(1) the event. grant and gps go before initGdMap so
 * that the first push carries a fix.
 */
package com.garvoza.flutter_plugin_gdmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;

import com.garvoza.flutter_plugin_gdmap.example.ExampleHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Jobs 1-11: the plug-in's channel, attached through the stand-in engine as the example host does. */
public class LocationChannelTest extends HostTest {
    static final String CALL = "call com.garvoza.flutter_plugin_gdmap/location ";
    /**
     * The host's prefix for locationChanged events; stripping it leaves only the JSON.
     */
    static final String EVENT = "event com.garvoza.flutter_plugin_gdmap/locationChanged ";
    @Test
    public void attachSetsUpChannelsAndAnswersSetKeyAndUnknownMethods() {
        // The empty channel name is the one search results arrive on, and the host prints it as
        // "".
        assertEquals(Arrays.asList("", "com.garvoza.flutter_plugin_gdmap/getDistance",
                "com.garvoza.flutter_plugin_gdmap/locationChanged"), host.messenger.streamHandlers.keySet().stream().toList());
        // setKey answers with a text, and an unknown method reaches notImplemented.
        assertEquals(Arrays.asList("reply android端需要在Manifest里配置key", "not implemented"),
                run(CALL + "setKey", CALL + "unknownMethod"));
    }

    @Test
    public void attachWithLocationOffShowsToast() throws Exception {
        // GPS is switched off before a second host attaches; that host shares the application, so
        // its attach sees location off and shows a toast.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        new ExampleHost().start();
        assertEquals("定位服务没有开启，请在设置中打开定位服务开关", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inspectionGpsAsksPermissionAndRepliesProviderState() {
        // The first line is the reply; the call also asks for fine location permission, which is
        // checked next, and after GPS is switched off the same call answers false.
        assertEquals("reply true", run(CALL + "inspectionGPS").get(0));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(host.activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf((LocationManager) host.activity.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertTrue(run(CALL + "inspectionGPS").contains("reply false"));
    }

    @Test
    public void initPushesFixWithNearestPlaceAndGetLocationRepliesIt() {
        // With no fix yet, getLocation answers with an empty string.
        assertEquals("reply ", run(CALL + "getLocation").get(0));
        List<String> out = run("grant", "gps 30.2741 120.1551", CALL + "initGdMap");
        assertEquals("reply true", out.get(0));
        String json = out.get(1).substring(EVENT.length());
        assertTrue(json, json.startsWith("{\"longitude\":120.1551,\"latitude\":30.2741,"));
        // The place fields that the fix at 30.2741,120.1551 must yield.
        assertTrue(json, json.contains("\"city\":\"杭州市\",\"district\":\"拱墅区\",\"street\":\"环城北路\",\"cityCode\":\"0571\""
                + ",\"adCode\":\"330105\",\"aoiName\":\"武林门码头\",\"address\":\"浙江省杭州市拱墅区环城北路2号\""));
        // getLocation answers with exactly the JSON that was last pushed.
        assertEquals(Arrays.asList("reply " + json), run(CALL + "getLocation"));
    }

    @Test
    public void locationErrorsPushEmptyText() {
        // Without permission or a fix, initGdMap still answers true and pushes an empty text;
        // EVENT ends in a space, so nothing follows it.
        assertEquals(Arrays.asList("reply true", EVENT), run(CALL + "initGdMap"));
        // Permission alone, with no fix, gives the same empty push.
        assertEquals(Arrays.asList("reply true", EVENT), run("grant", CALL + "startLocation"));
    }

    @Test
    public void stopLocationStopsFixesAndStartLocationResumes() {
        run("grant", "gps 30.2741 120.1551", CALL + "initGdMap");
        // A new fix reaches Flutter once 6 seconds pass on the main looper clock.
        assertTrue(run("gps 29.8740 121.5450", "wait 6").get(0).contains("\"city\":\"宁波市\""));
        assertEquals(Arrays.asList("reply true"), run(CALL + "stopLocation"));
        // After stopLocation, a new fix and 12 seconds print nothing at all.
        assertEquals(0, run("gps 32.0420 118.7840", "wait 12").size());
        // startLocation pushes the latest fix right after its reply.
        assertTrue(run(CALL + "startLocation").get(1).contains("\"city\":\"南京市\""));
    }

    @Test
    public void startServicePostsNotificationAndStopServiceStopsIt() {
        // An app with an adaptive icon.
        shadowOf(host.activity.getPackageManager()).setApplicationIcon(host.activity.getPackageName(),
                new AdaptiveIconDrawable(new ColorDrawable(Color.BLUE), host.activity.getDrawable(R.mipmap.img_location)));
        // With the adaptive icon set above, the host builds the started service and prints its
        // notification's title and text.
        assertEquals(Arrays.asList("reply true", "notification flutter_plugin_gdmap | 正在后台运行"), run(CALL + "startService"));
        assertTrue(ForegroundService.serviceIsLive);
        Notification notification = shadowOf((NotificationManager) host.activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(ForegroundService.NOTIFICATION_ID);
        // The small icon is the plug-in's own mipmap, whatever the app icon is; the content intent
        // opens the launcher activity that start registered.
        assertEquals(R.mipmap.img_location, notification.getSmallIcon().getResId());
        assertTrue(notification.getLargeIcon() != null);
        assertEquals(host.activity.getComponentName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent());
        assertEquals(Arrays.asList("reply true", "service stopped"), run(CALL + "stopService"));
        assertTrue(!ForegroundService.serviceIsLive);
    }

    @Test
    public void locationSearchFindsKeywordInCityOrPlacesNearbyByPage() {
        // Without permission, the search still answers true and then shows a toast.
        assertEquals(Arrays.asList("reply true", "toast 请授予应用定位权限再使用该功能"),
                run(CALL + "locationSearch {\"address\":\"咖啡\",\"page\":1}"));
        run("grant", "gps 30.2741 120.1551", CALL + "initGdMap");
        String poi = "event \"\" ";
        // A keyword search in the fix's city: two results, each with distance -1.
        assertEquals(Arrays.asList("reply true", poi + "[{\"name\":\"湖畔咖啡馆\",\"address\":\"湖滨路12号\",\"distance\":-1,\"city\":\"杭州市\","
                + "\"latitude\":30.259,\"longitude\":120.164},{\"name\":\"西溪咖啡工坊\",\"address\":\"文二路88号\",\"distance\":-1,"
                + "\"city\":\"杭州市\",\"latitude\":30.282,\"longitude\":120.136}]"),
                run(CALL + "locationSearch {\"address\":\"咖啡\",\"page\":1}"));
        // An empty keyword lists nearby places: 20 on page 1, counted as occurrences of the name
        // key (the number of split pieces minus one).
        assertEquals(20, run(CALL + "locationSearch {\"address\":\"\",\"page\":1}").get(1).split("\"name\"").length - 1);
        String page2 = run(CALL + "locationSearch {\"address\":\"\",\"page\":2}").get(1);
        // Page 2 carries the remaining 6, the first of them 1614 m away; page 3 is an empty array.
        assertTrue(page2, page2.startsWith(poi + "[{\"name\":\"黄龙公交站\",\"address\":\"曙光路10号\",\"distance\":1614,"));
        assertEquals(6, page2.split("\"name\"").length - 1);
        assertEquals(Arrays.asList("reply true", poi + "[]"), run(CALL + "locationSearch {\"address\":\"\",\"page\":3}"));
    }

    @Test
    public void distanceSearchPushesAndDistanceComputeRepliesTheDistance() {
        String points = "{\"startLocation\":{\"latitude\":30.2741,\"longitude\":120.1551},"
                + "\"endLocation\":{\"latitude\":30.2910,\"longitude\":120.2130}}";
        // distanceSearch replies first and then pushes the metres on the getDistance channel.
        assertEquals(Arrays.asList("reply true", "event com.garvoza.flutter_plugin_gdmap/getDistance 5877.2637"),
                run(CALL + "distanceSearch " + points));
        // distanceCompute returns the same value as its reply instead of pushing it.
        assertEquals(Arrays.asList("reply 5877.2637"), run(CALL + "distanceCompute " + points));
    }
}
