/*
 * Builds one map platform view for each request from Flutter. It turns the creation arguments into
 * map options and hands the same messenger and activity to every view it makes.
 */
package com.garvoza.flutter_plugin_gdmap.AMap;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public class AMapPluginFactory extends PlatformViewFactory {

    public final BinaryMessenger mBinaryMessenger;
    public final Activity mActivity;

    public AMapPluginFactory(BinaryMessenger binaryMessenger, Activity activity) {
        // StandardMessageCodec decodes the creation arguments before create receives them, and
        // only a String result is parsed as JSON below.
        super(StandardMessageCodec.INSTANCE);
        mBinaryMessenger = binaryMessenger;
        mActivity = activity;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        Gson gson = new Gson();
        AMapBean mapBean = new AMapBean();
        // Any argument that is not a String, null included, keeps the default options: no location
        // dot, no location button and zoom 0.
        if (args instanceof String) {
            Log.e("地图~~~~~~~~~~", "create: " + args.toString());
            // Keys missing from the JSON keep the defaults of the new AMapBean.
            mapBean = gson.fromJson(args.toString(), AMapBean.class);
        }
        return new AMapPluginView(mBinaryMessenger, mActivity, viewId, context, mapBean);
    }
}
