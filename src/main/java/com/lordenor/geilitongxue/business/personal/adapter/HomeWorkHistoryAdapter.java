/*
 * Binds homework history rows, each with a status badge or a numeric score, course and section
 * names cut to 14 characters, a formatted time, and a click action. Status 1 (draft) reopens the
 * homework editor, and every other status opens the detail screen. Two static helpers do the text
 * work: subZeroAndDot trims trailing zeros from the score string, and getFlOperateStr shortens
 * long names and appends a suffix.
 */
package com.lordenor.geilitongxue.business.personal.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.business.personal.bean.HomeWorkList;
import com.lordenor.geilitongxue.common.utils.IntentUtils;

import java.util.List;

public class HomeWorkHistoryAdapter extends BaseQuickAdapter<HomeWorkList.ListBean, BaseViewHolder> {
    /**
     * Passed as the launching context to IntentUtils when a row is tapped.
     */
    private Activity activity;

    public HomeWorkHistoryAdapter(Activity activity, @Nullable List<HomeWorkList.ListBean> data) {
        super(R.layout.personal_home_work, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeWorkList.ListBean item) {
        if (item != null) {
            // Statuses 1, 2 and 4 to 7 show a drawable badge here and hide the score block; status
            // 3 does the opposite, showing the score and hiding the badge.
            ImageView ijhwScoreLevelIv = helper.getView(R.id.ijhw_score_level_iv);
            /**
             * status
             * 草稿1,待批阅2,批阅3,优秀4,良好5,合格6,再接再励7
             */
            if (item.status == 1) {
                ijhwScoreLevelIv.setVisibility(View.VISIBLE);
                // mContext here is the field inherited from BaseQuickAdapter, since this class
                // declares only the activity.
                ijhwScoreLevelIv.setBackground(mContext.getResources().getDrawable(R.drawable.course_homework_draft));
                helper.setGone(R.id.ijhw_score_ll, false);
            }
            if (item.status == 2) {
                ijhwScoreLevelIv.setVisibility(View.VISIBLE);
                ijhwScoreLevelIv.setBackground(mContext.getResources().getDrawable(R.drawable.course_homework_check));
                helper.setGone(R.id.ijhw_score_ll, false);
            }
            if (item.status == 3) {
                helper.setVisible(R.id.ijhw_score_ll, true);
                // The score is trimmed before display, so "85.50" shows as "85.5" and "90.0" shows
                // as "90".
                helper.setText(R.id.ijhw_score_tv, subZeroAndDot(item.showScore));
                helper.setGone(R.id.ijhw_score_level_iv, false);
            }
            if (item.status == 4) {
                ijhwScoreLevelIv.setVisibility(View.VISIBLE);
                ijhwScoreLevelIv.setBackground(mContext.getResources().getDrawable(R.drawable.course_homework_good));
                helper.setGone(R.id.ijhw_score_ll, false);
            }
            if (item.status == 5) {
                ijhwScoreLevelIv.setVisibility(View.VISIBLE);
                ijhwScoreLevelIv.setBackground(mContext.getResources().getDrawable(R.drawable.course_homework_well));
                helper.setGone(R.id.ijhw_score_ll, false);
            }
            if (item.status == 6) {
                ijhwScoreLevelIv.setVisibility(View.VISIBLE);
                ijhwScoreLevelIv.setBackground(mContext.getResources().getDrawable(R.drawable.course_homework_pass));
                helper.setGone(R.id.ijhw_score_ll, false);
            }
            if (item.status == 7) {
                ijhwScoreLevelIv.setVisibility(View.VISIBLE);
                ijhwScoreLevelIv.setBackground(mContext.getResources().getDrawable(R.drawable.course_homework_again));
                helper.setGone(R.id.ijhw_score_ll, false);
            }

            // 设置一个课程的名字
            String beforeCourseName = getFlOperateStr(item.courseName, 14, "...");
            helper.setText(R.id.ijhw_course_name, beforeCourseName);

            // 设置小节的名字
            String beforeCatalogueName = getFlOperateStr(item.catalogueName, 14, "...");
            helper.setText(R.id.ijhw_section_name, beforeCatalogueName);

            // 时间
            helper.setText(R.id.ijhw_time_tv, CourseUtils.getMessageTime(item.addTime));

            // The listener captures this row's item, so the route is decided from its status at
            // the moment of the click.
            helper.setOnClickListener(R.id.ijhw_home_work_cv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.status == 1) {
                        IntentUtils.courseWork(activity, item.courseName, item.catalogueName, item.courseCatalogueId, item.productType, item.productId);
                    } else {
                        IntentUtils.homeWorkDetail(activity, item.courseCatalogueId, item.productId);
                    }
                }
            });
        }

    }

    /**
     * Only strings with a dot after the first character are trimmed: "12.300" becomes "12.3" and
     * "5.00" becomes "5.", then "5". "100" keeps its zeros, and null throws inside indexOf, so the
     * catch returns "".
     */
    public static String subZeroAndDot(String s) {  //使用正则表达式去掉多余的.与0
        try {
            if (s.indexOf(".") > 0) {
                // Because the pattern is anchored at the end, the lazy match still takes the whole
                // run of trailing zeros.
                s = s.replaceAll("0+?$", "");//去掉后面无用的零
                s = s.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
            }
        } catch (Exception e) {
            e.printStackTrace();
            s = "";
        }
        return s;
    }

    /**
     * 字符串截取  优化
     *
     * @param beforeStr      操作前字符串
     * @param len            截取字符长度
     * @param appendContent  字符串内容是否大于目标长度  末尾拼接的内容
     * @return 操作后字符串
     */
    public static String getFlOperateStr(String beforeStr, int len, String appendContent) {
        // There are three outcomes: empty or null input returns the suffix itself, input within
        // len characters returns unchanged, and longer input returns its first len characters with
        // the suffix, or without one when the suffix is empty. A negative len makes substring
        // throw, and the catch returns "".
        try {
            if (!TextUtils.isEmpty(beforeStr)) {
                if (beforeStr.length() <= len) {
                    appendContent = beforeStr;
                } else {
                    if (TextUtils.isEmpty(appendContent)) {
                        appendContent = beforeStr.substring(0, len);

                    } else {
                        appendContent = beforeStr.substring(0, len) + appendContent;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            appendContent = "";
        }
        return appendContent;
    }
}
