/*
 * Shows a list of partly listened courses. Each row gets the course name, lecturer and section
 * reached. It also gets a learned-count text, a progress bar scaled to the course's section count,
 * a label from the course type and a cover image. Tapping a row opens the course detail page with
 * that row's type and id.
 */
package com.lordenor.geilitongxue.business.study.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.business.study.bean.ListenRecord;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;

import java.util.List;

/**
 * 未完成点播数据
 */
public class OnlineAdapter extends BaseQuickAdapter<ListenRecord.LastListenRecordListBean, BaseViewHolder> {
    /**
     * Activity used as the starting point for navigation on row clicks; image loading uses the
     * adapter's own mContext instead.
     */
    private Activity mActicity;

    /**
     * The data list may be null; each row is inflated from the study-online item layout.
     */
    public OnlineAdapter(Activity context, @Nullable List<ListenRecord.LastListenRecordListBean> data) {
        super(R.layout.rv_item_study_online, data);
        mActicity = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ListenRecord.LastListenRecordListBean item) {
        helper.setText(R.id.tv_product_name, item.courseName);
        helper.setText(R.id.tv_lecturer_name, item.lecturerName);
        helper.setText(R.id.tv_study_catalogue, "学到 [" + item.catalogueName + "]");
        helper.setText(R.id.tv_catalogue_finish, getAlreadTotalText(item.lastSum, item.courseCatalogueSum));
        // The maximum goes first, or the progress is clamped to the maximum of the row's last item.
        helper.setMax(R.id.pb_finish_progress, item.courseCatalogueSum);
        helper.setProgress(R.id.pb_finish_progress, item.lastSum);
        helper.setText(R.id.tv_product_type, CourseUtils.getCourseLabel(item.courseType));
        ImageLoader.with(mContext, item.coursePic, R.drawable.lordenor_default, R.drawable.lordenor_default, R.dimen.x4, (ImageView) helper.getView(R.id.iv_product_pic));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this row's item and is set again on every bind, so a
                // recycled view always opens the course it currently shows.
                IntentUtils.courseDetail(mActicity, item.courseType, -1, item.courseId);
            }
        });
    }

    /**
     * 已学习 学习进度
     */
    private SpannableStringBuilder getAlreadTotalText(int lastSum, int courseCatalogueSum) {
        // Builds three lines: the learned label and the total in grey, and the learned count
        // highlighted. For lastSum 3 and courseCatalogueSum 12 it gives the label, then 3, then
        // /12, each ended by a line break.
        int defaultColor = UiUtils.getColor(R.color.c999999);
        int hightColor =UiUtils.getColor(R.color.cffbe48);
        return new SpanUtils()
                .appendLine("已学习").setForegroundColor(defaultColor)
                .appendLine(String.valueOf(lastSum)).setForegroundColor(hightColor)
                .appendLine("/" + courseCatalogueSum).setForegroundColor(defaultColor).create();
    }
}
