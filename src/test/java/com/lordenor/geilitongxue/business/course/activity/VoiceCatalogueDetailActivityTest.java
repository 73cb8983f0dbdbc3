/*
 * Drives the chapter listening screen end to end and checks the one PlayerManager singleton it
 * controls. Each test logs in with its own number, opens a chapter with listen, then works the
 * buttons, seek bar, web view, popup menu and progress uploads. Most steps are followed by
 * waitUntil or a looper idle so queued work finishes before the player's list, chapter, position
 * or speed is read. setUp calls chapterMedia before every test, and one test replaces the media
 * info afterwards. The last test calls CourseUtils.getPlayTime directly, with a temporary default
 * time zone that it restores afterwards.
 */
package com.lordenor.geilitongxue.business.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.MainActivity;
import com.lordenor.geilitongxue.business.course.dialog.PlayerFunctionPopupWindow;
import com.lordenor.geilitongxue.business.course.listener.PreviewLargeJavascriptInterface;
import com.lordenor.geilitongxue.business.course.player.PlayerManager;
import com.lordenor.geilitongxue.business.course.player.QuitTimer;
import com.lordenor.geilitongxue.business.course.player.UpdateChapterProgressService;

import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import java.io.IOException;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Listening to a chapter, its progress, its rating, the mini player and the screen state. */
public class VoiceCatalogueDetailActivityTest extends AppTestCase {
    /**
     * The singleton that every assertion reads; the tests never build a player of their own, so
     * the queue, chapter and speed they check are whatever the screen's clicks left in it.
     */
    private final PlayerManager mPlayer = PlayerManager.getInstance();

    /** The data last loaded into the web view ("" before any). */
    private static String page(WebView webView) {
        // Gives "" before any load, so the contains checks passed to waitUntil simply stay false
        // instead of failing on null while the page is still loading.
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(webView).getLastLoadDataWithBaseURL();
        return data == null ? "" : data.data;
    }

    @Before
    public void setUp() {
        // Runs before every test; a test that needs other media info, such as a stall, installs
        // its own provider after this call.
        chapterMedia();
    }

    @Test
    public void listenWithQueueControlsAndTabs() {
        login("13900000301");
        VoiceCatalogueDetailActivity activity = listen(10101);
        WebView web = activity.findViewById(R.id.webview);
        // The PPT tab shows first; tapping the lecture tab must replace the page with the lecture
        // text before the queue is checked.
        waitUntil(() -> page(web).contains("ppt10101-1.png"));
        clickLater(activity.findViewById(R.id.rb_lecture));
        waitUntil(() -> page(web).contains("倾听是沟通的第一步"));
        assertEquals(4, mPlayer.getPlayList().size());

        // Starting from 10101, four taps on next walk the four-chapter queue and wrap from the
        // last chapter back to the first.
        int[] expected = {10102, 10103, 10104, 10101};
        for (int id : expected) {
            clickLater(activity.findViewById(R.id.iv_next));
            waitUntil(mPlayer::isPlay);
            assertEquals(id, mPlayer.getPlayChapter().courseCatalogueId);
        }
        waitUntil(() -> page(web).contains("ppt10101-1.png"));
        // On the first chapter, previous does not wrap: the chapter stays 10101, so no wait for
        // playback is needed before the assertion.
        clickLater(activity.findViewById(R.id.iv_previous));
        assertEquals(10101, mPlayer.getPlayChapter().courseCatalogueId);
        clickLater(activity.findViewById(R.id.iv_next));
        waitUntil(mPlayer::isPlay);
        clickLater(activity.findViewById(R.id.iv_previous));
        waitUntil(mPlayer::isPlay);
        assertEquals(10101, mPlayer.getPlayChapter().courseCatalogueId);

        clickLater(activity.findViewById(R.id.iv_play_pause));
        assertTrue(mPlayer.isPause());
        clickLater(activity.findViewById(R.id.iv_play_pause));
        assertTrue(mPlayer.isPlay());

        SeekBar seekBar = activity.findViewById(R.id.sb_play_progress);
        // The seek is applied only when the touch ends, so the progress is set first and the stop
        // callback is fired by hand; the bar counts in seconds, so 120 means 120 000 ms and reads
        // 02:00.
        seekBar.setProgress(120);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Runs the main looper's pending work so the seek and the label update are done before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(120, mPlayer.getCurrentPosition() / 1000);
        assertEquals("02:00", text(activity, R.id.tv_current_progress));

        // Each tap moves to the next speed, from the starting 1.0 to 1.3, then 1.5, then back to
        // 1.0.
        float[] speeds = {1.3f, 1.5f, 1.0f};
        for (float speed : speeds) {
            clickLater(activity.findViewById(R.id.iv_speed_multiple));
            assertEquals(speed, mPlayer.getPlayerMultiple(), 0f);
        }
    }

