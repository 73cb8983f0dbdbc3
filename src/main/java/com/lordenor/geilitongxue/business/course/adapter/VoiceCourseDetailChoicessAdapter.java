/*
 * Shows users' works as rows with a shortened nickname and an avatar loaded through ImageLoader.
 * Tapping a row opens the work's detail through IntentUtils with the item's course id and user
 * task id, using the Activity given to the constructor.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.IntentUtils;

import java.util.List;

public class VoiceCourseDetailChoicessAdapter extends BaseQuickAdapter<CourseDetail.CourseDetailBean.TopExcellentUserTaskVo.ExcellentUserDataVoListBean, BaseViewHolder> {
    /**
     * Activity used to start the detail screen, kept apart from the adapter's own context.
     */
    private Activity mActivity;

    public VoiceCourseDetailChoicessAdapter(Activity activity, @Nullable List<CourseDetail.CourseDetailBean.TopExcellentUserTaskVo.ExcellentUserDataVoListBean> data) {
        super(R.layout.item_voice_course_detail_choicess, data);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseDetail.CourseDetailBean.TopExcellentUserTaskVo.ExcellentUserDataVoListBean item) {
        // Names longer than five characters are cut to four plus "...": a six-character name shows
        // its first four characters and the ellipsis, while names of up to five show in full.
        helper.setText(R.id.tv_name, item.nickName.length() > 5 ? (item.nickName.substring(0, 4) + "...") : item.nickName);
        ImageLoader.withHeader(mContext, item.userPic, R.drawable.empty_head_my, R.drawable.empty_head_my, (ImageView) helper.getView(R.id.iv_header));
        helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.choicenessWorkDetail(mActivity, item.courseId, item.userTaskId);
            }
        });
    }
}
