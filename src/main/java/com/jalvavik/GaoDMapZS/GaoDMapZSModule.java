/*
 * Registers a native module named AMap whose private helper looks up a MyAMapView in the current
 * activity by its native view tag and caches it.
 */
package com.jalvavik.GaoDMapZS;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class GaoDMapZSModule extends ReactContextBaseJavaModule {

    private ReactApplicationContext reactContext;
    private MyAMapView mapView;
    public GaoDMapZSModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "AMap";
    }

    //将ID转换为View
    private void setMyAMapView(final int nativeTag){
        // Only the first lookup runs. Once a view is cached, later tags are ignored, and
        // findViewById returns null for a tag that is not in the activity's hierarchy.
        if (this.mapView == null){
            this.mapView = reactContext.getCurrentActivity().findViewById(nativeTag);
        }
    }


}