    @Test
    public void pptImageOpensFullScreen() {
        login("13900000302");
        VoiceCatalogueDetailActivity activity = listen(10101);
        WebView web = activity.findViewById(R.id.webview);
        waitUntil(() -> page(web).contains("ppt10101-2.png"));
        // Calls the interface the page registers as "imagelistener" as the page's script would,
        // with the second PPT image of the chapter, so the preview opens on image 2 of 2.
        String image = sServer.url() + "img/ppt10101-2.png";
        ((PreviewLargeJavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistener")).previewLarge(image);
        PreviewLargeActivity preview = openNext(activity, PreviewLargeActivity.class);
        assertEquals("2/2", text(preview, R.id.tv_current_count));
    }

    @Test
    public void lockedChaptersOfAnUnboughtCourse() {
        login("13900000303");
        VoiceCatalogueDetailActivity activity = listen(10201);
        // Waits for the chapter list to show the locked chapter's row before tapping it.
        waitUntil(() -> findText(activity.findViewById(R.id.rv_chapter), "短元音") != null);
        click(chapterRow(activity.findViewById(R.id.rv_chapter), "短元音"));
        assertEquals("暂时没有权限，请购买后重试", toast());
        // The refused tap leaves the current chapter playing.
        assertEquals(10201, mPlayer.getPlayChapter().courseCatalogueId);
        assertTrue(mPlayer.isPlay());

        clickLater(activity.findViewById(R.id.iv_player_more));
        // Homework in the more-menu is refused with the same toast.
        click(popupView(R.id.pw_tv_work));
        assertEquals("暂时没有权限，请购买后重试", toast());

        // the queue still holds the locked chapters, which come without an address
        ShadowMediaPlayer.addException(DataSource.toDataSource(""), new IOException("no such file"));
        // Moving next lands on a locked chapter; the exception registered above makes preparing it
        // fail, which the screen reports as 播放错误.
        clickLater(activity.findViewById(R.id.iv_next));
        assertEquals("播放错误", toast());
    }

    @Test
    public void stalledFastPlaybackRestartsAtNormalSpeed() {
        login("13900000308");
        // A five-minute recording with no preparation delay, served for every source by the
        // provider set below.
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(300_000, 0);
        // the network stalls at 0:10 for 20 s
        media.scheduleBufferUnderrunAtOffset(10_000, 20_000);
        ShadowMediaPlayer.setMediaInfoProvider(source -> media);
        VoiceCatalogueDetailActivity activity = listen(10101);
        // One tap raises the speed to 1.3, the case in which a stall is treated as a playback
        // error.
        clickLater(activity.findViewById(R.id.iv_speed_multiple));
        // four progress ticks on one position mean a stall: the player starts the chapter again from there
        for (int ms = 0; ms < 15_000 && !"倍速播放错误，已重新开始播放".equals(toast()); ms += 100) {
            play(100);
        }
        assertEquals("倍速播放错误，已重新开始播放", toast());
        // After the restart the speed is back to 1.0 and playback resumes at the stalled 10 s
        // mark.
        assertEquals(1.0f, mPlayer.getPlayerMultiple(), 0f);
        waitUntil(mPlayer::isPlay);
        assertEquals(10, mPlayer.getCurrentPosition() / 1000);
    }

    @Test
    public void moreMenuHomeworkSleepTimesAndCache() {
        login("13900000304");
        VoiceCatalogueDetailActivity activity = listen(10101);
        clickLater(activity.findViewById(R.id.iv_player_more));
        // The first chapter has no homework; the next one has, so the same menu item then starts
        // the homework screen.
        click(popupView(R.id.pw_tv_work));
        assertEquals("该节课暂无作业", toast());
        clickLater(activity.findViewById(R.id.iv_next));
        waitUntil(mPlayer::isPlay);
        clickLater(activity.findViewById(R.id.iv_player_more));
        click(popupView(R.id.pw_tv_work));
        started(activity, CourseWorkActivity.class);

        clickLater(activity.findViewById(R.id.iv_player_more));
        // Each tap steps the sleep timer through 30, 60 and 90 minutes; the fourth tap turns it
        // off, leaving a sleep time of 0.
        String[] toasts = {"30分钟后停止播放", "60分钟后停止播放", "90分钟后停止播放"};
        for (String text : toasts) {
            click(popupView(R.id.pw_tv_sleep));
            assertEquals(text, toast());
        }
        click(popupView(R.id.pw_tv_sleep));
        assertEquals(0, mPlayer.getSleepTime());

        // Wi-Fi is set before the download item is tapped; reopening the menu then shows the item
        // labelled 已缓存.
        network(ConnectivityManager.TYPE_WIFI);
        click(popupView(R.id.pw_tv_download));
        assertEquals("成功添加到缓存列表中", toast());
        clickLater(activity.findViewById(R.id.iv_player_more));
        assertEquals("已缓存", ((TextView) popupView(R.id.pw_tv_download)).getText().toString());

        // After the screen's onDestroy, the timer's listener list must hold no object whose class
        // name starts with the popup class's name, which also covers its nested and anonymous
        // classes.
        ReflectionHelpers.callInstanceMethod(activity, "onDestroy");
        for (Object listener : ReflectionHelpers.<List<?>>getField(QuitTimer.getInstance(), "mOnTimerListeners")) {
            assertFalse("the closed screen's popup still hears the timer", listener.getClass().getName().startsWith(PlayerFunctionPopupWindow.class.getName()));
        }
    }

    @Test
    public void progressIsSavedAfterThreeSecondsAndShownInTheList() {
        login("13900000305");
        VoiceCatalogueDetailActivity activity = listen(10101);
        // One second of play and a pause must not start an upload, since progress is only saved
        // after three seconds.
        play(1000);
        clickLater(activity.findViewById(R.id.iv_play_pause));
        assertNull(runServices(UpdateChapterProgressService.class));

        clickLater(activity.findViewById(R.id.iv_play_pause));
        // About half a minute of play in all; the upload carries 10 percent, and the same text
        // then reaches both the chapter list and the play list.
        play(28_000);
        clickLater(activity.findViewById(R.id.iv_play_pause));
        Intent upload = runServices(UpdateChapterProgressService.class);
        assertEquals(10, upload.getIntExtra("percent", 0));
        waitUntil(() -> findText(activity.findViewById(R.id.rv_chapter), "完成10%") != null);
        assertEquals("完成10%", mPlayer.getPlayList().get(0).catalogueListenProgress);

        clickLater(activity.findViewById(R.id.iv_play_pause));
        play(5000);
        // Moving to the next chapter uploads the progress of the chapter being left, 10101, not of
        // the new one.
        clickLater(activity.findViewById(R.id.iv_next));
        upload = runServices(UpdateChapterProgressService.class);
        assertEquals(10101, upload.getIntExtra("courseCatalogueId", 0));
        assertEquals(12, upload.getIntExtra("percent", 0));
    }

    @Test
    public void finishedChapterAsksForRatingUnlessTheScreenIsOff() {
        login("13900000306");
        VoiceCatalogueDetailActivity activity = listen(10101);
        // With the screen off, reaching the chapter's end uploads 100 percent and moves on to
        // 10102 without showing the rating bar.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        play(300_000);
        assertEquals(100, runServices(UpdateChapterProgressService.class).getIntExtra("percent", 0));
        waitUntil(() -> mPlayer.isPlay() && mPlayer.getPlayChapter().courseCatalogueId == 10102);
        assertNull(activity.findViewById(R.id.rating_bar));

        // Back on with the screen on, finishing 10102 brings up the rating bar.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        play(360_000);
        runServices(UpdateChapterProgressService.class);
        waitUntil(() -> activity.findViewById(R.id.rating_bar) != null);
        // the finished chapter is not resumed from its end
        assertEquals(0, mPlayer.getPlayLastProgress());
        // Confirming with no stars is refused with a toast; after a four-star rating the player
        // moves on to 10103, marks 10102 as rated and removes the bar.
        click(activity.findViewById(R.id.tv_confirm));
        assertEquals("您还未选择评分！", toast());
        ((RatingBar) activity.findViewById(R.id.rating_bar)).setRating(4);
        click(activity.findViewById(R.id.tv_confirm));
        waitUntil(() -> "评分成功".equals(toast()));
        waitUntil(() -> mPlayer.isPlay() && mPlayer.getPlayChapter().courseCatalogueId == 10103);
        assertTrue(mPlayer.getPlayList().get(1).isEvaluate);
        assertNull(activity.findViewById(R.id.rating_bar));
    }

    @Test
    public void miniPlayerOnTheMainScreenReplaysTheLastPosition() {
        login("13900000307");
        // The main screen is opened once before the chapter so that it can be opened again later
        // with the same intent.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        open(MainActivity.class, launch);
        VoiceCatalogueDetailActivity chapter = listen(10101);
        // the chapter screen's first frames moved the clock, and the chapter with it: it is paused at 41 s
        play(40_000 - mPlayer.getCurrentPosition());
        // Pausing at 41 s and running the upload stores the last position that the next launch
        // reads.
        clickLater(chapter.findViewById(R.id.iv_play_pause));
        runServices(UpdateChapterProgressService.class);
        chapter.finish();

        // the next start of the app sends the last position again and the bar replays from it
        MainActivity main = open(MainActivity.class, launch);
        View bar = main.findViewById(R.id.voice_player);
        waitUntil(() -> findText(bar, "倾听的力量") != null);
        assertNotNull(findText(bar, "王老师"));
        // The upload started by the new launch carries the stored 13 percent.
        assertEquals(13, runServices(UpdateChapterProgressService.class).getIntExtra("percent", 0));
        click(bar.findViewById(R.id.iv_play_pause));
        waitUntil(mPlayer::isPlay);
        assertEquals(41, mPlayer.getCurrentPosition() / 1000);
        click(bar.findViewById(R.id.iv_play_pause));
        assertTrue(mPlayer.isPause());

        // Played while paused, so the position stays at 41 s when the bar opens the chapter
        // screen.
        play(1000);
        click(bar.findViewById(R.id.rl_play));
        chapter = openNext(main, VoiceCatalogueDetailActivity.class);
        waitUntil(mPlayer::isPlay);
        assertEquals(10101, mPlayer.getPlayChapter().courseCatalogueId);
        assertEquals(41, mPlayer.getCurrentPosition() / 1000);
        clickLater(chapter.findViewById(R.id.iv_play_pause));
        // With the chapter paused, closing the bar moves its play area down, out of place, after a
        // second.
        click(bar.findViewById(R.id.iv_close));
        play(1000);
        assertTrue(bar.findViewById(R.id.rl_play).getTranslationY() > 0);
    }

    @Test
    public void lengthsOfAnHourOrMoreReadInHoursInAnyTimeZone() {
        // The default zone is global, so it is saved and put back in finally and later tests are
        // not affected; Shanghai, eight hours ahead of UTC, would show any zone offset in the
        // hours field, while 3 661 000 ms is 1 h 1 min 1 s.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("01:01:01", CourseUtils.getPlayTime(3_661_000));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
