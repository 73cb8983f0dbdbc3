/*
 * Checks caching from two players: the cache dialog of the full-screen video and the more-menu of
 * the audio player. Each test logs in and sets up Wi-Fi and storage first. A course that is not
 * bought is refused with a toast. A bought one adds chapters to the download list, and the test
 * waits until each entry reaches state 1. Repeating the request is refused, and the count of
 * completed downloads shows that nothing was added twice.
 */
package com.lordenor.geilitongxue.business.course.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.activity.MyCourseDownloadActivity;
import com.lordenor.geilitongxue.business.course.activity.VideoCourseDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Caching from the full-screen video's dialog, and caching the playing audio chapter from the player's more-menu. */
public class CacheFromPlayerTest extends AppTestCase {

    @Before
    public void loggedInOnWifi() {
        // Runs before each test so both players find a network and storage to cache to.
        login("13911117002");
        wifiAndStorage();
    }

    /** Opens the video course, waits for its chapter, turns the player to full screen and taps its cache button. */
    static VideoCourseDetailActivity tapVideoCache(int productId, int courseId, String chapter) {
        VideoCourseDetailActivity video = videoCourse(productId, courseId, -1, chapter);
        // The cache button is only offered once the video player is in full screen.
        click(video.findViewById(R.id.video_view).findViewById(R.id.fullscreen));
        // Takes the first shown view with the cache id among the window's touchable views and
        // fails the test if there is none.
        for (View view : video.getWindow().getDecorView().getTouchables()) {
            if (view.getId() == R.id.iv_cache && view.isShown()) {
                click(view);
                return video;
            }
        }
        throw new AssertionError("no cache button in full screen");
    }

    @Test
    public void videoDialogCachesOneChapterOrAll() {
        // Course 13 is not bought, so caching is refused.
        tapVideoCache(13, 103, "绘本导读");
        assertEquals("购买后支持缓存", toast());

        VideoCourseDetailActivity video = tapVideoCache(14, 104, "用电安全");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VideoCourseCacheDialog);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitUntil(() -> findText(dialog, "用电安全") != null);
        // The dialog starts on standard definition, which is why the files end in _sd.
        assertEquals("标清", text(dialog, R.id.tv_switch_clarity));
        click(row(dialog, "用电安全"));
        assertEquals("成功添加到缓存列表中", toast());
        // Waits until the entry reaches state 1; its stored JSON carries the course name.
        waitUntil(() -> download("10401_sd.mp4") != null && download("10401_sd.mp4").getState() == 1);
        assertTrue(download("10401_sd.mp4").getStr().contains("\"courseName\":\"儿童安全小课堂\""));

        // Cache all adds the remaining chapter; a second tap finds nothing left to add, and two
        // downloads are complete.
        click(dialog.findViewById(R.id.tv_cache_all));
        waitUntil(() -> download("10402_sd.mp4") != null && download("10402_sd.mp4").getState() == 1);
        assertEquals("成功添加到缓存列表中", toast());
        click(dialog.findViewById(R.id.tv_cache_all));
        waitUntil(() -> "没有可以缓存的任务".equals(toast()));
        assertEquals(2, complete().size());

        click(dialog.findViewById(R.id.tv_cache_manager));
        started(video, MyCourseDownloadActivity.class);
    }

    /** Opens the audio chapter, waits until it plays and taps 缓存 in the player's more-menu. */
    static void tapAudioCache(int chapterId) {
        // Waits for the chapter to play before opening the more-menu.
        clickLater(listen(chapterId).findViewById(R.id.iv_player_more));
        click(popupView(R.id.pw_tv_download));
    }

    @Test
    public void playingAudioChapterIsCachedOnce() {
        // Chapter 10201 belongs to a course that is not bought and is refused.
        tapAudioCache(10201);
        assertEquals("暂时没有权限，请购买后重试", toast());

        tapAudioCache(10101);
        assertEquals("成功添加到缓存列表中", toast());
        waitUntil(() -> download("10101.mp3") != null && download("10101.mp3").getState() == 1);
        assertTrue(download("10101.mp3").getStr().contains("\"courseName\":\"亲子沟通十讲\""));
        // A second request for the same chapter only shows 已缓存 and leaves one completed download.
        tapAudioCache(10101);
        assertEquals("已缓存", toast());
        assertEquals(1, complete().size());
    }
}
