/*
 * Binds excellent-homework entries to list rows. Avatar, nickname, finish time, chapter name and
 * answer text are copied from each entry. The numeric scoreStatus then picks one of four badge
 * images.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.ChoicenessWork;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;

import java.util.List;

/**
 * 优秀作业适配器
 *
 */
public class ChoicenessWorkAdapter extends BaseQuickAdapter<ChoicenessWork.ListBean, BaseViewHolder> {

    /**
     * Score codes compared against scoreStatus in convert; each one maps to a single badge
     * drawable, from 1 for good through 4 for redo.
     */
    private static final int SCORE_STATUS_GOOD  = 1; // 不错
    private static final int SCORE_STATUS_WELL  = 2; // 良好
    private static final int SCORE_STATUS_PASS  = 3; // 通过
    private static final int SCORE_STATUS_AGAIN = 4; // 重做

    private Activity mActivity;

    public ChoicenessWorkAdapter(Activity activity, @Nullable List<ChoicenessWork.ListBean> data) {
        super(R.layout.rv_item_choiceness_work, data);
        this.mActivity = activity;
    }

    /**
     * Runs for every bound row. The avatar uses the empty-head drawable both while it loads and on
     * error. gmtModified is turned into display text by CourseUtils.getMessageTime.
     */
    @Override
    protected void convert(BaseViewHolder helper, ChoicenessWork.ListBean item) {
        // 头像
        ImageLoader.withHeader(mContext, item.userPic, R.drawable.empty_head_my, R.drawable.empty_head_my, ((ImageView) helper.getView(R.id.iv_student_header)));
        // 姓名
        helper.setText(R.id.tv_student_name, item.nickName);
        // 完成时间
        helper.setText(R.id.tv_finish_time, CourseUtils.getMessageTime(item.gmtModified));
        // 对应课程
        helper.setText(R.id.tv_chapter_name, item.catalogueName);
        // 作业详情
        helper.setText(R.id.tv_work_detail, item.answer);
        // 评分状态
        if (item.scoreStatus == SCORE_STATUS_GOOD) {
            // Codes are tested in order from 1 to 4. A scoreStatus outside that range matches no
            // branch, and the badge ImageView keeps whatever image it already held.
            helper.setImageResource(R.id.iv_score_status, R.drawable.course_homework_good);
        } else if (item.scoreStatus == SCORE_STATUS_WELL) {
            helper.setImageResource(R.id.iv_score_status, R.drawable.course_homework_well);
        } else if (item.scoreStatus == SCORE_STATUS_PASS) {
            helper.setImageResource(R.id.iv_score_status, R.drawable.course_homework_pass);
        } else if (item.scoreStatus == SCORE_STATUS_AGAIN) {
            helper.setImageResource(R.id.iv_score_status, R.drawable.course_homework_again);
        }
    }
}
