/*
 * Checks the coupon screen's four tabs against one user's coupons. Placing an order with coupon
 * C1-<userId> puts 新人立减10元 in tab 1, and confirming payment moves it to tab 2. show selects a tab
 * and waits for the single row with the given name. assertStamped checks that a coupon which
 * cannot be used hides 立即使用 and carries the drawable of its state. Tapping 立即使用 closes the screen
 * and moves the open MainActivity pager from item 1 to 0.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.MainActivity;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;

import org.junit.Test;

/** My coupons: the four tabs, the amounts, and 立即使用. */
public class MyCouponActivityTest extends AppTestCase {

    /** Selects the tab and waits for the coupon row that shows the name. */
    private static View show(MyCouponActivity activity, int tab, String name) {
        ((TabLayout) activity.findViewById(R.id.amc_tl)).getTabAt(tab).select();
        // The list is the recycler inside the pull-to-refresh view, so its children are coupon
        // rows only.
        ViewGroup list = ((BasePullToRefreshView) activity.findViewById(R.id.amc_bprv)).getRecycler();
        waitUntil(() -> findText(list, name) != null);
        // Each tab must hold exactly one row, so a row left over from the previous tab fails here.
        assertEquals(1, list.getChildCount());
        return list.getChildAt(0);
    }

    private static void assertStamped(View row, int stamp) {
        assertFalse(row.findViewById(R.id.icl_immediate_use_tv).isShown());
        // The stamp is the drawable of the bg image: discount_freess in tab 1, discount_alreadyuse
        // in tab 2 and discount_over in tab 3.
        assertEquals(stamp, shadowOf(((ImageView) row.findViewById(R.id.icl_bg_iv)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void couponsByTabWithTheirAmountsAndUseOpensTheCourseTab() {
        int user = login("13700000031").lordenorUser.userId;
        String orderNo = placeOrder(12, 1, "C1-" + user);
        MainActivity main = open(MainActivity.class, new Intent());
        // The study tab is chosen first, so a later move to item 0 can only come from 立即使用.
        click(main.findViewById(R.id.ll_tab_study));
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());

        MyCouponActivity activity = open(MyCouponActivity.class, new Intent());
        assertEquals("优惠券", text(activity, R.id.tv_title));
        View unused = show(activity, 0, "学期课8折券");
        // A discount coupon shows its rate as 8.0折, followed by its threshold and its scope.
        assertNotNull(findText(unused, "8.0折"));
        assertNotNull(findText(unused, "满200元可用"));
        assertNotNull(findText(unused, "学期课可用"));

        View frozen = show(activity, 1, "新人立减10元");
        assertNotNull(findText(frozen, "10元"));
        assertStamped(frozen, R.drawable.discount_freess);
        assertStamped(show(activity, 3, "双十一立减20元"), R.drawable.discount_over);
        // Payment confirmed on the server turns the frozen coupon into a used one, and selecting
        // tab 2 reloads it.
        sServer.confirmPayment(orderNo);
        assertStamped(show(activity, 2, "新人立减10元"), R.drawable.discount_alreadyuse);

        unused = show(activity, 0, "学期课8折券");
        click(findText(unused, "立即使用"));
        assertTrue(activity.isFinishing());
        assertEquals(0, pager.getCurrentItem());
    }
}
