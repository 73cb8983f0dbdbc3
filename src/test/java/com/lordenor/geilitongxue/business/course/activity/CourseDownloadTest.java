/*
 * Covers chapter caching end to end against the test server. That takes in the chapter chooser,
 * the list of cached courses, the screen of running tasks, playback from a cached file, and how
 * downloads react to changes of network. The chooser is the one entry point: chapters picked there
 * become download entities, and the tests follow these through the incomplete and complete lists
 * that DownloadManager and the base class report. Where a test must see downloads still running,
 * it holds the server's monitor so that no file arrives until the block ends. Network state is
 * switched through helpers, with a connectivity broadcast when the app must react at once.
 */
package com.lordenor.geilitongxue.business.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.arialyy.aria.core.download.DownloadEntity;
import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.MainActivity;
import com.lordenor.geilitongxue.business.course.manager.DownloadManager;
import com.lordenor.geilitongxue.business.personal.activity.SettingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Choosing chapters to cache, my downloads, running tasks and a course's cached chapters, network changes. */
public class CourseDownloadTest extends AppTestCase {

    @Before
    public void loggedInOnWifi() {
        login("13911117001");
        wifiAndStorage();
    }

    static List<DownloadEntity> notComplete() {
        List<DownloadEntity> entities = DownloadManager.getAllNotCompletTask(RuntimeEnvironment.getApplication());
        // A null result is turned into an empty list, so callers can take its size and iterate it
        // in any state.
        return entities == null ? new ArrayList<>() : entities;
    }

    static CourseDownloadActivity openChapterChooser(int productId, int courseId) {
        CourseDownloadActivity chooser = open(CourseDownloadActivity.class,
                new Intent().putExtra("productId", productId).putExtra("courseId", courseId));
        RecyclerView list = chooser.findViewById(R.id.recycler_view);
        // Waiting for an adapter with at least one laid-out row means the chapters from the server
        // are bound.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // The chooser must still be open, as it closes itself after a download is added.
        assertFalse(chooser.isFinishing());
        return chooser;
    }

    /** Caches the chapters (all when none is named) through the chapter chooser and waits until their files are fetched. */
    static void cache(int productId, int courseId, String... chapters) {
        // The count already cached is taken first, so the wait below works even when files of
        // earlier calls exist.
        int before = complete().size();
        CourseDownloadActivity chooser = openChapterChooser(productId, courseId);
        // With no chapter named, every row of the chooser is selected through "select all", so the
        // expected count is the adapter's row count. Otherwise the count is one per name.
        int count = chapters.length == 0 ? ((RecyclerView) chooser.findViewById(R.id.recycler_view)).getAdapter().getItemCount()
                : chapters.length;
        if (chapters.length == 0) {
            click(chooser.findViewById(R.id.tv_all_selete));
        }
        for (String chapter : chapters) {
            click(row(chooser.getWindow().getDecorView(), chapter));
        }
        click(chooser.findViewById(R.id.tv_download));
        // The wait ends once that many more downloads have completed.
        waitUntil(() -> complete().size() == before + count);
    }

    /** Taps the button of the task screen's bottom bar, which acts half a second later. */
    static void tapAll(JyCourseDownloadTaskActivity tasks) {
        click(tasks.findViewById(R.id.tv_download_course));
        // Advancing the clock by 500 ms lets the delayed action of the button run before the
        // caller reads the screen.
        play(500);
    }

    @Test
    public void chosenChaptersAreFetchedAndThenShownAsCached() {
        CourseDownloadActivity chooser = openChapterChooser(11, 101);
        View root = chooser.getWindow().getDecorView();
        // A chapter's size is shown in MB with one decimal.
        assertEquals("大小:4.8MB", text(row(root, "倾听的力量"), R.id.tv_course_size));
        click(chooser.findViewById(R.id.tv_download));
        // Confirming with nothing selected only shows a toast.
        assertEquals("请选择要缓存的课程", toast());
        click(row(root, "倾听的力量"));
        assertEquals("确认缓存(1)", text(chooser, R.id.tv_download));
        click(chooser.findViewById(R.id.tv_all_selete));
        // This course has 4 chapters, and "select all" counts all of them and turns into "cancel
        // all".
        assertEquals("确认缓存(4)", text(chooser, R.id.tv_download));
        assertEquals("取消全选", text(chooser, R.id.tv_all_selete));

        click(chooser.findViewById(R.id.tv_download));
        // The chooser closes once the downloads are added, and the wait lasts until all 4 files
        // are fetched.
        waitUntil(() -> chooser.isFinishing() && complete().size() == 4);
        assertEquals("成功添加到缓存列表中", toast());
        for (DownloadEntity entity : complete()) {
            assertTrue(entity.getUrl().endsWith(".mp3") && entity.getFileSize() > 0);
            // Every cached file is an mp3 whose length on disk equals the entity's recorded size.
            assertEquals(entity.getFileSize(), new File(entity.getDownloadPath()).length());
        }

        CourseDownloadActivity again = openChapterChooser(11, 101);
        View cached = row(again.getWindow().getDecorView(), "说出感受");
        // A chapter already cached is marked so when the chooser opens again.
        assertEquals("已缓存", text(cached, R.id.tv_download_state));
        click(cached);
        // Tapping a cached chapter does not select it, so the count stays at 0 and the bottom bar
        // is gone.
        assertEquals("确认缓存(0)", text(again, R.id.tv_download));
        assertEquals(View.GONE, again.findViewById(R.id.ll_download_bottom).getVisibility());
    }

