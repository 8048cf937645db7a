// Stand-in for the Flutter engine's messenger. It keeps, by channel name, the handlers that the
// plug-in sets, and hands what the plug-in sends towards Dart to the Dart side that the host sets.
// Arguments pass as Java objects: there is no byte encoding.
package io.flutter.plugin.common;

import java.util.Map;
import java.util.TreeMap;

public class BinaryMessenger {
    /** The Dart side: a method call from the plug-in, or an event when method is null. */
    public interface DartSide {
        void receive(String channel, String method, Object arguments);
    }

    public final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new TreeMap<>();
    public final Map<String, EventChannel.StreamHandler> streamHandlers = new TreeMap<>();
    public DartSide dart;

    void toDart(String channel, String method, Object arguments) {
        if (dart != null) {
            dart.receive(channel, method, arguments);
        }
    }

    /** Dart calls a method; an exception in the handler comes back as an error, as in Flutter. */
    public void call(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        } catch (RuntimeException e) {
            result.error("error", e.toString(), null);
        }
    }

    /** Dart listens to an event channel; its events come back through the Dart side. */
    public void listen(String channel) {
        streamHandlers.get(channel).onListen(null, event -> toDart(channel, null, event));
    }
}
