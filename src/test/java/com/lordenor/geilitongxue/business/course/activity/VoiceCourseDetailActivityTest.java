/*
 * Checks the audio course detail screen and the introduction screen it opens, on a tablet-sized
 * configuration. Each test logs in, opens a course with voiceCourse and reads its header, chapter
 * rows and price bar. It then taps chapters, play or continue buttons and checks which screen
 * starts or which toast appears. The free-course test also plays a chapter and waits for the new
 * progress to appear back in this course's list.
 */
package com.lordenor.geilitongxue.business.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.player.PlayerManager;
import com.lordenor.geilitongxue.business.course.player.UpdateChapterProgressService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The audio course's detail screen and its introduction (on a tablet, where the chapters fit). */
@Config(qualifiers = "w800dp-h1280dp")
public class VoiceCourseDetailActivityTest extends AppTestCase {

    /**
     * chapterMedia runs before every test so the chapter screens opened from the course have media
     * to play.
     */
    @Before
    public void setUp() {
        chapterMedia();
    }

    @Test
    public void paidCourseShowsChaptersBuyBarAndGates() {
        login("13900000201");
        VoiceCourseDetailActivity course = voiceCourse(12, 102, "认识字母A到E");
        View root = course.getWindow().getDecorView();
        assertEquals("讲师: 李老师", text(root, R.id.header_tv_course_lecturer));
        assertEquals("3/3节", text(root, R.id.header_tv_course_update));
        // The group row shows its number as the Chinese numeral 一, apart from the chapter rows.
        assertEquals("一", text(chapterRow(root, "字母与发音"), R.id.tv_chapter_index));
        View first = chapterRow(root, "认识字母A到E");
        assertEquals("时长05:00", text(first, R.id.tv_course_duration));
        assertEquals("作业", text(first, R.id.tv_course_job));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_bottom_price).getVisibility());
        assertEquals("¥99", text(root, R.id.tv_course_price));
        // The excellent-work section stays hidden for this paid course.
        assertEquals(View.GONE, root.findViewById(R.id.header_rl_choiceness).getVisibility());

        // A locked chapter only shows a toast and starts no screen.
        click(chapterRow(root, "短元音"));
        assertEquals("暂时没有权限，请购买后重试", toast());
        assertNull(shadowOf(course).getNextStartedActivity());
        // The header's play button starts the first chapter, 10201.
        click(root.findViewById(R.id.header_iv_course_play));
        assertEquals(10201, started(course, VoiceCatalogueDetailActivity.class).getIntExtra("courseCatalogueId", 0));

        click(root.findViewById(R.id.header_tv_course_introduce));
        View intro = openNext(course, CourseIntroduceActivity.class).getWindow().getDecorView();
        assertEquals("自然拼读入门", text(intro, R.id.tv_course_name));
        assertEquals("少儿英语教师。", text(intro, R.id.tv_lecturer_introduce));
        WebView web = intro.findViewById(R.id.wb_product_introduce);
        // The introduction page loads the course's HTML text unchanged.
        assertEquals("<p>从字母发音到拼读单词。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void unboughtCourseWithoutTrialAsksToBuy() {
        login("13900000202");
        VoiceCourseDetailActivity course = voiceCourse(15, 106, "小熊的月亮");
        // With no trial chapter, play asks the user to buy first and opens nothing.
        click(course.findViewById(R.id.header_iv_course_play));
        assertEquals("请先购买课程", toast());
        assertNull(shadowOf(course).getNextStartedActivity());
    }

    @Test
    public void freeCourseShowsLastChapterProgressHomeworkAndExcellentWork() {
        login("13900000203");
        // Stores 40 percent and a position of 144 s for chapter 10102, which the header and row
        // read as the last chapter studied.
        listened(10102, 40, 144);
        VoiceCourseDetailActivity course = voiceCourse(11, 101, "说出感受");
        View root = course.getWindow().getDecorView();
        assertEquals("上次学到说出感受", text(root, R.id.header_tv_listening_chapter_name));
        View second = chapterRow(root, "说出感受");
        assertEquals("完成40%", text(second, R.id.tv_course_progress));
        assertEquals("作业", text(second, R.id.tv_course_job));
        assertEquals(View.GONE, root.findViewById(R.id.ll_bottom_price).getVisibility());
        RecyclerView excellent = root.findViewById(R.id.header_recycer_choiceness);
        assertNotNull(findText(excellent, "小雨妈妈"));
        assertEquals(View.GONE, root.findViewById(R.id.header_tv_choiceness_work).getVisibility());
        // The chapters of the 进阶练习 group stay hidden until its row is tapped.
        assertNull(findText(root, "化解冲突"));
        click(chapterRow(root, "进阶练习"));
        assertNotNull(findText(root, "化解冲突"));

        // continue: the chapter plays from where it was left and the progress reaches this list
        click(root.findViewById(R.id.header_tv_continue_study));
        VoiceCatalogueDetailActivity chapter = openNext(course, VoiceCatalogueDetailActivity.class);
        PlayerManager player = PlayerManager.getInstance();
        waitUntil(player::isPlay);
        // Playback resumes at the stored 144 s.
        assertEquals(144, player.getCurrentPosition() / 1000);
        play(30_000);
        clickLater(chapter.findViewById(R.id.iv_play_pause));
        runServices(UpdateChapterProgressService.class);
        // 144 s being 40 percent puts this chapter at 360 s, so 30 s more, about 174 s, reads as
        // 48 percent in the course list.
        waitUntil(() -> "完成48%".equals(text(chapterRow(root, "说出感受"), R.id.tv_course_progress)));
        click(second.findViewById(R.id.tv_course_job));
        started(course, CourseWorkActivity.class);
    }
}
