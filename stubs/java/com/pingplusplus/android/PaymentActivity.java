/*
 * Stand-in for the Ping++ payment screen (declared in the app's manifest), which no registry serves.
 * No payment channel exists here: a charge it can't read (not JSON, or without channel or amount)
 * answers "invalid"; a readable one answers "cancel".
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends Activity {
    static final String EXTRA_CHARGE = "com.pingplusplus.android.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        try {
            JSONObject charge = new JSONObject(String.valueOf(getIntent().getStringExtra(EXTRA_CHARGE)));
            charge.getString("channel");
            charge.getLong("amount");
            result.putExtra("pay_result", "cancel")
                    .putExtra("error_msg", "no_channel")
                    .putExtra("extra_msg", "没有可用的支付渠道");
        } catch (JSONException e) {
            result.putExtra("pay_result", "invalid")
                    .putExtra("error_msg", "invalid_charge")
                    .putExtra("extra_msg", e.getMessage());
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
