/*
 * Covers the order flow from a course detail through the confirm-order screen, the payment
 * activity and the payment status screen, plus coupon choice. Static helpers build the order
 * screen straight from an orderInfo JSON, run the payment activity on the captured request and
 * feed its result back, and read the newest order number from the server API. The tests chain
 * these in the order the screens need. The order screen starts payment for a result, then starts a
 * status screen for a result, and that screen's result is handed back to the order screen with
 * receiveResult.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.MainActivity;
import com.lordenor.geilitongxue.business.course.CourseFragment;
import com.lordenor.geilitongxue.business.course.activity.SemesterCourseActivity;
import com.lordenor.geilitongxue.business.study.StudyFragment;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.pingplusplus.android.PaymentActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

/** Confirming an order, choosing a coupon and the payment status; the payment stand-in answers unpaid. */
public class PlaceOrderActivityTest extends AppTestCase {

    /** The order screen as the detail screens open it (type 503 with the orderInfo of one product), filled. */
    static PlaceOrderActivity openOrder(int productId, int orderType) {
        // Numbers go in unquoted. For example openOrder(12, 2) gives
        // {"buyProductVoList":[{"productId":12,"quantity":1,"isMainCourse":true}],"orderType":2}.
        String info = "{\"buyProductVoList\":[{\"productId\":" + productId + ",\"quantity\":1,\"isMainCourse\":true}],\"orderType\":"
                + orderType + "}";
        return filled(open(PlaceOrderActivity.class, new Intent().putExtra("type", 503).putExtra("orderInfo", info)));
    }

