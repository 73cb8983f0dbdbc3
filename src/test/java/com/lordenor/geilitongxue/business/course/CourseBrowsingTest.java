/*
 * Drives the course tab of MainActivity and the course screens it opens, against the shared test
 * server. Each test logs in with its own number, opens a screen, and waits until server answers
 * are bound. It then reads what the user would see: product cards rendered as text, the "更多"
 * links, and row counts of the pull-to-refresh lists. It also taps views and checks the intents
 * they start. The static helpers search the view tree by text and id, turn a price card into a
 * string, and find the block header's "more" view. The last test binds CourseAdapter directly to
 * check how update times are worded.
 */
package com.lordenor.geilitongxue.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.MainActivity;
import com.lordenor.geilitongxue.business.course.activity.CourseListActivity;
import com.lordenor.geilitongxue.business.course.activity.CourseSearchActivity;
import com.lordenor.geilitongxue.business.course.activity.LastUpdateCourseActivity;
import com.lordenor.geilitongxue.business.course.activity.PublicBenefitCourseActivity;
import com.lordenor.geilitongxue.business.course.activity.RecommendCourseActivity;
import com.lordenor.geilitongxue.business.course.activity.SemesterCourseActivity;
import com.lordenor.geilitongxue.business.course.activity.VideoCourseDetailActivity;
import com.lordenor.geilitongxue.business.course.activity.VoiceCatalogueDetailActivity;
import com.lordenor.geilitongxue.business.course.activity.VoiceCourseDetailActivity;
import com.lordenor.geilitongxue.business.course.activity.WebViewActivity;
import com.lordenor.geilitongxue.business.course.adapter.CourseAdapter;
import com.lordenor.geilitongxue.business.course.bean.HomeCourse;
import com.lordenor.geilitongxue.business.course.player.PlayerManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The course tab, its banners, course lists, recent updates, public-benefit courses and search. */
@Config(qualifiers = "w360dp-h3000dp")
public class CourseBrowsingTest extends AppTestCase {

    /** The course tab of the main screen, once its blocks came from the server. */
    private static View courseTab(MainActivity main) {
        // The course tab is the view of CourseFragment inside the main screen.
        View tab = tab(main, CourseFragment.class);
        // The "精品课程" block title appears only once the home blocks are bound, so waiting for it
        // means the server's answer has reached the views.
        waitUntil(() -> findText(tab, "精品课程") != null);
        return tab;
    }

    /** The first shown view with that id whose text is exactly the given text (findText also matches within texts). */
    private static View find(View root, int id, String text) {
        // A view matches only if it is a shown TextView with the given id and exactly the given
        // text. Hidden copies and partial matches are skipped.
        if (root instanceof TextView && root.isShown() && root.getId() == id && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        // The search is depth-first in child order. A view that is not a ViewGroup has no
        // children, and the loop condition skips it.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        // Null means no shown view in this subtree matched.
        return null;
    }

    /** The nearest tappable view that shows the given text. */
    private static View tappable(View root, String text) {
        // findText may match a label inside a card, and this overload climbs from that label to
        // the view that takes the tap.
        return tappable(findText(root, text));
    }

    private static View tappable(View v) {
        assertNotNull(v);
        // The walk goes up parent by parent and has no stop at the root. A view with no clickable
        // ancestor therefore ends in an exception, not in null.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** A product card as the user reads it: price (struck-through part in brackets) | trial tag. */
    private static String card(View root, String name) {
        // The product name label leads to its card, and the price and trial tag are read from that
        // card only.
        View card = tappable(find(root, R.id.tv_product_name, name));
        Spanned price = (Spanned) ((TextView) card.findViewById(R.id.tv_course_price)).getText();
        StringBuilder b = new StringBuilder(price);
        // Each struck-through span is wrapped in brackets. The closing bracket goes in first, at
        // the span end, so that inserting the opening bracket at the span start does not shift it.
        // For example, a price "¥ 99  129" with " 129" struck reads "¥ 99 [ 129]".
        for (StrikethroughSpan s : price.getSpans(0, price.length(), StrikethroughSpan.class)) {
            b.insert(price.getSpanEnd(s), ']').insert(price.getSpanStart(s), '[');
        }
        TextView tag = card.findViewById(R.id.tv_course_listen);
        // A hidden tag adds nothing after the bar, so a free card reads "免费|".
        return b + "|" + (tag.isShown() ? tag.getText() : "");
    }

    /** The "更多" of the block with the given name. */
    private static View more(View root, String block) {
        // The block title and its "more" view share one parent, so the lookup stays within that
        // block's header.
        return ((View) findText(root, block).getParent()).findViewById(R.id.tv_catalogue_more);
    }

    private static int rows(View pullToRefresh) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) pullToRefresh.findViewById(R.id.recycler_view)).getAdapter();
        // A list not yet bound has no adapter and counts as zero rows, so a wait on the row count
        // can start before the first answer.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void courseTabShowsBlocksWithThePriceRuleRefreshesAndOpensCourses() {
        login("13900000101");
        MainActivity main = open(MainActivity.class, new Intent());
        View tab = courseTab(main);
        // Each card shows the sale price with the list price struck, plus a tag when the product
        // offers a trial of audio or video.
        assertEquals("¥ 99 [ 129]|可试听", card(tab, "自然拼读入门"));
        assertEquals("免费|", card(tab, "亲子沟通十讲"));
        assertEquals("¥ 129 [ 199]|可试看", card(tab, "英语动画跟读"));
        // A semester card shows how many courses it contains rather than a price.
        assertEquals("包含2门课程", ((TextView) tappable(tab, "少儿英语启蒙·秋季学期").findViewById(R.id.tv_update_catalogue)).getText());
        assertNotNull(findText(tab, "长元音"));
        // The "more" of each block is shown only when the block holds more items than it lists.
        assertFalse(more(tab, "新课上架").isShown());
        assertFalse("5 updates, 8 at most", more(tab, "最近更新").isShown());
        assertTrue("5 products, 3 shown", more(tab, "精品课程").isShown());

