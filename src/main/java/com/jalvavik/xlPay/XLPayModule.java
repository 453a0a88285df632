/*
 * Connects a React Native call to a payment screen in another app and hands the outcome back to
 * JavaScript. XLPayEvent builds a signed request bundle, launches that activity with request code
 * 600 and stores the caller's promise. The listener registered in the constructor later settles
 * that promise from the activity result. getJson fills the partner name, description, purchaser
 * and amount fields that XLPayEvent then concatenates into the signature input, so it must run
 * before the signature is built. Only one pending promise is held at a time.
 */
package com.jalvavik.xlPay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hisun.iposm.HisxfpayUtil;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

public class XLPayModule extends ReactContextBaseJavaModule {
    /**
     * Set just before launching and reset to null after settling, so a later result with code 600
     * and no pending call is ignored.
     */
    private Promise paymentPromise;
    private String partner_name;
    private String product_desc;
    private String purchaser_id;
    private String total_amount;
    /**
     * Static and rewritten on every XLPayEvent call; all three always receive the same notifyUrl.
     */
    public static String OFFLINE_NOTIFY_URL;
    public static String PAGE_RETURN_URL;
    public static String SHOW_URL;

    /**
     * Computed once when the module is constructed, not per payment; it is empty when no
     * non-loopback address is found.
     */
    private String client_ip = getLocalIpAddress();