    /** Runs the payment stand-in on the request the activity started and hands its answer back. */
    static void answerPayment(Activity from) {
        // The captured intent serves twice: to build the payment activity and as the key that
        // receiveResult matches against the request.
        IntentForResult request = startedForResult(from, PaymentActivity.class);
        // Only create() runs, so the result handed back is whatever the payment activity set while
        // it was created.
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, request.intent).create().get();
        shadowOf(from).receiveResult(request.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    static PayStatusActivity openStatus(Activity from) {
        // The status screen is opened with exactly the intent the caller started for a result, so
        // it sees the same extras.
        return open(PayStatusActivity.class, startedForResult(from, PayStatusActivity.class).intent);
    }

    private static String lastOrderNo() {
        // Filters with orderStatus -1 and asks for page 1 with 10 per page. blockingFirst waits on
        // the calling thread, and entry 0 of the list is what the tests take as the latest order.
        return BaseRetrofit.lordenor().getUserOrderList(Collections.singletonMap("orderStatus", "-1"), 1, 10)
                .blockingFirst().data.orderList.get(0).orderNo;
    }

    /**
     * The status screen's running countdown. Each render of a waiting order asks the server's time in the background
     * and only then starts a new countdown: the clock must not be moved on before.
     */
    private static Object countdown(PayStatusActivity status) {
        // The field is read by reflection, and the object itself is returned so that callers can
        // compare identity and detect a newly started countdown.
        return ReflectionHelpers.getField(status, "mTimeCount");
    }

    @Test
    public void unpaidOrderWaitsThenReturnsAsOldOrderAndTimesOut() {
        login("13700000011");
        SemesterCourseActivity detail = openSemester();
        clickLater(detail.findViewById(R.id.tv_course_buy));
        PlaceOrderActivity order = filled(openNext(detail, PlaceOrderActivity.class));
        View root = order.getWindow().getDecorView();
        assertEquals("确认订单", text(order, R.id.tv_title));
        assertNotNull(findText(root, "少儿英语启蒙·秋季学期"));
        // 239.2 + 59.8 = 299, the total without a coupon; the 399 original price is shown apart
        // from both.
        assertEquals("- ¥59.8", text(order, R.id.apo_coupon_price_tv));
        assertEquals("¥239.2", text(order, R.id.apo_bottom_price_tv));
        assertEquals("原价：399", text(order, R.id.apo_bottom_original_price_tv));
        assertTrue(order.findViewById(R.id.apo_wx_iv).isSelected());
        assertFalse(order.findViewById(R.id.apo_alipay_iv).isSelected());

        clickLater(order.findViewById(R.id.apo_immediate_payment_tv));
        answerPayment(order);
        IntentForResult waiting = startedForResult(order, PayStatusActivity.class);
        PayStatusActivity status = open(PayStatusActivity.class, waiting.intent);
        assertEquals("等待支付", text(status, R.id.aps_pay_status_tv));
        // The hint text is filled in asynchronously after the status screen opens.
        waitUntil(() -> text(status, R.id.aps_hint_tv).contains("内未支付"));
        // 30:00 or 29:xx are both accepted because a second may already have ticked when the text
        // is read.
        assertTrue(text(status, R.id.aps_hint_tv).matches("您的订单在(30:00|29:\\d\\d)内未支付将被取消，请尽快完成支付"));
        clickLater(status.findViewById(R.id.aps_left_tv));
        assertTrue(status.isFinishing());
        // The left button finishes the status screen, and its result is passed to the order screen
        // as the system would pass it.
        shadowOf(order).receiveResult(waiting.intent, shadowOf(status).getResultCode(), shadowOf(status).getResultIntent());
        // Once an order has come back from payment, the coupon row can no longer be changed.
        assertFalse(order.findViewById(R.id.apo_coupon_price_tv).isEnabled());

        clickLater(order.findViewById(R.id.apo_immediate_payment_tv));
        answerPayment(order);
        String orderNo = lastOrderNo();
        // Paying again reuses the same order, so the server still holds just one.
        assertEquals(1, orders());
        PayStatusActivity again = openStatus(order);
        waitUntil(() -> text(again, R.id.aps_hint_tv).contains("内未支付将被取消"));
        clickLater(again.findViewById(R.id.aps_right_tv));
        // Taken before the retry so that the new countdown started by the next render can be told
        // apart.
        Object countdown = countdown(again);
        answerPayment(again);
        assertEquals("等待支付", text(again, R.id.aps_pay_status_tv));
        // Per the countdown helper's rule, the clock is moved on only after the new countdown
        // exists; otherwise play would run out the old one.
        waitUntil(() -> countdown(again) != countdown);
        play(30 * 60_000);
        assertEquals("超时支付", text(again, R.id.aps_pay_status_tv));
        assertEquals("您的订单超时未支付被取消，请重新下单", text(again, R.id.aps_hint_tv));
        // The timeout must reach the server as well as the screen.
        waitUntil(() -> orderStatus(orderNo) == 2);
    }

    @Test
    public void paidOrderShowsSuccessAndRefreshesTheDetailAndLists() {
        login("13700000012");
        MainActivity main = open(MainActivity.class, new Intent());
        // The detail is built through a controller so that it can be paused and resumed later,
        // making it reload after the purchase.
        ActivityController<SemesterCourseActivity> detailController = Robolectric.buildActivity(SemesterCourseActivity.class,
                new Intent().putExtra("productId", 1)).setup();
        SemesterCourseActivity detail = detailController.get();
        // The bottom price bar shows only while the course is not yet bought, which the end of the
        // test relies on.
        waitUntil(() -> detail.findViewById(R.id.ll_bottom_price).isShown());
        View courses = tab(main, CourseFragment.class);
        waitUntil(() -> findText(courses, "少儿英语启蒙·秋季学期") != null);
        assertNull(findText(courses, "已购"));
        clickLater(detail.findViewById(R.id.tv_course_buy));
        PlaceOrderActivity order = filled(openNext(detail, PlaceOrderActivity.class));
        clickLater(order.findViewById(R.id.apo_immediate_payment_tv));
        // The payment request is captured but not run. The server is told the order is paid, and a
        // success result is handed back by hand.
        IntentForResult pay = startedForResult(order, PaymentActivity.class);

        sServer.confirmPayment(lastOrderNo());
        shadowOf(order).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        // 2 s are played before the status screen is opened from the order screen's next request.
        play(2000);
        PayStatusActivity status = openStatus(order);
        assertEquals("支付成功", text(status, R.id.aps_pay_status_tv));
        // 299 with the preselected 8.0 coupon gives 299 × 0.8 = 239.2.
        assertEquals("239.2", text(status, R.id.aps_price_tv));

        // After payment the study tab lists the bought course, and the courses tab marks it as
        // bought.
        View study = tab(main, StudyFragment.class);
        waitUntil(() -> findText(study, "自然拼读入门") != null);
        waitUntil(() -> findText(courses, "已购") != null);
        detailController.pause().resume();
        waitUntil(() -> !detail.findViewById(R.id.ll_bottom_price).isShown());

        // The right button finishes both the status screen and the order screen.
        clickLater(status.findViewById(R.id.aps_right_tv));
        assertTrue(status.isFinishing());
        assertTrue(order.isFinishing());
    }

    @Test
    public void boughtCourseIsRefusedStudyCardCountsAndTheTotalIsNeverUnderOneCent() {
        login("13700000013");
        // An order for product 12 of type 1 is paid first, so the identical order below must be
        // refused.
        sServer.confirmPayment(placeOrder(12, 1, null));
        PlaceOrderActivity course = openOrder(12, 1);
        // Type 1 shows no quantity row, while the type 2 order below shows "数量：1".
        assertNull(findText(course.getWindow().getDecorView(), "数量"));
        clickLater(course.findViewById(R.id.apo_immediate_payment_tv));
        waitUntil(() -> "存在已经购买过的商品，请勿重新购买！".equals(toast()));

        PlaceOrderActivity card = openOrder(12, 2);
        assertNotNull(findText(card.getWindow().getDecorView(), "数量：1"));
        clickLater(card.findViewById(R.id.apo_immediate_payment_tv));
        // The same product as type 2 is not refused and reaches the payment request.
        startedForResult(card, PaymentActivity.class);

        PlaceOrderActivity free = openOrder(11, 1);
        // Product 11's total and original price are both 0.01, and no coupon applies, so the
        // coupon row is disabled.
        assertEquals("¥0.01", text(free, R.id.apo_bottom_price_tv));
        assertEquals("原价：0.01", text(free, R.id.apo_bottom_original_price_tv));
        assertEquals("暂无可用优惠券", text(free, R.id.apo_coupon_price_tv));
        assertFalse(free.findViewById(R.id.apo_coupon_price_tv).isEnabled());
    }

    @Test
    public void chosenCouponOrNoneRecomputesTheTotal() {
        login("13700000014");
        PlaceOrderActivity order = openOrder(1, 1);
        clickLater(order.findViewById(R.id.apo_coupon_price_tv));
        SelectCouponActivity select = openNext(order, SelectCouponActivity.class);
        View root = select.getWindow().getDecorView();
        assertEquals("使用优惠券", text(select, R.id.tv_title));
        // The 8.0 coupon is marked as already chosen when the picker opens.
        View chosen = row(root, "学期课8折券");
        assertNotNull(findText(chosen, "8.0折"));
        assertNotNull(findText(chosen, "已选择"));
        View other = row(root, "新人立减10元");
        assertNotNull(findText(other, "10元"));
        click(findText(other, "立即使用"));
        assertTrue(select.isFinishing());
        // 10 off the 299 total gives 289.
        assertEquals("- ¥10", text(order, R.id.apo_coupon_price_tv));
        assertEquals("¥289", text(order, R.id.apo_bottom_price_tv));

        clickLater(order.findViewById(R.id.apo_coupon_price_tv));
        select = openNext(order, SelectCouponActivity.class);
        // Ticking asc_cb clears the choice, leaving no coupon and the full 299.
        click(select.findViewById(R.id.asc_cb));
        assertEquals("请选择优惠券", text(order, R.id.apo_coupon_price_tv));
        assertEquals("¥299", text(order, R.id.apo_bottom_price_tv));
    }
}
