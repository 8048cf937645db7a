/*
 * Builds a navigation platform view for each Flutter request and turns the creation arguments into
 * view settings. Each view gets the messenger and activity stored here, plus its own view id. When
 * the arguments arrive as a string, Gson parses them as JSON into AMapNaviBean. Any other
 * arguments, including null, leave a default bean whose traffic flag is false.
 */
package com.garvoza.flutter_plugin_gdmap.AMapNavi;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.amap.api.maps.AMapException;
import com.google.gson.Gson;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public class AMapNaviPluginFactory extends PlatformViewFactory {

    public final BinaryMessenger mBinaryMessenger;

    public final Activity mActivity;

    public AMapNaviPluginFactory(BinaryMessenger mBinaryMessenger, Activity mActivity) {
        super(StandardMessageCodec.INSTANCE);
        this.mBinaryMessenger = mBinaryMessenger;
        this.mActivity = mActivity;
    }

    @Override
    public PlatformView create(Context context, int id, Object args) {
        Gson gson = new Gson();
        AMapNaviBean aMapNaviBean = new AMapNaviBean();
        // For example, the string {"trafficInfoUpdateEnabled":true} yields a bean with the flag
        // set, which the view then passes to its options.
        if(args instanceof String){
            Log.e("导航~~~~~~~~~~","create: "+args.toString() );
            aMapNaviBean = gson.fromJson(args.toString(), AMapNaviBean.class);
        }
        try {
            return new AMapNaviPluginView(mBinaryMessenger, mActivity, id, context, aMapNaviBean);
        } catch (AMapException e) {
            // Flutter answers the view's creation with this error.
            throw new IllegalStateException(e);
        }
    }
}
