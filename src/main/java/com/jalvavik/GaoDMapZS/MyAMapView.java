/*
 * A FrameLayout that wraps a single AMap MapView, created for each mounted component. Construction
 * adds the map, calls its onCreate with the current activity's intent extras, then sets up the
 * location dot, controls, gestures and starting zoom. Three setters called by AMapViewManager each
 * rebuild one overlay group: the blue line, the red line and the markers. Each first removes what
 * the previous call drew, which is tracked in polyline, redPolyline and markers. The MapView must
 * stay at child index 0, because the manager destroys it by that index.
 */
package com.jalvavik.GaoDMapZS;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ThemedReactContext;
import com.jalvavik.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyAMapView extends FrameLayout{
    private MapView mapView;
    private AMap aMap;
    private UiSettings mUiSettings;
    private final ThemedReactContext reactContext;
    private final ViewGroup.LayoutParams params;
    private LatLngBounds boundsToMove;
    private Polyline polyline;
    private Polyline redPolyline;
    /**
     * Holds the markers added by the latest setPointAnnotations call, in input order, so the next
     * call can remove them.
     */
    private List<Marker> markers = new ArrayList<>();
    public static final LatLng BEIJING = new LatLng(39.90403, 116.407525);// 北京市经纬度
    public static final LatLng ZHONGGUANCUN = new LatLng(39.983456, 116.315495);// 中关村经纬度
    public static final LatLng SHANGHAI = new LatLng(31.238068, 120.501654);// 上海市经纬度
    public static final LatLng FANGHENG = new LatLng(39.989614, 116.481763);// 望京经纬度
    public static final LatLng CHENGDU = new LatLng(30.679879, 104.064855);// 成都市经纬度
    public static final LatLng XIAN = new LatLng(34.341568, 108.940174);// 西安市经纬度
    public static final LatLng ZHENGZHOU = new LatLng(34.7466, 113.625367);// 郑州市经纬度
    private double Lat_A = 35.909736;
    private double Lon_A = 80.947266;
    private double Lat_B = 35.909736;
    private double Lon_B = 89.947266;
    private double Lat_C = 31.909736;
    private double Lon_C = 89.947266;
    private double Lat_D = 31.909736;
    private double Lon_D = 99.947266;
    public MyAMapView(ThemedReactContext context) {
        super(context);
        this.reactContext = context;
        // Match-parent on both axes lets the map fill whatever size React's layout gives this
        // frame.
        this.params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        init();
    }
    private void init() {
        this.mapView = new MapView(reactContext);
        this.mapView.setLayoutParams(this.params);
        // The MapView is added first, so it is child 0, and AMapViewManager.onDropViewInstance
        // casts getChildAt(0) to MapView.
        this.addView(this.mapView);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        this.mapView.onCreate(reactContext.getCurrentActivity().getIntent().getExtras());
        // setUpMap reads getMap, so it stays after onCreate.
        setUpMap();
    }
    private void setUpMap() {
        aMap = this.mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);// 矢量地图模式
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        //连续定位、蓝点不会移动到地图中心点（3秒1次定位）
        myLocationStyle.interval(3000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        //设置定位蓝点的Style
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(true);// 设置默认缩放按钮是否显示
        mUiSettings.setScaleControlsEnabled(true);// 设置比例尺控件是否显示
        mUiSettings.setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_BUTTOM);// 缩放按钮的位置
        mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);//设置logo的位置
        mUiSettings.setZoomGesturesEnabled(true);// 是否支持通过手势缩放地图(双指缩放)
        mUiSettings.setScrollGesturesEnabled(true);// 是否可通过手势移动地图(单指移动)
        mUiSettings.setRotateGesturesEnabled(true);// 是否支持通过手势旋转地图(双指旋转)
        mUiSettings.setTiltGesturesEnabled(true);// 是否支持通过手势改变地图角度
        // This call runs after the earlier setZoomPosition, so its value is the one that remains.
        mUiSettings.setZoomPosition(8);// 设置缩放按钮的位置
        aMap.setMapTextZIndex(2);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(4));// 设置地图缩放级别
    }
    /**
     * React passes null when the prop is removed, which removes the blue line.
     */
    public void setPolylineDatas(ReadableArray locPoints) {
        addPolylineDatas(locPoints);
    }
    public void setRedPolylineDatas(ReadableArray locPoints) {
        addRedPolylineDatas(locPoints);
    }
    public void setPointAnnotations(ReadableArray data) {
        addPointAnnotations(data);
    }
    private void addPolylinessoild(){
        LatLng A = new LatLng(Lat_A,Lon_A);
        LatLng B = new LatLng(Lat_B,Lon_B);
        LatLng C = new LatLng(Lat_C,Lon_C);
        LatLng D = new LatLng(Lat_D,Lon_D);
        List<LatLng> latLngs=new ArrayList<LatLng>();
        latLngs.add(A);
        latLngs.add(B);
        latLngs.add(C);
        latLngs.add(D);
        aMap.addPolyline(new PolylineOptions().
                addAll(latLngs).width(10).color(Color.argb(255, 1, 1, 1)));
    }
    private void addPolylineDatas(ReadableArray data){
        if (polyline != null) polyline.remove();
        if (data == null) return;
        // toArrayList turns each JS number into a Double and each nested array into a list. Every
        // element must therefore be an array of at least two numbers, latitude first; a shorter or
        // non-array element throws.
        ArrayList<Object> datas = data.toArrayList();// 每个元素是 [纬度, 经度] 的列表
        List<LatLng> latLngs=new ArrayList<LatLng>();
        for (int i = 0;i< datas.size();i++) {
            ArrayList<Double> point =(ArrayList<Double>) datas.get(i);
            // For [[39.9, 116.4], [31.2, 121.5]] this builds two LatLng values in that order. An
            // empty array still adds a new, pointless line once the old one is gone.
            latLngs.add(new LatLng(point.get(0),point.get(1)));
        }
        // Each call replaces the line that the one before drew. A null list only removes it.
        polyline = aMap.addPolyline(new PolylineOptions().addAll(latLngs).width(10).setDottedLine(false)
                .color(Color.argb(180, 30, 100, 212)));
    }
    private void addRedPolylineDatas(ReadableArray data){
        if (redPolyline != null) redPolyline.remove();
        if (data == null) return;
        ArrayList<Object> datas = data.toArrayList();// 每个元素是 [纬度, 经度] 的列表
        List<LatLng> latLngs=new ArrayList<LatLng>();
        for (int i = 0;i< datas.size();i++){
            ArrayList<Double> point =(ArrayList<Double>) datas.get(i);
            latLngs.add(new LatLng(point.get(0),point.get(1)));
        }
        // Same input and replacement rules as the blue line, in a field of its own.
        redPolyline = aMap.addPolyline(new PolylineOptions().addAll(latLngs).width(10).setDottedLine(false)
                .color(Color.argb(180, 250, 0, 0)));
    }

    /**
     * Every existing marker is removed and the list emptied before the null check, so a null prop
     * leaves the map with no markers.
     */
    private void addPointAnnotations(ReadableArray data){
        for (Marker marker : markers) marker.remove();
        markers.clear();
        if (data == null) return;
        ArrayList<Object> datas = data.toArrayList();// 每个元素是含 coordinate、title、subtitle、type 的 Map
        for(int i = 0;i < datas.size();i ++){
            // Each element must be a map whose coordinate holds latitude then longitude. title and
            // subtitle must be non-null, since toString is called on them.
            Map<Object,Object> obj = (Map<Object, Object>) datas.get(i);
            ArrayList<Double> coord = (ArrayList)obj.get("coordinate");
            Double latitude = coord.get(0);
            Double longitude = coord.get(1);
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(latitude,longitude));
            markerOption.title(obj.get("title").toString()).snippet(obj.get("subtitle").toString());
            markerOption.alpha(0.8f);
            markerOption.draggable(false);//设置Marker不可拖动
            // type is matched as text. The JS string "1" picks amap_station01, but the JS number 1
            // arrives as the Double 1.0, whose text "1.0" matches no case and gets the default
            // icon. A missing type throws.
            switch (obj.get("type").toString()){
                case "0"://车辆
                    // Each marker decodes its bitmap from resources again; icons are not cached
                    // between markers or calls.
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.amap_car)));
                    break;
                case "1"://情报项
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.amap_station01)));
                    break;
                case "2"://占道施工
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.amap_station02)));
                    break;
                case "3"://管制措施
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.amap_station03)));
                    break;
                case "4"://温馨提示
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.amap_station04)));
                    break;
                case "5"://提示标语
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.amap_station05)));
                    break;
                default://事故动态
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.amap_station06)));
                    break;
            }
            markerOption.setFlat(true);//设置marker平贴地图效果
            // Kept, as the lines are, so that the next call removes them.
            markers.add(aMap.addMarker(markerOption));
        }
    }
}
