/*
 * Styles each option of a choice question by testing whether its option name occurs, as a
 * substring, in the user's answer string and in the correct-answer string. A selected option is
 * plain while scoring; otherwise it is green with a check icon when it is in the correct answers
 * and red with a cross when it is not. An unselected option with isAnswer 1 is green with its
 * letter shown when the correct-answer string is non-empty, and plain otherwise. Every decision
 * comes from the values fixed in the constructor plus the option itself.
 */
package com.lordenor.geilitongxue.business.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.personal.bean.HomeWorkDetailBean;
import com.lordenor.geilitongxue.common.utils.UiUtils;

import java.util.List;

public class HwSubjectOptionAdapter extends BaseQuickAdapter<HomeWorkDetailBean.SubjectListBean.SubjectOptionListBean, BaseViewHolder> {
    private Context mContext;
    /**
     * The option names the user chose, tested with contains; "AC" marks both A and C as chosen. A
     * null value throws at the first bind, and the catch leaves the row unstyled.
     */
    private String mUserSelect;
    /**
     * Correct option names, tested the same way; an empty value makes unselected correct options
     * fall back to plain style.
     */
    private String mRightAnswers;
    private boolean mIsScoring;
    /**
     * Type 2 is multiple choice, the only type value checked here.
     */
    private int mSubjectType;

    public HwSubjectOptionAdapter(Context context, @Nullable List<HomeWorkDetailBean.SubjectListBean.SubjectOptionListBean> data,
                                  String userSelect, String rightAnswers,
                                  boolean isScoring, int subjectType) {
        super(R.layout.personal_home_work_detail_subject, data);
        mContext = context;
        mUserSelect = userSelect;
        mRightAnswers = rightAnswers;
        mIsScoring = isScoring;
        mSubjectType = subjectType;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeWorkDetailBean.SubjectListBean.SubjectOptionListBean item) {
        // The colours are resolved on every bind: green for correct, red for wrong, dark grey for
        // plain text.
        int colorCorrect = UiUtils.getColor(R.color.c68af1a);
        int colorWrong = UiUtils.getColor(R.color.cfd7076);
        int colorText = UiUtils.getColor(R.color.c333333);

        try {
            if (item != null) {
                TextView item_indexes_tv = helper.getView(R.id.item_indexes_tv);
                TextView item_content_tv = helper.getView(R.id.item_content_tv);
                LinearLayout item_all_fl = helper.getView(R.id.item_all_fl);
                ImageView item_err_iv = helper.getView(R.id.item_err_iv);
                if (mUserSelect.contains(item.optionName)) {
                    // 说明用户回答了这个问题
                    if (mIsScoring) {
                        // While scoring, a chosen option gets plain colours and a grey outline, so
                        // nothing reveals whether it is right.
                        item_indexes_tv.setTextColor(colorText);
                        item_content_tv.setTextColor(colorText);
                        item_all_fl.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corners_16px_stroke_2px_f2f2f2f));
                    } else {
                        // 判断回答的答案在不在正确答案之中
                        if (mRightAnswers.contains(item.optionName)) {
                            // 回答正确
                            item_indexes_tv.setTextColor(colorCorrect);
                            item_content_tv.setTextColor(colorCorrect);
                            item_all_fl.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corners_16px_solid_cf6fbf1));
                            // The letter is hidden and the result icon takes its place.
                            item_indexes_tv.setVisibility(View.GONE);
                            item_err_iv.setVisibility(View.VISIBLE);
                            item_err_iv.setImageResource(R.drawable.homework_correct);
                        } else {
                            // 回答有误
                            item_indexes_tv.setTextColor(colorWrong);
                            item_content_tv.setTextColor(colorWrong);
                            item_all_fl.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corners_16px_solid_cfff5f5));
                            item_indexes_tv.setVisibility(View.GONE);
                            item_err_iv.setVisibility(View.VISIBLE);
                            item_err_iv.setImageResource(R.drawable.homework_error);
                        }
                    }
                } else {
                    // 用户没有回答这个问题  判断三种状态 不知道引导用户多选  还是正确答案
                    if (item.isAnswer == 1) {
                        // 是答案
                        if (!TextUtils.isEmpty(mRightAnswers)) {
                            // 有正确 答应多选引导用户
                            if (mSubjectType == 2) {
                                // Both branches of the type 2 check apply the same green style
                                // with the letter visible, so any question type shows a missed
                                // correct option this way.
                                item_indexes_tv.setTextColor(colorCorrect);
                                item_content_tv.setTextColor(colorCorrect);
                                item_all_fl.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corners_16px_solid_cf6fbf1));
                                item_indexes_tv.setVisibility(View.VISIBLE);
                                item_err_iv.setVisibility(View.GONE);
                            } else {
                                item_indexes_tv.setTextColor(colorCorrect);
                                item_content_tv.setTextColor(colorCorrect);
                                item_all_fl.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corners_16px_solid_cf6fbf1));
                                item_indexes_tv.setVisibility(View.VISIBLE);
                                item_err_iv.setVisibility(View.GONE);
                            }
                        } else {
                            // With no correct-answer string, a correct option that was not chosen
                            // looks like any other plain option.
                            item_indexes_tv.setTextColor(colorText);
                            item_content_tv.setTextColor(colorText);
                            item_all_fl.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corners_16px_stroke_2px_f2f2f2f));
                            item_indexes_tv.setVisibility(View.VISIBLE);
                            item_err_iv.setVisibility(View.GONE);
                        }
                    } else {
                        // Plain style also resets the letter to visible and hides the icon,
                        // clearing state left in a recycled view.
                        item_indexes_tv.setTextColor(colorText);
                        item_content_tv.setTextColor(colorText);
                        item_all_fl.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corners_16px_stroke_2px_f2f2f2f));
                        item_indexes_tv.setVisibility(View.VISIBLE);
                        item_err_iv.setVisibility(View.GONE);
                    }
                }

                // The letter and content are set after styling, whichever branch ran.
                helper.setText(R.id.item_indexes_tv, item.optionName);
                helper.setText(R.id.item_content_tv, item.optionContent);

            }
        } catch (Exception e) {
            // Failures are only logged, and the row keeps any partial styling.
            e.printStackTrace();
        }

    }

}