    @Test
    public void clarityPicksTheFileAndSizeAndMobileDataAsksFirst() {
        CourseDownloadActivity chooser = openChapterChooser(14, 104);
        View root = chooser.getWindow().getDecorView();
        // The video course starts in the standard clarity, and switching to high clarity doubles
        // the size shown, here from 12.0 to 24.0 MB.
        assertEquals("标清", text(chooser, R.id.tv_clarity));
        assertEquals("大小:12.0MB", text(row(root, "用电安全"), R.id.tv_course_size));
        click(chooser.findViewById(R.id.ll_select_clarity));
        click(row(root, "高清"));
        assertEquals("高清", text(chooser, R.id.tv_clarity));
        assertEquals("大小:24.0MB", text(row(root, "用电安全"), R.id.tv_course_size));
        click(row(root, "用电安全"));

        // With no active connection, confirming shows a network error and queues nothing.
        network(-1);
        click(chooser.findViewById(R.id.tv_download));
        assertEquals("网络连接异常，请检查您的网络状态", toast());
        network(ConnectivityManager.TYPE_MOBILE);
        click(chooser.findViewById(R.id.tv_download));
        // On mobile data, with the setting off, a dialog points the user to the settings screen.
        assertNotNull(findText(root, "系统设置了禁止使用运营商网络缓存课程"));
        click(findText(root, "前往设置"));
        SettingActivity setting = openNext(chooser, SettingActivity.class);
        // Turning on the mobile-data switch lets the next confirm reach the warning about carrier
        // charges instead.
        click(setting.findViewById(R.id.sw_mobile_cache_course));
        click(chooser.findViewById(R.id.tv_download));
        assertNotNull(findText(root, "当前处于非WIFI网络，运营商可能收取网络费用，是否继续"));
        // Until the user confirms the warning, no download exists in either list.
        assertTrue(notComplete().isEmpty() && complete().isEmpty());
        click(findText(root, "确定"));
        waitUntil(() -> complete().size() == 1);
        // The file fetched is the high-clarity mp4 of the chosen chapter.
        assertTrue(complete().get(0).getUrl().endsWith("/media/10401_hd.mp4"));
    }

