/*
 * Exercises chapter homework: opening it from the homework tag on a chapter row, answering
 * objective and subjective subjects, the server-held draft, the rule text and the result screen
 * with its QR code. It also covers the excellent-homework list. The tests poll the n/m index label
 * through waitIndex, since subjects load asynchronously. They read back what the server stored
 * through the app's own API in stored and draft, and watch the chapter's tag on the still-open
 * detail screen change with the homework's state.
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
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.CourseWork;
import com.lordenor.geilitongxue.business.course.bean.Login;
import com.lordenor.geilitongxue.business.personal.activity.HomeWorkDetailActivity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A chapter's homework from the course detail screen, its draft, rules and result; excellent homework. */
public class CourseWorkActivityTest extends AppTestCase {

    /** The homework tag of the chapter's row. */
    static TextView tag(Activity detail, String chapter) {
        // The tag's text reflects the homework's state on that chapter: score, draft or grading.
        return chapterRow(detail.getWindow().getDecorView(), chapter).findViewById(R.id.tv_course_job);
    }

    /** Taps the chapter's homework tag and waits for the homework's first subject to show (its index). */
    static CourseWorkActivity openWork(VoiceCourseDetailActivity detail, String chapter, String index) {
        click(tag(detail, chapter));
        CourseWorkActivity work = openNext(detail, CourseWorkActivity.class);
        // The index label is filled only after the subjects load, so waiting on it also shows
        // where the work resumed.
        waitIndex(work, index);
        return work;
    }

    static void pick(CourseWorkActivity work, String option) {
        click(row(work.findViewById(R.id.rl_answer_option), option));
    }

    static CourseWorkActivity work(int chapterId) {
        // Opens the homework directly with the extras the detail screen would pass, for chapters
        // not reached through a row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseWorkActivity.class)
                .putExtra("courseName", "亲子沟通十讲").putExtra("catalogueName", "沟通练习")
                .putExtra("courseCatalogueId", chapterId).putExtra("productType", 2).putExtra("productId", 11);
        return open(CourseWorkActivity.class, intent);
    }

    /** The user's answers and draft that the server keeps for the chapter, read through the app's API. */
    static CourseWork stored(int chapterId) {
        // Blocks on the first emission of the app's own request, so it reads what the server has
        // kept.
        return BaseRetrofit.lordenor().catalogueSubject(chapterId).blockingFirst().data;
    }

    static String draft(int chapterId) {
        CourseWork.DraftUserSubjectAnswerVoBean draft = stored(chapterId).draftUserSubjectAnswerVo;
        // No draft reads as an empty string.
        return draft == null ? "" : draft.answer;
    }

    static void waitIndex(CourseWorkActivity work, String index) {
        waitUntil(() -> index.equals(text(work, R.id.tv_work_index)));
    }

