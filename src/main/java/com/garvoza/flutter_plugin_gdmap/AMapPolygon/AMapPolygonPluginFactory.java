/*
 * Creates one polygon map view for each Flutter platform view request, handing it the shared
 * binary messenger and the view id so that the view can open its own channel.
 */
package com.garvoza.flutter_plugin_gdmap.AMapPolygon;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public class AMapPolygonPluginFactory extends PlatformViewFactory {

    public final BinaryMessenger mBinaryMessenger;
    public final Activity mActivity;
    public AMapPolygonPluginFactory(BinaryMessenger binaryMessenger, Activity activity) {
        super(StandardMessageCodec.INSTANCE);
        this.mBinaryMessenger=binaryMessenger;
        this.mActivity=activity;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        // Arguments only reach the log, and only when they arrive as a String; they are never
        // passed to the view.
        if(args instanceof String){
            Log.e("地图~~~~~~~~~~","create: "+args.toString());
        }
        return new AMapPolygonPluginView(mBinaryMessenger,viewId,context);
    }
}
