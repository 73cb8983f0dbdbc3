/*
 * Checks the notification centre on messages the server builds from real actions. answeredComment
 * has one user comment on course 101 while another user praises the comment and replies, which
 * yields praise and reply messages. buy adds a purchase message next to the coupon message each
 * user has. The tests check each row's title and text, the red unread dot, that a tap marks the
 * message read on the server, which screen each type opens, and that pulling up loads older
 * messages.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.MainActivity;
import com.lordenor.geilitongxue.business.course.activity.ChoicenessWorkDetailActivity;
import com.lordenor.geilitongxue.business.course.activity.CourseMessageDetailActivity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The notification centre, its text per message type, the unread dot and where a tap leads. */
public class NotificationTest extends AppTestCase {

    static NotificationActivity centre() {
        return open(NotificationActivity.class, new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class), "优惠券到账");
    }

    static boolean unread(View row) {
        // Only VISIBLE counts as unread. INVISIBLE and GONE both read as read.
        return row.findViewById(R.id.iv_red_circle).getVisibility() == View.VISIBLE;
    }

    /** The user comments on a course; another user praises the comment and answers it the given number of times. */
    static int answeredComment(String mobile, String other, int replies) {
        login(mobile);
        // The mobile in the text makes each user's comment distinct.
        int id = post(101, "孩子愿意说了" + mobile);
        login(other);
        // Praise and replies are sent as the other user, so the messages go to the commenter, who
        // is logged in again before this returns.
        BaseRetrofit.lordenor().courseMessagePraise(id).blockingFirst();
        for (int i = 1; i <= replies; i++) {
            // Replies are numbered from 1, so a single reply reads 我家也是1.
            reply(id, "我家也是" + i);
        }
        login(mobile);
        return id;
    }

    @Test
    public void centreShowsEachMessageAndATapMarksItReadAndOpensWhatItIsAbout() {
        int commentId = answeredComment("13900002001", "13900002002", 1);
        buy(1);

        NotificationActivity centre = centre();
        View root = centre.getWindow().getDecorView();
        View praise = row(root, " 点赞了你的留言"), replied = row(root, " 回复了你的留言");
        assertEquals("用户2002", text(praise, R.id.tv_title));
        assertEquals("孩子愿意说了13900002001", text(praise, R.id.tv_content));
        assertEquals("用户2002", text(replied, R.id.tv_title));
        assertEquals("我家也是1", text(replied, R.id.tv_content));
        View bought = row(root, "购买成功");
        // Long course names are cut short and end in ..., as 少儿英语启蒙·秋季学期 does here. A purchase row
        // has no reply button.
        assertEquals("您已经成功购买【少儿英语启蒙·秋...】，现在赶紧去学习吧！", text(bought, R.id.tv_content));
        assertFalse(bought.findViewById(R.id.tv_reply).isShown());
        assertEquals("您有3张优惠券已到账，快去使用吧", text(row(root, "优惠券到账"), R.id.tv_content));
        assertTrue(unread(praise) && unread(replied) && unread(bought));

        click(replied);
        // The dot clears as soon as the row is tapped. The server's read mark comes later, so the
        // message list is polled.
        assertFalse(unread(replied));
        assertEquals(commentId, openNext(centre, CourseMessageDetailActivity.class).getIntent().getIntExtra("courseMessageId", 0));
        waitUntil(() -> messages().get(1).isRead == 1);
        // A freshly opened centre must still show the reply as read and the praise as unread.
        View again = centre().getWindow().getDecorView();
        assertFalse(unread(row(again, " 回复了你的留言")));
        assertTrue(unread(row(again, " 点赞了你的留言")));
    }

    @Test
    public void eachTypeOpensItsScreen() {
        login("13800000001");
        buy(12);
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        NotificationActivity centre = centre();
        View root = centre.getWindow().getDecorView();
        assertEquals("您的作业《说出感受》被选为精选作业", text(row(root, "精选作业"), R.id.tv_content));

        click(row(root, "作业批改"));
        // 作业批改 opens the detail of chapter 10102. 精选作业 passes course 101 and the message's
        // typeDataId as userTaskId.
        assertEquals(10102, openNext(centre, HomeWorkDetailActivity.class).getIntent().getIntExtra("courseCatalogueId", 0));
        click(row(root, "精选作业"));
        Intent excellent = openNext(centre, ChoicenessWorkDetailActivity.class).getIntent();
        assertEquals(101, excellent.getIntExtra("courseId", 0));
        assertEquals(messages().get(1).typeDataId, excellent.getIntExtra("userTaskId", 0));
        click(row(root, "优惠券到账"));
        openNext(centre, MyCouponActivity.class);
        click(row(root, "购买成功"));
        // A purchase message closes the centre and switches the main screen's pager to item 1.
        assertTrue(centre.isFinishing());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void olderMessagesLoadWhenTheListIsPulledUp() {
        // The praise, 20 replies and the coupon message make 22 rows, of which the first load
        // shows 20.
        answeredComment("13900002003", "13900002004", 20);
        NotificationActivity centre = open(NotificationActivity.class, new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class));
        RecyclerView rows = centre.findViewById(R.id.recycler_view);
        waitUntil(() -> rows.getAdapter() != null);
        assertEquals(20, rows.getAdapter().getItemCount());
        // A negative offset drags the refresh layout upward, which asks for the next page, so the
        // count reaches 22.
        pull(centre.findViewById(R.id.smart_refresh), -600);
        waitUntil(() -> rows.getAdapter().getItemCount() == 22);
        // The last row must be scrolled into view before its text can be found; the coupon message
        // is the one at the end.
        rows.scrollToPosition(21);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(rows, "优惠券到账"));
    }
}
