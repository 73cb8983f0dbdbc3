/*
 * Plays video courses through VideoCourseDetailActivity, opened with an ActivityController. Tests
 * can then pause, stop and destroy a screen and open a new one to check what was kept.
 * ShadowMediaPlayer gives every clip a fixed length, and play() moves the clock, so preparing,
 * playing, completing and the countdowns happen on demand. Saved progress goes through
 * SavePlayerProgressService, which the tests run themselves and then read back from the server
 * with serverChapters. Going full screen puts a second VideoView in charge, so the helpers always
 * ask the inline view for the current player.
 */
package com.lordenor.geilitongxue.business.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.webkit.WebView;
import android.widget.TextView;

import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean;
import com.lordenor.geilitongxue.business.course.service.SavePlayerProgressService;
import com.lordenor.geilitongxue.business.course.widget.video.VideoView;
import com.lordenor.geilitongxue.business.personal.activity.PlaceOrderActivity;
import com.lordenor.geilitongxue.business.personal.activity.SettingActivity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.pingplusplus.android.PaymentActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Watching a video course, its progress, its rating and the class after buying it, on the
 * video player stand-in. Seed: product 14 (free, chapters 10401 用电安全 and 10402 防火常识) and product 13
 * (paid, 10301 绘本导读 trial, 10302 精读与复述 and 10303 角色扮演 locked). Each video lasts 20 s.
 */
public class VideoCourseDetailActivityTest extends AppTestCase {
    /**
     * Used both as each clip's length and as the time to play to reach a clip's end.
     */
    private static final int VIDEO_MS = 20_000;
    /**
     * The application is where started services are looked up.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Each call to video() replaces this controller, so a test destroys the screen it holds before
     * opening another one.
     */
    private ActivityController<VideoCourseDetailActivity> mController;

    @Before
    public void setUp() {
        // Each clip reports a 20 s duration and a 100 ms preparation delay, so playback starts
        // only after the clock has moved.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(VIDEO_MS, 100));
        wifiAndStorage();
    }

    /** Opens the screen as IntentUtils.videoCourseDetail does: type 0 from a course card, 1 from a chapter. */
    private VideoCourseDetailActivity video(int productId, int courseId, int chapterId) {
        // setup() takes the screen through create, start and resume, as opening it would.
        mController = Robolectric.buildActivity(VideoCourseDetailActivity.class, videoIntent(productId, courseId, chapterId)).setup();
        return mController.get();
    }

    private static VideoView player(VideoCourseDetailActivity activity) {
        // getCurrentPlayer returns the full-screen player while full screen is on, and the inline
        // one otherwise.
        return (VideoView) activity.video_view.getCurrentPlayer();
    }

    /** Waits until the condition holds, the video going on meanwhile. */
    private static void until(BooleanSupplier condition) {
        waitUntil(() -> {
            // waitUntil alone does not move playback on, so each check first plays 50 ms.
            // Conditions that depend on the video's progress can then come true.
            play(50);
            return condition.getAsBoolean();
        });
    }

