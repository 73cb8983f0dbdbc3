/*
 * Stand-in for the Ping++ payment SDK (com.pingplusplus.android), which no registry serves. Billing is not
 * rebuilt: createPayment opens PaymentActivity for result, which reads the charge and answers unpaid through
 * the caller's onActivityResult(REQUEST_CODE_PAYMENT, RESULT_OK, data), "pay_result" = "invalid" for a
 * charge it can't read, else "cancel".
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 0xF010;


    public static void createPayment(Activity activity, String charge) {
        activity.startActivityForResult(new Intent(activity, PaymentActivity.class)
                .putExtra(PaymentActivity.EXTRA_CHARGE, charge), REQUEST_CODE_PAYMENT);
    }
}
