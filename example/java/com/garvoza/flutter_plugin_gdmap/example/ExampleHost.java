/*
 * Runs the plug-in from a line script under Robolectric and records its effects as text. start
 * attaches the plug-in and must come first, since run uses the activity it builds. Each script
 * line goes through run and ends in settle, which runs the main looper and then reports new
 * services, toasts, dialogs and changed views through print into out.
 */
package com.garvoza.flutter_plugin_gdmap.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoza.flutter_plugin_gdmap.FlutterPluginGdmapPlugin;
import com.garvoza.flutter_plugin_gdmap.ForegroundService;
import com.garvoza.flutter_plugin_gdmap.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The example host: it plays the Flutter engine and the Dart side under Robolectric, attaches the
 * plug-in as the engine does and runs a script, one line each ('#' starts a comment):
 * grant | gps LAT LNG | call CHANNEL METHOD [JSON object] | view VIEWTYPE ID [JSON] | tap ID TEXT |
 * dispose ID | wait SECONDS. It prints each reply, event, call to Dart, toast, dialog, notification and the
 * state of each platform view that changed.
 * Run: mvn -q -Pexample test -Dhost.file=example/demo.txt
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    /**
     * Every printed line in order; HostTest clears it before each batch of lines.
     */
    public final List<String> out = new ArrayList<>();
    public final BinaryMessenger messenger = new BinaryMessenger();
    public final PlatformViewRegistry registry = new PlatformViewRegistry();
    /**
     * A TreeMap, so settle reports views in ascending id order.
     */
    public final Map<Integer, PlatformView> views = new TreeMap<>();
    /**
     * Last reported text of each view, so a view prints only when that text changes.
     */
    private final Map<Integer, String> shownViews = new HashMap<>();
    public final FlutterPluginGdmapPlugin plugin = new FlutterPluginGdmapPlugin();
    public Activity activity;
    /**
     * The running ForegroundService, or null; while it is set, further start requests are not
     * built.
     */
    private ServiceController<ForegroundService> service;
    private int toasts;
    private int dialogs;
    /**
     * True only in the script-driven test, so hosts made by other tests stay off the console.
     */
    private boolean echo;

    /**
     * Reads the script at the path in the host.file system property, after start, feeding each
     * line to run.
     */
    @Test
    public void run() throws Exception {
        echo = true;
        start();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("host.file")))) {
            run(line);
        }
    }

    /** The engine starts: the app's icon and launcher are made known, as an installed app's manifest would. */
    public void start() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Application app = activity.getApplication();
        // Gives the package an application icon, so code that reads the app icon finds one.
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), app.getDrawable(R.mipmap.img_location));
        ComponentName launcher = activity.getComponentName();
        // A MAIN/LAUNCHER filter makes a launch intent for the package resolve to this activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // A null method marks a stream event; its channel goes through name, so the empty channel
        // prints as "".
        messenger.dart = (channel, method, arguments) -> print(method == null
                ? "event " + name(channel) + " " + arguments : "dart " + channel + " " + method + " " + arguments);
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(app, messenger, registry));
        plugin.onAttachedToActivity(() -> activity);
        // Listens on every stream channel registered during attach; the keys are copied so that
        // listen may change the map without breaking the loop.
        for (String channel : new ArrayList<>(messenger.streamHandlers.keySet())) {
            messenger.listen(channel);
        }
        settle();
    }

    public void run(String line) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        if (echo) {
            System.out.println("> " + line);
        }
        // tap keeps at most three words so that text with spaces stays whole; other lines keep
        // four, so trailing JSON keeps its spaces, e.g. call CH M {"a": 1} leaves the object as
        // one word.
        String[] words = line.split(" ", line.startsWith("tap") ? 3 : 4);
        switch (words[0]) {
            case "grant":
                shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION);
                break;
            case "gps":
                // A GPS fix with 5 m accuracy stamped now, which simulateLocation hands to the
                // LocationManager's listeners.
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(words[1]));
                fix.setLongitude(Double.parseDouble(words[2]));
                fix.setAccuracy(5);
                fix.setTime(System.currentTimeMillis());
                shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
                break;
            case "call":
                // No JSON word means null arguments; the shared reply prints whatever comes back.
                messenger.call(words[1], words[2], words.length > 3 ? arguments(words[3]) : null, reply);
                break;
            case "view":
                int id = Integer.parseInt(words[2]);
                // name turns a script "" into the empty view type; the creation JSON is passed on
                // as raw text, not parsed.
                views.put(id, registry.factories.get(name(words[1])).create(activity, id, words.length > 3 ? words[3] : null));
                break;
            case "tap":
                // find takes the first view, depth first, whose text or content description
                // matches; the loop then climbs to the nearest ancestor with a click listener,
                // e.g. a label inside a clickable row.
                View tapped = find(views.get(Integer.parseInt(words[1])).getView(), words[2]);
                while (!tapped.hasOnClickListeners()) {
                    tapped = (View) tapped.getParent();
                }
                tapped.performClick();
                break;
            case "dispose":
                views.remove(Integer.parseInt(words[1])).dispose();
                break;
            case "wait":
                // Advances the main looper clock, running the delayed and periodic tasks that fall
                // due, such as repeated location updates.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(words[1])));
                break;
            default:
                throw new IllegalArgumentException("unknown script line: " + line);
        }
        settle();
    }

    private final MethodChannel.Result reply = new MethodChannel.Result() {
        @Override
        public void success(Object result) {
            print("reply " + result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            print("error " + errorCode + " " + errorMessage);
        }

        @Override
        public void notImplemented() {
            print("not implemented");
        }
    };

    /** Dart's arguments: a JSON object's or array's values as their JSON text, others as themselves. */
    private static Map<String, Object> arguments(String json) {
        Map<String, Object> arguments = new HashMap<>();
        // The top-level JSON must be an object; getAsJsonObject throws otherwise.
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            // Objects, arrays and JSON null stay as their JSON text, e.g. location becomes the
            // string {"latitude":30.2741,...}.
            Object argument = value.toString();
            if (value.isJsonPrimitive()) {
                JsonPrimitive primitive = value.getAsJsonPrimitive();
                // Numbers with no fraction become Integer and the rest Double: page 1 gives
                // Integer 1, while 30.2741 gives a Double.
                argument = primitive.isBoolean() ? primitive.getAsBoolean() : primitive.isString() ? primitive.getAsString()
                        : primitive.getAsDouble() % 1 == 0 ? (Object) primitive.getAsInt() : primitive.getAsDouble();
            }
            arguments.put(entry.getKey(), argument);
        }
        return arguments;
    }

    /**
     * Checks the view itself before its children, so an outer match wins over an inner one.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || text.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String name(String name) {
        // Swaps the script token "" and the empty string both ways, so the empty name can be
        // written in a script and seen when printed; other names pass unchanged.
        return name.equals("\"\"") ? "" : name.isEmpty() ? "\"\"" : name;
    }

    /** Android's part: the main looper runs, started and stopped services follow, and what shows is printed. */
    private void settle() {
        // Runs every task already due, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
        Application app = activity.getApplication();
        // Each settle takes one started-service intent, and a service is built only when none is
        // running.
        Intent started = shadowOf(app).getNextStartedService();
        if (started != null && service == null) {
            // Runs create and then startCommand with flags 0 and start id 1; the foreground
            // notification's title and text are then printed.
            service = Robolectric.buildService(ForegroundService.class, started).create().startCommand(0, 1);
            Notification notification = shadowOf(service.get()).getLastForegroundNotification();
            print("notification " + notification.extras.get(Notification.EXTRA_TITLE) + " | "
                    + notification.extras.get(Notification.EXTRA_TEXT));
        }
        // A stop request destroys the running service and clears service, so the next start builds
        // a new one.
        if (shadowOf(app).getNextStoppedService() != null && service != null) {
            service.destroy();
            service = null;
            print("service stopped");
        }
        // The toast count is cumulative; when several toasts appear between settles, only the
        // latest text prints.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            print("toast " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Each new dialog prints once, with its state at this moment, so a dialog shown and
        // dismissed within one command prints as closed.
        for (; dialogs < shown.size(); dialogs++) {
            Dialog dialog = shown.get(dialogs);
            print("dialog " + shadowOf((AlertDialog) dialog).getMessage() + (dialog.isShowing() ? " (open)" : " (closed)"));
        }
        for (Map.Entry<Integer, PlatformView> view : views.entrySet()) {
            // A view's state is its toString; put returns the previous text, so a new view always
            // prints once and after that only on change.
            String state = String.valueOf(view.getValue().getView());
            if (!state.equals(shownViews.put(view.getKey(), state))) {
                print("view " + view.getKey() + " " + state);
            }
        }
    }

    private void print(String line) {
        out.add(line);
        if (echo) {
            System.out.println(line);
        }
    }
}
