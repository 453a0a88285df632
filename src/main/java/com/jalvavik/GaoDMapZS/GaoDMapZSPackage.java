/*
 * Hands React Native the map's native pieces: one module, GaoDMapZSModule, and one view manager,
 * AMapViewManager, each built with the application context passed in.
 */
package com.jalvavik.GaoDMapZS;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

public class GaoDMapZSPackage implements ReactPackage {
   @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new GaoDMapZSModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(new AMapViewManager(reactContext));
    }
}
