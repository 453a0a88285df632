/*
 * Stand-in for the payment plugin app (package my.android.mstone), a billing service that is not
 * rebuilt here. It takes no payment and answers unpaid: result code 22 with the status "fail".
 */
package com.pelrimex.xlpay.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UnionpayActivity extends Activity {
    private static String status = "fail";

    /**
     * For a test's own call only: the status that the next answers carry.
     */
    public static void answer(String newStatus) {
        status = newStatus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(22, new Intent().putExtra("status", status));
        finish();
    }
}
