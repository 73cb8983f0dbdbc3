/*
 * Exercises the personal tab of MainActivity for a logged-in user: the stored name and avatar, the
 * notification bell, each entry's target screen and the avatar long press. bell reports which
 * drawable resource the bell image was built from, and that is how the unread state is observed.
 * The read state is flipped by posting event code 30 with the message, not by opening the message.
 * The long-press test checks that no environment choice appears, that the user stays logged in and
 * that the environment type stays 0.
 */
package com.lordenor.geilitongxue.business.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.MainActivity;
import com.lordenor.geilitongxue.business.course.activity.MyCourseDownloadActivity;
import com.lordenor.geilitongxue.business.personal.activity.AboutUsActivity;
import com.lordenor.geilitongxue.business.personal.activity.CourseRecordActivity;
import com.lordenor.geilitongxue.business.personal.activity.CustomerSerVicesActivity;
import com.lordenor.geilitongxue.business.personal.activity.HomeWorkHistoryActivity;
import com.lordenor.geilitongxue.business.personal.activity.MyCouponActivity;
import com.lordenor.geilitongxue.business.personal.activity.MyGroupActivity;
import com.lordenor.geilitongxue.business.personal.activity.MyOrderActivity;
import com.lordenor.geilitongxue.business.personal.activity.NotificationActivity;
import com.lordenor.geilitongxue.business.personal.activity.SettingActivity;
import com.lordenor.geilitongxue.business.personal.bean.Notification;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.utils.UnStorageUtils;

import org.junit.Test;

/** The personal tab and the environment switch, which stays off in release. */
public class PersonalFragmentTest extends AppTestCase {

    static int bell(View tab) {
        // getCreatedFromResId is Robolectric's record of the resource a drawable came from. Here
        // it tells my_notification_act (unread) apart from my_notification (all read).
        return shadowOf(((ImageView) tab.findViewById(R.id.iv_my_notification)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheStoredUserAndTheBellDotUntilTheMessageIsReadAndOpensEachEntry() {
        login("13700001801");
        View tab = personalTab(open(MainActivity.class, new Intent()));
        // The tab's context is its hosting activity, so screens it starts are checked on that
        // activity.
        MainActivity main = (MainActivity) tab.getContext();
        // Test users are named 用户 plus the last four digits of their mobile, so 13700001801 shows
        // 用户1801.
        assertEquals("用户1801", text(tab, R.id.tv_title));
        waitUntil(() -> bell(tab) == R.drawable.my_notification_act);
        ImageView avatar = tab.findViewById(R.id.cv_header);
        // The avatar loads later, so the test polls for it. Being a BitmapDrawable is not enough:
        // the drawable must also not come from the empty_head_my placeholder.
        waitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.empty_head_my);

        Notification.MessageNotificationListBean coupon = messages().get(0);
        // Event code 30 carrying the message tells the tab that the message was read, so the bell
        // falls back to the plain drawable.
        EventBusUtils.sendEvent(new BaseEventBus<>(30, coupon));
        waitUntil(() -> bell(tab) == R.drawable.my_notification);

        // entries and screens are parallel arrays: the view at index i must start the activity at
        // index i. Both arrays need the same length and order whenever an entry is added.
        int[] entries = {R.id.iv_set_image, R.id.iv_my_notification, R.id.tv_discount_coupon, R.id.tv_about_us_image,
                R.id.tv_off_line_image, R.id.tv_my_service_image, R.id.tv_history_record, R.id.tv_my_order,
                R.id.tv_home_work_record, R.id.tv_my_class};
        Class<?>[] screens = {SettingActivity.class, NotificationActivity.class, MyCouponActivity.class, AboutUsActivity.class,
                MyCourseDownloadActivity.class, CustomerSerVicesActivity.class, CourseRecordActivity.class, MyOrderActivity.class,
                HomeWorkHistoryActivity.class, MyGroupActivity.class};
        // Each click is checked before the next one, so a screen started by the wrong entry fails
        // at that index.
        for (int i = 0; i < entries.length; i++) {
            clickLater(tab.findViewById(entries[i]));
            started(main, screens[i]);
        }
    }

    @Test
    public void longPressOnTheAvatarOffersNoEnvironmentInRelease() {
        login("13700001802");
        View tab = personalTab(open(MainActivity.class, new Intent()));
        tab.findViewById(R.id.cv_header).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 预生产 would appear as an environment choice. Its absence, together with the unchanged
        // login and environment type 0, shows that the long press did nothing.
        assertNull(findText(tab.getRootView(), "预生产"));
        assertNotNull(StorageUtils.getLoginUserInfo());
        assertEquals(0, UnStorageUtils.getRequestUrlEnvironmentType());
    }
}
