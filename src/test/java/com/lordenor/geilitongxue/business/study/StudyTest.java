/*
 * Covers the study tab inside MainActivity: total minutes and the seven-day line chart, the online
 * course list with its two sort orders, pull-to-refresh and opening a course, the offline toggle's
 * notice, and OnlineAdapter binding a reused holder. rows() maps each visible row's course name to
 * its view in display order, minutes() reads the chart's y values, and sort() opens the popup and
 * taps one line. RecyclerView creates children only for what fits on screen, so the 2000dp height
 * qualifier gives rows() room to see every row the tests expect.
 */
package com.lordenor.geilitongxue.business.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.MainActivity;
import com.lordenor.geilitongxue.business.course.activity.VoiceCourseDetailActivity;
import com.lordenor.geilitongxue.business.study.adapter.OnlineAdapter;
import com.lordenor.geilitongxue.business.study.bean.ListenRecord;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The study tab's weekly time and chart, the online courses and the offline notice. */
@Config(qualifiers = "w360dp-h2000dp")
public class StudyTest extends AppTestCase {

    /** The rows shown, top down, by course name. */
    private static Map<String, View> rows(View tab) {
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        Map<String, View> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a course name view are skipped. The LinkedHashMap keeps display order,
            // and a repeated name keeps its first position but takes the later view.
            TextView name = list.getChildAt(i).findViewById(R.id.tv_product_name);
            if (name != null) {
                rows.put(name.getText().toString(), list.getChildAt(i));
            }
        }
        return rows;
    }

    private static List<String> courses(View tab) {
        return new ArrayList<>(rows(tab).keySet());
    }

    /** The chart's values, left to right. */
    private static List<Float> minutes(LineChart chart) {
        List<Float> minutes = new ArrayList<>();
        // Before any data arrives the chart has none, and an empty list is returned instead of
        // failing. Only the first data set is read.
        for (Entry e : chart.getData() == null ? new ArrayList<Entry>() : ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues()) {
            minutes.add(e.getY());
        }
        return minutes;
    }

    /** Opens the sort popup and picks one of its two lines. */
    private static void sort(MainActivity main, View tab, int line) {
        click(tab.findViewById(R.id.tv_dialog_exchange));
        // The line is looked up from the activity rather than from the tab.
        click(main.findViewById(line));
    }

    @Test
    public void weeklyMinutesAndTheSevenDayChartFollowTheListening() {
        login("13900000201");
        MainActivity main = open(MainActivity.class, new Intent());
        View tab = tab(main, StudyFragment.class);
        LineChart chart = tab.findViewById(R.id.lineChart);
        // A new user starts with 0 total minutes and a chart of seven points.
        waitUntil(() -> text(tab, R.id.tv_totalTime).equals("0") && minutes(chart).size() == 7);
        listened(10101, 10, 150);
        listened(10102, 10, 89);
        // Tapping the study tab again makes it reload after the listening recorded above.
        click(main.findViewById(R.id.ll_tab_study));
        waitUntil(() -> text(tab, R.id.tv_totalTime).equals("3") && minutes(chart).get(6) > 0);
        // 150 + 89 = 239 s shows as 3, and later 239 + 61 = 300 s shows as 5, which fits whole
        // minutes rounded down.
        assertEquals("239 s is 3 minutes, today last", Arrays.asList(0f, 0f, 0f, 0f, 0f, 0f, 3f), minutes(chart));
        // Drawing onto a bitmap canvas lets Robolectric's canvas shadow record every text drawn,
        // axis labels included.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        List<String> labels = new ArrayList<>(), expected = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            String label = shadowOf(canvas).getDrawnTextEvent(i).text;
            // Only MM/dd texts are kept, which drops value labels and other text.
            if (label.matches("\\d\\d/\\d\\d")) {
                labels.add(label);
            }
        }
        // Oldest first: i = 6 gives six days ago, and i = 0 gives today as the last label.
        for (int i = 6; i >= 0; i--) {
            expected.add(LocalDate.now().minusDays(i).format(DateTimeFormatter.ofPattern("MM/dd")));
        }
        assertEquals(expected, labels);

        listened(10101, 10, 61);
        buy(12);
        // The event is what prompts the tab to reload and pick up the extra minute.
        EventBusUtils.sendEvent(new BaseEventBus(2)); // as the payment screens send it on success
        waitUntil(() -> text(tab, R.id.tv_totalTime).equals("5"));
    }

    @Test
    public void onlineCoursesSortRefreshAndOpenAndTheOfflineToggleShowsItsNotice() {
        login("13900000202");
        MainActivity main = open(MainActivity.class, new Intent());
        click(main.findViewById(R.id.ll_tab_study));
        View tab = tab(main, StudyFragment.class);
        // Before any purchase the tab shows its empty text.
        waitUntil(() -> tab.findViewById(R.id.tv_empty).isShown());
        assertEquals("暂无课程", text(tab, R.id.tv_empty));

        buy(12);
        listened(10101, 10, 30);
        listened(10201, 10, 30);
        // The top line gives the 最新开通 order, and the bottom line reverses it under the label 最近学习.
        sort(main, tab, R.id.tv_top);
        waitUntil(() -> courses(tab).equals(Arrays.asList("亲子沟通十讲", "自然拼读入门")));
        assertFalse(tab.findViewById(R.id.tv_empty).isShown());
        assertEquals("最新开通", text(tab, R.id.tv_dialog_exchange));
        sort(main, tab, R.id.tv_bottom);
        waitUntil(() -> courses(tab).equals(Arrays.asList("自然拼读入门", "亲子沟通十讲")));
        assertEquals("最近学习", text(tab, R.id.tv_dialog_exchange));

        buy(13);
        // The newly bought course shows only after the pull, and it lands at the end of the 最近学习
        // order.
        pull(tab.findViewById(R.id.pull_to_refresh), 600);
        waitUntil(() -> courses(tab).equals(Arrays.asList("自然拼读入门", "亲子沟通十讲", "英文绘本精读")));
        View row = rows(tab).get("亲子沟通十讲");
        assertEquals("学到 [倾听的力量]", text(row, R.id.tv_study_catalogue));
        click(row);
        assertEquals(101, started(main, VoiceCourseDetailActivity.class).getIntExtra("courseId", 0));

        // The offline toggle empties the list and shows the notice. Switching back restores all
        // three rows and keeps the chosen sort.
        click(tab.findViewById(R.id.tv_offlineCourse));
        assertTrue(text(tab, R.id.tv_null).startsWith("平台功能逐步完善中，原有课程会逐步迁移~"));
        assertTrue(tab.findViewById(R.id.tv_null).isShown());
        assertEquals(0, courses(tab).size());
        click(tab.findViewById(R.id.tv_onlineCourse));
        assertFalse(tab.findViewById(R.id.tv_null).isShown());
        assertEquals(3, courses(tab).size());
        assertEquals("最近学习", text(tab, R.id.tv_dialog_exchange));
    }

    @Test
    public void aRecycledOnlineRowShowsTheProgressOfItsNewCourse() {
        ListenRecord.LastListenRecordListBean short3 = new ListenRecord.LastListenRecordListBean();
        short3.lastSum = 2;
        short3.courseCatalogueSum = 3;
        ListenRecord.LastListenRecordListBean long10 = new ListenRecord.LastListenRecordListBean();
        long10.lastSum = 8;
        long10.courseCatalogueSum = 10;
        // The activity serves only as a context for the adapter and the list.
        MainActivity main = open(MainActivity.class, new Intent());
        OnlineAdapter adapter = new OnlineAdapter(main, Arrays.asList(short3, long10));
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        BaseViewHolder holder = adapter.createViewHolder(list, 0);
        // The same holder is bound to the 2-of-3 course and then to the 8-of-10 one, as a recycled
        // row would be.
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        // ProgressBar clamps progress to its current max. If the max left by the first bind were
        // still 3 when 8 was set, the bar would read 3, not 8.
        assertEquals(8, ((ProgressBar) holder.getView(R.id.pb_finish_progress)).getProgress());
    }
}
