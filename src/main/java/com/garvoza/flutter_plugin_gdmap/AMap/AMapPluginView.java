/*
 * Shows an AMap TextureMapView as a Flutter platform view and drives it through a MethodChannel
 * named after the view id. Flutter calls changeList, checkPoint or linRun to clear the map, draw
 * numbered or phone-tail markers, start an asynchronous driving route search and move the camera;
 * setZoomTo only changes the zoom. Tapping a numbered marker selects it, sends clickMarker to
 * Flutter and redraws markers and route from the list that changeList or checkPoint kept last. The
 * device position in latLng, updated by the location listener, starts every route, and showPath
 * draws the route once the search answers.
 */
package com.garvoza.flutter_plugin_gdmap.AMap;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvoza.flutter_plugin_gdmap.LittleUtils;
import com.garvoza.flutter_plugin_gdmap.R;
import com.garvoza.flutter_plugin_gdmap.overlay.DrivingRouteOverlay;

import androidx.annotation.NonNull;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import q8.PromptDialog;

/**
 * Serves as both the view handed to Flutter and the handler of its channel, so one object owns the
 * map, its markers and the route overlay for one view id.
 */
public class AMapPluginView implements PlatformView, MethodChannel.MethodCallHandler {

    /**
     * Latest device position and the start point of every route. The location listener overwrites
     * it, while method calls fill it from their "location" argument only while it is still null.
     */
    public LatLng latLng = null;

    public final AMapBean mapBean;//地图参数

    public final Context context;//context

    //地图部分
    public TextureMapView mMapView;

    public AMap aMap;

    public UiSettings mUiSettings;//定义一个UiSettings对象

    public MyLocationStyle myLocationStyle;

    //通信
    public MethodChannel mChannel;

    //对话框
    public PromptDialog promptDialog;

    //绘制导航路线
    public RouteSearch routeSearch;

    /**
     * Route currently drawn; showPath removes it before adding a new one, so at most one overlay
     * is tracked.
     */
    public DrivingRouteOverlay drivingRouteOverlay;

    /**
     * Title of the selected numbered marker as text; "0" means nothing is selected.
     */
    public String selectNum;//当前选中的序号

    /**
     * Last list drawn by changeList or checkPoint. The marker click handler redraws from it, and
     * linRun does not replace it.
     */
    public List<SortMarkerEntity> newSortList;
    /**
     * Coordinates of newSortList in the same order, used as waypoints when a marker tap replans
     * the route; the last one is also the end point.
     */
    public List<LatLng> newLatLngs;


