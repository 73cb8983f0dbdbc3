/*
 * Shows the detail of one featured assignment, reached with a courseId and userTaskId in the
 * intent. initData reads those ids and calls excellentTaskDetail, which fetches the detail off the
 * main thread and handles the result on it. On success, the subject list fills the adapter, a
 * header is inflated once and filled in, the play icon is chosen by course type, and the state
 * layout is updated. Error and empty retries repeat the same request. The header's play area opens
 * the course only when canListen is true, and shows a purchase toast otherwise.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.ChoicenessWorkDetailAdapter;
import com.lordenor.geilitongxue.business.course.bean.ChoicenessWorkDetail;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * function:精选作业详情
 */

public class ChoicenessWorkDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.pull_to_refresh)
    BasePullToRefreshView pull_to_refresh;

    /**
     * Both ids come from the intent, are -1 when absent, and are sent to the request as they are.
     */
    private int mCourseId;
    private int mUserTaskId;
    private ChoicenessWorkDetailAdapter mWorkDetailAdapter;

    /**精选作业详情的头布局*/
    private LinearLayout ll_player_pause;
    private ImageView iv_player_pause;
    private TextView tv_course_name;
    private CircleImageView iv_student_header;
    private TextView tv_student_name;
    private TextView tv_finish_time;

    /**
     * 精选作业详情
     * 有权听时跳转（courseType = 1 音频课程目录、2视频课程）
     * 无权听时提示“暂时没有权限，请购买后重试”
     */
    private ChoicenessWorkDetail.ExcellentUserTaskDetailVoBean mExcellentUserTaskVo;

    @Override
    protected BasePresenter presenter() {
        return null;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_choiceness_work_detail;
    }

    @Override
    protected void initView() {
        mNavigationView.setTitle("精选作业");
        // The page shows one non-paged detail, so both pull gestures are turned off.
        pull_to_refresh.setEnableRefresh(false);
        pull_to_refresh.setEnableLoadMore(false);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getIntentExtras();
        excellentTaskDetail();
    }

    @Override
    public void onStateError() {
        excellentTaskDetail();
    }

    @Override
    public void onStateEmpty() {
        excellentTaskDetail();
    }

    private void getIntentExtras() {
        Intent intent = getIntent();
        mCourseId = intent.getIntExtra("courseId", -1);
        mUserTaskId = intent.getIntExtra("userTaskId", -1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_player_pause:
            if (mExcellentUserTaskVo != null) {
                if (mExcellentUserTaskVo.canListen) {
                    // For course type 2, the open VideoCourseDetailActivity, the list screen and
                    // this screen are finished first. The navigation call below still runs,
                    // because finish does not leave the method. Type 1 leaves the back stack as it
                    // is.
                    if (mExcellentUserTaskVo.courseType == 2) {//2视频播放器
                        ActivityUtils.finishActivity(VideoCourseDetailActivity.class);
                        ActivityUtils.finishActivity(ChoicenessWorkActivity.class);
                        finish();
                    }
                    // Course type, product id, course id and catalogue id all come from the last
                    // loaded detail.
                    IntentUtils.voiceCatalogueOrVideoCourse(this, mExcellentUserTaskVo.courseType, mExcellentUserTaskVo.productId, mExcellentUserTaskVo.courseId,
                            mExcellentUserTaskVo.courseCatalogueId);
                } else {
                    showToast("暂时没有权限，请购买后重试");
                }
            }
                break;
        }
    }

    /**
     * 获取精选作业详情
     */
    private void excellentTaskDetail() {
        // Requests the detail with the stored ids on an io thread and delivers it on the main
        // thread. The subscriber is registered with addDisposable.
        BaseSubscriber<ChoicenessWorkDetail> baseSubscriber = BaseRetrofit.lordenor().excellentTaskDetail(mCourseId, mUserTaskId)
                .compose(BaseRxSchedulers.io_main())
                .subscribeWith(new BaseSubscriber<ChoicenessWorkDetail>() {
                    @Override
                    public void onSuccess(ChoicenessWorkDetail data, String successMsg) {
                        mExcellentUserTaskVo = data.excellentUserTaskDetailVo;
                        // Order matters: the header views are looked up in
                        // setChoicenessWorkDetailHeader, and setPlayerStatus uses iv_player_pause,
                        // so the header must be set up before the play icon.
                        setChoicenessWorkDetail(mExcellentUserTaskVo.userSubjectList);
                        setChoicenessWorkDetailHeader();
                        setPlayerStatus();
                        // A null throwable together with the loaded bean is passed for the success
                        // case.
                        mStateLayout.setStateLayout(null,mExcellentUserTaskVo);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Passes the failure together with the bean from the last success, which
                        // is null if no request has succeeded yet.
                        mStateLayout.setStateLayout(throwable, mExcellentUserTaskVo);
                    }
                });
        addDisposable(baseSubscriber);
    }

    private void setPlayerStatus() {
        //1音频课程目录、2视频课程
        if (mExcellentUserTaskVo != null) {
            // Course types other than 1 or 2 keep whatever icon the header layout defines.
            if (mExcellentUserTaskVo.courseType == 1) {
                iv_player_pause.setImageResource(R.drawable.detail_homework_music);
            } else if (mExcellentUserTaskVo.courseType == 2) {
                iv_player_pause.setImageResource(R.drawable.detail_homework_video);
            }
        }
    }

    private void setChoicenessWorkDetail(List<ChoicenessWorkDetail.ExcellentUserTaskDetailVoBean.UserSubjectListBean> userSubjectList) {
        // The first success creates the adapter and layout manager; retries only replace its data.
        if (mWorkDetailAdapter == null) {
            mWorkDetailAdapter = new ChoicenessWorkDetailAdapter(userSubjectList);
            pull_to_refresh.setLayoutManager(new LinearLayoutManager(this));
            pull_to_refresh.setAdapter(mWorkDetailAdapter);
        } else {
            mWorkDetailAdapter.setNewData(userSubjectList);
        }
    }

    private void setChoicenessWorkDetailHeader() {
        // A header count of zero means the header has not been added yet. It is inflated once so
        // that retries do not stack headers, and its views are kept in fields for later updates.
        if (pull_to_refresh.getHeaderLayoutCount() == 0) {
            View view = UiUtils.inflate(R.layout.item_header_choiceness_work_detail);
            ll_player_pause = view.findViewById(R.id.ll_player_pause);
            iv_player_pause = view.findViewById(R.id.iv_player_pause);
            tv_course_name = view.findViewById(R.id.tv_course_name);
            iv_student_header = view.findViewById(R.id.iv_student_header);
            tv_student_name = view.findViewById(R.id.tv_student_name);
            tv_finish_time = view.findViewById(R.id.tv_finish_time);
            ll_player_pause.setOnClickListener(this);
            pull_to_refresh.addHeadView(view);
        }
        if (mExcellentUserTaskVo != null) {
            tv_course_name.setText(mExcellentUserTaskVo.catalogueName);
            tv_student_name.setText(mExcellentUserTaskVo.nickName);
            // gmtModified is formatted by CourseUtils.getMessageTime before display.
            tv_finish_time.setText(CourseUtils.getMessageTime(mExcellentUserTaskVo.gmtModified));
            // empty_head_my is used for both the placeholder and the error image of the avatar.
            ImageLoader.withHeader(this, mExcellentUserTaskVo.userPic, R.drawable.empty_head_my, R.drawable.empty_head_my, iv_student_header);
        }
    }
}
