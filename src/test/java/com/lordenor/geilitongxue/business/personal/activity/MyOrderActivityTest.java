/*
 * Checks the order list and the order detail on orders placed through the app's API. The tall
 * h1000dp qualifier lets several rows lay out at once. The list test places a paid course 12, an
 * unpaid course 13 and an unpaid course 1 with coupon C2-<userId>. It then walks the tabs: 0 shows
 * paid and unpaid orders, 1 the unpaid ones, 2 the paid ones and 3 the cancelled ones, cancelling,
 * deleting, paying again and opening the course along the way. The detail tests cover the unpaid
 * countdown, copying, cancelling and deleting, the cancel when the 30-minute countdown ends, the
 * countdown formatter and the names of the pay channels.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.personal.utils.PersonalUtils;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** My orders and the order detail, on orders made through the app's API. */
@Config(qualifiers = "h1000dp")
public class MyOrderActivityTest extends AppTestCase {

    private static View list(MyOrderActivity activity) {
        // Rows live in the recycler inside the pull-to-refresh view.
        return ((BasePullToRefreshView) activity.findViewById(R.id.amo_bprv)).getRecycler();
    }

    private static void selectTab(MyOrderActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.amo_tl)).getTabAt(position).select();
    }

    /** Answers the confirm dialog that holds the message, which closes. */
    private static void confirmed(Activity activity, String message) {
        confirm(activity, message);
        // Once confirm has answered the dialog, its message must be gone from the window, so a
        // dialog that stays open fails here.
        assertNull(findText(activity.getWindow().getDecorView(), message));
    }

    @Test
    public void ordersByTabCancelDeletePayAgainAndOpenTheCourse() {
        int user = login("13700000021").lordenorUser.userId;
        // Course 12 is paid at once, so tab 0 holds both a paid and an unpaid order.
        sServer.confirmPayment(placeOrder(12, 1, null));
        placeOrder(13, 1, null);
        // Course 1 with coupon C2 gives the 239.2 total checked below: 59.8 comes off, from 299.0
        // before the coupon.
        placeOrder(1, 1, "C2-" + user);
        MyOrderActivity activity = open(MyOrderActivity.class, new Intent());
        View list = list(activity);
        waitUntil(() -> findText(list, "自然拼读入门") != null);
        View paid = item(list, "自然拼读入门");
        assertNotNull(findText(paid, "已支付"));
        assertNotNull(findText(paid, "查看课程"));
        View term = item(list, "少儿英语启蒙·秋季学期");
        assertNotNull(findText(term, "待支付"));
        assertNotNull(findText(term, "总计：¥ 239.2"));

        selectTab(activity, 1);
        // Both conditions are needed so the wait does not pass on the rows still shown from tab 0.
        waitUntil(() -> findText(list, "自然拼读入门") == null && findText(list, "英文绘本精读") != null);
        click(findText(item(list, "英文绘本精读"), "取消订单"));
        confirmed(activity, "订单一旦取消，限时优惠可能一并失效不可恢复。确认取消？");
        // A cancelled order stays in the list, now marked 已取消.
        waitUntil(() -> findText(item(list, "英文绘本精读"), "已取消") != null);

        selectTab(activity, 3);
        waitUntil(() -> findText(list, "少儿英语启蒙·秋季学期") == null && findText(list, "英文绘本精读") != null);
        click(findText(list, "删除订单"));
        confirmed(activity, "删除订单后不可恢复，确认删除？");
        waitUntil(() -> activity.findViewById(R.id.amo_empty_ll).isShown());
        // Deleting the only cancelled order empties tab 3, and the user has two orders left.
        assertEquals(2, orders());

        selectTab(activity, 1);
        waitUntil(() -> findText(list, "少儿英语启蒙·秋季学期") != null);
        click(findText(list, "去付款"));
        // Paying again reopens the order form with the coupon fixed: its amount is shown but
        // cannot be changed.
        PlaceOrderActivity order = filled(openNext(activity, PlaceOrderActivity.class));
        assertEquals("- ¥59.8", text(order, R.id.apo_coupon_price_tv));
        assertFalse(order.findViewById(R.id.apo_coupon_price_tv).isEnabled());
        assertEquals("¥239.2", text(order, R.id.apo_bottom_price_tv));
        clickLater(order.findViewById(R.id.apo_immediate_payment_tv));
        startedForResult(order, PaymentActivity.class);
        // Payment goes to Ping++'s PaymentActivity for a result. Starting it creates no new order,
        // so the count stays at 2.
        assertEquals(2, orders());

        selectTab(activity, 2);
        waitUntil(() -> findText(list, "查看课程") != null);
        click(findText(list, "查看课程"));
        // 查看课程 closes the order list.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unpaidOrderDetailShowsItsCountdownCopiesItsNumberCancelsAndDeletes() {
        int user = login("13700000022").lordenorUser.userId;
        String orderNo = placeOrder(1, 1, "C2-" + user);
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("orderNo", orderNo));
        waitUntil(() -> "等待支付".equals(text(detail, R.id.aod_pay_status_tv)));
        assertEquals("订单详情", text(detail, R.id.tv_title));
        assertNotNull(findText(detail.findViewById(R.id.aod_rv), "少儿英语启蒙·秋季学期"));
        assertEquals("-59.8", text(detail, R.id.aod_coupon_price_tv));
        assertEquals("总计： ¥ 239.2", text(detail, R.id.aod_total_price_tv));
        assertEquals(orderNo, text(detail, R.id.aod_order_no_tv));
        // The order time has the form yyyy-MM-dd HH:mm:ss.
        assertTrue(text(detail, R.id.aod_order_time_tv).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertFalse(detail.findViewById(R.id.aod_pay_time_tv).isShown());
        waitUntil(() -> text(detail, R.id.aod_hint_tv).endsWith("未支付将自动取消订单"));
        // The hint counts down a 30-minute window. 29:xx allows for seconds passing before the
        // check.
        assertTrue(text(detail, R.id.aod_hint_tv).matches("剩余(30:00|29:\\d\\d)未支付将自动取消订单"));

        clickLater(detail.findViewById(R.id.aod_copy_tv));
        assertEquals("复制成功", toast());
        // Copying puts the order number on the clipboard.
        assertEquals(orderNo, clip());

        clickLater(detail.findViewById(R.id.aod_left_tv));
        confirmed(detail, "订单一旦取消，限时优惠可能一并失效不可恢复。确认取消？");
        waitUntil(() -> "订单取消".equals(text(detail, R.id.aod_pay_status_tv)));
        assertEquals("取消时间", text(detail, R.id.aod_pay_time_tip_tv));
        assertEquals("若订单使用了优惠券，将退回原账户", text(detail, R.id.aod_hint_tv));
        // After the cancel, the time row is relabelled for the cancel time, the hint explains the
        // coupon refund and the left button hides.
        assertFalse(detail.findViewById(R.id.aod_left_tv).isShown());

        // On a cancelled order this button deletes it. The detail then closes and the user has no
        // orders left.
        clickLater(detail.findViewById(R.id.aod_look_course_tv));
        confirmed(detail, "删除订单后不可恢复，确认删除？");
        waitUntil(detail::isFinishing);
        assertEquals(0, orders());
    }

    @Test
    public void countdownEndCancelsTheUnpaidOrder() {
        login("13700000023");
        String orderNo = placeOrder(13, 1, null);
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("orderNo", orderNo));
        waitUntil(() -> text(detail, R.id.aod_hint_tv).endsWith("未支付将自动取消订单"));
        // 30 * 60_000 is 1,800,000 ms, the whole countdown.
        play(30 * 60_000);
        waitUntil(() -> "订单取消".equals(text(detail, R.id.aod_pay_status_tv)));
        // The server then holds the order in status 2, the cancelled state the detail shows.
        assertEquals(2, orderStatus(orderNo));

        // getCountDownInfo takes seconds. 0 gives "". Under a minute, seconds are padded to 00:ss.
        // From a minute on, minutes are unpadded and seconds take two digits, so 65 gives 1:05 and
        // 1800 gives 30:00.
        assertEquals("", PersonalUtils.getCountDownInfo(0));
        assertEquals("00:09", PersonalUtils.getCountDownInfo(9));
        assertEquals("1:05", PersonalUtils.getCountDownInfo(65));
        assertEquals("30:00", PersonalUtils.getCountDownInfo(1800));
    }

    @Test
    public void paidOrderDetailNamesItsPayChannel() {
        login("13700000024");
        String alipay = placeOrder(12, 1, null);
        // The channel sent to doPay before confirming decides the name shown: alipay becomes 支付宝
        // and wx becomes 微信.
        BaseRetrofit.lordenor().doPay(alipay, "alipay", "2").blockingFirst();
        sServer.confirmPayment(alipay);
        String wx = placeOrder(13, 1, null);
        BaseRetrofit.lordenor().doPay(wx, "wx", "2").blockingFirst();
        sServer.confirmPayment(wx);

        OrderDetailActivity byAlipay = open(OrderDetailActivity.class, new Intent().putExtra("orderNo", alipay));
        waitUntil(() -> "支付成功".equals(text(byAlipay, R.id.aod_pay_status_tv)));
        assertEquals("支付时间", text(byAlipay, R.id.aod_pay_time_tip_tv));
        assertEquals("支付宝", text(byAlipay, R.id.aod_pay_away_tv));
        OrderDetailActivity byWx = open(OrderDetailActivity.class, new Intent().putExtra("orderNo", wx));
        waitUntil(() -> "支付成功".equals(text(byWx, R.id.aod_pay_status_tv)));
        assertEquals("微信", text(byWx, R.id.aod_pay_away_tv));
        // On a paid order the same button opens the course and closes the detail.
        clickLater(byWx.findViewById(R.id.aod_look_course_tv));
        assertTrue(byWx.isFinishing());
    }
}
