/*
 * Renders one question's answer options as rows in two modes. With no answer record, rows show the
 * option letter and highlight only options whose isChecked flag is set. With an answer record,
 * each option is checked against the question's correct answer string and the user's answer
 * string, and drawn as a correct pick, a missed correct option, a wrong pick or neutral.
 * refreshData swaps the question and the answer record before replacing the list, so rows are
 * rebound against matching state.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.CourseWork;
import com.lordenor.geilitongxue.common.utils.UiUtils;

import java.util.List;

public class CourseWorkAdapter extends BaseQuickAdapter<CourseWork.SubjectVoListBean.SubjectOptionListBean, BaseViewHolder> {

    private CourseWork.SubjectVoListBean mSubjectVoListBean;
    /**
     * Null selects selection mode in convert; non-null selects comparison mode.
     */
    private CourseWork.UserSubjectAnswerVoListBean mAnswerVoListBean;
    /**
     * Row backgrounds for the four states: unselected or neutral, selected, correct and wrong.
     */
    private int mUnCheckedBg = R.drawable.shape_rectangle_corners_16px_solid_white_stroke_2px_cf2f2f2;
    private int mCheckedBg = R.drawable.shape_rectangle_corners_16px_solid_cfffaf1;
    private int mCorrectBg = R.drawable.shape_rectangle_corners_16px_solid_cf6fbf1;
    private int mMistakeBg = R.drawable.shape_rectangle_corners_16px_solid_cfff5f5;

    public CourseWorkAdapter(CourseWork.SubjectVoListBean subjectVoListBean, CourseWork.UserSubjectAnswerVoListBean answerVoListBean, @Nullable List<CourseWork.SubjectVoListBean.SubjectOptionListBean> data) {
        super(R.layout.item_course_work, data);
        mSubjectVoListBean = subjectVoListBean;
        mAnswerVoListBean = answerVoListBean;
    }

    /**
     * Both references are updated before setNewData triggers a rebind; passing a null answer
     * record returns all rows to selection mode.
     */
    public void refreshData(CourseWork.SubjectVoListBean subjectVoListBean, CourseWork.UserSubjectAnswerVoListBean answerVoListBean, @Nullable List<CourseWork.SubjectVoListBean.SubjectOptionListBean> data) {
        mSubjectVoListBean = subjectVoListBean;
        mAnswerVoListBean = answerVoListBean;
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseWork.SubjectVoListBean.SubjectOptionListBean item) {
        helper.setText(R.id.tv_answer_option, item.optionName);
        helper.setText(R.id.tv_option_text, item.optionContent);
        if (mAnswerVoListBean == null) {//未做对比，不显示右角图标，根据用户选择是否变色
            // In BaseViewHolder, setGone's boolean means visible, so this shows the letter and
            // hides the mark icon.
            helper.setGone(R.id.tv_answer_option, true);
            helper.setGone(R.id.iv_answer_option, false);
            helper.setTextColor(R.id.tv_answer_option, UiUtils.getColor(R.color.cffbe48));
            if (item.isChecked) {
                helper.setBackgroundRes(R.id.ll_answer, mCheckedBg);
            } else {
                helper.setBackgroundRes(R.id.ll_answer, mUnCheckedBg);
            }
        } else {
            // Both checks use String.contains on the option name. For correct answer "AC" and user
            // answer "AB": A matches both (tick, green), C only the question (green letter), B
            // only the user (cross, red), D neither (neutral).
            boolean isSubject = mSubjectVoListBean.optionAnswer.contains(item.optionName);
            boolean isOption = mAnswerVoListBean.answer.contains(item.optionName);
            if (isSubject && isOption) {//用户的答案跟题目的答案匹对上展示打钩，背景变绿
                helper.setGone(R.id.tv_answer_option, false);
                helper.setGone(R.id.iv_answer_option, true);
                helper.setBackgroundRes(R.id.ll_answer, mCorrectBg);
                helper.setImageResource(R.id.iv_answer_option, R.drawable.homework_correct);
            } else if (isSubject) {//答案跟题目匹对上展示标识原先的字母，字母绿色背景绿色
                helper.setGone(R.id.tv_answer_option, true);
                helper.setGone(R.id.iv_answer_option, false);
                helper.setTextColor(R.id.tv_answer_option, UiUtils.getColor(R.color.c68af1a));
                helper.setBackgroundRes(R.id.ll_answer, mCorrectBg);
            } else if (isOption) {//用户的答案跟题目的答案匹对不上展示差号，背景变红
                helper.setGone(R.id.tv_answer_option, false);
                helper.setGone(R.id.iv_answer_option, true);
                helper.setBackgroundRes(R.id.ll_answer, mMistakeBg);
                helper.setImageResource(R.id.iv_answer_option, R.drawable.homework_error);
            } else {//正常的展示原先的图标颜色
                helper.setGone(R.id.tv_answer_option, true);
                helper.setGone(R.id.iv_answer_option, false);
                helper.setTextColor(R.id.tv_answer_option, UiUtils.getColor(R.color.cffbe48));
                helper.setBackgroundRes(R.id.ll_answer, mUnCheckedBg);
            }
        }
    }
}
