/*
 * Turns the order extras from the caller into a signed JSON request for the plugin and relays the
 * plugin's outcome unchanged. onCreate fills the request fields in a fixed order, serialises them
 * once, and signs that exact string. onActivityResult then copies the plugin's result code and
 * data onto this screen's own result and closes it.
 */
package com.pelrimex.xlpay.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.hisun.iposm.HisxfpayUtil;
import com.jalvavik.xlPay.Config;
import com.jalvavik.xlPay.StringUtils;
import com.jalvavik.xlPay.TimeTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Payment screen: hands the shop's order (name, price, desc, card_action and type) to the payment
 * plugin, then returns the plugin's answer (result code 22 with a "status" extra) to the shop.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle order = getIntent().getExtras();
		// One generated id serves as both request_id and order_id, so every launch of this screen
		// is a separate order.
		String requestId = StringUtils.genSN(Config.PARTNER_ID);

		// LinkedHashMap keeps put order, so Gson writes the keys in this order; req_sign is
		// computed over that string, so req_data must be sent exactly as serialised.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("version_no", "1.0");
		map.put("sign_type", "MD5");
		map.put("order_date", TimeTools.formatDate3(new Date()));
		map.put("partner_id", Config.PARTNER_ID);
		map.put("request_id", requestId);
		map.put("order_id", requestId);
		// A missing price or name gives null, and Gson leaves null values out of the JSON by
		// default.
		map.put("total_amount", order.getString("price"));
		map.put("product_name", order.getString("name"));
		try {
			// If encoding throws, product_desc is never put and the request goes out without it.
			map.put("product_desc", URLEncoder.encode(order.getString("desc"), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		map.put("currency", "CNY");
		String reqData = new Gson().toJson(map);

		Bundle bundle = new Bundle();
		bundle.putString("action", order.getString("card_action"));
		// type is forwarded only when the shop sent one; the card_pay buy button sends none.
		if (order.containsKey("type")) {
			bundle.putString("type", order.getString("type"));
		}
		bundle.putString("req_data", reqData);
		bundle.putString("req_cert", Config.MERCHANT);
		// The signature covers reqData with Config.SIGNKEY; the shop test recomputes it in the
		// same way and compares.
		bundle.putString("req_sign", new HisxfpayUtil().MD5Sign(reqData, Config.SIGNKEY));
		bundle.putString("sign_type", "MD5");

		Intent intent = new Intent();
		intent.setComponent(new ComponentName("my.android.mstone", "com.pelrimex.xlpay.sdk.UnionpayActivity"));
		intent.putExtras(bundle);
		// The request code is not checked when the answer comes back; whatever result arrives is
		// passed through.
		startActivityForResult(intent, 600);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any code and data pass through as they are, including a cancel that has null data.
		setResult(resultCode, data);
		finish();
	}
}