    @Test
    public void myDownloadsGroupByCourseAndDeleteAfterTheConfirm() {
        // All 4 chapters of one course and 1 chapter of another make 5 completed downloads,
        // grouped into 2 rows.
        cache(11, 101);
        cache(14, 104, "用电安全");
        List<DownloadEntity> cached = complete();
        MyCourseDownloadActivity myDownloads = open(MyCourseDownloadActivity.class, new Intent());
        View root = myDownloads.getWindow().getDecorView();
        waitUntil(() -> findText(root, "儿童安全小课堂") != null);
        assertEquals("已缓存全部章节", text(row(root, "亲子沟通十讲"), R.id.tv_download_count));
        assertEquals("已缓存1章节", text(row(root, "儿童安全小课堂"), R.id.tv_download_count));
        // The bar for unfinished tasks is hidden while every download is complete.
        assertEquals(View.GONE, myDownloads.findViewById(R.id.rl_all_not_complet).getVisibility());

        click(findText(root, "编辑"));
        TextView delete = myDownloads.findViewById(R.id.tv_delete);
        click(delete);
        assertEquals("请选择需要删除的课程", toast());
        click(myDownloads.findViewById(R.id.tv_all_selete));
        assertEquals("删除 (2)", delete.getText().toString());
        // "Select all" toggles: a second tap clears the selection again.
        click(myDownloads.findViewById(R.id.tv_all_selete));
        assertEquals("删除 (0)", delete.getText().toString());
        click(row(root, "亲子沟通十讲"));
        assertEquals("删除 (1)", delete.getText().toString());
        click(delete);
        assertNotNull(findText(root, "确定要删除选中的课程吗？"));
        // Opening the confirm dialog deletes nothing yet.
        assertEquals(5, complete().size());
        click(root.findViewById(R.id.tv_confirm));
        waitUntil(() -> findText(root, "亲子沟通十讲") == null);
        assertNotNull(findText(root, "儿童安全小课堂"));
        assertEquals(1, complete().size());
        for (DownloadEntity entity : cached) {
            // Only files of the remaining course, whose media paths start with 104, are still on
            // disk.
            assertEquals(entity.getUrl().contains("/media/104"), new File(entity.getDownloadPath()).exists());
        }
        click(myDownloads.findViewById(R.id.tv_all_selete));
        click(delete);
        click(root.findViewById(R.id.tv_confirm));
        // Deleting the last course leaves the empty message and no completed downloads.
        waitUntil(() -> findText(root, "您还没有缓存课程") != null);
        assertTrue(complete().isEmpty());
    }

    @Test
    public void runningTasksPauseAndResumeAndMoveToMyDownloadsWhenDone() {
        CourseDownloadActivity chooser = openChapterChooser(11, 101);
        click(chooser.findViewById(R.id.tv_all_selete));
        final JyCourseDownloadTaskActivity tasks;
        final View root;
        // Holding the server's monitor keeps its answers back, so the 4 downloads stay unfinished
        // while the screens are inspected.
        synchronized (sServer) { // the server answers nothing meanwhile: the downloads wait for it
            click(chooser.findViewById(R.id.tv_download));
            waitUntil(() -> notComplete().size() == 4);
            MyCourseDownloadActivity myDownloads = open(MyCourseDownloadActivity.class, new Intent());
            waitUntil(() -> myDownloads.findViewById(R.id.rl_all_not_complet).isShown());
            click(myDownloads.findViewById(R.id.rl_all_not_complet));
            tasks = openNext(myDownloads, JyCourseDownloadTaskActivity.class);
            root = tasks.getWindow().getDecorView();
            waitUntil(() -> findText(root, "化解冲突") != null);
            // A queued task reads "等待缓存", and the bottom button offers to pause all.
            assertEquals("等待缓存", text(row(root, "倾听的力量"), R.id.tv_download_progress));
            assertEquals("全部暂停", text(tasks, R.id.tv_download_course));
            tapAll(tasks);
            // After pause all, each row reads "暂停" and the button offers to cache all.
            waitUntil(() -> "暂停".equals(text(row(root, "化解冲突"), R.id.tv_download_progress)));
            assertEquals("全部缓存", text(tasks, R.id.tv_download_course));
            for (DownloadEntity entity : notComplete()) {
                // Every unfinished entity reports the same state value, 2, after pause all.
                assertEquals(2, entity.getState());
            }
        }
        // Once the server answers again, tapping one paused row resumes only that task. It
        // finishes and leaves the list, and the others stay paused.
        click(row(root, "倾听的力量"));
        waitUntil(() -> findText(root, "倾听的力量") == null);
        assertEquals(1, complete().size());
        assertEquals("暂停", text(row(root, "化解冲突"), R.id.tv_download_progress));
        assertEquals("全部暂停", text(tasks, R.id.tv_download_course));
        // The two taps on the bottom button first pause all and then resume all, after which every
        // task completes and the list is empty.
        tapAll(tasks);
        assertEquals("全部缓存", text(tasks, R.id.tv_download_course));
        tapAll(tasks);
        waitUntil(() -> findText(root, "您还没有缓存课程") != null);
        assertEquals(4, complete().size());

        MyCourseDownloadActivity myDownloads = open(MyCourseDownloadActivity.class, new Intent());
        waitUntil(() -> findText(myDownloads.getWindow().getDecorView(), "亲子沟通十讲") != null);
        // The finished downloads move to my downloads as a whole course, and the unfinished bar
        // hides again.
        assertEquals("已缓存全部章节", text(row(myDownloads.getWindow().getDecorView(), "亲子沟通十讲"), R.id.tv_download_count));
        assertEquals(View.GONE, myDownloads.findViewById(R.id.rl_all_not_complet).getVisibility());
    }

