/*
 * Exposes MyAMapView to React Native as a native view component. React calls createViewInstance
 * once per mounted component and forwards the polylineDatas, redPolylineDatas and pointAnnotations
 * array props to matching setters on that view. When the component unmounts, onDropViewInstance
 * destroys the MapView that MyAMapView holds as child 0. The constructor stores the application
 * context in a static field, which every manager instance shares.
 */
package com.jalvavik.GaoDMapZS;

import com.amap.api.maps.MapView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class AMapViewManager extends ViewGroupManager<MyAMapView> {
    private static ReactApplicationContext reactContext;
    private Map<String,Object> constants;
    public AMapViewManager(ReactApplicationContext reactApplicationContext) {
        reactContext = reactApplicationContext;
    }

    @Override
    public String getName() {
        // The JavaScript side must refer to the native component by this exact name.
        return "RNTAMap";
    }
    @Override
    protected MyAMapView createViewInstance(ThemedReactContext reactContext) {
        // The parameter shadows the static field, so each view gets its own themed per-component
        // context rather than the application context.
        return new MyAMapView(reactContext);
    }
    /**
     * React calls this when the view unmounts: the map and its location updates stop with it.
     */
    @Override
    public void onDropViewInstance(MyAMapView mapView) {
        super.onDropViewInstance(mapView);
        ((MapView) mapView.getChildAt(0)).onDestroy();
    }

    /**
     * React passes null here when the prop is removed, and the view treats null as "clear this
     * overlay".
     */
    @ReactProp(name = "polylineDatas")
    public void setPolylineDatas(MyAMapView mapView, ReadableArray datas) {
        mapView.setPolylineDatas(datas);
    }
    @ReactProp(name = "redPolylineDatas")
    public void setRedPolylineDatas(MyAMapView mapView, ReadableArray datas) {
        mapView.setRedPolylineDatas(datas);
    }
    @ReactProp(name = "pointAnnotations")
    public void setPointAnnotations(MyAMapView mapView, ReadableArray pointAnnotations) {
        mapView.setPointAnnotations(pointAnnotations);
    }
}
