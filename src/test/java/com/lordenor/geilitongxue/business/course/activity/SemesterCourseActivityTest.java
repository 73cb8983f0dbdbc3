/*
 * Checks the semester product screen: the term's title and prices, the marketing countdown strip
 * that appears once its data arrives, and its course rows, which open VoiceCourseDetailActivity.
 * Its two buy buttons both open PlaceOrderActivity with type 503 and differ only in the orderType
 * they put into the order JSON.
 */
package com.lordenor.geilitongxue.business.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.personal.activity.PlaceOrderActivity;

import org.json.JSONObject;
import org.junit.Test;

/** The semester product detail, from the intent its product cards give. */
public class SemesterCourseActivityTest extends AppTestCase {

    @Test
    public void showsTheTermItsCoursesBuyBarAndMarketingStrip() throws Exception {
        login("13700000001");
        SemesterCourseActivity activity = openSemester();
        View root = activity.getWindow().getDecorView();
        assertEquals("少儿英语启蒙·秋季学期", text(root, R.id.tv_title));
        assertEquals("¥299", text(root, R.id.tv_course_price));
        assertEquals("原价:  399", text(root, R.id.tv_course_original_price));
        assertTrue(root.findViewById(R.id.ll_bottom_price).isShown());

        // The marketing strip arrives after the screen's first load, so the test waits for it to
        // be shown.
        waitUntil(() -> root.findViewById(R.id.ajcd_count_down_rl).isShown());
        assertEquals("限时特惠", text(root, R.id.ajcd_marketing_info_tv));
        // The countdown must read "仅剩", then a day count, then an hour count, followed by any
        // further text.
        assertTrue(text(root, R.id.ajcd_count_down_tv).matches("仅剩\\d+天\\d+时.*"));
        click(root.findViewById(R.id.ajcd_detail_tv));
        assertNotNull(findText(root, "活动期间购买秋季学期课"));

        // A course row passes both the semester's product id and the course id to the course
        // screen.
        click(row(root, "自然拼读入门"));
        Intent course = started(activity, VoiceCourseDetailActivity.class);
        assertEquals(12, course.getIntExtra("productId", 0));
        assertEquals(102, course.getIntExtra("courseId", 0));

        click(root.findViewById(R.id.tv_course_buy));
        assertOrder(activity, 1);
        click(root.findViewById(R.id.iv_negative_second));
        assertOrder(activity, 2);
    }

    /**
     * Parses the orderInfo extra as JSON. It checks that the order's type is the expected one and
     * that its first product is product 1.
     */
    private static void assertOrder(SemesterCourseActivity activity, int orderType) throws Exception {
        Intent order = started(activity, PlaceOrderActivity.class);
        assertEquals(503, order.getIntExtra("type", 0));
        JSONObject info = new JSONObject(order.getStringExtra("orderInfo"));
        assertEquals(orderType, info.getInt("orderType"));
        assertEquals(1, info.getJSONArray("buyProductVoList").getJSONObject(0).getInt("productId"));
    }
}