        // After a purchase and a pull down of 600 px to refresh, the card reads "已购|". The bought
        // product drops both its price and its trial tag.
        buy(12);
        pull(tab.findViewById(R.id.pull_to_refresh), 600);
        waitUntil(() -> card(tab, "自然拼读入门").equals("已购|"));

        click(tappable(tab, "少儿英语启蒙·秋季学期"));
        assertEquals(1, started(main, SemesterCourseActivity.class).getIntExtra("productId", 0));
        click(tappable(tab, "亲子沟通十讲"));
        Intent audio = started(main, VoiceCourseDetailActivity.class);
        assertEquals(11, audio.getIntExtra("productId", 0));
        // A course opened from its product card carries a courseId of -1.
        assertEquals(-1, audio.getIntExtra("courseId", 0));
        click(tappable(tab, "长元音"));
        // Tapping a chapter in the recent updates opens that chapter's player by catalogue id, not
        // the course.
        assertEquals(10203, started(main, VoiceCatalogueDetailActivity.class).getIntExtra("courseCatalogueId", 0));
    }

    @Test
    public void aBannerOpensItsLinkOrElseItsCourse() {
        login("13900000102");
        MainActivity main = open(MainActivity.class, new Intent());
        // The banner header's first child is the pager that holds one page per banner.
        ViewGroup pager = (ViewGroup) ((ViewGroup) courseTab(main).findViewById(R.id.header_course_banner)).getChildAt(0);
        // Two pages are awaited before tapping, since the banners arrive after the tab is bound.
        waitUntil(() -> pager.getChildCount() == 2);
        // The second banner has a link, so tapping it opens the web screen on that page.
        click(pager.getChildAt(1).findViewById(R.id.iv_banner));
        WebViewActivity web = openNext(main, WebViewActivity.class);
        assertEquals(sServer.url() + "page/parents.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The first banner has no link, so tapping it opens its course: product 12 with a courseId
        // of -1.
        click(pager.getChildAt(0).findViewById(R.id.iv_banner));
        Intent course = started(main, VoiceCourseDetailActivity.class);
        assertEquals(12, course.getIntExtra("productId", 0));
        assertEquals(-1, course.getIntExtra("courseId", 0));
    }

    @Test
    public void courseListsPageByTwentyUntilTheTotalAndShowThePriceRule() {
        login("13900000103");
        // Buying product 12 before the lists open makes its card read as bought in the block list
        // below.
        buy(12);
        MainActivity main = open(MainActivity.class, new Intent());
        View tab = courseTab(main);
        click(tappable(tab, "免费课"));
        RecommendCourseActivity free = openNext(main, RecommendCourseActivity.class);
        assertEquals("免费课程", text(free, R.id.tv_title));
        View list = free.findViewById(R.id.pull_to_refresh);
        // The first page holds 20 rows, and a "加载更多" footer shows that more remain.
        waitUntil(() -> rows(list) == 20);
        assertNotNull(findText(list, "加载更多"));
        // A pull up of 600 px asks for the next page, which adds the last 2 of 22 rows.
        pull(list, -600);
        waitUntil(() -> rows(list) == 22);
        assertNotNull("rows reached the total", findText(list, "全部加载完毕"));
        pull(list, -600);
        // Once every row is loaded, a further pull leaves the list where it was: translationY
        // stays 0 and no load starts.
        assertEquals("no more loading", 0, list.findViewById(R.id.recycler_view).getTranslationY(), 0);

        click(more(tab, "精品课程"));
        RecommendCourseActivity block = openNext(main, RecommendCourseActivity.class);
        View blockList = block.findViewById(R.id.pull_to_refresh);
        // The block list shows all 5 products, although the tab showed only 3 of them.
        waitUntil(() -> rows(blockList) == 5);
        assertEquals("精品课程", text(block, R.id.tv_title));
        assertEquals("¥ 299 [ 399]|可试听", card(blockList, "少儿英语启蒙·秋季学期"));
        assertEquals("免费|", card(blockList, "亲子沟通十讲"));
        assertEquals("已购|", card(blockList, "自然拼读入门"));
        assertEquals("¥ 129 [ 199]|可试看", card(blockList, "英语动画跟读"));
        // A product with no trial chapter shows its price but no tag.
        assertEquals("no trial chapter", "¥ 49 [ 59]|", card(blockList, "安全儿歌合集"));
    }

    @Test
    public void recentlyUpdatedCoursesListTheirChaptersAndGateTheLockedOnes() {
        login("13900000104");
        LastUpdateCourseActivity updates = open(LastUpdateCourseActivity.class, new Intent());
        View list = updates.findViewById(R.id.pull_to_refresh);
        // Three updated courses are expected in this list.
        waitUntil(() -> rows(list) == 3);
        assertEquals("最近更新", text(updates, R.id.tv_title));
        click(tappable(list, "长元音"));
        // A chapter the user has no right to shows a toast and starts nothing.
        assertEquals("暂时没有权限，请购买后重试", toast());
        assertNull(shadowOf(updates).getNextStartedActivity());
        click(tappable(list, "认识字母A到E"));
        assertEquals(10201, started(updates, VoiceCatalogueDetailActivity.class).getIntExtra("courseCatalogueId", 0));
        click(tappable(list, "绘本导读"));
        Intent video = started(updates, VideoCourseDetailActivity.class);
        // A video chapter opens the video detail screen in its catalogue mode, with the chapter's
        // catalogue id.
        assertEquals(VideoCourseDetailActivity.INTENT_TYPE_CATALOGUE, video.getIntExtra("intent_type", 0));
        assertEquals(10301, video.getIntExtra("courseCatalogueId", 0));
        click(tappable(list, "亲子沟通十讲"));
        // Tapping the course name, rather than a chapter, opens the course by its courseId.
        assertEquals(101, started(updates, VoiceCourseDetailActivity.class).getIntExtra("courseId", 0));

        // onDestroy is called directly so that the listener list can be checked right after it.
        ReflectionHelpers.callInstanceMethod(updates, "onDestroy");
        // Any listener whose class name starts with the screen's class name belongs to the screen
        // or to one of its inner classes. After onDestroy, none may remain registered with the
        // player.
        for (Object listener : ReflectionHelpers.<List<?>>getField(PlayerManager.getInstance(), "mOnPlayerEventListeners")) {
            assertFalse("the closed screen still hears the player", listener.getClass().getName().startsWith(LastUpdateCourseActivity.class.getName()));
        }
    }

    @Test
    public void publicBenefitCoursesShowBannersCategoriesAndAPagedMoreList() {
        login("13900000105");
        MainActivity main = open(MainActivity.class, new Intent());
        click(tappable(courseTab(main), "公益课"));
        PublicBenefitCourseActivity benefit = openNext(main, PublicBenefitCourseActivity.class);
        View list = benefit.findViewById(R.id.pull_to_refresh);
        // The "安全教育" category title shows that the category blocks are bound.
        waitUntil(() -> findText(list, "安全教育") != null);
        assertEquals("给栗公益", text(benefit, R.id.tv_title));
        ViewGroup banners = (ViewGroup) ((ViewGroup) list.findViewById(R.id.header_course_banner)).getChildAt(0);
        waitUntil(() -> banners.getChildCount() == 1); // the banners come with an answer of their own
        assertNotNull(findText(list, "安全儿歌第2首"));
        // Each category lists 3 courses, so the third song is not among those shown.
        assertNull("3 shown", findText(list, "安全儿歌第3首"));
        click(tappable(list, "儿童安全小课堂"));
        assertEquals(14, started(benefit, VideoCourseDetailActivity.class).getIntExtra("productId", 0));

        click(more(list, "安全教育"));
        // The category's "more" opens a paged list titled with the category name.
        CourseListActivity more = openNext(benefit, CourseListActivity.class);
        assertEquals("安全教育", text(more, R.id.tv_title));
        View moreList = more.findViewById(R.id.pull_to_refresh);
        waitUntil(() -> rows(moreList) == 20);
        pull(moreList, -600);
        // This category holds 21 courses: 20 on the first page and 1 after pulling up.
        waitUntil(() -> rows(moreList) == 21);
    }

    @Test
    public void searchPagesItsResultsAndKeepsAHistoryPerUser() {
        login("13900000106");
        MainActivity main = open(MainActivity.class, new Intent());
        click(tappable(courseTab(main), "搜索课程"));
        CourseSearchActivity search = openNext(main, CourseSearchActivity.class);
        View screen = search.getWindow().getDecorView();
        EditText keyword = search.findViewById(R.id.et_search);
        View list = search.findViewById(R.id.pull_to_refresh);
        // A keyword of only spaces counts as blank: the result list stays hidden and the
        // empty-history note stays shown.
        keyword.setText("   ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("a blank keyword sends nothing", View.GONE, list.getVisibility());
        assertTrue(search.findViewById(R.id.tv_null_history).isShown());

        keyword.setText("安全");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows(list) == 20);
        pull(list, -600);
        // Search results page like the course lists: 20 first, then the remaining 2 of 22.
        waitUntil(() -> rows(list) == 22);
        assertEquals("免费|", card(list, "安全儿歌第10首"));
        keyword.setText("没有这门课");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword with no results shows a message that quotes the keyword.
        waitUntil(() -> findText(screen, "没有找到与\"没有这门课\"相关的内容") != null);

        // Clearing the field brings the history back into view.
        keyword.setText("");
        ViewGroup history = search.findViewById(R.id.flow_history);
        // History lists the newest keyword first.
        assertEquals("没有这门课", ((TextView) history.getChildAt(0)).getText().toString());
        assertEquals("安全", ((TextView) history.getChildAt(1)).getText().toString());
        click(history.getChildAt(1));
        waitUntil(() -> findText(list, "儿童安全小课堂") != null);
        // Searching again from a history entry adds no second copy, so 2 entries remain.
        assertEquals("no duplicates", 2, history.getChildCount());

        // A different user sees an empty history, so history is stored per user.
        login("13900000107");
        CourseSearchActivity other = open(CourseSearchActivity.class, new Intent());
        assertEquals("kept per user", 0, ((ViewGroup) other.findViewById(R.id.flow_history)).getChildCount());
        // Switching back to the first user shows their 2 keywords again.
        login("13900000106");
        search = open(CourseSearchActivity.class, new Intent());
        history = search.findViewById(R.id.flow_history);
        assertEquals(2, history.getChildCount());
        click(search.findViewById(R.id.iv_delete));
        assertNotNull(findText(search.getWindow().getDecorView(), "确定要删除全部历史记录吗？"));
        // History is cleared only after the dialog's confirm.
        click(search.findViewById(R.id.tv_confirm));
        assertEquals(0, history.getChildCount());
        assertTrue(search.findViewById(R.id.tv_null_history).isShown());
    }

    /** The recent-update rows tell how long ago a chapter came: minutes, hours or days, else the date. */
    @Test
    public void updateTimesReadAsMinutesHoursOrDaysAgoForAWeek() {
        // All times are in milliseconds, counted back from the current time.
        long now = System.currentTimeMillis(), minute = 60_000, hour = 60 * minute, day = 24 * hour;
        // These cases give 30 s, 2.5 min, 90 min, 3 days 23 h and 8 days ago.
        long[] ago = {30_000, 150_000, 90 * minute, 3 * day + 23 * hour, 8 * day};
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuilder rows = new StringBuilder();
        for (long a : ago) {
            rows.append(rows.length() == 0 ? "" : ",").append("{\"courseType\":1,\"updateTime\":\"").append(format.format(new Date(now - a))).append("\"}");
        }
        // One "updated" block with a total of 9 and five rows is parsed into the same bean the
        // home page uses.
        HomeCourse home = new Gson().fromJson("{\"indexBlockVoList\":[{\"mark\":\"updated\",\"name\":\"最近更新\",\"total\":9,\"dataMap\":[" + rows + "]}]}", HomeCourse.class);
        // The activity only supplies the context for the list and the adapter.
        Activity activity = open(LastUpdateCourseActivity.class, new Intent());
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        CourseAdapter adapter = new CourseAdapter(activity, home.getMultiItemEntity());
        // The holder for position 0 is created and bound by hand, so no layout pass is needed.
        BaseViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        ViewGroup updates = holder.itemView.findViewById(R.id.ll_recent_update);
        // Elapsed time is floored, with at least one minute shown: 30 s reads 1 minute, 150 s
        // reads 2 minutes, 90 minutes reads 1 hour, and 3 days 23 hours reads 3 days. At 8 days
        // the row falls back to the full date in the same format.
        String[] expected = {"1分钟前", "2分钟前", "1小时前", "3天前", format.format(new Date(now - ago[4]))};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], text(updates.getChildAt(i), R.id.tv_update_time));
        }
        // A total of 9 is above the 8 that the block shows, so its "more" is visible.
        assertEquals("more than 8", View.VISIBLE, holder.itemView.findViewById(R.id.tv_catalogue_more).getVisibility());
    }
}
