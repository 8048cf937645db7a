/*
 * Bridges Flutter to the AMap location, POI search and distance services: one method channel takes
 * commands, and three event channels push results back as strings. Location fixes reach the
 * listener, are turned into JSON by getLocationInfoMap, and are kept both as the mLocation string
 * and as locationBean, which later POI searches read for the city code and centre point. initGdMap
 * must run first because it creates mLocationClient, which the start and stop location calls use
 * directly. Each event sink is captured in onListen and every push checks it for null, so results
 * produced before Dart listens are dropped. Map, polygon and navigation views are registered once
 * an activity attaches, and the foreground service is started and stopped through that activity.
 */
package com.garvoza.flutter_plugin_gdmap;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.google.gson.Gson;
import com.garvoza.flutter_plugin_gdmap.AMap.AMapPluginFactory;
import com.garvoza.flutter_plugin_gdmap.AMapNavi.AMapNaviPluginFactory;
import com.garvoza.flutter_plugin_gdmap.AMapPolygon.AMapPolygonPluginFactory;
import com.garvoza.flutter_plugin_gdmap.poi.AddressSearchBean;

import androidx.core.content.ContextCompat;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

public class FlutterPluginGdmapPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
  /**
   * Last fix as a JSON string, or empty after a failed fix; getLocation returns it as is, so it
   * stays empty until the first successful callback.
   */
  public String mLocation = "";
  public EventChannel eventChannel;
  public EventChannel poiEventChannel;
  public EventChannel distanceEventChannel;
  /**
   * Each sink is set only in its channel's onListen and is never cleared in onCancel, so a
   * cancelled stream keeps its last sink.
   */
  public EventChannel.EventSink mEventSink;
  public EventChannel.EventSink poiEventSink;
  public EventChannel.EventSink distanceEventSink;
  public MethodChannel channel;
  /**
   * Null until init runs; startLocation and stopLocation in onMethodCall call it without a check,
   * so initGdMap must come first.
   */
  public AMapLocationClient mLocationClient = null;
  public AMapLocationClientOption option = null;
  public Context context;
  public Activity activity;
  public FlutterPlugin.FlutterPluginBinding mFlutterPluginBinding;
  public Intent mForegroundService;
  /**
   * Replaced by a new object on each successful fix; getLocationSearch returns without searching
   * while it is still null.
   */
  public LocationBean locationBean;

  //设置定位监听
  public AMapLocationListener mLocationListener = new AMapLocationListener() {
    @Override
    public void onLocationChanged(AMapLocation location) {
      if (null != location) {
        // Only an error code of 0 rebuilds locationBean, so after a failed fix POI searches still
        // use the previous bean even though mLocation is cleared.
        if (location.getErrorCode() == 0) {
          //解析定位结果
          mLocation = getLocationInfoMap(location);
        } else {
          mLocation = "";
          Log.e("", location.getErrorCode() + "" + ", errInfo:"
                  + location.getErrorInfo());
        }
        if (null != mEventSink)
          mEventSink.success(mLocation);
      }
    }
  };


  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    context = flutterPluginBinding.getApplicationContext();
    mFlutterPluginBinding = flutterPluginBinding;
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "com.garvoza.flutter_plugin_gdmap/location");
    eventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "com.garvoza.flutter_plugin_gdmap/locationChanged");
    poiEventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "");
    distanceEventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "com.garvoza.flutter_plugin_gdmap/getDistance");
    channel.setMethodCallHandler(this);
    eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
      @Override
      public void onListen(Object o, EventChannel.EventSink eventSink) {
        mEventSink = eventSink;
      }

      @Override
      public void onCancel(Object o) {

      }
    });

    poiEventChannel.setStreamHandler(new EventChannel.StreamHandler() {
      @Override
      public void onListen(Object o, EventChannel.EventSink eventSink) {
        poiEventSink = eventSink;
      }

      @Override
      public void onCancel(Object o) {

      }
    });


    distanceEventChannel.setStreamHandler(new EventChannel.StreamHandler() {
      @Override
      public void onListen(Object o, EventChannel.EventSink eventSink) {
        distanceEventSink = eventSink;
      }

      @Override
      public void onCancel(Object o) {

      }
    });
    // Only warns when both the GPS and network providers are off; setup goes on either way.
    if (!LittleUtils.isOPenGPS(context)) {
      Toast.makeText(context, "定位服务没有开启，请在设置中打开定位服务开关", Toast.LENGTH_SHORT).show();
    }

  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {

    Log.e("", "插件接收到通信Method:" + call.method);
    if (call.method.equals("initGdMap")) {
      init(context);
      result.success(true);
    } else if (call.method.equals("setKey")) {
      // The key is not set at runtime on Android; the call only returns a notice string.
      result.success("android端需要在Manifest里配置key");
    } else if (call.method.equals("inspectionGPS")) {
      // checkPermission only shows a Toast and requests permission, so the reply reports whether a
      // location provider is on, not whether permission was granted.
      checkPermission();
      if (LittleUtils.isOPenGPS(context)) {
        result.success(true);
      } else {
        result.success(false);
      }
    } else if (call.method.equals("startLocation")) {
      // The permission request is asynchronous, so location starts even while the request is still
      // pending.
      checkPermission();
      mLocationClient.startLocation();
      result.success(true);
    } else if (call.method.equals("stopLocation")) {
      mLocationClient.stopLocation();
      result.success(true);
    } else if (call.method.equals("getLocation")) {
      // Returns the cached string rather than asking for a fresh fix.
      checkPermission();
      result.success(mLocation);
    } else if (call.method.equals("startService")) {
      startService();
      result.success(true);
    } else if (call.method.equals("stopService")) {
      stopService();
      result.success(true);
    } else if (call.method.equals("locationSearch")) {
      checkPermission();
      // Arguments are read with toString and parseInt, so a missing address or page, or a
      // non-numeric page, throws here before any reply is sent.
      String address = call.argument("address").toString();
      int page = Integer.parseInt(call.argument("page").toString());
      getLocationSearch(address, page);
      result.success(true);
    } else if (call.method.equals("distanceSearch")) {
      // Each endpoint arrives as a JSON string that Gson decodes into LatLng, so its keys must
      // match LatLng's field names latitude and longitude.
      Gson gson = new Gson();
      LatLng startLatLng = gson.fromJson(call.argument("startLocation").toString(), LatLng.class);
      LatLng endLatlng = gson.fromJson(call.argument("endLocation").toString(), LatLng.class);
      getDistanceSearch(startLatLng, endLatlng);
      result.success(true);
    } else if (call.method.equals("distanceCompute")) {
      Gson gson = new Gson();
      LatLng startLatLng = gson.fromJson(call.argument("startLocation").toString(), LatLng.class);
      LatLng endLatlng = gson.fromJson(call.argument("endLocation").toString(), LatLng.class);
      // Straight-line distance is computed locally instead of through the distance service, and
      // the float is sent as text, e.g. 1234.5 becomes "1234.5".
      result.success(AMapUtils.calculateLineDistance(startLatLng, endLatlng) + "");
    } else {
      result.notImplemented();
    }

  }

  /**
   * Builds a query with one origin, so the answer is read from index 0 of the results; the
   * distance goes to distanceEventSink as a string, and any error code sends "0" instead.
   */
  private void getDistanceSearch(LatLng start, LatLng end) {
    DistanceSearch search = null;
    try {
      search = new DistanceSearch(context);
    } catch (Exception e) {
      e.printStackTrace();
    }
    DistanceSearch.DistanceQuery distanceQuery = new DistanceSearch.DistanceQuery();
    List<LatLonPoint> startLatlngs = new ArrayList<>();
    LatLonPoint startLatlng = new LatLonPoint(start.latitude, start.longitude);
    startLatlngs.add(startLatlng);
    distanceQuery.setOrigins(startLatlngs); //设置起点经纬度
    LatLonPoint endLatlng = new LatLonPoint(end.latitude, end.longitude);
    distanceQuery.setDestination(endLatlng); //设置终点经纬度
    distanceQuery.setType(1);
    search.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
      @Override
      public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
          String distance = distanceResult.getDistanceResults().get(0).getDistance() + "";
          Log.e("~~~~~", distance + "");
          if (null != distanceEventSink) {
            distanceEventSink.success(distance);
          }
        } else {
          Log.e("~~~~~", errorCode + "");
          if (null != distanceEventSink) {
            distanceEventSink.success("0");
          }
        }
      }
    });
    // Runs asynchronously; the listener fires after onMethodCall has already replied true.
    search.calculateRouteDistanceAsyn(distanceQuery);
  }

  /**
   * Searches POIs in the city code of the last fix, 20 per page at the given page number, and
   * pushes a JSON array of AddressSearchBean to poiEventSink, or an empty string on any error
   * code.
   */
  private void getLocationSearch(String address, int page) {

    // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型
    // (默认传空字符串--""，则会获取高德默认支持的所有poi类型)
    //     第三个参数表示poi搜索区域（空字符串代表全国）

    Log.e("", address + "");
    // Without a successful fix there is no city code or centre point, so the call does nothing and
    // Dart receives no event at all.
    if (locationBean == null) {
      return;
    }
    PoiSearch.Query query = new PoiSearch.Query(address, "", locationBean.getCityCode());
    query.setPageSize(20);// 设置每页最多返回多少条poiItem
    query.setPageNum(page);// 设置查询页码
    PoiSearch poiSearch = null;
    try {
      poiSearch = new PoiSearch(context, query);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // An empty keyword becomes a nearby search: a 10000 m circle around the last fix, so the
    // results list places around the user instead of text matches.
    if (TextUtils.isEmpty(address)) {
      poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(locationBean.getLatitude(), locationBean.getLongitude()), 10000));//设置搜索区域为以当前定位点为圆心，其周围10000米范围
    }

    poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
      @Override
      public void onPoiSearched(PoiResult poiResult, int errorCode) {
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
          ArrayList<PoiItem> poiItems = poiResult.getPois();
          List<AddressSearchBean> addressSearchBeans = new ArrayList<>();
          // Each PoiItem maps to one bean holding title, snippet as address, distance, city and
          // coordinates, in the order the SDK returns them.
          for (PoiItem item : poiItems) {
            AddressSearchBean bean = new AddressSearchBean();
            bean.setName(item.getTitle());
            bean.setAddress(item.getSnippet());
            bean.setDistance(item.getDistance());
            bean.setCity(item.getCityName());
            bean.setLatitude(item.getLatLonPoint().getLatitude());
            bean.setLongitude(item.getLatLonPoint().getLongitude());
            addressSearchBeans.add(bean);
          }
          if (null != poiEventSink) {
            poiEventSink.success(new Gson().toJson(addressSearchBeans));
          }
        } else {
          if (null != poiEventSink) {
            poiEventSink.success("");
          }
        }
      }

      @Override
      public void onPoiItemSearched(PoiItem poiItem, int i) {

      }
    });
    poiSearch.searchPOIAsyn();

  }

  /**
   * Besides building the JSON, replaces locationBean with the new fix; getLocationSearch reads
   * this field later.
   */
  private String getLocationInfoMap(AMapLocation location) {
    locationBean = new LocationBean();
    locationBean.setLongitude(location.getLongitude());
    locationBean.setLatitude(location.getLatitude());
    locationBean.setAltitude(location.getAltitude());
    locationBean.setAccuracy(location.getAccuracy());
    locationBean.setBearing(location.getBearing());
    locationBean.setSpeed(location.getSpeed());
    locationBean.setLocationType(location.getLocationType());
    locationBean.setCountry(location.getCountry());
    locationBean.setProvince(location.getProvince());
    locationBean.setCity(location.getCity());
    locationBean.setDistrict(location.getDistrict());
    locationBean.setStreet(location.getStreet());
    locationBean.setCityCode(location.getCityCode());
    locationBean.setAdCode(location.getAdCode());
    locationBean.setAoiName(location.getAoiName());
    locationBean.setAddress(location.getAddress());
    locationBean.setTime(location.getTime());
    return new Gson().toJson(locationBean);
  }

  /**
   * Checks fine location only; when it is missing, shows a Toast and, if an activity is attached,
   * asks for it with request code 11; the caller never learns the outcome.
   */
  public void checkPermission() {
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED) {
      Toast.makeText(context, "请授予应用定位权限再使用该功能", Toast.LENGTH_SHORT).show();
      if (activity != null) LittleUtils.getPermission(activity);
    }
  }

  /**
   * The privacy settings are applied before the client is created; the listener and options are
   * then attached to that one client.
   */
  public void init(Context context) {
    try {
      /**
       * 高德地图隐私声明接口，代码中直接设置同意
       */
      ServiceSettings.updatePrivacyShow(context, true, true);
      ServiceSettings.updatePrivacyAgree(context, true);
      mLocationClient = new AMapLocationClient(context);
    } catch (Exception e) {
      e.printStackTrace();
    }
    //设置定位监听
    mLocationClient.setLocationListener(mLocationListener);
    //初始化AMapLocationClientOption对象
    option = new AMapLocationClientOption();
    option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
    //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
    option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    //设置定位间隔，单位毫秒
    option.setInterval(5000);
    //设置是否返回地址信息
    option.setNeedAddress(true);
    // Stopping before starting restarts the client with the new options, so calling initGdMap
    // again reapplies them and begins a new round of fixes.
    if (null != mLocationClient) {
      mLocationClient.setLocationOption(option);
      mLocationClient.stopLocation();
      mLocationClient.startLocation();
    }
  }

  /**
   * serviceIsLive is set by the service in onStartCommand, so a second call while it runs does
   * nothing; from API 26 startForegroundService is used and the service enters the foreground in
   * onCreate. Needs an attached activity, as does stopService.
   */
  public void startService() {
    if (!ForegroundService.serviceIsLive) {
      mForegroundService = new Intent(activity, ForegroundService.class);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        activity.startForegroundService(mForegroundService);
      } else {
        activity.startService(mForegroundService);
      }
    }
  }

  /**
   * Builds a fresh Intent for the same component, so the service stops whether or not this plugin
   * started it.
   */
  public void stopService() {
    mForegroundService = new Intent(activity, ForegroundService.class);
    activity.stopService(mForegroundService);
  }

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    // The factories take the activity and messenger, which is why they are registered here rather
    // than in onAttachedToEngine.
    activity = binding.getActivity();
    mFlutterPluginBinding.getPlatformViewRegistry().registerViewFactory("", new AMapPluginFactory(mFlutterPluginBinding.getBinaryMessenger(), activity));
    mFlutterPluginBinding.getPlatformViewRegistry().registerViewFactory("com.garvoza.flutter_plugin_gdmap/AMapPolygonView", new AMapPolygonPluginFactory(mFlutterPluginBinding.getBinaryMessenger(), activity));
    mFlutterPluginBinding.getPlatformViewRegistry().registerViewFactory("com.garvoza.flutter_plugin_gdmap/AMapNaviView", new AMapNaviPluginFactory(mFlutterPluginBinding.getBinaryMessenger(), activity));
  }


  /**
   * Nothing is cleared on detach, so activity keeps pointing at the last attached activity for
   * startService, stopService and checkPermission.
   */
  @Override
  public void onDetachedFromActivityForConfigChanges() {

  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {

  }


  @Override
  public void onDetachedFromActivity() {

  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    // Removing the handlers stops Dart calls and streams reaching this object; location is stopped
    // only if init created the client.
    channel.setMethodCallHandler(null);
    eventChannel.setStreamHandler(null);
    poiEventChannel.setStreamHandler(null);
    distanceEventChannel.setStreamHandler(null);
    if (null != mLocationClient) {
      mLocationClient.stopLocation();
    }
  }

}
