/*
 * Drives the course comment screens end to end under Robolectric against the test server. Each
 * test logs in, seeds comments, replies or praises through the base case's helpers or the app's
 * own Retrofit API, then opens the list, detail or praise screen and works its views. It polls
 * with waitUntil until the screen and the server's data agree. List and detail screens are opened
 * through withKeyboard, which ties the shadow input method's visibility to the display height;
 * DeviceInputMethod is installed as that shadow through @Config. The last test calls CourseUtils
 * directly for the time labels and link rewriting the screens rest on.
 */
package com.lordenor.geilitongxue.business.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.CourseMessage;
import com.lordenor.geilitongxue.business.course.bean.CourseMessageDetail;
import com.lordenor.geilitongxue.business.course.bean.CourseMessageStorage;
import com.lordenor.geilitongxue.business.course.dialog.CourseMessageFunctionDialog;
import com.lordenor.geilitongxue.business.course.listener.HyperlinkClickableSpan;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.utils.StorageUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowInputMethodManager;

/** A course's comments, posting, replying, praising, deleting, the comment detail and who praised. */
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = CourseMessageTest.DeviceInputMethod.class)
public class CourseMessageTest extends AppTestCase {
    /**
     * Account mobiles handed to login. Replies posted as ME are shown under the name 用户1501, as
     * the assertions below expect.
     */
    private static final String ME = "13900001501", OTHER = "13800000002";
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000 = 86,400,000). It ages a draft just past its
     * life and steps back two days for the time labels.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    // ---- the list screen ----

    @Test
    public void readsACoursesComments() {
        login(ME);
        // The first comment of course 101 is the seeded one that carries the recommended badge;
        // its id is the target for the extra replies.
        int seeded = comments(101).get(0).courseMessageId;
        // Two replies are added to the one the comment already has. The row then counts 3 replies
        // but previews only 2, the newest first.
        reply(seeded, "第二条回复");
        reply(seeded, "第三条回复");
        CourseMessageActivity list = openList(101);
        View first = row(list, "老师讲得很实用");
        assertEquals("小雨妈妈", text(first, R.id.tv_name));
        // The seeded time is labelled relative to the current day, so either label is accepted.
        assertTrue(text(first, R.id.tv_time).matches("(今天|昨天)\\d\\d:\\d\\d"));
        assertTrue(first.findViewById(R.id.tv_recommend).isShown());
        assertEquals("0", text(first, R.id.tv_like_count));
        assertEquals("全部共3条回复", text(first, R.id.tv_leave_count));
        ViewGroup replies = first.findViewById(R.id.ll_course_message_reply);
        assertEquals(2, replies.getChildCount());
        assertEquals("用户1501: 第三条回复", ((TextView) replies.getChildAt(0)).getText().toString());
        // Only the first seeded comment carries the recommended badge.
        assertFalse(row(list, "第二讲的方法很有效").findViewById(R.id.tv_recommend).isShown());

        // The URL in the stored text is shown as 网页链接 with exactly one clickable span, and tapping
        // it opens the web screen on that URL.
        TextView comment = first.findViewById(R.id.tv_comment);
        assertEquals("老师讲得很实用，笔记见 网页链接", comment.getText().toString());
        link(comment).onClick(comment);
        WebViewActivity web = openNext(list, WebViewActivity.class);
        assertEquals(sServer.url() + "page/notes.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Tapping a reply preview opens the detail of the comment it belongs to, not of the reply.
        click(replies.getChildAt(1));
        assertEquals(seeded, openNext(list, CourseMessageDetailActivity.class).getIntent().getIntExtra("courseMessageId", 0));
    }

    @Test
    public void listLoadsTwentyCommentsAPage() {
        login(ME);
        // Twenty-one posts make one full page of twenty plus one row on the next page.
        for (int i = 1; i <= 21; i++) {
            post(104, "第" + i + "条");
        }
        CourseMessageActivity list = openList(104);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(20, rows.getAdapter().getItemCount());
        // Dragging the refresh layout upward by 600 pixels triggers load-more, which fetches the
        // second page holding the 21st comment.
        pull(list.findViewById(R.id.smart_refresh), -600);
        waitUntil(() -> rows.getAdapter().getItemCount() == 21);
    }

    @Test
    public void detailLoadsTwentyRepliesAPageUnderItsHeader() {
        login(ME);
        int id = post(104, "回复很多的留言");
        // Twenty-one replies, one more than the detail's page size.
        for (int i = 1; i <= 21; i++) {
            reply(id, "第" + i + "条回复");
        }
        // Position 0 is the row index that the list would pass.
        CourseMessageDetailActivity detail = openDetail(0, id);
        // Counted on the adapter's data because the header is an extra adapter item, so
        // getItemCount would include it.
        BaseQuickAdapter<?, ?> replies = (BaseQuickAdapter<?, ?>) ((RecyclerView) detail.findViewById(R.id.recycler_view)).getAdapter();
        assertEquals(20, replies.getData().size());
        pull(detail.findViewById(R.id.smart_refresh), -600);
        waitUntil(() -> replies.getData().size() == 21);
    }

    @Test
    public void postsACommentOnAnEmptyCourse() {
        login(ME);
        CourseMessageActivity list = openList(102);
        View root = list.getWindow().getDecorView();
        // Course 102 starts with no comments, so the empty-state text shows.
        assertNotNull(findText(root, "暂无留言，快来抢占第一条"));

        EditText input = tapInput(list);
        assertEquals("我来说几句", input.getHint().toString());
        // An empty input is refused locally with a toast before any request.
        send(list);
        assertEquals("留言不能为空", toast());

        input.setText("先看 https://example.com/a?b=1 再练");
        send(list);
        // Success is both the toast and the new row, since the row appears only after the list
        // reloads.
        waitUntil(() -> "留言成功".equals(toast()) && findText(root, "先看") != null);
        View row = row(list, "先看");
        // Only the displayed text is rewritten; the server keeps the raw URL, as the last
        // assertion shows.
        assertEquals("先看 网页链接 再练", text(row, R.id.tv_comment));
        assertTrue(text(row, R.id.tv_time).startsWith("今天"));
        assertNull(findText(root, "暂无留言"));
        // After a send, the send button is hidden again.
        assertFalse(list.findViewById(R.id.tv_send_leave).isShown());
        assertEquals("先看 https://example.com/a?b=1 再练", comments(102).get(0).message);
    }

    @Test
    public void draftOfACommentLivesADay() {
        login(ME);
        CourseMessageActivity list = openList(103);
        // Finishing the screen keeps the unsent text as a per-course draft that the next opening
        // restores.
        tapInput(list).setText("还没写完");
        list.finish();
        assertEquals("还没写完", tapInput(openList(103)).getText().toString());

        // A draft stamped DAY + 1 ms ago, one millisecond past a day, is discarded on opening, so
        // the input starts empty.
        StorageUtils.setCourseMessage(new CourseMessageStorage(103, "过期的稿", System.currentTimeMillis() - DAY - 1));
        assertEquals("", tapInput(openList(103)).getText().toString());
    }

    @Test
    public void repliesToACommentFromTheList() {
        login(ME);
        post(103, "请教一个问题");
        CourseMessageActivity list = openList(103);
        // Reply from the comment's menu: the input's hint switches to the author's name and
        // returns to the default after sending.
        menu(list, "请教一个问题", "回复");
        EditText input = list.findViewById(R.id.et_leave_message);
        assertEquals("回复用户1501", input.getHint().toString());
        send(list);
        assertEquals("留言不能为空", toast());
        input.setText("自己补充一句");
        send(list);
        waitUntil(() -> findText(row(list, "请教一个问题"), "用户1501: 自己补充一句") != null);
        assertEquals("我来说几句", input.getHint().toString());
        // The reply is stored under the comment's reply list on the server.
        assertEquals("自己补充一句", comments(103).get(0).courseMessageReplyList.get(0).replyContent);

        // a comment removed meanwhile: the server's message, and the list is loaded again without it
        int gone = post(103, "马上删除");
        list.finish();
        CourseMessageActivity again = openList(103);
        // Deleted through the API after this list has loaded, so its row is still shown; 0000 is
        // the success code the server answers with.
        assertEquals("0000", BaseRetrofit.lordenor().deleteCourseMessage(gone).blockingFirst().code);
        menu(again, "马上删除", "回复");
        ((EditText) again.findViewById(R.id.et_leave_message)).setText("还在吗");
        send(again);
        View root = again.getWindow().getDecorView();
        // Replying to it gets the server's message as a toast, and the list is reloaded without
        // the row.
        waitUntil(() -> "该留言已删除".equals(toast()) && findText(root, "马上删除") == null);
    }

    @Test
    public void praisesACommentOnce() {
        login(ME);
        CourseMessageActivity list = openList(101);
        View row = row(list, "第二讲的方法很有效");
        // The row is looked up again after each change because the adapter may rebind a different
        // view.
        click(row.findViewById(R.id.lnv_praise));
        waitUntil(() -> "1".equals(text(row(list, "第二讲的方法很有效"), R.id.tv_like_count)));
        // A second tap on the same, already praised comment.
        click(row(list, "第二讲的方法很有效").findViewById(R.id.lnv_praise));
        // a second praise would have been answered before this later call
        assertEquals(1, comments(101).stream().filter(c -> c.message.startsWith("第二讲")).findFirst().get().praiseCount);
        // Runs whatever the second tap queued on the main thread, so a late change to the count
        // would show.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", text(row(list, "第二讲的方法很有效"), R.id.tv_like_count));
    }

    @Test
    public void deletesOnlyOwnComments() {
        login(ME);
        post(101, "写错了要删");
        CourseMessageActivity list = openList(101);
        // A comment by another user: its menu offers no delete.
        menu(list, "第二讲的方法很有效", null);
        assertNull(findText(popup(list), "删除"));
        // Dismissed so that popup() finds the next menu and not this one as the last child of the
        // content view.
        popup(list).dismiss();
        menu(list, "写错了要删", "删除");
        View root = list.getWindow().getDecorView();
        waitUntil(() -> "删除成功".equals(toast()) && findText(root, "写错了要删") == null);
        // The server no longer holds the deleted comment.
        assertTrue(comments(101).stream().noneMatch(c -> c.message.equals("写错了要删")));
    }

    // ---- the detail screen and who praised ----

    @Test
    public void detailRepliesToTheCommentAndToAReply() {
        // OTHER posts the comment and a reply to it, so ME sees another user's thread.
        login(OTHER);
        int id = post(103, "详情里的留言");
        reply(id, "楼主补充");
        login(ME);
        CourseMessageActivity list = openList(103);
        click(findText(row(list, "详情里的留言"), "楼主补充"));
        // peek reads the started intent without consuming it; the next line then takes it to reuse
        // its position extra.
        assertEquals(id, shadowOf(list).peekNextStartedActivity().getIntExtra("courseMessageId", 0));
        CourseMessageDetailActivity detail = openDetail(shadowOf(list).getNextStartedActivity().getIntExtra("position", -1), id);
        View root = detail.getWindow().getDecorView();
        assertEquals("乐乐爸爸", text(root, R.id.header_tv_name));
        assertEquals("详情里的留言", text(root, R.id.header_tv_comment));
        // The zero-praise wording of the header's like label.
        assertEquals("竖起大拇指，留下你的赞", text(root, R.id.header_tv_like_count));
        assertEquals("共1条回复", text(root, R.id.header_tv_comment_count));

        // Tapping the header comment opens its menu; ME is not the author, so there is no delete.
        click(detail.findViewById(R.id.header_tv_comment));
        assertNull(findText(popup(detail), "删除"));
        click(findText(popup(detail), "回复"));
        EditText input = detail.findViewById(R.id.et_leave_message);
        assertEquals("回复乐乐爸爸", input.getHint().toString());
        send(detail);
        assertEquals("回复不能为空", toast());
        // 500 characters fill the limit, and reaching it shows the limit toast.
        input.setText(new String(new char[500]).replace('\0', '字'));
        assertEquals("最多输入500字", toast());
        input.setText("说得好");
        send(detail);
        waitUntil(() -> findText(detail.findViewById(R.id.recycler_view), "说得好") != null);
        // The header's reply count rises to 2, and the list row shows the new reply as a preview
        // without being reopened.
        assertEquals("共2条回复", text(root, R.id.header_tv_comment_count));
        waitUntil(() -> findText(row(list, "详情里的留言"), "用户1501: 说得好") != null);

        // Replying to OTHER's reply addresses OTHER, and the detail row is drawn as
        // 回复<name>:<text>.
        menu(detail, "楼主补充", null);
        assertNull(findText(popup(detail), "删除"));
        click(findText(popup(detail), "回复"));
        assertEquals("回复乐乐爸爸", input.getHint().toString());
        input.setText("收到");
        send(detail);
        waitUntil(() -> findText(detail.findViewById(R.id.recycler_view), "回复乐乐爸爸:收到") != null);

        // ME's own reply offers delete; removing it updates both the detail and the list row.
        menu(detail, "说得好", "删除");
        waitUntil(() -> "删除成功".equals(toast()) && findText(detail.findViewById(R.id.recycler_view), "说得好") == null);
        waitUntil(() -> findText(row(list, "详情里的留言"), "说得好") == null);
    }

    @Test
    public void detailClosesWhenItsCommentIsDeletedOrGone() {
        login(ME);
        int gone = post(103, "别处删掉的");
        int mine = post(103, "在详情里删");
        CourseMessageActivity list = openList(103);
        CourseMessageDetailActivity detail = openDetail(0, mine);
        // The header menu of ME's own comment offers delete; deleting finishes the detail and
        // removes the row from the list still open beneath it.
        click(detail.findViewById(R.id.header_tv_comment));
        click(findText(popup(detail), "删除"));
        waitUntil(() -> detail.isFinishing() && findText(list.findViewById(R.id.recycler_view), "在详情里删") == null);

        CourseMessageDetailActivity other = openDetail(0, gone);
        // Deleted behind the open detail; the next reply gets the server's message and closes the
        // screen.
        assertEquals("0000", BaseRetrofit.lordenor().deleteCourseMessage(gone).blockingFirst().code);
        tapInput(other).setText("还在吗");
        send(other);
        waitUntil(() -> "该留言已删除".equals(toast()) && other.isFinishing());
        waitUntil(() -> findText(list.findViewById(R.id.recycler_view), "别处删掉的") == null);
    }

    @Test
    public void praiseFromTheDetailAndWhoPraisedPaged() {
        login(ME);
        int id = post(103, "大家来点赞");
        // i runs 10 to 29, making 20 distinct mobiles, 13900001610 to 13900001629, each praising
        // once.
        for (int i = 10; i < 30; i++) {
            login("139000016" + i);
            assertEquals("0000", BaseRetrofit.lordenor().courseMessagePraise(id).blockingFirst().code);
        }
        login(ME);
        CourseMessageActivity list = openList(103);
        assertEquals("20", text(row(list, "大家来点赞"), R.id.tv_like_count));
        CourseMessageDetailActivity detail = openDetail(0, id);
        View root = detail.getWindow().getDecorView();
        // With praises, the header label reads as a count of people.
        assertEquals("等20个人赞过", text(root, R.id.header_tv_like_count));
        // ME's praise makes 21, and the count on the list row follows.
        click(detail.findViewById(R.id.header_lnv_praise));
        waitUntil(() -> "等21个人赞过".equals(text(root, R.id.header_tv_like_count)));
        // The header's praise strip holds three child views at this point.
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.header_fl_comments)).getChildCount());
        waitUntil(() -> "21".equals(text(row(list, "大家来点赞"), R.id.tv_like_count)));

        // Tapping the like label opens the full praise list.
        click(detail.findViewById(R.id.header_tv_like_count));
        PraiseListActivity praises = openNext(detail, PraiseListActivity.class);
        assertEquals("全部点赞", text(praises.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView rows = praises.findViewById(R.id.recycler_view);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 20);
        // ME's praise is among the first page of twenty.
        assertNotNull(findText(rows, "用户1501"));
        pull(praises.findViewById(R.id.smart_refresh), -600);
        waitUntil(() -> rows.getAdapter().getItemCount() == 21);
    }

    // ---- the rules these rest on ----

    @Test
    public void timeLabelsAndLinkRewriting() {
        // Midnight at the start of the current day, the boundary the labels are computed against.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The input is the server's date-time text in yyyy-MM-dd HH:mm:ss form.
        assertEquals("今天00:00", CourseUtils.getMessageTime(format.format(today)));
        // One second before midnight (23:59:59 the day before) is labelled yesterday with hours
        // and minutes only.
        assertEquals("昨天23:59", CourseUtils.getMessageTime(format.format(today - 1000)));
        // Exactly two days before midnight is still the day before yesterday.
        assertEquals("前天00:00", CourseUtils.getMessageTime(format.format(today - 2 * DAY)));
        String older = format.format(today - 2 * DAY - 1000);
        // One second earlier, past the day before yesterday, the text comes back unchanged.
        assertEquals(older, CourseUtils.getMessageTime(older));

        // A real Activity serves as the context the span-building call requires.
        Activity activity = Robolectric.setupActivity(Activity.class);
        Spanned message = CourseUtils.getMatcherMessageUrl(activity, "http://a.cn/1 之间 https://b.cn/2?x=1 后");
        // Each http or https URL, including its query, is replaced by 网页链接, and each carries a
        // HyperlinkClickableSpan holding the original URL.
        assertEquals("网页链接 之间 网页链接 后", message.toString());
        HyperlinkClickableSpan[] links = message.getSpans(0, message.length(), HyperlinkClickableSpan.class);
        assertEquals("http://a.cn/1", links[0].mHyperlink);
        // Span offsets refer to the rewritten text, so the first link starts at 0.
        assertEquals(0, message.getSpanStart(links[0]));
        assertEquals("https://b.cn/2?x=1", links[1].mHyperlink);
        assertEquals("网页链接", message.subSequence(message.getSpanStart(links[1]), message.getSpanEnd(links[1])).toString());
        // Text without a link comes back unchanged.
        assertEquals("没有链接", CourseUtils.getMatcherMessageUrl(activity, "没有链接").toString());

        CourseMessage.CourseMessageListBean.CourseMessageReplyListBean reply = new CourseMessage.CourseMessageListBean.CourseMessageReplyListBean();
        reply.nickName = "一二三四五六七八九";
        reply.parentNickName = "乐乐爸爸";
        reply.replyContent = "见 http://c.cn";
        // Nicknames over eight characters are cut to eight plus "...". With parentId unset, no
        // addressee is shown.
        assertEquals("一二三四五六七八...: 见 网页链接", CourseUtils.getMatcherMessageUrl(activity, reply).toString());
        reply.parentId = 7;
        // A set parentId marks a reply to another reply, and the parent's nickname is added after
        // 回复.
        assertEquals("一二三四五六七八...回复乐乐爸爸: 见 网页链接", CourseUtils.getMatcherMessageUrl(activity, reply).toString());
        CourseMessageDetail.ReplyPageInfoBean.ListBean row = new CourseMessageDetail.ReplyPageInfoBean.ListBean();
        row.parentId = 7;
        row.parentNickName = "乐乐爸爸";
        row.replyContent = "http://c.cn 见";
        // Detail rows drop the writer's name and use no space after the colon.
        assertEquals("回复乐乐爸爸:网页链接 见", CourseUtils.getMatcherMessageUrl(activity, row).toString());
    }

    // ---- helpers ----

    private static CourseMessageActivity openList(int courseId) {
        // Waits for the adapter, which is set once the first page has loaded.
        CourseMessageActivity list = withKeyboard(CourseMessageActivity.class, new Intent().putExtra("courseId", courseId));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitUntil(() -> rows.getAdapter() != null);
        return list;
    }

    /** The detail screen as the list opens it, waiting for its header. */
    private static CourseMessageDetailActivity openDetail(int position, int courseMessageId) {
        CourseMessageDetailActivity detail = withKeyboard(CourseMessageDetailActivity.class,
                new Intent().putExtra("position", position).putExtra("courseMessageId", courseMessageId));
        // The header name is filled only after the detail request returns.
        waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.header_tv_name).length() > 0);
        return detail;
    }

    /**
     * Opens the screen (the device's soft keyboard, which Robolectric lacks, goes down on leaving the
     * last one) and gives it the keyboard: shown and hidden as the app asks the input method manager,
     * it takes two fifths of the screen from the window's visible frame.
     */
    static <T extends Activity> T withKeyboard(Class<T> type, Intent intent) {
        InputMethodManager imm = RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class);
        // Hides any keyboard left up by the previous screen, so each screen starts with it down.
        imm.hideSoftInputFromWindow(null, 0);
        T activity = open(type, intent);
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        // The full display height, taken before any resize. For a 1280-pixel height, showing the
        // keyboard leaves 1280 × 3 / 5 = 768 pixels.
        int height = ShadowDisplay.getDefaultDisplay().getHeight();
        shadowOf(imm).setSoftInputVisibilityHandler(shown -> {
            display.setHeight(shown ? height * 3 / 5 : height);
            // Relayout makes the app's layout listeners see the new visible frame.
            activity.getWindow().getDecorView().requestLayout();
        });
        return activity;
    }

    /** The device's input method: a toggle that may hide only an implicitly shown keyboard leaves one shown on request. */
    @Implements(InputMethodManager.class)
    public static class DeviceInputMethod extends ShadowInputMethodManager {
        @Implementation
        @Override
        protected void toggleSoftInput(int showFlags, int hideFlags) {
            // A toggle proceeds unless the keyboard is up and the hide flags include
            // HIDE_IMPLICIT_ONLY. So toggleSoftInput(0, HIDE_IMPLICIT_ONLY) on a shown keyboard
            // changes nothing.
            if (!isSoftInputVisible() || (hideFlags & InputMethodManager.HIDE_IMPLICIT_ONLY) == 0) {
                super.toggleSoftInput(showFlags, hideFlags);
            }
        }
    }

    /** Taps the input box: the keyboard comes up. */
    static EditText tapInput(Activity activity) {
        EditText input = activity.findViewById(R.id.et_leave_message);
        // Focus first, as a tap would give it, then the keyboard is asked for.
        input.requestFocus();
        activity.getSystemService(InputMethodManager.class).showSoftInput(input, 0);
        // Runs the visibility handler's relayout and the app's callbacks before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return input;
    }

    /** Taps 发送 a second after the last tap, as a user does (the app drops a repeated tap within 0.8 s). */
    static void send(Activity activity) {
        // Uses clickLater instead of click, so the debounce does not swallow a send that follows
        // another tap.
        clickLater(activity.findViewById(R.id.tv_send_leave));
    }

    /** Taps the text to open the comment's menu, then the item of the menu (if given). */
    static void menu(Activity activity, String text, String item) {
        // Searches only the recycler view, so the same text in the input or header is not matched.
        click(findText(activity.findViewById(R.id.recycler_view), text));
        if (item != null) {
            click(findText(popup(activity), item));
        }
    }

    static CourseMessageFunctionDialog popup(Activity activity) {
        // The menu is added as the last child of the content view; the type check fails the test
        // if no menu opened.
        ViewGroup content = activity.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        assertTrue(last instanceof CourseMessageFunctionDialog);
        return (CourseMessageFunctionDialog) last;
    }

    static ClickableSpan link(TextView view) {
        ClickableSpan[] spans = ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class);
        // Exactly one link is expected in the text.
        assertEquals(1, spans.length);
        return spans[0];
    }
}
