/*
 * Pays through the XLPayModule native method as JS would, and checks both what the plugin is sent
 * and how the promise ends. UnionpayActivity.answer sets the static reply given on the plugin's
 * next run; @After puts the failing reply back, so a test that sets none gets a failure. Outcomes
 * are the strings that HostExample's promise proxy records.
 */
package com.jalvavik.xlPay;

import static com.jalvavik.HostExample.appPackage;
import static com.jalvavik.HostExample.call;
import static com.jalvavik.HostExample.pay;
import static com.jalvavik.HostExample.promise;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.Gson;
import com.jalvavik.HostExample;
import com.pelrimex.xlpay.sdk.UnionpayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class XLPayModuleTest {

    @After
    public void unpaidAgain() {
        UnionpayActivity.answer("fail");
    }

    @Test
    public void paymentStartsThePluginWithTheSignedOrderAndResolvesOnSuccess() throws Exception {
        UnionpayActivity.answer("success");
        List<String> outcome = new ArrayList<>();
        // get(0) is the plugin, the first activity that the payment started from the React host.
        Intent request = pay(HostExample.reactContext(), outcome).get(0).getIntent();

        assertEquals(Collections.singletonList("resolve 支付成功"), outcome);
        assertEquals("my.android.mstone", request.getComponent().getPackageName());
        assertEquals("card_pay", request.getStringExtra("action"));
        assertEquals(Config.MERCHANT, request.getStringExtra("req_cert"));
        assertEquals("MD5", request.getStringExtra("sign_type"));
        assertTrue(request.getStringExtra("req_sign").matches("[0-9a-f]{32}"));
        Map<?, ?> order = new Gson().fromJson(request.getStringExtra("req_data"), Map.class);
        assertEquals("B20261216001", order.get("order_id"));
        // product_name carries the bill number, the same value as order_id, not the description
        // argument.
        assertEquals("B20261216001", order.get("product_name"));
        assertEquals("25.00", order.get("total_amount"));
        // product_desc and purchaser_id arrive percent-encoded, while attach_param and the notify
        // URL arrive as given.
        assertEquals("%E6%B4%97%E8%BD%A6%E6%9C%8D%E5%8A%A1", order.get("product_desc"));
        assertEquals("%E5%BC%A0%E4%B8%89", order.get("purchaser_id"));
        assertEquals("F1", order.get("attach_param"));
        assertEquals("http://localhost/notify", order.get("offline_notify_url"));
        // request_id starts with the partner id, as StringUtils.genSN builds it.
        assertTrue(((String) order.get("request_id")).startsWith(Config.PARTNER_ID));

        // One module pays twice, to a notify URL holding an escape: each order its own request id.
        ReactApplicationContext context = HostExample.reactContext();
        NativeModule module = appPackage(XLPayPackage.class).createNativeModules(context).get(0);
        List<Map<?, ?>> orders = new ArrayList<>();
        for (String bill : Arrays.asList("B2", "B3")) {
            call(module, "XLPayEvent", "http://localhost/notify?to=%2Fpaid", bill, "F2", "s", "p", "1", promise(outcome));
            // These intents are taken off the queue but never answered, so neither promise settles
            // and outcome gains no entries.
            IntentForResult started = shadowOf(context.getCurrentActivity()).getNextStartedActivityForResult();
            orders.add(new Gson().fromJson(started.intent.getStringExtra("req_data"), Map.class));
        }
        // The %2F arrives intact, so the module passes the URL through without encoding or
        // decoding it.
        assertEquals("http://localhost/notify?to=%2Fpaid", orders.get(0).get("page_return_url"));
        // The two ids differ even within one millisecond because genSN's shared counter moves on
        // each call.
        assertNotEquals(orders.get(0).get("request_id"), orders.get(1).get("request_id"));
    }

    @Test
    public void everyOtherAnswerRejects() throws Exception {
        List<String> outcome = new ArrayList<>();
        // No reply is set here, so this call gets the failing reply that @After restores.
        pay(HostExample.reactContext(), outcome);
        UnionpayActivity.answer("cancel");
        pay(HostExample.reactContext(), outcome);
        UnionpayActivity.answer(null);
        pay(HostExample.reactContext(), outcome);
        assertEquals(Arrays.asList("reject 支付失败", "reject 用户取消支付", "reject null"), outcome);

        // The user backs out of the plugin: another result code.
        ReactApplicationContext context = HostExample.reactContext();
        outcome.clear();
        call(appPackage(XLPayPackage.class).createNativeModules(context).get(0), "XLPayEvent",
                "http://localhost/notify", "B2", "F2", "s", "p", "1", promise(outcome));
        IntentForResult started = shadowOf(context.getCurrentActivity()).getNextStartedActivityForResult();
        // The cancel is delivered straight through the context with null data;
        // Activity.RESULT_CANCELED is 0, which is the code the reject records.
        context.onActivityResult(context.getCurrentActivity(), started.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList("reject 0"), outcome);

        outcome.clear();
        // A context never resumed has no current activity, so the module rejects without starting
        // anything.
        ReactApplicationContext noActivity = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        call(appPackage(XLPayPackage.class).createNativeModules(noActivity).get(0), "XLPayEvent",
                "http://localhost/notify", "B3", "F3", "s", "p", "1", promise(outcome));
        assertEquals(Collections.singletonList("reject Activity doesn't exist"), outcome);
    }
}
