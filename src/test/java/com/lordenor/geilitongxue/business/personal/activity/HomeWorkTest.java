/*
 * Checks the homework history list and the homework detail against answers sent through the app's
 * homework API. answer posts one subject of a chapter and fails at once on any code other than
 * 0000. The last subject of each chapter is sent with handIn 1, after which the chapter shows a
 * score. The history test mixes a scored chapter, a saved draft and an excellent piece, and checks
 * each row's score or icon and where a tap leads. The detail test checks the 50 grade, the option
 * colours, the right answer and the result screen.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.activity.CourseWorkActivity;
import com.lordenor.geilitongxue.business.course.activity.CourseWorkResultActivity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.utils.UiUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The homework history and the homework detail. */
public class HomeWorkTest extends AppTestCase {

    /** Answers one subject through the app's homework API. */
    static void answer(int chapterId, int subjectId, String answer, int handIn) {
        Map<String, String> map = new HashMap<>();
        map.put("courseCatalogueId", String.valueOf(chapterId));
        map.put("subjectId", String.valueOf(subjectId));
        map.put("answer", answer);
        map.put("isHandIn", String.valueOf(handIn));
        // Failing here keeps a refused answer from surfacing later as an unrelated UI wait timing
        // out.
        assertEquals("0000", BaseRetrofit.lordenor().userTask(map).blockingFirst().code);
    }

    static int icon(View row) {
        // The level icon is set as a background, not as an image, so its resource id is read from
        // getBackground.
        return shadowOf(row.findViewById(R.id.ijhw_score_level_iv).getBackground()).getCreatedFromResId();
    }

    @Test
    public void historyShowsEachStatusAndOpensDraftsInTheWorkAndOthersInTheDetail() {
        login("13800000001");
        buy(12);
        // These two answers give chapter 10201 the score of 50 checked below.
        answer(10201, 4, "A", 0);
        answer(10201, 5, "A", 1);
        Map<String, String> draft = new HashMap<>();
        draft.put("courseCatalogueId", "10104");
        draft.put("subjectId", "7");
        draft.put("answer", "我觉得很轻松");
        // Drafts go through their own endpoint, and its reply is not checked.
        BaseRetrofit.lordenor().userTaskDraft(draft).blockingFirst();

        HomeWorkHistoryActivity history = open(HomeWorkHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeWorkHistoryActivity.class));
        View root = history.getWindow().getDecorView();
        // The draft row appearing is taken as the list being loaded.
        waitUntil(() -> findText(root, "沟通练习") != null);
        View scored = row(root, "认识字母A到E");
        assertEquals("50", text(scored, R.id.ijhw_score_tv));
        // A scored chapter shows its number and hides the level icon. A draft does the opposite:
        // it hides the score and shows the draft icon.
        assertFalse(scored.findViewById(R.id.ijhw_score_level_iv).isShown());
        View drafted = row(root, "沟通练习");
        assertFalse(drafted.findViewById(R.id.ijhw_score_tv).isShown());
        assertEquals(R.drawable.course_homework_draft, icon(drafted));
        View excellent = row(root, "说出感受");
        assertEquals(R.drawable.course_homework_good, icon(excellent));

        click(drafted);
        CourseWorkActivity work = openNext(history, CourseWorkActivity.class);
        // A draft reopens the work screen with the saved answer filled back in, so the test polls
        // until the text appears.
        waitUntil(() -> "我觉得很轻松".equals(text(work, R.id.et_answer_questions)));

        click(excellent);
        HomeWorkDetailActivity detail = openNext(history, HomeWorkDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        waitUntil(() -> findText(page, "共3题") != null);
        assertTrue(detail.findViewById(R.id.ijhhdt_score_level_iv).isShown());
        assertEquals("例子真实，方法用得好！", text(detail, R.id.ijhhdt_reviews_tv));
        // The excellent chapter's detail lists all three subjects, shows the level icon and the
        // comment text, and has no 成绩单 link.
        assertNull(findText(page, "成绩单"));
    }

    @Test
    public void gradedDetailMarksAnswersAndOpensTheReport() {
        login("13900001610");
        buy(12);
        // B is wrong for the first subject, whose right answer is A. The chapter therefore grades
        // 50 with one wrong answer.
        answer(10201, 4, "B", 0);
        answer(10201, 5, "A,C", 1);
        HomeWorkDetailActivity detail = open(HomeWorkDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeWorkDetailActivity.class)
                        .putExtra("courseCatalogueId", 10201).putExtra("productId", 12));
        View page = detail.getWindow().getDecorView();
        waitUntil(() -> findText(page, "共2题") != null);
        assertEquals("50", text(detail, R.id.ijhhdt_grade_tv));
        View first = row(page, "apple 的首字母是？");
        // The chosen wrong option B is coloured cfd7076 and the right option A is coloured
        // c68af1a.
        assertEquals(UiUtils.getColor(R.color.cfd7076), ((TextView) row(first, "B").findViewById(R.id.item_content_tv)).getCurrentTextColor());
        assertEquals(UiUtils.getColor(R.color.c68af1a), ((TextView) row(first, "A").findViewById(R.id.item_content_tv)).getCurrentTextColor());
        assertEquals("正确答案：A", text(first, R.id.ijhd_answer_tv));
        View second = row(page, "哪些单词以 B 开头？");
        assertTrue(row(second, "bed").findViewById(R.id.item_err_iv).isShown());

        // 成绩单 opens the result screen, which repeats the score as "50 分" and counts the wrong
        // answers.
        click(findText(page, "成绩单"));
        CourseWorkResultActivity result = openNext(detail, CourseWorkResultActivity.class);
        assertEquals("50 分", text(result, R.id.tv_score));
        assertEquals("答错1题，再接再厉！", text(result, R.id.tv_work_remark));
    }
}
