/*
 * Binds one card per user answer in a homework detail list, and pairs each answer with the
 * question at the same index in a separate question list, after header rows are subtracted. For
 * choice questions, meaning any type other than 3, it builds a nested option list through
 * HwSubjectOptionAdapter, handing it the user's answer, the correct answer, the scoring flag and
 * the type. For type 3 it shows the user's written answer instead. The scoring flag is fixed in
 * the constructor and hides the correct-answer and explanation panel. The two lists must line up
 * index by index for the cards to be right.
 */
package com.lordenor.geilitongxue.business.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.personal.bean.HomeWorkDetailBean;

import java.util.List;

public class HomeWorkDetailAdapter extends BaseQuickAdapter<HomeWorkDetailBean.UserSubjectListBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Pixel margin read from dimension x20 and applied around each card; getDimension returns a
     * float, and the cast drops the fraction.
     */
    private int mCardViewMargin;
    private List<HomeWorkDetailBean.SubjectListBean> mSubjectListBean;
    private boolean mIsScoring;

    public HomeWorkDetailAdapter(Context context, @Nullable List<HomeWorkDetailBean.UserSubjectListBean> data,
                                 List<HomeWorkDetailBean.SubjectListBean> subjectListBean, boolean isScoring) {
        super(R.layout.person_home_work_detail, data);
        mContext = context;
        mSubjectListBean = subjectListBean;
        mIsScoring = isScoring;
        mCardViewMargin = (int) mContext.getResources().getDimension(R.dimen.x20);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeWorkDetailBean.UserSubjectListBean item) {
        try {
            if (item != null) {
                CardView ijhdCv = helper.getView(R.id.ijhd_cv);
                // 做一个对第一个卡片的设置
                if (helper.getAdapterPosition() - getHeaderLayoutCount() == 0) {
                    // The cast assumes the card's parent is a LinearLayout; any other parent
                    // throws, and the catch at the end swallows it.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ijhdCv.getLayoutParams();
                    layoutParams.setMargins(mCardViewMargin, mCardViewMargin, mCardViewMargin, mCardViewMargin);
                    ijhdCv.setLayoutParams(layoutParams);
                } else {
                    // Later cards drop their top margin, because the card above already leaves a
                    // bottom margin, so each gap is one margin rather than two.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ijhdCv.getLayoutParams();
                    layoutParams.setMargins(mCardViewMargin, 0, mCardViewMargin, mCardViewMargin);
                    ijhdCv.setLayoutParams(layoutParams);
                }

                // The question index is the adapter position minus the header count, so with one
                // header, position 3 reads question 2; a question list shorter than the data
                // throws here and the card stays partly bound.
                if (mSubjectListBean != null && mSubjectListBean.size() > 0) {
                    if (mSubjectListBean.get(helper.getAdapterPosition() - getHeaderLayoutCount()).type != 3) {
                        RecyclerView ijhdHwRv = helper.getView(R.id.ijhd_hw_rv);
                        ijhdHwRv.setVisibility(View.VISIBLE);
                        helper.setGone(R.id.ijhd_user_answer_tv, false);
                        helper.setGone(R.id.my_answer_tv, false);

                        // A fresh option adapter is built on every bind, so a recycled card never
                        // keeps the previous row's options or answers.
                        HwSubjectOptionAdapter optionAdapter = new HwSubjectOptionAdapter(mContext,
                                mSubjectListBean.get(helper.getAdapterPosition() - getHeaderLayoutCount()).subjectOptionList,
                                item.answer,
                                mSubjectListBean.get(helper.getAdapterPosition() - getHeaderLayoutCount()).optionAnswer,
                                mIsScoring,
                                mSubjectListBean.get(helper.getAdapterPosition() - getHeaderLayoutCount()).type);
                        ijhdHwRv.setAdapter(optionAdapter);
                        ijhdHwRv.setLayoutManager(new LinearLayoutManager(mContext));
                        // 禁止嵌套滑动
                        ijhdHwRv.setNestedScrollingEnabled(false);

                        // While scoring, the panel with the correct answer and explanation stays
                        // hidden.
                        if (mIsScoring) {
                            helper.setGone(R.id.ijhd_answer_rl, false);
                        } else {
                            helper.setVisible(R.id.ijhd_answer_rl, true);
                            helper.setText(R.id.ijhd_answer_tv, "正确答案：" + mSubjectListBean.get(helper.getAdapterPosition() - getHeaderLayoutCount()).optionAnswer);
                            helper.setText(R.id.ijhd_parse_tv, "解析：" + mSubjectListBean.get(helper.getAdapterPosition() - getHeaderLayoutCount()).referenceAnswer);
                        }
                    } else {
                        // 主观
                        helper.setGone(R.id.ijhd_answer_rl, false);
                        helper.setGone(R.id.ijhd_hw_rv, false);
                        // Here setGone(id, true) makes the view visible, so a subjective question
                        // shows the user's text and its label, and the option list is removed.
                        helper.setGone(R.id.ijhd_user_answer_tv, true);
                        helper.setGone(R.id.my_answer_tv, true);
                        helper.setText(R.id.ijhd_user_answer_tv, item.answer);
                    }
                    helper.setText(R.id.subject_type_tv, getSubjectType(mSubjectListBean.get(helper.getAdapterPosition() - getHeaderLayoutCount()).type));
                    helper.setText(R.id.ijhd_hw_subject_tv, mSubjectListBean.get(helper.getAdapterPosition() - getHeaderLayoutCount()).subject);
                    // The counter is 1-based with the current number coloured; question index 2 of
                    // 10 reads "3/10".
                    helper.setText(R.id.subject_number_tv, Html.fromHtml("<font color='#FFBE48'>"
                            + (helper.getAdapterPosition() - getHeaderLayoutCount() + 1) + "</font>/" + mSubjectListBean.size()));
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, and views keep whatever was set before it.
            e.printStackTrace();
        }

    }

    /**
     * 获取题目的类型
     */
    public String getSubjectType(int type) {
        // Type 1 is single choice and 2 is multiple choice; every other value, 3 included, gets
        // the subjective label.
        return type == 1 ? "单选题" : type == 2 ? "多选题" : "主观题";
    }
}
