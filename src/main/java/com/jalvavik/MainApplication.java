/*
 * Holds the single ReactNativeHost that React Native reads through getReactNativeHost; that host
 * sets developer support and builds the package list when asked.
 */
package com.jalvavik;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.jalvavik.GaoDMapZS.GaoDMapZSPackage;
import com.jalvavik.xlPay.XLPayPackage;

import java.util.Arrays;
import java.util.List;

/**
 * The app's start: hands React Native the package list with the map and the payment packages.
 */
public class MainApplication extends Application implements ReactApplication {
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // False keeps React Native's developer tools off, so the app runs the JS bundle it
            // ships with rather than one served during development.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Each call builds new package instances; MainApplicationTest pins these three classes
            // in exactly this order.
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new GaoDMapZSPackage(),
                    new XLPayPackage()
            );
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
