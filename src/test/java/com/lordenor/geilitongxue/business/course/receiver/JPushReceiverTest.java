/*
 * Drives the app's handling of a tapped push notification under Robolectric. opened sends the
 * broadcast the push service sends on a tap, and push nests a message as a JSON string under
 * "parameter" in that broadcast's extra. Each test opens MainActivity through main first, and
 * started screens are then looked up on it. The first test sends a stored coupon message and waits
 * for the message list to report it read. The second maps types 11, 3, 10 and 4 to their screens
 * and an unknown type 99 to TestActivity, and checks that an empty payload or an empty parameter
 * starts nothing.
 */
package com.lordenor.geilitongxue.business.course.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.MainActivity;
import com.lordenor.geilitongxue.business.course.activity.ChoicenessWorkDetailActivity;
import com.lordenor.geilitongxue.business.course.activity.CourseMessageDetailActivity;
import com.lordenor.geilitongxue.business.course.activity.TestActivity;
import com.lordenor.geilitongxue.business.personal.activity.HomeWorkDetailActivity;
import com.lordenor.geilitongxue.business.personal.activity.MyCouponActivity;
import com.lordenor.geilitongxue.business.personal.bean.Notification;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A tapped push notification opens what its message is about and marks the message read. */
public class JPushReceiverTest extends AppTestCase {

    /** The broadcast that the push service sends when the user taps a notification. */
    static void opened(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the package makes the broadcast explicit to this app. The JSON payload travels
        // under the push service's extra key.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extra));
        // Broadcast delivery and the activity starts it causes are queued on the main looper.
        // Idling runs them, so callers can check started screens as soon as this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void push(Object message) {
        JsonObject extra = new JsonObject();
        // A String is taken as ready-made JSON, so tests can send hand-written payloads and "" for
        // the empty case. Any other object, such as a Notification bean, is serialized by Gson.
        // Either way the message is nested as a string: {"parameter":"{\"id\":1,...}"}.
        extra.addProperty("parameter", message instanceof String ? (String) message : new Gson().toJson(message));
        opened(extra.toString());
    }

    static MainActivity main() {
        return open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @Test
    public void openedPushOpensItsScreenAndMarksTheMessageRead() {
        login("13900002011");
        MainActivity main = main();
        // The first stored message for this user must be type 5, the coupon case this test is
        // about.
        Notification.MessageNotificationListBean coupon = messages().get(0);
        assertEquals(5, coupon.type);
        push(coupon);
        started(main, MyCouponActivity.class);
        // The read mark is not set at once, so the list is polled until it shows isRead 1.
        waitUntil(() -> messages().get(0).isRead == 1);
    }

    @Test
    public void eachTypeOpensItsScreenAndUnknownOnesTheTestScreen() {
        login("13900002012");
        // Storage granted, so the main screens opened here ask for nothing on resume.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = main();
        // Type 11 carries the comment id in typeDataId, which arrives as the courseMessageId
        // extra.
        push("{\"id\":1,\"type\":11,\"typeDataId\":71}");
        assertEquals(71, openNext(main, CourseMessageDetailActivity.class).getIntent().getIntExtra("courseMessageId", 0));
        push("{\"id\":2,\"type\":3,\"typeDataId\":10102}");
        assertEquals(10102, openNext(main, HomeWorkDetailActivity.class).getIntent().getIntExtra("courseCatalogueId", 0));
        // Type 10 uses two ids: typeDataId becomes userTaskId and typeDataSecondId becomes
        // courseId.
        push("{\"id\":3,\"type\":10,\"typeDataId\":72,\"typeDataSecondId\":101}");
        Intent excellent = openNext(main, ChoicenessWorkDetailActivity.class).getIntent();
        assertEquals(72, excellent.getIntExtra("userTaskId", 0));
        assertEquals(101, excellent.getIntExtra("courseId", 0));
        push("{\"id\":4,\"type\":4,\"typeDataId\":12}");
        // Type 4 starts MainActivity again, with its pager on item 1.
        MainActivity study = openNext(main, MainActivity.class);
        assertEquals(1, ((ViewPager) study.findViewById(R.id.view_pager)).getCurrentItem());

        Application app = RuntimeEnvironment.getApplication();
        // Type 99 matches no known screen and falls through to TestActivity, which shows the raw
        // extra. The title must therefore appear inside the text found next to the extra key
        // label.
        push("{\"id\":5,\"type\":99,\"messageTitle\":\"测试\"}");
        TestActivity test = openNext(main, TestActivity.class);
        assertTrue(findText(test.findViewById(R.id.tv_extras), "cn.jpush.android.EXTRA").getText().toString().contains("测试"));

        // Neither a JSON object without "parameter" nor an empty parameter may start anything.
        // Both the activity and the application are checked, because a start could be recorded on
        // either.
        opened("{}");
        push("");
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
