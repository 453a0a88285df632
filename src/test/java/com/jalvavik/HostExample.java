/*
 * Helpers that reach into React Native and AMap by reflection where no public call exists, and
 * feed Robolectric activities in the order Android would. reactContext comes first, because
 * setProp, pay and answer all start from its current activity. answer recurses, so a chain such as
 * shop, payment screen and plugin runs innermost first, and each result is delivered back up
 * before the list returns. The run test prints each step instead of asserting.
 */
package com.jalvavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.autonavi.amap.mapcore.interfaces.IMarker;
import com.autonavi.amap.mapcore.interfaces.IPolyline;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.jalvavik.GaoDMapZS.AMapViewManager;
import com.jalvavik.GaoDMapZS.GaoDMapZSPackage;
import com.jalvavik.GaoDMapZS.MyAMapView;
import com.jalvavik.xlPay.TimeTools;
import com.jalvavik.xlPay.XLPayPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays React Native's part, which can't run on the JVM: boots the app, takes its package list,
 * creates the modules and view managers, sets props and calls @ReactMethod methods as the bridge
 * does, and runs the activities that a job starts for result, as Android would. Run with
 * {@code mvn -B -q test -Dtest=HostExample}; the tests use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /** The package list, taken from the app's ReactNativeHost as React Native does. */
    @SuppressWarnings("unchecked")
    public static List<ReactPackage> packages() throws Exception {
        // Robolectric builds the Application named in the manifest, so the cast reaches
        // MainApplication's host.
        ReactNativeHost host = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
        // getPackages is protected; looking it up on ReactNativeHost and invoking it on the host
        // dispatches to the anonymous subclass's override, which builds new package instances on
        // every call.
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        return (List<ReactPackage>) getPackages.invoke(host);
    }

    /** Stands for ReactActivity: it passes the results that it gets on to the React context. */
    public static class ReactHost extends Activity {
        /**
         * Set by reactContext right after setup; a result arriving before that would find it null.
         */
        ReactApplicationContext context;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Forwarding to the context is how native modules that listen for activity events,
            // such as the payment module, receive the plugin's answer.
            context.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /** A React context whose current activity is set, as ReactActivity's resume sets it. */
    public static ReactApplicationContext reactContext() {
        // setup takes the activity through create, start and resume.
        ReactHost host = Robolectric.buildActivity(ReactHost.class).setup().get();
        host.context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Without this the context has no current activity, and the payment module rejects at
        // once, as XLPayModuleTest checks.
        host.context.onHostResume(host);
        return host.context;
    }

    /** The package of that type from the app's package list. */
    public static <T extends ReactPackage> T appPackage(Class<T> type) throws Exception {
        // The first package of that type wins, and each call gets fresh instances, because
        // packages() builds a new list each time.
        for (ReactPackage reactPackage : packages()) {
            if (type.isInstance(reactPackage)) {
                return type.cast(reactPackage);
            }
        }
        throw new AssertionError("no package " + type);
    }

    /** Creates the view through the manager and sets one prop on it (null removes it), as the UI manager does. */
    public static <V extends android.view.View> V setProp(ViewManager<V, ?> manager, V view, ReactApplicationContext context,
                                                          String prop, Object... values) {
        if (view == null) {
            // Only the first call creates a view, always with tag 1; callers keep the returned
            // view and pass it back so later props land on the same map.
            view = manager.createView(1, new ThemedReactContext(context, context.getCurrentActivity()), null, null, null);
        }
        // Each call is a one-key diff, so props set earlier keep their values; a null values array
        // becomes a null prop value.
        manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of(prop, values == null ? null : JavaOnlyArray.of(values))));
        return view;
    }

    /** A [latitude, longitude] pair as the bridge hands it. */
    public static ArrayList<Double> point(double latitude, double longitude) {
        return new ArrayList<>(Arrays.asList(latitude, longitude));
    }

    /** A point annotation as the bridge hands it. */
    public static HashMap<String, Object> annotation(double latitude, double longitude, String title, String subtitle, String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("coordinate", point(latitude, longitude));
        map.put("title", title);
        map.put("subtitle", subtitle);
        map.put("type", type);
        return map;
    }

    public static AMap map(MyAMapView view) {
        // Assumes the MapView is the view's first child; any other child there makes this cast
        // throw.
        return ((MapView) view.getChildAt(0)).getMap();
    }

    /** A private field of an object, read as a test reads what it may not call. */
    public static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass is not found and this throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The lines on the map, oldest first, read from its overlay layer as the markers are. */
    public static List<Polyline> lines(AMap map) throws Exception {
        List<Polyline> lines = new ArrayList<>();
        // This path follows private fields of the map library; if they are renamed this throws
        // rather than returning an empty list.
        for (Object overlay : (List<?>) field(field(field(map, "a"), "T"), "e")) {
            if (overlay instanceof IPolyline) {
                lines.add(new Polyline((IPolyline) overlay));
            }
        }
        return lines;
    }

    /** The line drawn last. */
    public static Polyline lastLine(MyAMapView view) throws Exception {
        List<Polyline> lines = lines(map(view));
        // With no lines on the map this asks for index -1 and throws.
        return lines.get(lines.size() - 1);
    }

    /**
     * The markers on the map. AMap gives only those on screen, and without its renderer nothing is
     * on screen, so they are read from its overlay list (AMap's delegate, its overlays, their list),
     * less the my-location layer's marker, which has no title.
     */
    public static List<Marker> markers(AMap map) throws Exception {
        List<Marker> markers = new ArrayList<>();
        for (Object overlay : (List<?>) field(field(field(map, "a"), "b"), "f")) {
            Marker marker = overlay instanceof IMarker ? new Marker((IMarker) overlay) : null;
            // Any marker without a title is dropped here, so an annotation sent without a title
            // would not be counted either.
            if (marker != null && marker.getTitle() != null) {
                markers.add(marker);
            }
        }
        return markers;
    }

    /** Calls a @ReactMethod by reflection, as the bridge does. */
    public static void call(NativeModule module, String name, Object... args) throws Exception {
        // Matches by name alone among the class's own methods, so inherited methods are not found,
        // overloads are not told apart, and args must fit the first match's parameters.
        for (Method method : module.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(ReactMethod.class)) {
                method.setAccessible(true);
                method.invoke(module, args);
                return;
            }
        }
        throw new AssertionError("no @ReactMethod " + name);
    }

    /** A promise that records how it was settled, as "resolve value" or "reject message". */
    public static Promise promise(List<String> outcome) {
        return (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[] {Promise.class},
                (proxy, method, args) -> {
                    // toString, equals and hashCode go to the outcome list, so printing or
                    // comparing the proxy adds no entries.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(outcome, args);
                    }
                    // Only the first argument is kept, whichever method was called; for a reject
                    // that is its first argument, such as "0" for a cancelled result.
                    outcome.add(method.getName() + " " + args[0]);
                    return null;
                });
    }

    /**
     * Runs, as Android would, the activity that the caller started for result and those that it
     * starts in turn, hands each result back, and returns them in the order they started.
     */
    public static List<Activity> answer(Activity caller) throws Exception {
        List<Activity> ran = new ArrayList<>();
        // This takes the next started-for-result intent off the caller's queue; when there is
        // none, the list comes back empty.
        IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        if (started != null) {
            // Only the class name is used, so the package in the component is ignored and the
            // class of that name on the test classpath runs in its place.
            Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs the callee's onCreate, which may start its own activity for result; the
            // recursive call below answers that one.
            Activity callee = Robolectric.buildActivity(type, started.intent).setup().get();
            ran.add(callee);
            // Recursing first lets the callee's onActivityResult set its result and finish before
            // its result code is read below; otherwise the caller would get a result not yet set.
            ran.addAll(answer(callee));
            // receiveResult calls the caller's onActivityResult with the request code the intent
            // was started with.
            shadowOf(caller).receiveResult(started.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        }
        return ran;
    }

    /** Pays one order through XLPayModule as JS does; returns what it started (the plugin). */
    public static List<Activity> pay(ReactApplicationContext context, List<String> outcome) throws Exception {
        // Arguments in the bridge's order: notify URL, bill (sent as order_id and product_name),
        // attach_param, description, purchaser, amount and the promise.
        call(appPackage(XLPayPackage.class).createNativeModules(context).get(0), "XLPayEvent", "http://localhost/notify",
                "B20261216001", "F1", "洗车服务", "张三", "25.00", promise(outcome));
        // The module starts the plugin from the context's current activity, so the answer chain
        // begins there, and index 0 of the result is the plugin.
        return answer(context.getCurrentActivity());
    }

    /** Opens the shop and taps a tile (none for 0) and a buy button; returns the shop and what it started. */
    public static List<Activity> shop(int tile, int buy) throws Exception {
        Activity shop = Robolectric.buildActivity(com.pelrimex.xlpay.sdk.SecondActivity.class).setup().get();
        // Tile 0 means nothing is chosen, the case where the shop only shows a toast and starts
        // nothing.
        if (tile != 0) {
            shop.findViewById(tile).performClick();
        }
        shop.findViewById(buy).performClick();
        List<Activity> ran = answer(shop);
        // The shop is put at index 0, then the payment screen and the plugin: the indexes the shop
        // tests read.
        ran.add(0, shop);
        return ran;
    }

    @Test
    public void run() throws Exception {
        ReactApplicationContext context = reactContext();
        for (ReactPackage reactPackage : packages()) {
            System.out.println("package " + reactPackage.getClass().getName());
        }
        // Only the two app packages are listed, not MainReactPackage.
        for (ReactPackage reactPackage : Arrays.asList(appPackage(GaoDMapZSPackage.class), appPackage(XLPayPackage.class))) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                System.out.println("  module NativeModules." + module.getName());
            }
            for (ViewManager manager : reactPackage.createViewManagers(context)) {
                System.out.println("  view manager " + manager.getName());
            }
        }

        AMapViewManager manager = (AMapViewManager) appPackage(GaoDMapZSPackage.class).createViewManagers(context).get(0);
        MyAMapView view = setProp(manager, null, context, "polylineDatas",
                point(39.90403, 116.407525), point(34.7466, 113.625367), point(31.238068, 120.501654));
        System.out.println("map: blue line " + lastLine(view).getPoints() + " colour " + Integer.toHexString(lastLine(view).getColor()));
        setProp(manager, view, context, "redPolylineDatas", point(30.679879, 104.064855), point(34.341568, 108.940174), point(39.983456, 116.315495));
        System.out.println("map: red line " + lastLine(view).getPoints() + " colour " + Integer.toHexString(lastLine(view).getColor()));
        setProp(manager, view, context, "pointAnnotations", annotation(39.90403, 116.407525, "车辆", "京A12345", "0"),
                annotation(34.7466, 113.625367, "占道施工", "G4 K700", "2"), annotation(31.238068, 120.501654, "事故", "G2 K1200", "9"));
        for (Marker marker : markers(map(view))) {
            System.out.println("map: marker " + marker.getPosition() + " " + marker.getTitle() + " / " + marker.getSnippet());
        }

        List<String> outcome = new ArrayList<>();
        Intent toPlugin = pay(context, outcome).get(0).getIntent();
        System.out.println("pay: req_data " + toPlugin.getStringExtra("req_data"));
        System.out.println("pay: promise " + outcome);

        // This chooses tile imageView3 and presses ibtn2; shop.get(1) is MainActivity and
        // shop.get(2) the plugin.
        List<Activity> shop = shop(R.id.imageView3, R.id.ibtn2);
        System.out.println("shop: payment screen gets " + shop.get(1).getIntent().getExtras());
        Intent request = shop.get(2).getIntent();
        System.out.println("shop: plugin gets action " + request.getStringExtra("action") + ", type " + request.getStringExtra("type")
                + ", req_data " + request.getStringExtra("req_data") + ", req_sign " + request.getStringExtra("req_sign"));
        System.out.println("shop: toast " + ShadowToast.getTextOfLatestToast() + " (tile " + ((Button) shop.get(0).findViewById(R.id.imageView3)).getText() + ")");

        // resolveActivity gives null unless the manifest declares the activity.
        System.out.println("second React screen resolves: " + (RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent(RuntimeEnvironment.getApplication(), com.jalvavik.JPush.SecondActivity.class), 0) != null));
        System.out.println("order date: " + TimeTools.formatDate3(new Date()));
    }
}