    /**
     * Builds the channel, the map, the location style, the UI settings and both listeners in that
     * order. Each step after the map view uses aMap, so the map has to exist before any of them.
     */
    public AMapPluginView(BinaryMessenger binaryMessenger, Activity activity, int id, Context context,
                          AMapBean mapBean) {
        this.context = context;
        promptDialog = new PromptDialog(activity);
        selectNum = "0";

        this.mapBean = mapBean;

        // The name ends with the view id, so each view gets its own channel; id 3 gives
        // "com.garvoza.flutter_plugin_gdmap/map3", and the Flutter side must use the same name.
        mChannel = new MethodChannel(binaryMessenger, "com.garvoza.flutter_plugin_gdmap/map" + id);

        // Registered before the map is built; dispose removes the handler again.
        mChannel.setMethodCallHandler(this);

        mMapView = new TextureMapView(context);
        mMapView.setBackgroundColor(Color.WHITE);
        Log.e("地图~~~~~~~~~~", "创建地图");
        // A null state bundle means nothing is restored and the map starts fresh.
        mMapView.onCreate(null);
        // 初始化地图控制器对象
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        //设置地图类型为普通地图
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        //开启实时路况图层
        aMap.setTrafficEnabled(true);
        //显示定位层，默认为false
        aMap.setMyLocationEnabled(true);

        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.interval(3000);
        //设置定位蓝点的模式
        myLocationStyle.myLocationType(6);
        //设置是否显示定位蓝点
        myLocationStyle.showMyLocation(mapBean.isShowMyLocation());
        //自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.common_icon_location_blue));//设置小蓝点的
        //设置小蓝点的锚点
        myLocationStyle.anchor(0.5F, 0.5F);
        // Alpha 0 for both the stroke and the fill hides the accuracy circle, which leaves only
        // the custom icon visible.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置圆形的边框颜色
        //设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        //设置定位蓝点样式
        aMap.setMyLocationStyle(myLocationStyle);

        mUiSettings = aMap.getUiSettings();
        //是否显示缩放按钮
        mUiSettings.setZoomControlsEnabled(false);
        //是否允许显示指南针
        mUiSettings.setCompassEnabled(false);
        //设置地图默认的定位按钮是否显示
        mUiSettings.setMyLocationButtonEnabled(mapBean.isMyLocationButtonEnabled());
        //设置地图默认的比例尺是否显示
        mUiSettings.setScaleControlsEnabled(false);
        //设置缩放级别
        CameraUpdate update = CameraUpdateFactory.zoomTo(mapBean.getZoomTo());
        // With the default options getZoomTo is 0, so the camera animates to zoom level 0.
        aMap.animateCamera(update);


        //定位监听
        aMap.addOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Only the latest fix is kept. It is not sent to Flutter and only serves as the
                // route start the next time a list call or a marker tap plans a route.
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
            }
        });

        //marker点击事件
        AMap.OnMarkerClickListener onMarkerClickListener = new AMap.OnMarkerClickListener() {
            // marker 对象被点击时回调的接口
            // 返回 true 则表示接口已响应事件，否则返回false
            @Override
            public boolean onMarkerClick(Marker marker) {
                Log.e("地图～～～～～", "点击marker：" + marker.getTitle());
                // Only the numbered markers of changeList or checkPoint select an entry; walking-mode
                // and route markers have no number as title.
                if (marker.getTitle() == null || !marker.getTitle().matches("-?\\d+")) {
                    // Returning false hands the tap back to the map's default handling without any
                    // redraw.
                    return false;
                }
                //判断是否已经选中
                if (!selectNum.equals("0")) {
                    if (selectNum.equals(marker.getTitle())) {
                        Log.e("地图～～～～～", marker.getTitle() + "已是选中状态");
                        return false;
                    }
                }

                // The selection is stored before the redraw, so later taps compare with the new
                // number; Flutter then receives the tapped title, for example "5".
                selectNum = marker.getTitle();
                mChannel.invokeMethod("clickMarker", marker.getTitle());

                //清除所有的marker
                aMap.clear();
                //重新绘制marker
                SortMarkerEntity selectMarker = null;

                // Titles are numSort strings set in addSortMarker. The clicked entry is skipped
                // here and drawn last with the detailed view.
                for (int index = 0; index < newSortList.size(); index++) {
                    // Titles and numbers are compared as text, so numSort 5 becomes "5" to match
                    // the title set in addSortMarker.
                    if (!marker.getTitle().equals(newSortList.get(index).numSort + "")) {
                        addSortMarker(new LatLng(newSortList.get(index).latitude,
                                newSortList.get(index).longitude), newSortList.get(index).numSort);
                    } else {
                        // selectMarker is set only here and is read below, so the tapped title has
                        // to be one of the numbers in newSortList.
                        selectMarker = newSortList.get(index);
                    }
                }
                //重新绘制导航线路
                try {
                    // Replans from the device position through every list point, the last of which
                    // is also the end point; the drawing arrives later through
                    // onDriveRouteSearched.
                    routePlanByRouteSearch(latLng, newLatLngs, newLatLngs.get(newLatLngs.size() - 1));
                } catch (AMapException e) {
                    e.printStackTrace();
                }
                //重新绘制当前选中的marker
                LatLng newLatLng = new LatLng(selectMarker.latitude, selectMarker.longitude);
                // The selected entry is drawn last with the larger address view; its phone string
                // needs at least four characters for the tail text.
                addSelectedSortMarker(newLatLng, selectMarker.numSort, selectMarker.ticketNumber,
                        selectMarker.phone, selectMarker.address);
                //移动过去
                CameraUpdate newUpDate = CameraUpdateFactory.newLatLngZoom(newLatLng, 13.0F);
                // Centres on the chosen point at a fixed zoom of 13, whatever the zoom was before.
                aMap.animateCamera(newUpDate);
                // Also false after the redraw, so the map still applies its default click
                // handling.
                return false;
            }

        };
        aMap.setOnMarkerClickListener(onMarkerClickListener);
    }

    /**
     * 添加便捷定位图标
     */
    public void addMarker(LatLng latLng, String phoneNumber) {
        //在指定位置画一个自定义的图标
        MarkerOptions otMarkerOptions = new MarkerOptions();
        otMarkerOptions.position(latLng);
        otMarkerOptions.draggable(false);//设置Marker不可拖动

        //自定义view
        View view = LayoutInflater.from(context).inflate(R.layout.layout_passenger_maker, null);
        TextView numTv = view.findViewById(R.id.makerPhoneTV);
        // Shows the last four characters of the phone, so "5551234" gives "尾号1234"; a string
        // shorter than four characters makes substring throw.
        numTv.setText("尾号" + phoneNumber.substring(phoneNumber.length() - 4));
        // The inflated view is turned into a bitmap icon, so its text has to be set before this
        // call.
        otMarkerOptions.icon(BitmapDescriptorFactory.fromView(view));

        otMarkerOptions.setFlat(true);
        aMap.addMarker(otMarkerOptions);
    }

    /**
     * 添加自定义的序号图标
     */
    public void addSortMarker(LatLng latLng, int numSort) {
        //在指定位置画一个自定义的图标
        MarkerOptions otMarkerOptions = new MarkerOptions();
        otMarkerOptions.position(latLng);
        // The number stored as the title is what the click handler matches against selectNum and
        // newSortList; markers without it are ignored by that handler.
        otMarkerOptions.title(numSort + "");//设置Marker覆盖物的标题
        otMarkerOptions.infoWindowEnable(false);//设置Marker覆盖物是否允许显示信息窗口
        otMarkerOptions.draggable(false);//设置Marker不可拖动

        //自定义view
        View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_maker_sort, null);
        TextView numTv = view.findViewById(R.id.makerNumTv);
        numTv.setText(numSort + "");
        otMarkerOptions.icon(BitmapDescriptorFactory.fromView(view));

        otMarkerOptions.setFlat(true);
        aMap.addMarker(otMarkerOptions);
    }

    /**
     * 添加选中的序号图标，带尾号、人数和地址
     */
    public void addSelectedSortMarker(LatLng latLng, int numSort, int ticketNumber, String phone, String address) {
        //在指定位置画一个自定义的图标
        MarkerOptions otMarkerOptions = new MarkerOptions();
        otMarkerOptions.position(latLng);
        // It carries the same numeric title as the plain markers, so a second tap on it is
        // recognised as already selected.
        otMarkerOptions.title(numSort + "");//设置Marker覆盖物的标题
        otMarkerOptions.infoWindowEnable(false);//设置Marker覆盖物是否允许显示信息窗口
        otMarkerOptions.draggable(false);//设置Marker不可拖动

        //自定义view
        View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_maker_address, null);
        TextView numTv = view.findViewById(R.id.makerNumTv);
        TextView numNameTv = view.findViewById(R.id.makerNumNameTV);
        TextView ttNumTv = view.findViewById(R.id.makerTicketNumTv);
        TextView addressTv = view.findViewById(R.id.makerAddressTV);

        numTv.setText(numSort + "");
        numNameTv.setText("尾号" + phone.substring(phone.length() - 4));
        // For example, ticketNumber 3 is shown as "/ 3人".
        ttNumTv.setText("/ " + ticketNumber + "人");
        addressTv.setText(address);
        otMarkerOptions.icon(BitmapDescriptorFactory.fromView(view));

        otMarkerOptions.setFlat(true);
        aMap.addMarker(otMarkerOptions);
    }

    /**
     * 定格缩放
     *
     * @param type 1.序号列表   2.遛弯模式
     */
    public void boundsZoom(List<LatLng> latLngs, int type) {
        // A null list returns without moving the camera.
        if (latLngs == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int index = 0; index < latLngs.size(); index++) {
            builder.include(latLngs.get(index));
        }

        // The paddings are given in dp and converted to pixels for the current screen density.
        int left = LittleUtils.dp2px(context, 50f);
        int top = LittleUtils.dp2px(context, 80f);
        int right = LittleUtils.dp2px(context, 50f);
        int bottom = LittleUtils.dp2px(context, 120f);
        int bottomL = LittleUtils.dp2px(context, 170f);

        // Fits every included point on screen. The first two paddings are 50 and 80 dp; type 1
        // passes 50 dp for the last two, while any other type passes 120 and 170 dp.
        aMap.animateCamera(
                CameraUpdateFactory.newLatLngBoundsRect(builder.build(), left, top, type == 1 ? right : bottom
                        , type == 1 ? left : bottomL));
    }

    /**
     * 返回被管理的View对象，该对象在Flutter端被AndroidView渲染
     */
    @Override
    public View getView() {
        // The same map view is returned on every call for the lifetime of this object.
        return mMapView;
    }


    /**
     * 方法说明：处理Flutter端发出的MethodChannel交互消息，根据call的method加以区分
     *
     * @param call   交互消息实体，可通过method和arguments区分消息及消息参数
     * @param result 返回实体，可通过success(result)、error(errCode, errMsg, errDetails)、notImplemented()方法，
     *               分别向MethodChannel返回成功与携带的数据、失败或未实现通知
     */
    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {

        // Methods are matched by exact name; only the four names below change the map.
        Log.e("地图~~~~~~~~~~", "插件接收到通信Method:" + call.method);
        String listStr;
        Type sType;
        // Holds the points that the camera frames; in the list branches it also serves as the
        // route waypoints before the device position is appended.
        List<LatLng> startList = null;
        if (call.method.equals("changeList")) {
            //1.获取数据
            listStr = call.argument("list").toString();
            // The "location" argument is used only until the location listener has supplied a
            // position; after that it is not read.
            if (latLng == null) {
                latLng = new Gson().fromJson(call.argument("location").toString(), LatLng.class);
            }
            sType = new TypeToken<List<SortMarkerEntity>>() {
            }.getType();
            List<SortMarkerEntity> sortList = new Gson().fromJson(listStr, sType);
            startList = new ArrayList<>();
            // Replacing the kept list means later marker taps redraw this list.
            newSortList = sortList;
            newLatLngs = new ArrayList<>();

            // A fresh list starts with nothing selected.
            selectNum = "0";
            //清除之前的marker
            aMap.clear();

            //绘制marker
            for (int index = 0; index < sortList.size(); index++) {
                //绘制marker
                addSortMarker(new LatLng(sortList.get(index).latitude,
                        sortList.get(index).longitude), sortList.get(index).numSort);
                // startList is passed as the waypoints while it holds only list points; the device
                // position is appended after routing, so it only affects framing.
                startList.add(new LatLng(sortList.get(index).latitude,
                        sortList.get(index).longitude));
                // A separate copy is kept in newLatLngs because startList gains the device
                // position below.
                newLatLngs.add(new LatLng(sortList.get(index).latitude,
                        sortList.get(index).longitude));
            }

            //绘制线路
            try {
                // An empty list has no end point, so no route is planned.
                routePlanByRouteSearch(latLng, startList, startList.isEmpty() ? null : startList.get(startList.size() - 1));
            } catch (AMapException e) {
                // A failing search setup is only logged; markers and framing still follow.
                e.printStackTrace();
            }
            //手机位置
            startList.add(latLng);
            //让所有的marker都展示
            boundsZoom(startList, 1);
        } else if (call.method.equals("checkPoint")) {
            //校验点

            //1.获取数据
            listStr = call.argument("list").toString();
            if (latLng == null) {
                latLng = new Gson().fromJson(call.argument("location").toString(), LatLng.class);
            }
            sType = new TypeToken<List<SortMarkerEntity>>() {
            }.getType();
            List<SortMarkerEntity> sortList = new Gson().fromJson(listStr, sType);
            startList = new ArrayList<>();
            // The "latLng" argument holds a whole entry, not just coordinates, and its numSort
            // becomes the selection.
            SortMarkerEntity selectMarker = new Gson().fromJson(call.argument("latLng").toString(),
                    SortMarkerEntity.class);
            newSortList = sortList;
            newLatLngs = new ArrayList<>();

            // selectNum is set to the given number so a tap on that marker is treated as already
            // selected.
            selectNum = selectMarker.numSort + "";
            //清除之前的marker
            aMap.clear();

            //绘制marker
            for (int index = 0; index < sortList.size(); index++) {
                // Entries are compared by numSort, so every entry sharing the selected number is
                // left out here; the selected marker is drawn once below.
                if (selectMarker.numSort != sortList.get(index).numSort) {
                    //绘制marker
                    addSortMarker(new LatLng(sortList.get(index).latitude,
                            sortList.get(index).longitude), sortList.get(index).numSort);
                }

                // Every entry, the selected one included, still counts as a waypoint and a point
                // to keep.
                startList.add(new LatLng(sortList.get(index).latitude,
                        sortList.get(index).longitude));
                newLatLngs.add(new LatLng(sortList.get(index).latitude,
                        sortList.get(index).longitude));
            }

            //绘制线路
            try {
                // The route is replanned through all entries, ending at the last one in the list.
                routePlanByRouteSearch(latLng, startList, startList.isEmpty() ? null : startList.get(startList.size() - 1));
            } catch (AMapException e) {
                e.printStackTrace();
            }

            LatLng newLatLng = new LatLng(selectMarker.latitude, selectMarker.longitude);
            // The selected marker is drawn from the argument, not from the list, so it appears
            // even if its number is not in the list.
            addSelectedSortMarker(newLatLng, selectMarker.numSort, selectMarker.ticketNumber,
                    selectMarker.phone, selectMarker.address);

            //移动过去
            CameraUpdate newUpDate = CameraUpdateFactory.changeLatLng(newLatLng);
            // changeLatLng keeps the current zoom, unlike the fixed zoom 13 used after a marker
            // tap.
            aMap.animateCamera(newUpDate);
        } else if (call.method.equals("linRun")) {
            //遛弯模式

            //1.获取数据
            listStr = call.argument("list").toString();
            if (latLng == null) {
                latLng = new Gson().fromJson(call.argument("location").toString(), LatLng.class);
            }
            sType = new TypeToken<List<SortMarkerEntity>>() {
            }.getType();
            List<SortMarkerEntity> sortList = new Gson().fromJson(listStr, sType);
            // Walking mode leaves newSortList, newLatLngs and selectNum as they were; its phone
            // markers have no title, so the click handler ignores taps on them.
            startList = new ArrayList<>();

            //清除之前的marker和点
            aMap.clear();
            //绘制marker
            for (int index = 0; index < sortList.size(); index++) {
                //绘制marker
                addMarker(new LatLng(sortList.get(index).latitude,
                        sortList.get(index).longitude), sortList.get(index).phone);
                // These points are used only for the route end and for framing.
                startList.add(new LatLng(sortList.get(index).latitude,
                        sortList.get(index).longitude));
            }

            //绘制线路
            try {
                // With no waypoints, the route goes straight from the device position to the last
                // entry.
                routePlanByRouteSearch(latLng, null, startList.isEmpty() ? null : startList.get(startList.size() - 1));
            } catch (AMapException e) {
                e.printStackTrace();
            }
            // Appended after routing, so the device position is framed but plays no part in the
            // route.
            startList.add(latLng);
            //让所有的marker都展示
            boundsZoom(startList, 2);
        } else if (call.method.equals("setZoomTo")) {
            //地图缩放
            int mapNum = call.argument("num");
            // "num" is unboxed to int, so a missing or non-integer value throws before the camera
            // moves.
            CameraUpdate newUpDate = CameraUpdateFactory.zoomTo(mapNum);
            aMap.animateCamera(newUpDate);
        }
        // Reached for every method name that does not throw, unknown ones included, so Flutter
        // gets true rather than notImplemented.
        result.success(true);
    }

    /**
     * 开始进行路线规划搜索
     *
     * @param mStartPoint 起点
     * @param points      途经点
     * @param endPoint    终点
     * @throws AMapException
     */
    public void routePlanByRouteSearch(LatLng mStartPoint, List<LatLng> points, LatLng endPoint) throws AMapException {
        // Returns quietly when either end is missing, for example when no position is known yet or
        // the list is empty.
        if (mStartPoint == null || endPoint == null) {
            return;
        }
        // The loading dialog stays up until onDriveRouteSearched dismisses it.
        promptDialog.showLoading("路径规划中...");
        // The search object and its listener are created once and reused for every later query.
        if (routeSearch == null) {
            routeSearch = new RouteSearch(context);
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
                    // Dismissed for every drive result, whether it succeeded or not.
                    promptDialog.dismiss();
                    // On any other code the previous route stays as it is.
                    if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                        showPath(driveRouteResult);
                    }
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
                }
            });
        }
        LatLonPoint startPoint = new LatLonPoint(mStartPoint.latitude, mStartPoint.longitude);//构造一个起点
        LatLonPoint endP = new LatLonPoint(endPoint.latitude, endPoint.longitude);//构造一个终点

        // May stay empty, as in walking mode; it is passed to the query either way.
        List<LatLonPoint> passedByPoints = new ArrayList<>();

        //添加途经点
        if (points != null && points.size() != 0) {
            for (int index = 0; index < points.size(); index++) {
                passedByPoints.add(new LatLonPoint(points.get(index).latitude, points.get(index).longitude));
            }
        }


        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endP);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 10,
                passedByPoints, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // Returns at once; the result arrives later in onDriveRouteSearched, which calls showPath.
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * 显示路径
     *
     * @param result 路径规划参数
     */
    public void showPath(DriveRouteResult result) {
        // The old route is removed first, so replanning does not stack overlays.
        if (drivingRouteOverlay != null) {
            drivingRouteOverlay.removeFromMap();
        }
        // Only the first path of the result is drawn, so the result has to contain at least one
        // path.
        drivingRouteOverlay = new DrivingRouteOverlay(
                context, aMap, result.getPaths().get(0),
                result.getStartPos(),
                result.getTargetPos(), null);
        //不使用彩色线路
        drivingRouteOverlay.setIsColorfulline(false);
        //隐藏节点图标
        drivingRouteOverlay.setNodeIconVisibility(false);
        //添加到地图
        drivingRouteOverlay.addToMap();
    }

    /**
     * 方法说明：Flutter端对该插件对应的View反初始化时触发，在此处进行资源回收，防止泄露。
     */
    @Override
    public void dispose() {
        Log.e("地图~~~~~~~~~~", "地图控件销毁");
        if (mMapView != null) {
            // Releases the map view when Flutter drops this platform view.
            mMapView.onDestroy();
        }
        if (mChannel != null) {
            // Clearing the handler keeps late channel calls from reaching a destroyed map.
            mChannel.setMethodCallHandler(null);
        }
    }


}
