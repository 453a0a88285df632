/*
 * Runs the shop end to end: a tile click chooses an item, a buy button sends it through
 * MainActivity to the plugin, and the plugin's reply comes back as a toast. HostExample.shop
 * returns the shop, the payment screen and the plugin in that order, so index 1 carries the order
 * extras and index 2 the signed request.
 */
package com.pelrimex.xlpay.sdk;

import static com.jalvavik.HostExample.shop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.hisun.iposm.HisxfpayUtil;
import com.jalvavik.R;
import com.jalvavik.xlPay.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    @After
    public void unpaidAgain() {
        UnionpayActivity.answer("fail");
    }

    private static int background(Activity shop, int tile) {
        // Robolectric's drawable shadow records the resource id the drawable was made from, so
        // backgrounds are compared by id, not by pixels.
        return shadowOf(shop.findViewById(tile).getBackground()).getCreatedFromResId();
    }

    @Test
    public void chosenItemIsPaidThroughThePaymentScreenAndItsAnswerShown() throws Exception {
        UnionpayActivity.answer("success");
        List<Activity> ran = shop(R.id.imageView2, R.id.ibtn3);
        Activity shop = ran.get(0);
        // The clicked tile and two others are checked, so a change in how a chosen tile is marked
        // shows up here.
        assertEquals(R.drawable.abc_ic_ab_back_mtrl_am_alpha, background(shop, R.id.imageView2));
        assertEquals(R.drawable.abc_cab_background_top_mtrl_alpha, background(shop, R.id.imageView1));
        assertEquals(R.drawable.abc_list_focused_holo, background(shop, R.id.imageView6));

        Intent order = ran.get(1).getIntent();
        assertEquals(MainActivity.class.getName(), order.getComponent().getClassName());
        // name and desc are compared with resource text rather than literals, so they follow the
        // resources.
        assertEquals(shop.getString(R.dimen.abc_text_size_title_material_toolbar), order.getStringExtra("name"));
        assertEquals("2", order.getStringExtra("price"));
        assertEquals(shop.getString(R.dimen.dialog_fixed_width_minor), order.getStringExtra("desc"));

        Intent request = ran.get(2).getIntent();
        assertEquals("my.android.mstone", request.getComponent().getPackageName());
        assertEquals("sharing_pay", request.getStringExtra("action"));
        // ibtn3 sends sharing_pay with type "01", while ibtn sends card_pay without a type.
        assertEquals("01", request.getStringExtra("type"));
        String reqData = request.getStringExtra("req_data");
        // The signature is recomputed over the exact req_data sent, which holds only if
        // MainActivity signs the same string it sends.
        assertEquals(new HisxfpayUtil().MD5Sign(reqData, Config.SIGNKEY), request.getStringExtra("req_sign"));
        assertEquals("2", new Gson().fromJson(reqData, Map.class).get("total_amount"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyingBeforeChoosingAnItemAsksForOne() throws Exception {
        // Size 1 means only the shop ran: nothing was started for result.
        assertEquals(1, shop(0, R.id.ibtn).size());
        assertEquals("请选择要购买商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachPluginAnswerIsShownAsItsToast() throws Exception {
        List<Activity> ran = shop(R.id.imageView5, R.id.ibtn);
        assertEquals("card_pay", ran.get(2).getIntent().getStringExtra("action"));
        assertFalse(ran.get(2).getIntent().hasExtra("type"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        UnionpayActivity.answer("cancel");
        shop(R.id.imageView5, R.id.ibtn2);
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        UnionpayActivity.answer("pending");
        shop(R.id.imageView5, R.id.ibtn2);
        // Any status with no message of its own is shown as it is, and a null status as the text
        // null.
        assertEquals("pending", ShadowToast.getTextOfLatestToast());
        UnionpayActivity.answer(null);
        shop(R.id.imageView5, R.id.ibtn2);
        assertEquals("null", ShadowToast.getTextOfLatestToast());
    }
}