    @Test
    public void cachedChapterPlaysFromItsFileAndADeletedOneIsDropped() {
        List<DataSource> played = new ArrayList<>();
        // The provider records each data source the player opens and reports a 60 s length, so
        // playback can start without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(60_000, 0);
        });
        cache(11, 101, "化解冲突", "倾听的力量");
        MyCourseDownloadActivity myDownloads = open(MyCourseDownloadActivity.class, new Intent());
        waitUntil(() -> findText(myDownloads.getWindow().getDecorView(), "亲子沟通十讲") != null);
        click(row(myDownloads.getWindow().getDecorView(), "亲子沟通十讲"));
        JyCourseDownloadTaskActivity tasks = openNext(myDownloads, JyCourseDownloadTaskActivity.class);
        View root = tasks.getWindow().getDecorView();
        RecyclerView list = tasks.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() == 2);
        // The rows list the chapter tapped second ("倾听的力量") ahead of "化解冲突".
        assertEquals("倾听的力量", text(list.getChildAt(0), R.id.tv_course_name));
        assertEquals("大小 8.14KB", text(row(root, "化解冲突"), R.id.tv_course_size));

        DownloadEntity first = download("10101.mp3");
        click(row(root, "倾听的力量"));
        VoiceCatalogueDetailActivity player = openNext(tasks, VoiceCatalogueDetailActivity.class);
        assertEquals(10101, player.getIntent().getIntExtra("courseCatalogueId", -1));
        // The player is given the cached file's path rather than the server address.
        waitUntil(() -> played.contains(DataSource.toDataSource(first.getDownloadPath())));

        String third = sServer.url() + "media/10103.mp3";
        // Removing the file by hand makes the next tap show a toast, drop the row and remove the
        // task for that address.
        assertTrue(new File(download("10103.mp3").getDownloadPath()).delete());
        click(row(root, "化解冲突"));
        assertEquals("该文件已删除，请重新缓存", toast());
        waitUntil(() -> list.getChildCount() == 1);
        assertFalse(DownloadManager.taskExists(tasks, third));

        click(tasks.findViewById(R.id.tv_download_course));
        CourseDownloadActivity more = openNext(tasks, CourseDownloadActivity.class);
        // The button here opens the chooser for more chapters with a productId of -1, and the
        // chooser still lists the course's chapters.
        assertEquals(-1, more.getIntent().getIntExtra("productId", 0));
        waitUntil(() -> findText(more.getWindow().getDecorView(), "化解冲突") != null);

        click(findText(root, "编辑"));
        click(row(root, "倾听的力量"));
        assertEquals("删除 (1)", text(tasks, R.id.tv_delete));
        click(tasks.findViewById(R.id.tv_delete));
        click(root.findViewById(R.id.tv_confirm));
        waitUntil(() -> list.getChildCount() == 0);
        // Deleting a chapter from this screen also removes its file from disk.
        assertFalse(new File(first.getDownloadPath()).exists());

    }

    /** Makes the connection of the type active and tells the app, as Android's connectivity broadcast does. */
    static void networkChange(int type) {
        network(type);
        // Sending the broadcast and then idling the main looper makes the app's receivers run
        // before this returns.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wifiResumesAndMobileDataStopsUnfinishedDownloads() {
        open(MainActivity.class, new Intent());
        // Moving to mobile data with no download pending shows no interruption toast.
        networkChange(ConnectivityManager.TYPE_MOBILE);
        assertNotEquals("非wifi环境，缓存中断", toast());
        networkChange(ConnectivityManager.TYPE_WIFI);

        CourseDownloadActivity chooser = openChapterChooser(11, 101);
        click(chooser.findViewById(R.id.tv_all_selete));
        synchronized (sServer) { // the server answers nothing meanwhile: the downloads wait for it
            click(chooser.findViewById(R.id.tv_download));
            waitUntil(() -> notComplete().size() == 4);
            // With downloads pending, moving to mobile data stops them and shows a toast.
            networkChange(ConnectivityManager.TYPE_MOBILE);
            assertEquals("非wifi环境，缓存中断", toast());
            // Losing the network after that leaves every unfinished entity at state value 2.
            networkChange(-1);
            for (DownloadEntity entity : notComplete()) {
                assertEquals(2, entity.getState());
            }
            networkChange(ConnectivityManager.TYPE_WIFI);
        }
        // Wi-Fi resumes the stopped downloads, and once the monitor is released they all complete.
        waitUntil(() -> complete().size() == 4);
    }
}
