/*
 * Pins MainApplication's package list to exact classes in exact order, then checks the names each
 * app package exposes to JS. Those names are the NativeModules keys and the native component name
 * that JS looks up, so renaming a module or manager breaks this test and the JS side together.
 */
package com.jalvavik;

import static com.jalvavik.HostExample.appPackage;
import static com.jalvavik.HostExample.packages;
import static org.junit.Assert.assertEquals;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.shell.MainReactPackage;
import com.jalvavik.GaoDMapZS.GaoDMapZSPackage;
import com.jalvavik.xlPay.XLPayPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void packageListRegistersTheMapAndThePayment() throws Exception {
        List<Class<?>> types = new ArrayList<>();
        for (ReactPackage reactPackage : packages()) {
            types.add(reactPackage.getClass());
        }
        // List equality includes order, so swapping two packages fails as surely as dropping one.
        assertEquals(Arrays.asList(MainReactPackage.class, GaoDMapZSPackage.class, XLPayPackage.class), types);

        ReactApplicationContext context = HostExample.reactContext();
        assertEquals("AMap", appPackage(GaoDMapZSPackage.class).createNativeModules(context).get(0).getName());
        assertEquals("RNTAMap", appPackage(GaoDMapZSPackage.class).createViewManagers(context).get(0).getName());
        assertEquals("XLPayModule", appPackage(XLPayPackage.class).createNativeModules(context).get(0).getName());
    }
}
