/*
 * Binds study-history rows. The list is ordered as today's records, then the last seven days',
 * then older ones, and three group sizes tell convert where each group starts. The first row of
 * each non-empty group shows a section label, and other rows hide it. Edit mode shows a selection
 * mark on each row, driven by the item's isChecked.
 */
package com.lordenor.geilitongxue.business.personal.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.widget.ImageView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.business.personal.bean.CourseRecord;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.UiUtils;

import java.util.List;

/**
 * 学习记录适配器
 */

public class CourseRecordAdapter extends BaseQuickAdapter<CourseRecord.LaistListenRecordListBean, BaseViewHolder> {

    /**
     * These sizes must match the data's group order and counts, or the labels land on the wrong
     * rows.
     */
    private int mToDaySize;
    private int mSevenDaySize;
    private int mHistorySize;
    private boolean mIsEditMode;

    public CourseRecordAdapter(@Nullable List<CourseRecord.LaistListenRecordListBean> data, int toDaySize, int sevenDaySize, int historySize) {
        super(R.layout.item_course_record, data);
        mToDaySize = toDaySize;
        mSevenDaySize = sevenDaySize;
        mHistorySize = historySize;
    }


    /**
     * The sizes are stored before super.setNewData so the rebinding it triggers reads the new
     * ones.
     */
    public void setNewData(@Nullable List<CourseRecord.LaistListenRecordListBean> data, int toDaySize, int sevenDaySize, int historySize) {
        mToDaySize = toDaySize;
        mSevenDaySize = sevenDaySize;
        mHistorySize = historySize;
        super.setNewData(data);
    }

    /**
     * Only stores the flag; rows show the change once they are rebound.
     */
    public void setEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseRecord.LaistListenRecordListBean item) {
        ImageLoader.with(mContext, item.coursePic, R.drawable.lordenor_default, R.drawable.lordenor_default, R.dimen.x4, (ImageView) helper.getView(R.id.iv_product_pic));//产品图
        helper.setChecked(R.id.iv_delete_state, item.isChecked);//是否选中删除
        // The image follows isChecked: select when chosen, unselect otherwise.
        helper.setImageResource(R.id.iv_delete_state, item.isChecked ? R.drawable.select : R.drawable.unselect);
        helper.setText(R.id.tv_product_type, CourseUtils.getCourseLabel(item.courseType));//产品类型
        helper.setText(R.id.tv_product_name, item.courseName);//产品名字
        helper.setText(R.id.tv_lecturer_name, item.lecturerName);//讲师名字
        helper.setText(R.id.tv_study_catalogue, "学到【" + item.catalogueName + "】");//学习目录
        helper.setText(R.id.tv_catalogue_finish, getLastSumOrTotalSum(item.lastSum, item.courseCatalogueSum));//已完成数量
        helper.setProgress(R.id.pb_finish_progress, item.courseCatalogueProgress);//进度条
        helper.setGone(R.id.iv_delete_state, mIsEditMode);//是否是编辑状态
        // Example with sizes 2, 3, 4: row 0 shows "今天", row 2 shows "七天内" and row 5 shows "更早".
        // With sizes 2, 0, 3, row 2 fails the seven-day test, matches 2 + 0 and shows "更早".
        int adapterPosition = helper.getAdapterPosition();
        // The first row takes the label of the first non-empty group.
        if (adapterPosition == 0) {//第一项
            if (mToDaySize != 0) {//今天有数据
                helper.setText(R.id.tv_record_flag, "今天");
                helper.setGone(R.id.tv_record_flag, true);
            } else if (mSevenDaySize != 0) {//七天有数据
                helper.setText(R.id.tv_record_flag, "七天内");
                helper.setGone(R.id.tv_record_flag, true);
            } else if (mHistorySize != 0) {
                helper.setText(R.id.tv_record_flag, "更早");//历史数据有
                helper.setGone(R.id.tv_record_flag, true);
            } else {//什么数据都没有
                helper.setText(R.id.tv_record_flag, "");
                helper.setGone(R.id.tv_record_flag, false);
            }

        } else if (adapterPosition == mToDaySize && mSevenDaySize != 0) {
            helper.setText(R.id.tv_record_flag, "七天内");
            helper.setGone(R.id.tv_record_flag, true);
        } else if (adapterPosition == (mToDaySize + mSevenDaySize)) {
            helper.setText(R.id.tv_record_flag, "更早");
            helper.setGone(R.id.tv_record_flag, true);
        } else {

            helper.setGone(R.id.tv_record_flag, false);
        }


    }

    /**
     * Builds text such as "已完成3/10", with 3 in the highlight color and the rest in grey.
     */
    private SpannableStringBuilder getLastSumOrTotalSum(int lastSum, int courseCatalogueSum) {
        int colorDefault = UiUtils.getColor(R.color.c999999);
        int cffbe48 = UiUtils.getColor(R.color.cffbe48);
        SpannableStringBuilder stringBuilder = new SpanUtils()
                .append("已完成")
                .setForegroundColor(colorDefault)
                .append(String.valueOf(lastSum))
                .setForegroundColor(cffbe48)
                .append("/" + courseCatalogueSum)
                .setForegroundColor(colorDefault)
                .create();
        return stringBuilder;
    }
}
