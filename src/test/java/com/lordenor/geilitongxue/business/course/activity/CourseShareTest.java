package com.lordenor.geilitongxue.business.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.manager.UmengManager;
import com.lordenor.geilitongxue.business.course.player.PlayerManager;

import java.io.IOException;
import java.net.URL;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** SH1, SH2: sharing a course from its detail screens and a chapter (a gift of a free listen) through the share board. */
public class CourseShareTest extends AppTestCase {

    /** An app that takes shared text, so that the share has somewhere to go. */
    static void shareTarget() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), new ResolveInfo());
    }

    /** Picks a platform on the share board and returns the intent started for the share's result. */
    static Intent pick(Activity activity, int platform) {
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(board.isShowing());
        shadowOf(board).clickOnItem(platform);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** The text of the share intent itself (inside the system chooser when the platform's app is missing). */
    static String shared(Intent sent) {
        Intent share = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        return (share == null ? sent : share).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Taps the view a second after the last tap, past the screen's guard against repeated taps. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(view);
    }

    /** Waits for the confirm dialog that asks the question and confirms it. */
    static void confirm(Activity activity, String question) {
        waitUntil(() -> findText(activity.getWindow().getDecorView(), question) != null);
        click(((View) findText(activity.getWindow().getDecorView(), question).getParent()).findViewById(R.id.tv_confirm));
    }

    static <T extends Activity> T detail(Class<T> type, String title, Intent intent) {
        T activity = open(type, intent.setClass(RuntimeEnvironment.getApplication(), type));
        waitUntil(() -> findText(activity.getWindow().getDecorView(), title) != null);
        return activity;
    }

    /** The audio player is one per process and outlives the test's app: it pauses with it. */
    @After
    public void pausePlayer() {
        PlayerManager.getInstance().pause();
    }

    @Test
    public void courseIsSharedFromTheSemesterAudioAndVideoScreensAndSuccessIsReported() {
        String mobile = "13900002021";
        login(mobile);
        shareTarget();
        SemesterCourseActivity semester = detail(SemesterCourseActivity.class, "少儿英语启蒙·秋季学期", new Intent().putExtra("productId", 1));
        click(semester.findViewById(R.id.iv_negative));
        Intent sent = pick(semester, 1);
        assertEquals("少儿英语启蒙·秋季学期\n一起来学《少儿英语启蒙·秋季学期》\n" + sServer.url() + "page/share.html?product=1", shared(sent));
        shadowOf(semester).receiveResult(sent, Activity.RESULT_OK, null);
        assertEquals("分享成功", toast());
        waitUntil(() -> sServer.sharesReported(mobile) == 1);

        VoiceCourseDetailActivity audio = detail(VoiceCourseDetailActivity.class, "讲师: ", new Intent().putExtra("productId", 11).putExtra("courseId", 101));
        click(audio.findViewById(R.id.iv_negative));
        sent = pick(audio, 0);
        assertTrue(shared(sent).startsWith("亲子沟通十讲\n"));
        shadowOf(audio).receiveResult(sent, Activity.RESULT_OK, null);
        assertEquals("分享成功", toast());
        waitUntil(() -> sServer.sharesReported(mobile) == 2);

        VideoCourseDetailActivity video = detail(VideoCourseDetailActivity.class, "儿童安全小课堂",
                new Intent().putExtra("intent_type", 0).putExtra("productId", 14).putExtra("courseId", 104));
        click(video.findViewById(R.id.iv_course_share));
        sent = pick(video, 3);
        assertEquals("儿童安全小课堂\n我在学《儿童安全小课堂》，一起来听吧\n" + sServer.url() + "page/share.html?product=14", shared(sent));
        shadowOf(video).receiveResult(sent, Activity.RESULT_OK, null);
        assertEquals("分享成功", toast());
    }

    @Test
    public void failedOrCancelledShareIsNotReportedAndAnEmptyTitleSharesNothing() {
        String mobile = "13900002022";
        login(mobile);
        VoiceCourseDetailActivity audio = detail(VoiceCourseDetailActivity.class, "讲师: ", new Intent().putExtra("productId", 11).putExtra("courseId", 101));
        click(audio.findViewById(R.id.iv_negative));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("分享失败", toast());
        assertNull(shadowOf(audio).getNextStartedActivityForResult());

        shareTarget();
        click(audio.findViewById(R.id.iv_negative));
        shadowOf(audio).receiveResult(pick(audio, 1), Activity.RESULT_CANCELED, null);
        assertEquals("取消分享", toast());
        click(audio.findViewById(R.id.iv_negative));
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        assertEquals("取消分享", toast());

        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        UmengManager.share(audio, "", sServer.url() + "page/share.html?product=11", null, "", null);
        assertEquals("分享标题不能为空", toast());
        assertSame(board, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, sServer.sharesReported(mobile));
    }

    @Test
    public void chapterGiftConfirmCountsTheFriendsWhoClaimedAndGoesAtFive() throws IOException {
        String mobile = "13900002023";
        int userId = login(mobile).lordenorUser.userId;
        shareTarget();
        VoiceCatalogueDetailActivity chapter = detail(VoiceCatalogueDetailActivity.class, "倾听的力量", new Intent().putExtra("courseCatalogueId", 10101));
        View root = chapter.getWindow().getDecorView();
        tap(chapter.findViewById(R.id.iv_negative));
        confirm(chapter, "您有5次赠送好友免费听课的机会，确定分享？");
        Intent sent = pick(chapter, 2);
        String link = shared(sent).substring(shared(sent).lastIndexOf('\n') + 1);
        assertEquals(sServer.url() + "page/share.html?catalogue=10101&user=" + userId, link);
        shadowOf(chapter).receiveResult(sent, Activity.RESULT_OK, null);
        assertEquals("分享成功", toast());
        waitUntil(() -> sServer.sharesReported(mobile) == 1);

        new URL(link).openStream().close();
        tap(chapter.findViewById(R.id.iv_negative));
        waitUntil(() -> findText(root, "您有4次赠送好友免费听课的机会，确定分享？") != null);
        for (int i = 0; i < 4; i++) {
            new URL(link).openStream().close();
        }
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        tap(chapter.findViewById(R.id.iv_negative));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        assertNotNull(pick(chapter, 0));
    }

    @Test
    public void videoPlayerSharesItsChapterAfterTheGiftConfirm() {
        login("13900002024");
        shareTarget();
        VideoCourseDetailActivity video = detail(VideoCourseDetailActivity.class, "儿童安全小课堂",
                new Intent().putExtra("intent_type", 1).putExtra("productId", 14).putExtra("courseId", 104).putExtra("courseCatalogueId", 10402));
        click(video.findViewById(R.id.iv_share));
        confirm(video, "您有5次赠送好友免费听课的机会，确定分享？");
        assertTrue(shared(pick(video, 1)).startsWith("防火常识\n"));
    }
}
