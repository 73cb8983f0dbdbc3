/*
 * Drives the personal section's screens end to end under Robolectric, against the server data that
 * sServer exposes: listening history grouped by day with multi-select deletion, the bought classes
 * and a class's details, the about screen and its agreement page, and the customer service screen.
 * Each test logs in with its own phone number before touching any screen. Screens are reached
 * either by clicking through from the main screen's personal tab or by opening the activity
 * directly. Asynchronous loads are awaited with waitUntil before anything is asserted.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.MainActivity;
import com.lordenor.geilitongxue.business.course.activity.VideoCourseDetailActivity;
import com.lordenor.geilitongxue.business.course.activity.WebViewActivity;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.sobot.chat.SobotChatActivity;

import org.junit.Test;

/** My classes, the listening history, about us and customer service. */
public class PersonalServicesTest extends AppTestCase {

    /** The header above the history row that shows the course, or null when the row has none. */
    private static String flag(View list, String course) {
        // isShown is true only when the header and every ancestor are visible, so a header hidden
        // inside the row makes this return null rather than stale text.
        TextView flag = row(list, course).findViewById(R.id.tv_record_flag);
        return flag.isShown() ? flag.getText().toString() : null;
    }

    @Test
    public void historyIsGroupedByDayAndTickedRecordsAreDeletedAfterTheConfirm() {
        login("13800000003");
        listened(10401, 50, 120);
        // The history screen is reached the way a user reaches it, from the personal tab's history
        // entry, rather than by opening it directly.
        View tab = personalTab(open(MainActivity.class, new Intent()));
        click(tab.findViewById(R.id.tv_history_record));
        CourseRecordActivity history = openNext((Activity) tab.getContext(), CourseRecordActivity.class);
        RecyclerView list = ((BasePullToRefreshView) history.findViewById(R.id.pull_to_refresh)).getRecycler();
        // Three rows are expected, one per day group, and the next three assertions check each
        // row's own header.
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("今天", flag(list, "儿童安全小课堂"));
        assertEquals("七天内", flag(list, "自然拼读入门"));
        assertEquals("更早", flag(list, "亲子沟通十讲"));
        assertNotNull(findText(row(list, "儿童安全小课堂"), "学到【用电安全】"));
        click(row(list, "儿童安全小课堂"));
        // 0 is the default when the extra is absent, so a row that opens the detail without a
        // courseId fails here.
        assertEquals(104, started(history, VideoCourseDetailActivity.class).getIntExtra("courseId", 0));

        // The tv_negative click is what makes ll_edit_mode appear, as the next assertion checks.
        click(history.findViewById(R.id.tv_negative));
        assertTrue(history.findViewById(R.id.ll_edit_mode).isShown());
        // With nothing ticked, delete only raises a toast and opens no dialog.
        click(history.findViewById(R.id.tv_delete));
        assertEquals("请勾选要删除的记录", toast());
        // In edit mode a row tap ticks the row instead of opening the detail, and the delete label
        // then carries the count of ticked rows.
        click(row(list, "自然拼读入门"));
        assertEquals("删除  (1)", text(history, R.id.tv_delete));
        clickLater(history.findViewById(R.id.tv_delete));
        assertEquals("确定要删除选中的课程吗", text(history, R.id.tv_content));
        click(history.findViewById(R.id.tv_confirm));
        // Only the ticked row goes. The remaining rows keep their own day headers, and edit mode
        // is left.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("今天", flag(list, "儿童安全小课堂"));
        assertEquals("更早", flag(list, "亲子沟通十讲"));
        assertFalse(history.findViewById(R.id.ll_edit_mode).isShown());
    }