    /** Waits until the chapter plays (prepared, then playing). */
    private static void playing(VideoCourseDetailActivity activity, String chapter) {
        // The state becomes playing only after the 100 ms preparation, hence the wait before the
        // title is read.
        until(() -> player(activity).getCurrentState() == VideoView.CURRENT_STATE_PLAYING);
        assertEquals(chapter, text(player(activity), R.id.title));
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Taps the video when its controls are hidden, which shows them, and returns the player. */
    private static VideoView controls(VideoView player) {
        // A tap on visible controls would hide them again, so the tap is made only while the
        // bottom bar is hidden.
        if (!player.findViewById(R.id.layout_bottom).isShown()) {
            View surface = player.findViewById(R.id.surface_container);
            // A down and an up event at the same point make a tap. Idling the main looper then
            // runs what the tap posted.
            surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return player;
    }

    /** Opens the catalogue tab and waits for the chapter's row. */
    private static View catalogueRow(VideoCourseDetailActivity activity, String chapter) {
        click(activity.findViewById(R.id.tv_video_catalogue));
        until(() -> findText(decor(activity), chapter) != null);
        return chapterRow(decor(activity), chapter);
    }

    /** The manuscript tab's page, once loaded. */
    private static String manuscript(VideoCourseDetailActivity activity) {
        click(activity.findViewById(R.id.tv_manuscript));
        WebView page = activity.findViewById(R.id.wb_manuscript);
        // The page is set once the manuscript has loaded, so the test waits until some HTML has
        // been loaded into it.
        until(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        return shadowOf(page).getLastLoadDataWithBaseURL().data;
    }

    /** The chapters of the course as the server has them for the logged-in user. */
    private static List<CourseCatalogueChildrenListBean> serverChapters(int productId, int courseId) {
        Map<String, String> map = new HashMap<>();
        map.put("productId", String.valueOf(productId));
        map.put("courseId", String.valueOf(courseId));
        // blockingFirst waits for the answer, so the data reflects what the server holds right
        // now.
        return BaseRetrofit.lordenor().productDetailCatalogueItemByParentId(map).blockingFirst().data.courseCatalogueChildrenList;
    }

    @Test
    public void watchAFreeCourseFromItsCardAndFromAChapter() {
        login("13900000101");
        // A chapter id of -1 opens the course as its card does, starting on the first chapter.
        VideoCourseDetailActivity activity = video(14, 104, -1);
        playing(activity, "用电安全");
        assertTrue(activity.isBuyCourseOrFree());
        assertFalse(activity.findViewById(R.id.ll_bottom_price).isShown());
        until(() -> findText(decor(activity), "张警官") != null); // the lecturer comes with an answer of its own

        View row = catalogueRow(activity, "防火常识");
        assertNotNull(findText(decor(activity), "居家安全"));
        assertEquals("<p>不用湿手碰插座。</p>", manuscript(activity));
        click(row);
        playing(activity, "防火常识");
        play(5000);
        // Closing the screen queues the progress save, and running the service sends it. Five
        // seconds into the second chapter shows up as lastListenTime 5.
        mController.pause().stop().destroy();
        runServices(SavePlayerProgressService.class);
        waitUntil(() -> serverChapters(14, 104).get(1).lastListenTime == 5);

        // Opening the course from its card again resumes the chapter watched last, at its saved
        // position.
        VideoCourseDetailActivity again = video(14, 104, -1);
        playing(again, "防火常识");
        assertTrue(player(again).getCurrentPositionWhenPlaying() >= 5000);
        mController.pause().stop().destroy();
        // Opening with a chapter id plays that chapter instead of the one watched last.
        playing(video(14, 104, 10401), "用电安全");
    }

    @Test
    public void fullScreenRemembersClarityAndSpeedAndOffersTheCatalogueAndCache() {
        // Ten-minute videos: while a clarity switch loads, the looping loading animation moves the
        // clock on frame by frame, and a 20 s video could end before the switch is seen.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30 * VIDEO_MS, 100));
        login("13900000102");
        VideoCourseDetailActivity activity = video(14, 104, -1);
        playing(activity, "用电安全");
        click(player(activity).findViewById(R.id.iv_more));
        click(player(activity).findViewById(R.id.ll_speed));
        click(player(activity).findViewById(R.id.ll_speed_1o5));
        assertEquals("1.5倍数播放", toast());

        // controls() makes sure the bottom bar is shown before its fullscreen button is tapped.
        click(controls(activity.video_view).getFullscreenButton());
        VideoView full = player(activity);
        assertTrue(full != activity.video_view && full.isShown());
        click(controls(full).findViewById(R.id.tv_clarity));
        click(row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "高清"));
        // The loading view hides once the clarity switch has finished.
        until(() -> !full.findViewById(R.id.loading).isShown());
        assertEquals("高清", text(full, R.id.tv_clarity));

        click(controls(full).findViewById(R.id.tv_catalogue));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "防火常识") != null);
        click(row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "防火常识"));
        playing(activity, "防火常识");
        // A chapter chosen from the full-screen catalogue keeps the clarity picked before it.
        assertEquals("高清", text(player(activity), R.id.tv_clarity));

