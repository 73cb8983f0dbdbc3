/*
 * Binds each question of one student's excellent homework to a row. The row shows the question
 * text, the student's answer and a coloured position label such as 2/5.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.ChoicenessWorkDetail;
import com.lordenor.geilitongxue.common.utils.UiUtils;

import java.util.List;

/**
 * 单个学生优秀作业详情适配器
 *
 */
public class ChoicenessWorkDetailAdapter extends BaseQuickAdapter<ChoicenessWorkDetail.ExcellentUserTaskDetailVoBean.UserSubjectListBean, BaseViewHolder> {

    public ChoicenessWorkDetailAdapter(@Nullable List<ChoicenessWorkDetail.ExcellentUserTaskDetailVoBean.UserSubjectListBean> data) {
        super(R.layout.item_choiceness_work_detail, data);
    }

    /**
     * The position label is 1-based and skips header rows. With one header, the row at adapter
     * position 1 gets 1 - 1 + 1 = 1, and a getItemCount() of 4 gives a total of 4 - 1 = 3, so the
     * label reads 1/3.
     */
    @Override
    protected void convert(BaseViewHolder helper, ChoicenessWorkDetail.ExcellentUserTaskDetailVoBean.UserSubjectListBean item) {
        // 作业题目
        helper.setText(R.id.tv_work_subject, item.subject);
        // 作业题目索引
        helper.setText(R.id.tv_subject_index, getSubjectIndex(helper.getAdapterPosition() - getHeaderLayoutCount() + 1, getItemCount() - getHeaderLayoutCount()));
        // 作业详情
        helper.setText(R.id.tv_work_answer, item.answer);
    }

    // 设置作业索引
    private SpannableStringBuilder getSubjectIndex(int index, int total) {
        int cffbe48 = UiUtils.getColor(R.color.cffbe48);
        int c333333 = UiUtils.getColor(R.color.c333333); //#333333
        // Only the index number takes the cffbe48 colour; the slash and the total both use
        // c333333, so the current question stands out against the count.
        return new SpanUtils()
                .append(String.valueOf(index))
                .setForegroundColor(cffbe48)
                .append("/")
                .setForegroundColor(c333333)
                .append(String.valueOf(total))
                .setForegroundColor(c333333)
                .create();
    }
}