    @Test
    public void classesListTheBoughtOnesAndOpenTheClassWithItsWeChatToCopy() {
        int userId = login("13700001809").lordenorUser.userId;
        MyGroupActivity empty = open(MyGroupActivity.class, new Intent());
        // Before anything is bought, the list shows its empty view.
        waitUntil(() -> empty.findViewById(R.id.tv_null).isShown());

        buy(12);
        buy(1);
        // A fresh activity is opened after the purchases so that the list loads with them.
        MyGroupActivity groups = open(MyGroupActivity.class, new Intent());
        RecyclerView list = ((BasePullToRefreshView) groups.findViewById(R.id.pull_to_refresh)).getRecycler();
        waitUntil(() -> list.getChildCount() == 2);
        // One row only toasts and stays on this screen; the other opens the class details.
        click(row(list, "自然拼读交流群"));
        assertEquals("请在来艾聊天室中查看班级群", toast());
        click(row(list, "秋季学期1班"));
        ClassInformationActivity info = openNext(groups, ClassInformationActivity.class);
        assertEquals("班级：秋季学期1班", text(info, R.id.tv_class));
        // The student number is "GL" followed by the user id that login returned.
        assertEquals("学号：GL" + userId, text(info, R.id.tv_studentId));
        assertEquals("添加班主任微信，进入班级群参加每周答疑。", text(info, R.id.tv_description));
        click(info.findViewById(R.id.tv_copy_wechat_number));
        assertEquals("geili_class1", clip());
        assertEquals("复制成功，打开微信添加好友吧", toast());
    }

    @Test
    public void aboutUsFromTheLauncherShowsTheIntroductionAndOpensTheAgreement() {
        login("13700001810");
        // Here the main screen is reached from launch(), not opened directly.
        View tab = personalTab(openNext(launch(), MainActivity.class));
        click(tab.findViewById(R.id.tv_about_us_image));
        AboutUsActivity about = openNext((Activity) tab.getContext(), AboutUsActivity.class);
        // The agreement label is used as the sign that the about data has arrived.
        waitUntil(() -> text(about, R.id.tv_user_agreement).equals("《用户服务协议》"));
        // The introduction must equal the server's aboutUs.appIntrduction field, spelled as the
        // server spells it.
        assertEquals(sServer.data.getAsJsonObject("aboutUs").get("appIntrduction").getAsString(), text(about, R.id.tv_about_us));
        click(about.findViewById(R.id.tv_user_agreement));
        WebViewActivity web = openNext(about, WebViewActivity.class);
        assertEquals("用户服务协议", text(web, R.id.tv_title));
        WebView page = web.findViewById(R.id.web_view);
        // The agreement is loaded through loadDataWithBaseURL, whose last call Robolectric's
        // WebView shadow records, so its data must be the server's protocol text.
        assertEquals(sServer.data.get("protocol").getAsString(), shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void customerServiceOpensTheChatCallsAndCopiesTheWeChatId() {
        int userId = login("13700001811").lordenorUser.userId;
        CustomerSerVicesActivity service = open(CustomerSerVicesActivity.class, new Intent());
        waitUntil(() -> text(service, R.id.tv_my_customer_server).equals("在线客服"));
        assertEquals("400-000-0000  工作日 9:00-18:00", text(service, R.id.tv_customer_server_phone_number));
        click(service.findViewById(R.id.rl_my_customer_server));
        SobotChatActivity chat = openNext(service, SobotChatActivity.class);
        // The chat screen must show the nickname together with "la" plus the user id.
        assertNotNull(findText(chat.getWindow().getDecorView(), "用户：用户1811（la" + userId + "）"));

        click(service.findViewById(R.id.rl_customer_server_phone));
        ViewGroup content = service.findViewById(android.R.id.content);
        // The phone dialog is added as the last child of the content view, so its title is read
        // from there.
        assertEquals("客服电话", ((TextView) content.getChildAt(content.getChildCount() - 1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("400-000-0000", text(service, R.id.tv_content));
        click(service.findViewById(R.id.tv_confirm));
        // ACTION_DIAL only opens the dialer with the number filled in and places no call.
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        click(service.findViewById(R.id.rl_customer_server_wx));
        assertEquals("geili_kefu", clip());
        assertEquals("已复制至剪切板，请前往微信添加好友", toast());
        // The store intent is expected only after the 2.5 s played here, following the copy toast.
        play(2500);
        assertEquals("market://details?id=com.tencent.mm", shadowOf(service).getNextStartedActivity().getDataString());
    }
}