    @Test
    public void objectiveHomeworkIsScoredAndOpensTheResult() {
        login("13900001601");
        // The course of product 12 is bought first, so its chapter's homework is open.
        buy(12);
        VoiceCourseDetailActivity detail = voiceCourse(12, 102, "认识字母A到E");
        CourseWorkActivity work = openWork(detail, "认识字母A到E", "1/2");
        // B is wrong; the answer and analysis show after the next tap, and the button turns to
        // 下一题.
        pick(work, "B");
        click(work.findViewById(R.id.tv_next));
        waitUntil(() -> "下一题".equals(text(work, R.id.tv_next)));
        assertEquals("正确答案: A", text(work, R.id.tv_option_answer));
        assertEquals("解析: apple 以 A 开头。", text(work, R.id.tv_reference_answer));
        click(work.findViewById(R.id.tv_next));
        waitIndex(work, "2/2");
        // Both picks count on a multiple-choice subject.
        pick(work, "ball");
        pick(work, "bed");
        click(work.findViewById(R.id.tv_next));
        waitUntil(() -> "查看成绩".equals(text(work, R.id.tv_next)));
        assertEquals("作业已提交成功", toast());
        assertFalse(work.findViewById(R.id.ll_reference_answer).isShown());
        click(work.findViewById(R.id.tv_next));
        CourseWorkResultActivity result = openNext(work, CourseWorkResultActivity.class);
        // One of two subjects wrong scores 50, and the tag on the chapter row shows the same
        // score.
        assertEquals("50 分", text(result, R.id.tv_score));
        assertEquals("答错1题，再接再厉！", text(result, R.id.tv_work_remark));
        waitUntil(() -> ((ImageView) result.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        waitUntil(() -> "50分".equals(tag(detail, "认识字母A到E").getText().toString()));
    }

    @Test
    public void subjectiveHomeworkWaitsForGrading() {
        login("13900001602");
        VoiceCourseDetailActivity detail = voiceCourse(11, 101, "说出感受");
        CourseWorkActivity work = openWork(detail, "说出感受", "1/3");
        pick(work, "先倾听孩子");
        click(work.findViewById(R.id.tv_next));
        waitIndex(work, "2/3");
        // Answering the first subject already makes the chapter a draft on the server.
        waitUntil(() -> "草稿".equals(tag(detail, "说出感受").getText().toString()));
        pick(work, "我觉得很担心");
        click(work.findViewById(R.id.tv_next));
        pick(work, "我有点难过");
        click(work.findViewById(R.id.tv_next));
        waitIndex(work, "3/3");
        // Both picks of the second subject were stored, as A,C.
        assertEquals("A,C", stored(10102).userSubjectAnswerVoList.get(1).answer);
        EditText answer = work.findViewById(R.id.et_answer_questions);
        answer.setText(new String(new char[600]).replace('\0', '话'));
        // The 600 characters typed are cut to 500 by the input.
        assertEquals(500, answer.length());
        click(work.findViewById(R.id.tv_next));
        assertNotNull(findText(work.getWindow().getDecorView(), "提交后不能修改本题答案，确定提交"));
        // A subjective answer is submitted only after the confirm.
        click(work.findViewById(R.id.tv_confirm));
        waitUntil(work::isFinishing);
        assertEquals("作业已提交，请耐心等待评分结果", toast());
        // After submitting, the screen finishes and opens the homework detail; the tag reads 评分中.
        openNext(work, HomeWorkDetailActivity.class);
        waitUntil(() -> "评分中".equals(tag(detail, "说出感受").getText().toString()));
    }

    @Test
    public void draftIsKeptOrDiscardedAndWorkResumesAtTheFirstUnansweredSubject() {
        login("13900001603");
        VoiceCourseDetailActivity detail = voiceCourse(11, 101, "说出感受");
        CourseWorkActivity work = openWork(detail, "说出感受", "1/3");
        pick(work, "先倾听孩子");
        click(work.findViewById(R.id.tv_next));
        waitIndex(work, "2/3");
        // Going back after one answered subject keeps the progress, so the next opening resumes at
        // 2/3.
        work.onBackPressed();
        assertTrue(work.isFinishing());

        CourseWorkActivity again = openWork(detail, "说出感受", "2/3");
        pick(again, "我觉得很担心");
        pick(again, "我有点难过");
        click(again.findViewById(R.id.tv_next));
        waitIndex(again, "3/3");
        ((EditText) again.findViewById(R.id.et_answer_questions)).setText(" 周末一起做饭 ");
        // Leaving with unsent text asks whether to keep it as a draft.
        click(again.findViewById(R.id.iv_positive));
        assertNotNull(findText(again.getWindow().getDecorView(), "是否保存为草稿？"));
        click(again.findViewById(R.id.tv_confirm));
        assertTrue(again.isFinishing());
        waitUntil(() -> "周末一起做饭".equals(draft(10102)));

        CourseWorkActivity third = openWork(detail, "说出感受", "3/3");
        assertEquals("周末一起做饭", text(third, R.id.et_answer_questions));
        // Declining the draft prompt discards it on the server.
        third.onBackPressed();
        click(third.findViewById(R.id.tv_cancel));
        assertTrue(third.isFinishing());
        waitUntil(() -> draft(10102).isEmpty());
    }

    @Test
    public void submittedSubjectiveAnswerCannotBeChanged() {
        login("13900001604");
        CourseWorkActivity work = work(10104);
        waitIndex(work, "1/2");
        ((EditText) work.findViewById(R.id.et_answer_questions)).setText("我觉得很开心");
        click(work.findViewById(R.id.tv_next));
        click(work.findViewById(R.id.tv_confirm));
        waitIndex(work, "2/2");
        // Returning to a submitted subjective subject hides its input, and tapping its answer only
        // toasts.
        click(work.findViewById(R.id.tv_previous));
        assertEquals("1/2", text(work, R.id.tv_work_index));
        assertFalse(work.findViewById(R.id.et_answer_questions).isShown());
        click(work.findViewById(R.id.tv_answer_questions));
        assertEquals("已提交的作业不支持修改答案", toast());
    }

    @Test
    public void rulesShowTheRuleStoredAtStart() {
        login("13900001605");
        // launch() runs first, so the rules fetched at start are stored; the dialog shows the
        // first rule exactly as the server holds it.
        launch();
        CourseWorkActivity work = work(10104);
        click(work.findViewById(R.id.tv_negative));
        assertEquals(sServer.data.getAsJsonArray("rules").get(0).getAsJsonObject().get("ruleContent").getAsString(),
                text(work, R.id.tv_rule));
    }

    @Test
    public void resultShowsTheShareLinkAsQrCodeIsSavedOnLongPressAndShared() throws Exception {
        Login login = login("13900001607");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseWorkResultActivity.class)
                .putExtra("courseName", "亲子沟通十讲").putExtra("catalogueName", "说出感受").putExtra("score", 100)
                .putExtra("courseCatalogueId", 10102).putExtra("productId", 11).putExtra("comment", "全部正确，真棒！");
        CourseWorkResultActivity result = open(CourseWorkResultActivity.class, intent);
        assertEquals(login.lordenorUser.nickName + "完成了作业", text(result, R.id.tv_nickname));
        ImageView qr = result.findViewById(R.id.iv_qr_code);
        // The QR image is built asynchronously.
        waitUntil(() -> qr.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // the code has no quiet zone (margin 0): read as the pure image it is, not searched for in a photo
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        // The code encodes the same gift link as a shared chapter: chapter and user.
        assertEquals(sServer.url() + "page/share.html?catalogue=10102&user=" + login.lordenorUser.userId, link);

        // A long press anywhere on the root saves the result image.
        result.findViewById(R.id.rl_root).performLongClick();
        assertEquals("保存成功", toast());

        // Sharing the result sends a PNG image, so the target has to take image/png.
        shadowOf(result.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/png"), new ResolveInfo());
        click(result.findViewById(R.id.iv_negative));
        // Sharing the result also goes through the gift confirm.
        assertNotNull(findText(result.getWindow().getDecorView(), "您有5次赠送好友免费听课的机会，确定分享？"));
        click(result.findViewById(R.id.tv_confirm));
        Intent sent = shareTo(result, 1);
        Intent share = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The image travels as EXTRA_STREAM on the inner share intent.
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        shadowOf(result).receiveResult(sent, Activity.RESULT_OK, null);
        assertEquals("分享成功", toast());
    }

    @Test
    public void excellentHomeworkPlaysItsChapterOnlyWhenTheUserMayListen() {
        login("13900001608");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoicenessWorkActivity.class)
                .putExtra("productId", 11).putExtra("courseId", 101).putExtra("productType", 2);
        ChoicenessWorkActivity list = open(ChoicenessWorkActivity.class, intent);
        waitUntil(() -> findText(list.getWindow().getDecorView(), "小雨妈妈") != null);
        click(row(list.getWindow().getDecorView(), "周末和孩子一起做饭"));
        ChoicenessWorkDetailActivity detail = openNext(list, ChoicenessWorkDetailActivity.class);
        waitUntil(() -> findText(detail.getWindow().getDecorView(), "写下一次你和孩子沟通的经历。") != null);
        click(detail.findViewById(R.id.ll_player_pause));
        // Tapping play opens the chapter screen for the homework's chapter.
        assertEquals(10102, started(detail, VoiceCatalogueDetailActivity.class).getIntExtra("courseCatalogueId", -1));

        // Product 13 is not open to this user, so play is refused with a toast and nothing starts.
        ChoicenessWorkActivity locked = open(ChoicenessWorkActivity.class, new Intent(intent).putExtra("productId", 13).putExtra("courseId", 103));
        waitUntil(() -> findText(locked.getWindow().getDecorView(), "乐乐爸爸") != null);
        click(row(locked.getWindow().getDecorView(), "乐乐爸爸"));
        ChoicenessWorkDetailActivity lockedDetail = openNext(locked, ChoicenessWorkDetailActivity.class);
        waitUntil(() -> findText(lockedDetail.getWindow().getDecorView(), "精读与复述") != null);
        click(lockedDetail.findViewById(R.id.ll_player_pause));
        assertEquals("暂时没有权限，请购买后重试", toast());
        assertNull(shadowOf(lockedDetail).getNextStartedActivity());
    }
}
