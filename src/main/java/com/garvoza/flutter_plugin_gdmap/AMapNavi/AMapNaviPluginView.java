/*
 * Wraps the AMap navigation view as a Flutter platform view and runs driving navigation on request
 * from Dart. The constructor builds the view from options, opens a method channel for this view,
 * and registers this object as a listener on the AMapNavi instance from getInstance. A
 * "navigation" call from Dart parses the end point, requests a drive route to it and starts
 * navigation; the route-success callbacks start it again. The view's exit button is reported to
 * Dart as "close", and dispose tears down the view, the navigator and the channel.
 */
package com.garvoza.flutter_plugin_gdmap.AMapNavi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.google.gson.Gson;
import com.garvoza.flutter_plugin_gdmap.LittleUtils;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviPluginView implements PlatformView, MethodChannel.MethodCallHandler,AMapNaviListener,AMapNaviViewListener {
	public final Activity mActivity;
	public AMapNaviView mAMapNaviView;
	public final AMapNaviBean aMapNaviBean;
	public MethodChannel mChannel;

	/**
	 * aMapNaviBean must be stored before initializeOptions runs, because the options read its
	 * traffic flag. The channel name ends in the view id, so view id 3 listens on
	 * com.garvoza.flutter_plugin_gdmap/amap_navi3 and each view gets its own calls.
	 */
	public AMapNaviPluginView(BinaryMessenger messenger, Activity activity, int id, Context context, AMapNaviBean aMapNaviBean) throws AMapException {
		this.mActivity = activity;
		this.aMapNaviBean=aMapNaviBean;
		mChannel = new MethodChannel(messenger, "com.garvoza.flutter_plugin_gdmap/amap_navi" + id);
		mChannel.setMethodCallHandler(this);
		AMapNaviViewOptions option = initializeOptions();
		mAMapNaviView = new AMapNaviView(activity, option);
		mAMapNaviView.setNaviMode(0);
		// onCreate starts the view's lifecycle and must come before the view is used; passing null
		// restores no saved state.
		mAMapNaviView.onCreate(null);
		mAMapNaviView.setAMapNaviViewListener(this);
		mAMapNaviView.getMap();
		// The navigator is obtained with the application context, not the activity, and
		// registering this object routes its route and navigation events to the callbacks below.
		mAMapNavi = AMapNavi.getInstance(activity.getApplicationContext());
		mAMapNavi.addAMapNaviListener(this);
		mAMapNavi.setUseInnerVoice(true);
	}

	public AMapNavi mAMapNavi;

	//结束位置及开始位置
	public NaviLatLng mStartLatlng;
	public NaviLatLng mEndLatlng;
	/**
	 * End point after it has passed through LittleUtils.bMapTransQQMap; the route is calculated to
	 * this point, not to mEndLatlng.
	 */
	public NaviLatLng mNewEndLatlng;
	public List<NaviLatLng> startList = new ArrayList<NaviLatLng>();
	public List<NaviLatLng> endList = new ArrayList<NaviLatLng>();
	/**
	 * Cleared and refilled on each navigation call with that one converted end point, then passed
	 * to the route request.
	 */
	public List<NaviLatLng> newEndList = new ArrayList<NaviLatLng>();

	/**
	 * Every option here is a fixed value except traffic-event updates, which come from the bean
	 * parsed when the view was created.
	 */
	private AMapNaviViewOptions initializeOptions(){
		AMapNaviViewOptions option = new AMapNaviViewOptions();
		//走过的路线自动置灰
		option.setAfterRouteAutoGray(true);
		//是否自动调整地图缩放级别
		option.setAutoChangeZoom(true);
		//是否保持屏幕常亮
		option.setScreenAlwaysBright(true);
		//是否进行自动锁车
		option.setAutoLockCar(true);
		//是否显示摄像头播报
		option.setCameraBubbleShow(true);
		//是否显示实际的路口放大架
		option.setRealCrossDisplayShow(true);
		//是否更新交通事件变化
		option.setTrafficInfoUpdateEnabled(aMapNaviBean.isTrafficInfoUpdateEnabled());
		//是否在路线上显示路况
		option.setTrafficLine(true);
		//是否显示路况层
		option.setTrafficLayerEnabled(true);
		//是否显示路况条
		option.setTrafficBarEnabled(true);
		//是否显示路线选择
		option.setRouteListButtonShow(false);
		//是否显示设置按钮入口
		option.setSettingMenuEnabled(false);
		//是否显示导航箭头
		option.setNaviArrowVisible(true);
		return option;
	}

	/**
	 * The view listener is cleared before the view is destroyed, and this listener is removed
	 * before navigation stops and AMapNavi.destroy runs. The channel handler is dropped last, so
	 * later Dart calls no longer reach this object.
	 */
	@Override
	public void dispose() {
		if (mAMapNaviView != null) {
			mAMapNaviView.setAMapNaviViewListener(null);
			mAMapNaviView.onDestroy();
		}
        if (null != mAMapNavi) {
			mAMapNavi.removeAMapNaviListener(this);
			mAMapNavi.stopNavi();
			AMapNavi.destroy();
        }
		if(mChannel != null){
			mChannel.setMethodCallHandler(null);
		}
	}

	/**
	 * Returns, on every call, the same navi view that the constructor built.
	 */
	@Override
	public View getView() {
		return mAMapNaviView;
	}

	//导航监听
	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
	}

	/**
	 * Most listener callbacks in this class are empty. The ones that act are the two
	 * onCalculateRouteSuccess overloads, onNaviCancel, and onInitNaviFailure, which only logs.
	 */
	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
	}

	@Override
	public void showCross(AMapNaviCross aMapNaviCross) {
	}

	@Override
	public void hideCross() {
	}

	@Override
	public void showModeCross(AMapModelCross aMapModelCross) {
	}

	@Override
	public void hideModeCross() {
	}

	@Override
	public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
	}

	@Override
	public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {
	}

	@Override
	public void hideLaneInfo() {
	}

	@Override
	public void onCalculateRouteSuccess(int[] ints) {
		Log.e("导航~~~~~~~~~~","控件初始化完成1" );
		// Once a route is calculated, starts navigation with mode value 1, the same value that
		// onMethodCall passes.
		mAMapNavi.startNavi(1);
	}

	@Override
	public void onCalculateRouteFailure(int i) {
	}

	@Override
	public void onNaviSetting() {
	}

	@Override
	public void onNaviCancel() {
		Log.e("导航~~~~~~~~~~","点击了导航视图里面得退出导航按钮" );
		// Runs when the view's exit button is pressed and sends "close", with no arguments, to
		// Dart on this view's channel.
		mChannel.invokeMethod("close",null);
	}

	@Override
	public boolean onNaviBackClick() {
		return false;
	}

	@Override
	public void onNaviMapMode(int i) {
	}

	@Override
	public void onNaviTurnClick() {
	}

	@Override
	public void onNextRoadClick() {
	}

	@Override
	public void onScanViewButtonClick() {
	}

	@Override
	public void onLockMap(boolean b) {
	}

	@Override
	public void onNaviViewLoaded() {
	}

	@Override
	public void onMapTypeChanged(int i) {
	}

	@Override
	public void onNaviViewShowMode(int i) {
	}

	@Override
	public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
		Log.e("导航~~~~~~~~~~","控件初始化完成2" );
		// The AMapCalcRouteResult overload does the same as the int[] one: it logs, then starts
		// navigation with mode value 1.
		mAMapNavi.startNavi(1);
	}

	@Override
	public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
	}

	@Override
	public void notifyParallelRoad(int i) {
	}

	@Override
	public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
	}

	@Override
	public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
	}

	@Override
	public void onPlayRing(int i) {
	}

	@Override
	public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
	}

	@SuppressLint("NewApi")
	@Override
	public void onFlutterViewAttached(@NonNull View flutterView) {
		// These four hooks only forward to PlatformView's default methods; the NewApi suppression
		// covers calls to those interface default methods.
		PlatformView.super.onFlutterViewAttached(flutterView);
	}

	@SuppressLint("NewApi")
	@Override
	public void onFlutterViewDetached() {
		PlatformView.super.onFlutterViewDetached();
	}

	@SuppressLint("NewApi")
	@Override
	public void onInputConnectionLocked() {
		PlatformView.super.onInputConnectionLocked();
	}

	@SuppressLint("NewApi")
	@Override
	public void onInputConnectionUnlocked() {
		PlatformView.super.onInputConnectionUnlocked();
	}
	//导航监听

	@Override
	public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
		Log.e("导航~~~~~~~~~~","插件接收到通信Method:"+call.method );
		// "navigation" is the one method handled. The "location" and "endLatlng" arguments are
		// each turned to a string and parsed by Gson into NaviLatLng, so each must be JSON text
		// that Gson can map onto that class.
		if (call.method.equals("navigation")) {
			Log.e("导航~~~~~~~~~~","收到的数据.终点： "+call.argument("endLatlng").toString() );
			mStartLatlng = new Gson().fromJson(call.argument("location").toString(), NaviLatLng.class);
			mEndLatlng = new Gson().fromJson(call.argument("endLatlng").toString(), NaviLatLng.class);
			// The end point goes through LittleUtils.bMapTransQQMap and is then rebuilt as a
			// NaviLatLng, because the route call takes lists of NaviLatLng.
			LatLng newLatLng = LittleUtils.bMapTransQQMap(new LatLng(mEndLatlng.getLatitude(), mEndLatlng.getLongitude()));
			mNewEndLatlng = new NaviLatLng(newLatLng.latitude, newLatLng.longitude);
			// 计算路线算路起终点类
			startList.clear();
			endList.clear();
			newEndList.clear();
			startList.add(mStartLatlng);
			endList.add(mEndLatlng);
			newEndList.add(mNewEndLatlng);
			// The converted end point list is the only point list passed; the second argument is
			// null, and 10 is the strategy value handed to the SDK.
			mAMapNavi.calculateDriveRoute(newEndList, null, 10);
			mAMapNavi.startNavi(1);
			// Dart receives true right after the route and start requests are issued; route
			// success or failure is never reported through this result.
			result.success(true);
		}
	}

	@Override
	public void onInitNaviFailure() {
		// A failed init is only logged; nothing goes to Dart over the channel.
		Log.e("导航～～～～～～", "初始化导航失败 ");
	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public void onStartNavi(int i) {
	}

	@Override
	public void onTrafficStatusUpdate() {
	}

	@Override
	public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
	}

	@Override
	public void onGetNavigationText(int i, String s) {
	}

	@Override
	public void onGetNavigationText(String s) {
	}

	@Override
	public void onEndEmulatorNavi() {
	}

	/**
	 * Arrival is not reported to Dart, since "close" is the one message this class sends over the
	 * channel.
	 */
	@Override
	public void onArriveDestination() {
	}

	@Override
	public void onArrivedWayPoint(int i) {
	}

	@Override
	public void onGpsOpenStatus(boolean b) {
	}

	/**
	 * Navigation progress updates arrive here but are not forwarded to Dart.
	 */
	@Override
	public void onNaviInfoUpdate(NaviInfo naviInfo) {
	}

	@Override
	public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {
	}

	@Override
	public void onReCalculateRouteForYaw() {
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
	}

	@Override
	public void onGpsSignalWeak(boolean b) {
	}

	@Override
	public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
	}

	@Override
	public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {
	}
}