        click(controls(player(activity)).findViewById(R.id.iv_cache));
        waitUntil(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "用电安全") != null);

        // backFromWindowFull returns true when it leaves full screen, after which the inline view
        // is the player again.
        assertTrue(GSYVideoManager.backFromWindowFull(activity));
        assertTrue(player(activity) == activity.video_view);
        playing(activity, "防火常识");

        mController.pause().stop().destroy();
        VideoCourseDetailActivity again = video(14, 104, -1);
        playing(again, "用电安全");
        // A new screen starts with the clarity and speed chosen before. The 1.5x option shows in
        // the highlight colour.
        assertEquals("高清", text(player(again), R.id.tv_clarity));
        click(player(again).findViewById(R.id.iv_more));
        assertEquals(UiUtils.getColor(R.color.cffbe48), ((TextView) player(again).findViewById(R.id.tv_speed_1o5)).getCurrentTextColor());
    }

    @Test
    public void anUnboughtCoursePlaysOnlyItsTrialAndLocksTheRest() {
        login("13900000103");
        VideoCourseDetailActivity activity = video(13, 103, -1);
        playing(activity, "绘本导读");
        assertFalse(activity.isBuyCourseOrFree());
        assertTrue(activity.findViewById(R.id.ll_bottom_price).isShown());
        assertEquals("<p>认识绘本的封面与作者。</p>", manuscript(activity));

        // Tapping a locked chapter only shows the no-permission toast, and the trial chapter stays
        // current.
        click(catalogueRow(activity, "精读与复述"));
        assertEquals("暂时没有权限，请购买后重试", toast());
        assertEquals(10301, activity.getCurrentCatalogue().courseCatalogueId);
        // Tapping the unit header opens it to list its chapters.
        click(chapterRow(decor(activity), "第二单元"));
        until(() -> findText(decor(activity), "角色扮演") != null);

        // The trial ends with the clip, and the player shows the buy prompt instead of moving on.
        play(VIDEO_MS);
        VideoView player = player(activity);
        assertEquals(VideoView.CURRENT_STATE_AUTO_COMPLETE, player.getCurrentState());
        assertEquals("试看结束，购买即可查看完成课程", text(player, R.id.tv_completion));
        assertEquals("立即购买", text(player, R.id.tv_buy_work));
        click(player.findViewById(R.id.tv_buy_work));
        assertEquals(503, started(activity, PlaceOrderActivity.class).getIntExtra("type", 0));

        mController.pause().stop().destroy();
        // Opened directly on a locked chapter, the screen hides the player, shows the cover and
        // asks for a purchase on the manuscript tab.
        VideoCourseDetailActivity locked = video(13, 103, 10302);
        waitUntil(() -> !locked.video_view.isShown());
        assertTrue(locked.findViewById(R.id.fl_cover).isShown());
        click(locked.findViewById(R.id.tv_manuscript));
        waitUntil(() -> findText(decor(locked), "购买后查看完成内容") != null);
    }

    @Test
    public void onMobileDataThePlayerLeadsToTheSettingThenWarnsOfTheCost() {
        network(ConnectivityManager.TYPE_MOBILE);
        login("13900000104");
        VideoCourseDetailActivity activity = video(14, 104, -1);
        // While mobile play is off in the settings, the player stays in its normal state and
        // points the user to the setting.
        waitUntil(() -> findText(decor(activity), "系统设置了禁止使用运营商网络播放视频，请前往我的-设置中开启") != null);
        assertEquals(VideoView.CURRENT_STATE_NORMAL, player(activity).getCurrentState());
        confirm(activity, "前往设置");
        // The screen is paused before the setting screen opens and resumed after it closes, as
        // when the user leaves and comes back.
        mController.pause();
        SettingActivity setting = openNext(activity, SettingActivity.class);
        click(setting.findViewById(R.id.sw_video_mobile_play));
        setting.finish();
        mController.resume();

        // With mobile play on, starting asks to confirm the data cost before playing.
        click(player(activity).findViewById(R.id.start));
        confirm(activity, "当前处于非WIFI网络，运营商可能收取网络费用，是否继续");
        playing(activity, "用电安全");
    }

    @Test
    public void theTimerStopsAfterThisChapterOrAfterThirtyMinutes() {
        login("13900000105");
        VideoCourseDetailActivity activity = video(14, 104, -1);
        playing(activity, "用电安全");
        VideoView player = player(activity);
        click(player.findViewById(R.id.iv_more));
        click(player.findViewById(R.id.ll_timing));
        click(player.findViewById(R.id.ll_video_current));
        assertEquals("课程将在当前章节播放完成后自动暂停", toast());
        // With the stop-after-this-chapter timer set, the clip completes and shows the timer's end
        // message.
        play(VIDEO_MS);
        assertEquals(VideoView.CURRENT_STATE_AUTO_COMPLETE, player.getCurrentState());
        assertEquals("播放结束", text(player, R.id.tv_completion));
        assertEquals("定时播放结束", toast());
        // Six seconds go past the five-second auto-next, and the chapter still does not change.
        play(6000);
        assertEquals(VideoView.CURRENT_STATE_AUTO_COMPLETE, player.getCurrentState());
        assertEquals(10401, activity.getCurrentCatalogue().courseCatalogueId);

        click(player.findViewById(R.id.tv_replay));
        until(() -> player.getCurrentState() == VideoView.CURRENT_STATE_PLAYING);
        click(player.findViewById(R.id.iv_more));
        click(player.findViewById(R.id.ll_timing));
        click(player.findViewById(R.id.ll_timing_30min));
        assertEquals("课程将在30分钟后自动暂停", toast());
        play(1000);
        assertEquals(VideoView.CURRENT_STATE_PLAYING, player.getCurrentState());
        // Thirty minutes on: the timer reads the wall clock, which Robolectric's looper does not move.
        StorageUtils.setVideoTimingEndTime(System.currentTimeMillis() - 1);
        // With the end time already passed, the next 300 ms of playback pauses the player and
        // clears the stored timer to -1.
        play(300);
        assertEquals(VideoView.CURRENT_STATE_PAUSE, player.getCurrentState());
        assertEquals("定时播放结束", toast());
        assertEquals(-1, StorageUtils.getVideoTimingTime());
    }

    @Test
    public void fiveSecondsAfterCompletionTheNextChapterPlaysUntilTheLast() {
        login("13900000106");
        VideoCourseDetailActivity activity = video(14, 104, -1);
        playing(activity, "用电安全");
        play(VIDEO_MS);
        // On completion the player shows a five-second countdown to the next chapter.
        assertEquals("5秒后将自动播放下一节", text(player(activity), R.id.tv_completion));
        // At 4.5 s the player is still complete, and the next chapter starts at 5 s.
        play(4500);
        assertEquals(VideoView.CURRENT_STATE_AUTO_COMPLETE, player(activity).getCurrentState());
        play(500);
        playing(activity, "防火常识");
        // After the last chapter ends, nothing follows, even past the five seconds.
        play(VIDEO_MS + 6000);
        assertEquals(VideoView.CURRENT_STATE_AUTO_COMPLETE, player(activity).getCurrentState());
        assertEquals(10402, activity.getCurrentCatalogue().courseCatalogueId);
    }

    @Test
    public void progressIsSavedOnPauseAndCompletionOnceThreeSecondsWereWatched() {
        login("13900000107");
        VideoCourseDetailActivity activity = video(14, 104, -1);
        playing(activity, "用电安全");
        View row = catalogueRow(activity, "用电安全");
        VideoView player = player(activity);
        // Pausing right away, with under three seconds watched, starts no save.
        click(controls(player).findViewById(R.id.start));
        assertEquals(VideoView.CURRENT_STATE_PAUSE, player.getCurrentState());
        assertNull(shadowOf(mApp).peekNextStartedService());

        click(player.findViewById(R.id.start));
        play(9000);
        click(controls(player).findViewById(R.id.start));
        Intent save = shadowOf(mApp).peekNextStartedService();
        int percent = save.getIntExtra("percent", -1);
        // About 9 s of the 20 s clip have played, plus the polling time, so the percent lies
        // strictly between 45 and 55. For example, 10 000 ms of 20 000 gives 50.
        assertTrue(percent > 45 && percent < 55);
        assertEquals(10401, save.getIntExtra("courseCatalogueId", -1));
        runServices(SavePlayerProgressService.class);
        // The catalogue row shows the saved percent once the service has run.
        waitUntil(() -> findText(row, "完成" + percent + "%") != null);
        assertEquals("完成" + percent + "%", serverChapters(14, 104).get(0).catalogueListenProgress);

        click(player.findViewById(R.id.start));
        play(VIDEO_MS);
        // Watching to the end saves 100, which both the row and the server show as completed.
        assertEquals(100, shadowOf(mApp).peekNextStartedService().getIntExtra("percent", -1));
        runServices(SavePlayerProgressService.class);
        waitUntil(() -> findText(row, "已完成") != null);
        assertEquals("已完成", serverChapters(14, 104).get(0).catalogueListenProgress);
    }

    @Test
    public void aClaritySwitchThatFailsReplaysTheClarityStillPlaying() {
        login("13900000110");
        CourseCatalogueChildrenListBean chapter = serverChapters(14, 104).get(1);
        // Only the second clarity's address of the second chapter fails to open, so the switch to
        // that clarity fails while the first clarity keeps playing.
        ShadowMediaPlayer.addException(DataSource.toDataSource(chapter.playAddressVoList.get(1).videoUrl), new IOException("no such stream"));
        VideoCourseDetailActivity activity = video(14, 104, chapter.courseCatalogueId);
        playing(activity, "防火常识");
        click(controls(activity.video_view).getFullscreenButton());
        VideoView full = player(activity);
        click(controls(full).findViewById(R.id.tv_clarity));
        click(row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "高清"));
        until(() -> "切换失败".equals(toast()));
        // After a failed switch the label still names the clarity that is playing.
        assertEquals("标清", text(full, R.id.tv_clarity));

        play(VIDEO_MS);
        // Replay after the end still plays the chapter in the clarity that worked.
        click(full.findViewById(R.id.tv_replay));
        playing(activity, "防火常识");
    }

    @Test
    public void ratingAChapterNeedsAStarAndMarksItRated() {
        login("13900000108");
        VideoCourseDetailActivity activity = video(14, 104, -1);
        playing(activity, "用电安全");
        VideoView player = player(activity);
        click(player.findViewById(R.id.iv_more));
        click(player.findViewById(R.id.ll_grade));
        // The submit button is the one found near the rating dialog's title.
        View submit = near(decor(activity), "为本节课程评分", R.id.tv_confirm);
        click(submit);
        // Submitting with no star set only shows a toast.
        assertEquals("请选择评分", toast());
        ((RatingBar) near(decor(activity), "为本节课程评分", R.id.rating_bar)).setRating(4);
        click(submit);
        waitUntil(() -> "评分成功".equals(toast()));
        assertNull(findText(decor(activity), "为本节课程评分"));
        assertTrue(serverChapters(14, 104).get(0).isEvaluate);
        click(controls(player).findViewById(R.id.iv_more));
        // Once a chapter is rated, the rating option no longer shows in its menu.
        assertFalse(player.findViewById(R.id.ll_grade).isShown());
    }

    @Test
    public void afterPayingTheScreenReloadsAndShowsTheAssignedClass() throws Exception {
        login("13900000109");
        VideoCourseDetailActivity activity = video(13, 103, -1);
        waitUntil(() -> activity.findViewById(R.id.ll_bottom_price).isShown());
        click(activity.findViewById(R.id.tv_course_buy));
        // The course screen is paused while the order screen is in front, and resumed afterwards
        // so that it reloads.
        mController.pause();
        PlaceOrderActivity order = openNext(activity, PlaceOrderActivity.class);
        waitUntil(() -> findText(decor(order), "英文绘本精读") != null);
        click(order.findViewById(R.id.apo_immediate_payment_tv));
        Intent pay = startedForResult(order, PaymentActivity.class).intent;
        // The payment stand-in answers unpaid: here the provider takes the money and calls the server back.
        sServer.confirmPayment(new JSONObject(pay.getStringExtra("com.pingplusplus.android.CHARGE")).getString("orderNo"));
        // The payment result is handed to the order screen as a success, as the payment screen
        // would return it.
        shadowOf(order).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        // Two seconds let the order screen finish handling the paid order before the course screen
        // comes back.
        play(2000);

        mController.resume();
        // After resuming, the screen reloads and shows the class assigned to the buyer, and hides
        // the price bar.
        waitUntil(() -> findText(decor(activity), "班级：绘本精读1班") != null);
        waitUntil(() -> !activity.findViewById(R.id.ll_bottom_price).isShown());
        assertTrue(activity.isBuyCourseOrFree());
    }
}