    private String mydate;
    private String order_date;
    private String request_id;
    private String partner_ac_date;

    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode,resultCode,data);
            Log.e("WifiPreferenceIpAddress",requestCode+"");
            // Reacts only to the request code used in startActivityForResult, and only while a
            // call is waiting.
            if(requestCode == 600 && paymentPromise !=null){
                Log.e("WifiPreferenceIpAddress",paymentPromise+"");
                Log.e("WifiPreferenceIpAddress",resultCode+"");
                // Extras are read only for result code 22; any other code rejects with the code as
                // text, for example "0".
                if (resultCode == 22) {
                    if (data == null) {
                        paymentPromise.reject(resultCode+"");
                        paymentPromise=null;
                        return;
                    }

                    Log.e("WifiPreferenceIpAddress",resultCode + "resultCode1");
                    // String.valueOf turns a missing "status" extra into the text "null", which
                    // falls through to the last branch and rejects with "null".
                    String status = String.valueOf(data.getStringExtra("status"));
                    Log.e("WifiPreferenceIpAddress",status+"1");
                    // Only "success", in any case, resolves; "fail" and "cancel" reject with fixed
                    // messages, and any other value rejects with the raw status.
                    if (status.equalsIgnoreCase("success")) {
                        status = "支付成功";
                        Log.e("WifiPreferenceIpAddress",status);
                        paymentPromise.resolve(status);

                    } else if (status.equalsIgnoreCase("fail")) {
                        status = "支付失败";
                        Log.e("WifiPreferenceIpAddress",status);
                        paymentPromise.reject(status);

                    } else if (status.equalsIgnoreCase("cancel")) {
                        status = "用户取消支付";
                        Log.e("WifiPreferenceIpAddress",status);
                        paymentPromise.reject(status);

                    } else {
                        paymentPromise.reject(status);
                    }
                } else {
                    try {
                        paymentPromise.reject(resultCode+"");
                    }catch (Exception e){
                        paymentPromise.reject(e+"");
                    }
                }
               // Cleared after every branch so each promise is settled exactly once.
               paymentPromise=null;
            }
        }
    };


    public XLPayModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Without this registration, results from the payment activity would never reach the
        // listener and the promise would never settle.
        reactContext.addActivityEventListener(mActivityEventListener);
    }

    @Override
    public String getName() {
        return "XLPayModule";
    }



    @ReactMethod
    private void XLPayEvent( String notifyUrl,String billNo,String formid,String subject,String fkvipname,String xffund,Promise promise) {

        PAGE_RETURN_URL = notifyUrl;

        OFFLINE_NOTIFY_URL = notifyUrl;

        SHOW_URL = notifyUrl;

        // One timestamp serves as both order_date and partner_ac_date, so the JSON and the
        // signature input carry the same value.
        mydate = TimeTools.formatDate3(new Date());
        order_date = mydate;
        request_id = StringUtils.genSN(Config.PARTNER_ID);
        partner_ac_date = mydate;

        Activity currentActivity = getCurrentActivity();

        // Rejects immediately without storing the promise, so the listener has nothing to settle.
        if (currentActivity == null) {
            promise.reject("Activity doesn't exist");
        } else {
            paymentPromise=promise;

            try {
                ComponentName componentName = new ComponentName(
                        //这个是另外一个应用程序的包名
                        "my.android.mstone",
                        //这个参数是要启动的Activity
                        "com.pelrimex.xlpay.sdk.UnionpayActivity");

                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Bundle bundle = new Bundle();
                bundle.putString("select_pay_type", "11");

                bundle.putString("charset", "00");
                bundle.putString("action", "card_pay");

                // Must run before signData is built: getJson sets partner_name, product_desc,
                // purchaser_id and total_amount. On the first call those fields would otherwise be
                // null; on later calls they would hold the previous payment's values.
                bundle.putString("req_data", getJson(subject,fkvipname,xffund,billNo,formid));

                bundle.putString("req_cert", Config.MERCHANT);

                // Concatenates the request values without separators, in the same order as the
                // JSON keys. The literals repeat the fixed JSON values: "LogDirectPayment1.0MD5"
                // is biz_type, version_no and sign_type, "0" is card_type and "222" is
                // log_partner_id. billNo appears twice because it is both order_id and
                // product_name.
                String signData = "00"+PAGE_RETURN_URL+ OFFLINE_NOTIFY_URL
                        +"LogDirectPayment1.0MD5"+client_ip
                        +order_date+"0"+Config.PARTNER_ID
                        +"222"+partner_name
                        +partner_ac_date+request_id
                        +billNo+total_amount
                        +SHOW_URL+purchaser_id
                        +billNo+product_desc
                        +formid
                        +"021";
                Log.e("WifiPreferenceIpAddress",signData);
                Log.e("WifiPreferenceIpAddress",client_ip);
                Log.e("WifiPreferenceIpAddress",request_id);
                // The signature covers only signData and Config.SIGNKEY; any change to a JSON
                // value must be mirrored in signData.
                String req_sign = new HisxfpayUtil().MD5Sign(
                        signData, Config.SIGNKEY);

                bundle.putString("req_sign", req_sign);

                /*
                 * 签名算法：MD5
                 */
                bundle.putString("sign_type", "MD5");

                bundle.putInt("webbase", 2);
                intent.putExtras(bundle);
                intent.setComponent(componentName);
                Log.e("WifiPreferenceIpAddress","intent"+intent);
                Log.e("WifiPreferenceIpAddress","intent"+currentActivity);
                // The request code 600 must match the check in the activity-result listener.
                currentActivity.startActivityForResult(intent,600);
                Log.e("WifiPreferenceIpAddress","成功");
            } catch (Exception e) {
                // Any failure while building the bundle or launching the activity rejects the
                // promise and clears it, so the next call starts fresh.
                paymentPromise.reject(e);
                paymentPromise=null;
            }
        }
    }


    /**
     * Besides returning the request JSON, this sets four instance fields that XLPayEvent reads
     * afterwards. Partner name, subject and purchaser are URL-encoded as UTF-8; the amount is
     * passed through unchanged. If encoding throws, the fields keep their previous values.
     */
    public String getJson(String subject,String fkvipname,String xffund,String billNo,String formid) {
        try {
            partner_name=URLEncoder.encode("示例商户","UTF-8");
            product_desc=URLEncoder.encode(subject,"UTF-8");
            purchaser_id=URLEncoder.encode(fkvipname,"UTF-8");
            total_amount=xffund;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        GsonBuilder builder = new GsonBuilder();
        // 不转换没有 @Expose 注解的字段
        builder.excludeFieldsWithoutExposeAnnotation();

        Gson gson = builder.create();
        // LinkedHashMap keeps insertion order, so the JSON keys come out in the order the
        // signature string relies on.
        Map<String, Object> map = new LinkedHashMap<String, Object>();

        map.put("version_no", "1.0");
        map.put("biz_type", "LogDirectPayment");
        map.put("sign_type", "MD5");
        map.put("char_set", "00");
        map.put("page_return_url", PAGE_RETURN_URL);
        map.put("offline_notify_url", OFFLINE_NOTIFY_URL);

        map.put("client_ip", client_ip);
        map.put("order_date", order_date);

        map.put("bank_abbr","");
        map.put("card_type", "0");
        map.put("partner_id", Config.PARTNER_ID);

        map.put("log_partner_id","222");
        map.put("partner_name",partner_name);
        map.put("partner_ac_date", partner_ac_date);
        map.put("request_id",request_id);
        map.put("order_id", billNo);
        map.put("total_amount", total_amount);
        map.put("show_url",SHOW_URL);

        map.put("purchaser_id",purchaser_id);
        map.put("product_name",billNo);
        map.put("product_desc", product_desc);
        map.put("attach_param", formid);


        map.put("valid_unit", "02");
        map.put("valid_num", "1");
        map.put("currency", "CNY");
        map.put("voucher_use_flag", "00");
        String json = gson.toJson(map);

        Log.v("app----ja---",json);
        return json;
    }

    /**
     * Walks every network interface and every address on it, overwriting the result each time, so
     * the last non-loopback address seen wins, whether IPv4 or IPv6.
     */
    public String getLocalIpAddress() {
        String ipaddress = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        ipaddress = inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            // A SocketException is only logged; the method then returns whatever it had found,
            // which is empty if it failed before any address.
            Log.e("WifiPreferenceIpAddress", ex.toString());
        }
        return ipaddress;
    }
}
