/*
 * Hosts a map inside a Flutter platform view and answers calls from Dart on a method channel of
 * its own: drawing polygons with holes, testing whether a point lies inside a polygon, fitting or
 * moving the camera, and switching gestures on or off. Polygon data arrives as JSON strings that
 * Gson parses. Location fixes update a last-known position, which drawPolygon adds to the points
 * the camera must fit. Whenever the camera stops moving, a nearby place search runs around the map
 * centre, and its first result is sent back to Dart as getLocation.
 */
package com.garvoza.flutter_plugin_gdmap.AMapPolygon;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonHoleOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvoza.flutter_plugin_gdmap.LittleUtils;
import com.garvoza.flutter_plugin_gdmap.LocationBean;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.ArrayList;
import java.util.List;

/**
 * 范围多边形
 */
public class AMapPolygonPluginView implements PlatformView, MethodChannel.MethodCallHandler {

    public final Context context;
    public MethodChannel mChannel;
    public TextureMapView mMapView;
    public AMap aMap;
    public UiSettings mUiSettings;
    public MyLocationStyle myLocationStyle;
    /**
     * Last known device position, null until the first location fix arrives; while it is null,
     * drawPolygon uses the location argument instead.
     */
    public LatLng latLng=null;
    /**
     * Outline points of every polygon drawn so far, plus the position appended after each draw; it
     * is never cleared, so each drawPolygon call also fits the camera to all earlier drawings.
     */
    public List<LatLng>latLngs;
    public AMapPolygonPluginView(BinaryMessenger binaryMessenger, int id, Context context) {
        this.context=context;
        /*
         * 插件与flutter 沟通的管道
         * */
        mChannel=new MethodChannel(binaryMessenger,"com.garvoza.flutter_plugin_gdmap/amap_polygon"+id);
        mChannel.setMethodCallHandler(this);
        /*
         * 地图
         * */
        mMapView=new TextureMapView(context);
        //设置蒙板颜色
        mMapView.setBackgroundColor(Color.WHITE);
        Log.e("地图~~~~~~~~~~","创建地图");
        // The map view must receive onCreate before getMap is used; a null bundle means no saved
        // state is restored.
        mMapView.onCreate(null);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        latLngs=new ArrayList<>();
        //地图风格
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // 设置实时路况
        aMap.setTrafficEnabled(true);
        //开启定位图层
        aMap.setMyLocationEnabled(true);
        //定位的小图标 默认是蓝点
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(3000);//定位3秒一次
        myLocationStyle.myLocationType(5);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        mUiSettings = aMap.getUiSettings();
        //不显示缩放的控件
        mUiSettings.setZoomControlsEnabled(false);
        //不显示指南针
        mUiSettings.setCompassEnabled(false);
        //禁止显示自定义定位按钮
        mUiSettings.setMyLocationButtonEnabled(false);
        //不显示比例尺
        mUiSettings.setScaleControlsEnabled(false);
        // 定位成功回调信息，设置相关消息
        aMap.addOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Only stores the newest fix; nothing is sent to Dart from here.
                latLng=new LatLng(location.getLatitude(),location.getLongitude());
            }
        });

        // Each finished camera move starts the place search defined below.
        aMap.setOnCameraChangeListener(cameraChangeListener);
    }

    //移动地图监听
    public AMap.OnCameraChangeListener cameraChangeListener=new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {

        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            //停止拖动地图，获取当前中心点的经纬度
            LatLng target=cameraPosition.target;
            LatLonPoint latLonPoint=new LatLonPoint(target.latitude,target.longitude);

            // Pipe-separated category names that limit which kinds of places the search returns.
            String defText = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|"
                    + "体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|"
                    + "政府机构及社会团体|科教文化服务|交通设施服务|"
                    + "金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施|通行设施";
            // The empty keyword leaves only the category filter; the search asks for up to 10
            // places on page 1, nearest first, within 10000 metres of the new centre.
            PoiSearch.Query query = new PoiSearch.Query("", defText, "");
            query.setPageSize(10);
            query.setPageNum(1);
            query.setDistanceSort(true);
            query.setLocation(latLonPoint);
            PoiSearch poiSearch=null;
            try {
                poiSearch = new PoiSearch(context, query);
            } catch (AMapException e) {
                e.printStackTrace();
                // If the search object cannot be built, no message is sent to Dart for this camera
                // move.
                return;
            }
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint,10000));
            poiSearch.setOnPoiSearchListener(poiListener);
            // Results arrive asynchronously in poiListener, which posts them on the channel.
            poiSearch.searchPOIAsyn();
        }
    };
    //poi回调
    public PoiSearch.OnPoiSearchListener poiListener=new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int errorCode) {
            String mes="";
            // Only a success code with at least one place produces JSON; any other outcome leaves
            // mes at its initial value, which is still sent, so Dart gets a reply for each
            // completed search.
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {//请求成功
                List<PoiItem> poiItems = poiResult.getPois();
                if (poiItems.size() > 0) {
                    LocationBean bean = new LocationBean();
                    // The coordinates come from the query location, which is the camera centre,
                    // not from the place; because results are sorted by distance, the first item
                    // is the nearest place.
                    bean.setLongitude(poiResult.getQuery().getLocation().getLongitude());
                    bean.setLatitude(poiResult.getQuery().getLocation().getLatitude());
                    bean.setCity(poiItems.get(0).getCityName());
                    bean.setAoiName(poiItems.get(0).getTitle());
                    bean.setAddress(poiItems.get(0).getSnippet());
                    mes = new Gson().toJson(bean);
                }
            }
            Log.e("反地理编码","发送信息: "+mes);
            mChannel.invokeMethod("getLocation",mes);
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    };

    /*
    * 地图移动
    * */
    public void boundsZoom(List<LatLng> listPoint){
        // A null list leaves the camera unchanged.
        if (listPoint == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // 50 dp is converted to pixels so that the margin around the fitted bounds looks the same
        // at every screen density.
        int paddingDistance = LittleUtils.dp2px(context, 50);
        for (int i = 0; i < listPoint.size(); i++) {
            builder.include(listPoint.get(i));
        }
        // The camera animates to the smallest rectangle that contains every point, keeping that
        // margin on all four sides.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(),
                paddingDistance, paddingDistance, paddingDistance, paddingDistance));
    }

    @Override
    public View getView() {
        return mMapView;
    }

    @Override
    public void dispose() {
        //销毁调用
        Log.e("地图~~~~~~~~~~","地图控件销毁");
        // Destroys the map to release its resources, then detaches the handler so that later Dart
        // calls on this channel no longer reach this disposed view.
        if (null != mMapView) {
            mMapView.onDestroy();
        }
        if (null != mChannel) {
            mChannel.setMethodCallHandler(null);
        }
    }


    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        Log.e("地图~~~~~~~~~~","插件接收到通信Method:"+call.method);
        // drawPolygon adds the outline points to latLngs during the call, and the device position
        // is appended afterwards, so the camera fit covers both the drawn area and the user.
        if(call.method.equals("drawPolygon")){/*绘制范围*/
            //定义参数
            String list=call.argument("list").toString();
            Log.e("地图~~~~~~~~~~","收到的数据: "+list);
            // The location argument is parsed only when no fix has arrived yet.
            if (latLng==null) {
                latLng = new Gson().fromJson(call.argument("location").toString(), LatLng.class);
            }
            drawPolygon(new Gson().fromJson(list, AMapPolygonBean.class),latLngs);
            latLngs.add(latLng);
            boundsZoom(latLngs);
            result.success(true);
        }else if (call.method.equals("goLocation")){/*定位*/
            // changeLatLng moves only the centre and keeps zoom, tilt and bearing.
            LatLng location = new Gson().fromJson(call.argument("location").toString(), LatLng.class);
            //移动到指定坐标
            aMap.animateCamera(CameraUpdateFactory
                    .changeLatLng(location));
            result.success(true);
        }else if (call.method.equals("polygonCon")){/*判断坐标是否在边界内*/
            String list=call.argument("list").toString();
            // Expects a JSON array of latitude/longitude objects that forms a single ring; unlike
            // drawPolygon, holes are not considered.
            List<LatLng> polygonPoints=new Gson().fromJson(list,new TypeToken<List<LatLng>>(){}.getType());
            boolean inside=polygonCon(polygonPoints,
                    new Gson().fromJson(call.argument("location").toString(), LatLng.class));

            result.success(inside);
        }else if (call.method.equals("polygonInside")){/*缩放显示全部区域*/
            String list=call.argument("list").toString();
            // Only moves the camera; nothing is drawn.
            polygonInside(new Gson().fromJson(list, AMapPolygonBean.class));
            result.success(true);
        }else if (call.method.equals("setAllGestures")){/*设置所有手势是否可用*/
            Boolean isEnabled = call.argument("isEnabled");
            aMap.getUiSettings().setAllGesturesEnabled(isEnabled);
            result.success(true);
        }else if (call.method.equals("setZoomTo")){/*设置地图缩放Level*/
            // The argument must arrive as an integer; it is widened to float for zoomTo.
            int num = call.argument("num");
            aMap.animateCamera(CameraUpdateFactory.zoomTo(num));
            result.success(true);
        }else {
            result.notImplemented();
        }
    }

    /*
    * 2 绘制一片区域
    * */
    public void drawPolygon(AMapPolygonBean polygonBean,List<LatLng>list){
        // The nesting is polygons, then rings, then points: ring 0 of each polygon is its outer
        // boundary, and every later ring becomes a hole. For example, one polygon with a 4-point
        // outer ring and a 3-point inner ring gives a polygon of 4 vertices with one 3-point hole,
        // and list grows by 4 points.
        List<List<List<AMapPolygonBean.PolygonListBean>>> polygonList = polygonBean.getPolygonList();
        for (int i = 0; i < polygonList.size(); i++) {
            PolygonOptions polygonOptions = new PolygonOptions();
            for (int j = 0; j < polygonList.get(i).size(); j++) {
                PolygonHoleOptions holeOptions = new PolygonHoleOptions();
                List<LatLng> innerList = new ArrayList<>();
                for (int k = 0; k < polygonList.get(i).get(j).size(); k++) {
                    LatLng latLng = new LatLng(polygonList.get(i).get(j).get(k).getLatitude(),
                            polygonList.get(i).get(j).get(k).getLongitude());
                    // Only outer-boundary points go into the caller's list, so holes never affect
                    // the camera fit.
                    if (j == 0) {
                        list.add(latLng);
                        polygonOptions.add(latLng);
                    } else {
                        innerList.add(latLng);
                    }
                }
                // Ring 0 always leaves innerList empty, so it never becomes a hole; an inner ring
                // with no points is skipped as well.
                if (innerList.size() > 0) {
                    holeOptions.addAll(innerList);
                    polygonOptions.addHoles(holeOptions);
                }
            }
            polygonOptions.strokeWidth(5f);//边框宽度
            polygonOptions.strokeColor(Color.parseColor("#0288FF"));//边框颜色
            // An alpha of 30 out of 255 keeps the fill mostly transparent so the map underneath
            // stays readable.
            polygonOptions.fillColor(Color.argb(30, 2, 136,255));//填充颜色
            // Each polygon is added as a separate map overlay, and overlays from earlier calls
            // stay on the map.
            aMap.addPolygon(polygonOptions);
        }
    }

    /*
    * 3 判断坐标是否在边界内
    * */
    public boolean polygonCon(List<LatLng> listPoint, LatLng mPoint) {
        PolygonOptions polygonOptions = new PolygonOptions();
        for (LatLng point : listPoint) {
            polygonOptions.add(point);
        }
        // Hidden because this temporary polygon exists only for the containment test.
        polygonOptions.visible(false);

        Polygon mPolygon = aMap.addPolygon(polygonOptions);
        //判断点是否在多边形内
        boolean inside = mPolygon.contains(mPoint);
        // Removed straight away so that repeated checks do not pile up overlays.
        mPolygon.remove();
        return inside;
    }

    /*
    * 4.只显示多边形外边界所在的区域
    * */
    public void polygonInside(AMapPolygonBean polygonBean){
        // A local list, separate from the latLngs field, so fitting here does not add to the
        // points that drawPolygon collects.
        List<LatLng> latLngs=new ArrayList<>();
        List<List<List<AMapPolygonBean.PolygonListBean>>> polygonList = polygonBean.getPolygonList();
        for (int i = 0; i < polygonList.size(); i++) {
            for (int j = 0; j < polygonList.get(i).size(); j++) {
                for (int k = 0; k < polygonList.get(i).get(j).size(); k++) {
                    LatLng latLng = new LatLng(polygonList.get(i).get(j).get(k).getLatitude(),
                            polygonList.get(i).get(j).get(k).getLongitude());
                    // Only ring 0 of each polygon contributes, so holes never widen the bounds.
                    if (j == 0) {
                        latLngs.add(latLng);
                    }
                }
            }
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i=0;i< latLngs.size();i++){
            builder.include(latLngs.get(i));
        }
        // Zero padding puts the outer boundary right at the edges of the view, unlike the 50 dp
        // margin that boundsZoom uses.
        aMap. animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(),0,0,0,0));
    }
}
