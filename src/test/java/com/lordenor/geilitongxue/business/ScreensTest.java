/*
 * Opens screens through the same IntentUtils launchers the app's callers use and checks that each
 * one comes up with content. A SettingActivity opened after login acts as the host for every
 * launcher. Each launcher starts an intent from that host, and the test takes that intent from the
 * host's shadow. It then builds the named Activity with that intent through Robolectric's full
 * lifecycle, lets the main looper and background answers run, and asserts that the content root
 * has a child. All launchers share the one host and run in list order, so each must start exactly
 * one activity for the next read to match its own intent.
 */
package com.lordenor.geilitongxue.business;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.business.personal.activity.MyCouponActivity;
import com.lordenor.geilitongxue.business.personal.activity.OrderDetailActivity;
import com.lordenor.geilitongxue.business.personal.activity.SettingActivity;
import com.lordenor.geilitongxue.business.personal.bean.OrderInfoBean;
import com.lordenor.geilitongxue.common.utils.IntentUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Every Activity of the manifest opens to its first screen with the extras its callers give it. */
public class ScreensTest extends AppTestCase {

    @Test
    public void everyScreenOpens() throws Exception {
        // Logging in before the host opens means every screen launched below starts in the same
        // logged-in state.
        login("13955550000");
        Activity host = open(SettingActivity.class, new Intent());
        // The image address points at the test server, so any screen that loads this picture asks
        // that server rather than the network.
        String img = sServer.url() + "img/class1.png";
        // The explicit type witness makes the method references and the lambdas all type as
        // Consumer<Activity>, so one loop can call them alike.
        List<Consumer<Activity>> callers = Arrays.<Consumer<Activity>>asList(
                IntentUtils::main,
                a -> IntentUtils.login(a, 100),
                a -> IntentUtils.passwordLogin(a, "13955550000", 86),
                a -> IntentUtils.verificationCode(a, 100, 0, 86, "13955550000", 1),
                a -> IntentUtils.areaSelect(a, 2),
                a -> IntentUtils.setNewPassword(a, "13955550000", "1234"),
                a -> IntentUtils.webView(a, "用户协议", null, "<p>协议</p>"),
                IntentUtils::test,
                IntentUtils::setting,
                IntentUtils::reviseHead,
                IntentUtils::accountBind,
                IntentUtils::oldPassWord,
                IntentUtils::changePassword,
                a -> IntentUtils.personSetNewPassword(a, "13955550000", "1234"),
                a -> IntentUtils.setNickName(a, 0, "昵称"),
                IntentUtils::aboutUs,
                IntentUtils::customerSerVices,
                IntentUtils::notifiCation,
                IntentUtils::myGroup,
                a -> IntentUtils.classInformation(a, "秋季学期1班", "1", img, "geili_class1", "班级说明"),
                IntentUtils::courseRecord,
                IntentUtils::homeWorkHistory,
                a -> IntentUtils.homeWorkDetail(a, 10101, 11),
                IntentUtils::enterMyOrder,
                a -> IntentUtils.startActivity(a, MyCouponActivity.class),
                a -> IntentUtils.startActivity(a, new Intent(a, OrderDetailActivity.class).putExtra("orderNo", "1")),
                a -> IntentUtils.enterIntoPlaceOrder(a, 0, 11, 1),
                a -> IntentUtils.enterIntoJySelectCoupon(a, new ArrayList<OrderInfoBean.UserCouponVoListBean>(), ""),
                a -> IntentUtils.enterIntoJyPayStatus(a, 0, 99, "1", "{}", "2026-12-17 12:00:00", 1),
                IntentUtils::courseSearch,
                IntentUtils::lastUpdateCourse,
                IntentUtils::publicBenefitCourse,
                a -> IntentUtils.recommendCourse(a, 1),
                a -> IntentUtils.courseList(a, "安全教育", 21),
                a -> IntentUtils.semesterCourse(a, 1),
                a -> IntentUtils.voiceCourseDetailActivity(a, 12, 102),
                a -> IntentUtils.voiceCatalogueDetail(a, 10201),
                a -> IntentUtils.videoCourseDetail(a, 13, 103),
                a -> IntentUtils.videoCourseDetail(a, 13, 103, 10301),
                a -> IntentUtils.courseIntroduce(a, "自然拼读入门", img, "李老师", "讲师介绍", "<p>课程介绍</p>"),
                a -> IntentUtils.previewLarge(a, new String[]{img}, img, "自然拼读入门", "第一讲"),
                a -> IntentUtils.courseMessage(a, 101),
                a -> IntentUtils.courseMessageDetail(a, 0, 1),
                a -> IntentUtils.praiseList(a, 1),
                a -> IntentUtils.courseWork(a, "亲子沟通十讲", "第一讲", 10101, 2, 11),
                a -> IntentUtils.courseWorkResult(a, "亲子沟通十讲", "第一讲", 80, 10101, 11, "很好"),
                a -> IntentUtils.choicenessWork(a, 11, 101, 2),
                a -> IntentUtils.choicenessWorkDetail(a, 101, 1),
                a -> IntentUtils.courseDownload(a, 12, 102),
                IntentUtils::myCourseDownload,
                a -> IntentUtils.courseDownloadTask(a, 1, 102));
        for (Consumer<Activity> caller : callers) {
            caller.accept(host);
            // Robolectric's getNextStartedActivity removes the intent it returns. Each iteration
            // therefore reads only what its own launcher started, and null here means the launcher
            // started nothing.
            Intent next = shadowOf(host).getNextStartedActivity();
            assertNotNull(next);
            // The screen class is loaded from the intent's component name, and asSubclass throws
            // if that class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() drives create, start, post-create, resume and visible, and the intent passed
            // in gives the screen the same extras its caller set.
            Activity screen = Robolectric.buildActivity(type, next).setup().get();
            // let the screen's first calls answer and their views be bound
            for (int i = 0; i < 10; i++) {
                // Idling runs the tasks already posted to the main looper, and the short sleep
                // lets background answers post their results before the next round. Ten rounds
                // give about 200 ms in all.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            ViewGroup content = screen.findViewById(android.R.id.content);
            // The message is the screen's simple name, so a failure names the screen whose content
            // root stayed empty.
            assertTrue(type.getSimpleName(), content.getChildCount() > 0);
        }
    }
}
