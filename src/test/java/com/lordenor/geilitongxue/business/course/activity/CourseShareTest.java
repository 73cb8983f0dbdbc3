/*
 * Checks course sharing. Tapping a screen's share button shows an AlertDialog share board; shareTo
 * picks a platform item and returns the intent that was started. The test then feeds a result back
 * through receiveResult, and the app toasts and reports a successful share to the server, which
 * sServer.sharesReported counts per mobile. For a chapter, a confirm dialog comes first; it counts
 * down the friends' free listens, and after five claims it no longer shows.
 */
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
import android.view.View;

import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.manager.UmengManager;

import java.io.IOException;
import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Sharing a course from its detail screens and a chapter (a gift of a free listen) through the share board. */
public class CourseShareTest extends AppTestCase {

    /** An app that takes shared text, so that the share has somewhere to go. */
    static void shareTarget() {
        // Before this is called, picking a platform fails with 分享失败 and starts nothing, as the
        // second test checks.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), new ResolveInfo());
    }

    /** The text of the share intent itself (inside the system chooser when the platform's app is missing). */
    static String shared(Intent sent) {
        Intent share = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        // Inside a chooser the real share intent sits in EXTRA_INTENT; otherwise the sent intent
        // carries the text itself.
        return (share == null ? sent : share).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void courseIsSharedFromTheSemesterAudioAndVideoScreensAndSuccessIsReported() {
        String mobile = "13900002021";
        login(mobile);
        shareTarget();
        SemesterCourseActivity semester = openSemester();
        click(semester.findViewById(R.id.iv_negative));
        Intent sent = shareTo(semester, 1);
        // The text is title, description and link, one per line; the link names the product.
        assertEquals("少儿英语启蒙·秋季学期\n一起来学《少儿英语启蒙·秋季学期》\n" + sServer.url() + "page/share.html?product=1", shared(sent));
        shadowOf(semester).receiveResult(sent, Activity.RESULT_OK, null);
        assertEquals("分享成功", toast());
        // Only a RESULT_OK share is reported, once per share.
        waitUntil(() -> sServer.sharesReported(mobile) == 1);

        VoiceCourseDetailActivity audio = voiceCourse(11, 101, "讲师: ");
        click(audio.findViewById(R.id.iv_negative));
        sent = shareTo(audio, 0);
        assertTrue(shared(sent).startsWith("亲子沟通十讲\n"));
        shadowOf(audio).receiveResult(sent, Activity.RESULT_OK, null);
        assertEquals("分享成功", toast());
        waitUntil(() -> sServer.sharesReported(mobile) == 2);

        // The video screen's share button has its own id, iv_course_share.
        VideoCourseDetailActivity video = videoCourse(14, 104, -1, "儿童安全小课堂");
        click(video.findViewById(R.id.iv_course_share));
        sent = shareTo(video, 3);
        assertEquals("儿童安全小课堂\n我在学《儿童安全小课堂》，一起来听吧\n" + sServer.url() + "page/share.html?product=14", shared(sent));
        shadowOf(video).receiveResult(sent, Activity.RESULT_OK, null);
        assertEquals("分享成功", toast());
    }

    @Test
    public void failedOrCancelledShareIsNotReportedAndAnEmptyTitleSharesNothing() {
        String mobile = "13900002022";
        login(mobile);
        VoiceCourseDetailActivity audio = voiceCourse(11, 101, "讲师: ");
        click(audio.findViewById(R.id.iv_negative));
        // Item 1 picked with nothing able to receive text/plain.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("分享失败", toast());
        assertNull(shadowOf(audio).getNextStartedActivityForResult());

        shareTarget();
        click(audio.findViewById(R.id.iv_negative));
        shadowOf(audio).receiveResult(shareTo(audio, 1), Activity.RESULT_CANCELED, null);
        assertEquals("取消分享", toast());
        click(audio.findViewById(R.id.iv_negative));
        // Dismissing the board also counts as a cancel.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        assertEquals("取消分享", toast());

        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // A direct call with an empty title is refused before any board is shown, so the latest
        // dialog is still the earlier one.
        UmengManager.share(audio, "", sServer.url() + "page/share.html?product=11", null, "", null);
        assertEquals("分享标题不能为空", toast());
        assertSame(board, ShadowAlertDialog.getLatestAlertDialog());
        // Neither the failed nor the cancelled shares were reported.
        assertEquals(0, sServer.sharesReported(mobile));
    }

    @Test
    public void chapterGiftConfirmCountsTheFriendsWhoClaimedAndGoesAtFive() throws IOException {
        String mobile = "13900002023";
        // The user id ends up in the gift link.
        int userId = login(mobile).lordenorUser.userId;
        shareTarget();
        VoiceCatalogueDetailActivity chapter = listen(10101);
        View root = chapter.getWindow().getDecorView();
        clickLater(chapter.findViewById(R.id.iv_negative));
        // The gift confirm shows before the board and starts at five chances.
        confirm(chapter, "您有5次赠送好友免费听课的机会，确定分享？");
        Intent sent = shareTo(chapter, 2);
        // The link is the last line of the shared text and names both the chapter and the sharer.
        String link = shared(sent).substring(shared(sent).lastIndexOf('\n') + 1);
        assertEquals(sServer.url() + "page/share.html?catalogue=10101&user=" + userId, link);
        shadowOf(chapter).receiveResult(sent, Activity.RESULT_OK, null);
        assertEquals("分享成功", toast());
        waitUntil(() -> sServer.sharesReported(mobile) == 1);

        // Opening the link stands for a friend claiming the free listen, so the next confirm
        // offers four chances.
        new URL(link).openStream().close();
        clickLater(chapter.findViewById(R.id.iv_negative));
        waitUntil(() -> findText(root, "您有4次赠送好友免费听课的机会，确定分享？") != null);
        // Four more claims make five in all.
        for (int i = 0; i < 4; i++) {
            new URL(link).openStream().close();
        }
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        clickLater(chapter.findViewById(R.id.iv_negative));
        // A new dialog appears without the confirm; the next line shows it is the share board.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        assertNotNull(shareTo(chapter, 0));
    }

    @Test
    public void videoPlayerSharesItsChapterAfterTheGiftConfirm() {
        login("13900002024");
        shareTarget();
        VideoCourseDetailActivity video = videoCourse(14, 104, 10402, "儿童安全小课堂");
        // the player's share button acts once the chapter is set up in it, which comes after the course's title
        waitUntil(() -> "防火常识".equals(text(video.video_view, R.id.title)));
        // The player's own share button, not the screen's.
        click(video.findViewById(R.id.iv_share));
        confirm(video, "您有5次赠送好友免费听课的机会，确定分享？");
        assertTrue(shared(shareTo(video, 1)).startsWith("防火常识\n"));
    }
}
