/*
 * Shows the detail of one homework task. initData and the error and empty retry states all ask the
 * presenter for the task named by the courseCatalogueId extra, and the presenter answers through
 * getHomeWorkDetail. On success, that callback builds a list adapter from the user's answers and
 * the subject list. It then inflates a header whose score area, time text, question count, review
 * and navigation action are chosen from the task's isScore, status, gmtModified, comment and
 * subject types. mPresenter is set in presenter() and must exist before any request is made.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.business.personal.adapter.HomeWorkDetailAdapter;
import com.lordenor.geilitongxue.business.personal.bean.HomeWorkDetailBean;
import com.lordenor.geilitongxue.business.personal.mvp.HomeWorkDetailContract;
import com.lordenor.geilitongxue.business.personal.mvp.HomeWorkDetailPresenter;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.lordenor.geilitongxue.common.widget.StateLayout;

import java.text.SimpleDateFormat;

public class HomeWorkDetailActivity extends BaseActivity implements HomeWorkDetailContract.View {
    /**
     * Assigned in presenter(). reqHomeWordDetail uses it without a null check, so it must be set
     * before initData or either retry callback runs.
     */
    private HomeWorkDetailPresenter mPresenter;

    @BindView(R.id.pull_to_refresh)
    BasePullToRefreshView pull_to_refresh;

    private HomeWorkDetailAdapter mAdapter;

    @Override
    protected BasePresenter presenter() {
        mPresenter = new HomeWorkDetailPresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_home_work_detail;
    }

    @Override
    protected void initView() {
        setStateLayout(StateLayout.STATE_SUCCESS);
        mNavigationView.setTitle("作业详情");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        reqHomeWordDetail();
    }

    @Override
    public void onStateError() {
        // Retrying repeats the original request with the same id from the intent.
        reqHomeWordDetail();
    }

    @Override
    public void onStateEmpty() {
        reqHomeWordDetail();
    }

    /**
     * 执行作业详情api
     */
    private void reqHomeWordDetail() {
        // A missing courseCatalogueId extra is sent as id 0.
        mPresenter.getHomeWorkDetail(getIntent().getIntExtra("courseCatalogueId",0));
    }


    @Override
    public void getHomeWorkDetail(boolean success, final HomeWorkDetailBean homeWorkDetailBeans) {
        // On failure or a null bean nothing changes, so the screen keeps whatever it showed
        // before.
        if (success && homeWorkDetailBeans != null) {
            // The adapter's flag comes from the same isScoring test the header uses, so the list
            // and the header agree on whether marking is still in progress.
            mAdapter = new HomeWorkDetailAdapter(HomeWorkDetailActivity.this, homeWorkDetailBeans.userSubjectList, homeWorkDetailBeans.subjectList, isScoring(homeWorkDetailBeans.userTask.isScore));
            pull_to_refresh.setAdapter(mAdapter);
            pull_to_refresh.setLayoutManager(new LinearLayoutManager(HomeWorkDetailActivity.this));
            operateCourseInfoHeadView(homeWorkDetailBeans);
            // The header is built after the adapter is attached, and every successful response
            // adds it as a new head view.
            pull_to_refresh.addHeadView(mCourseInfoHeadView);
        }
    }

    /**
     * Header views, reassigned from a freshly inflated layout each time operateCourseInfoHeadView
     * runs.
     */
    private View mCourseInfoHeadView;
    TextView mCourseNameTv;
    TextView mLecturerNameTv;
    TextView mChapterNameTv;
    RelativeLayout mScoreRl;
    TextView mGradeTv;
    ImageView mScoreLevelIv;
    LinearLayout mgradeUnitLL;
    TextView mScoreTv;
    TextView mTimeTv, mTimeTwoTv;
    TextView mSubjectSumTv;
    LinearLayout mReviewsLl;
    TextView mreviewsTv;

    /**
     * 处理课程信息视图
     */
    private void operateCourseInfoHeadView(final HomeWorkDetailBean homeWorkDetailBeans) {
        try {
            // Inflated without a parent, so the head view container decides its layout.
            mCourseInfoHeadView = LayoutInflater.from(this).inflate(R.layout.item_jy_hv_hw_detail_top, null);
            mCourseNameTv = (TextView) mCourseInfoHeadView.findViewById(R.id.ijhhdt_course_name_tv);
            mLecturerNameTv = (TextView) mCourseInfoHeadView.findViewById(R.id.ijhhdt_lecturer_name_tv);
            mChapterNameTv = (TextView) mCourseInfoHeadView.findViewById(R.id.ijhhdt_chapter_name_tv);
            mScoreRl = (RelativeLayout) mCourseInfoHeadView.findViewById(R.id.ijhhdt_score_rl);
            mGradeTv = (TextView) mCourseInfoHeadView.findViewById(R.id.ijhhdt_grade_tv);
            mScoreLevelIv = (ImageView) mCourseInfoHeadView.findViewById(R.id.ijhhdt_score_level_iv);
            mgradeUnitLL = (LinearLayout) mCourseInfoHeadView.findViewById(R.id.ijhhdt_grade_ll);
            mScoreTv = (TextView) mCourseInfoHeadView.findViewById(R.id.ijhhdt_score_tv);
            mTimeTv = (TextView) mCourseInfoHeadView.findViewById(R.id.ijhhdt_time_tv);
            mTimeTwoTv = (TextView) mCourseInfoHeadView.findViewById(R.id.ijhhdt_time_two_tv);
            mSubjectSumTv = (TextView) mCourseInfoHeadView.findViewById(R.id.ijhhdt_subject_sum_tv);
            mReviewsLl = (LinearLayout) mCourseInfoHeadView.findViewById(R.id.ijhhdt_reviews_ll);
            mreviewsTv = (TextView) mCourseInfoHeadView.findViewById(R.id.ijhhdt_reviews_tv);

            // isScore 0 means marking is in progress. In that case only the score text view is
            // shown on the oval background, and the grade block is hidden.
            if (isScoring(homeWorkDetailBeans.userTask.isScore)) {
                mgradeUnitLL.setVisibility(View.GONE);
                mScoreTv.setVisibility(View.VISIBLE);
                mScoreRl.setBackground(getResources().getDrawable(R.drawable.layer_list_shape_oval));
            } else {
                // When marking is done, status picks the display. Status 3 shows showScore as a
                // grade on the oval background. Statuses 4 to 7 each show their own level image
                // and hide both score views. Any other status leaves those views as inflated.
                if (homeWorkDetailBeans.status == 3) {
                    mgradeUnitLL.setVisibility(View.VISIBLE);
                    mScoreTv.setVisibility(View.GONE);
                    mGradeTv.setText(homeWorkDetailBeans.userTask.showScore);
                    mScoreRl.setBackground(getResources().getDrawable(R.drawable.layer_list_shape_oval));
                }
                if(homeWorkDetailBeans.status == 4){
                    mScoreLevelIv.setVisibility(View.VISIBLE);
                    mScoreLevelIv.setBackground(getResources().getDrawable(R.drawable.course_homework_good));
                    mgradeUnitLL.setVisibility(View.GONE);
                    mScoreTv.setVisibility(View.GONE);
                }
                if(homeWorkDetailBeans.status == 5){
                    mScoreLevelIv.setVisibility(View.VISIBLE);
                    mScoreLevelIv.setBackground(getResources().getDrawable(R.drawable.course_homework_well));
                    mgradeUnitLL.setVisibility(View.GONE);
                    mScoreTv.setVisibility(View.GONE);
                }
                if(homeWorkDetailBeans.status == 6){
                    mScoreLevelIv.setVisibility(View.VISIBLE);
                    mScoreLevelIv.setBackground(getResources().getDrawable(R.drawable.course_homework_pass));
                    mgradeUnitLL.setVisibility(View.GONE);
                    mScoreTv.setVisibility(View.GONE);
                }
                if(homeWorkDetailBeans.status == 7){
                    mScoreLevelIv.setVisibility(View.VISIBLE);
                    mScoreLevelIv.setBackground(getResources().getDrawable(R.drawable.course_homework_again));
                    mgradeUnitLL.setVisibility(View.GONE);
                    mScoreTv.setVisibility(View.GONE);
                }
            }
            mCourseNameTv.setText(homeWorkDetailBeans.userTask.courseName);
            mLecturerNameTv.setText(homeWorkDetailBeans.userTask.lecturerName);
            mChapterNameTv.setText(homeWorkDetailBeans.userTask.catalogueName);

            // Recent times use the relative text from CourseUtils on one line. Older ones split
            // the timestamp into a date line and a time line.
            if (isLately(homeWorkDetailBeans.userTask.gmtModified)) {
                mTimeTv.setText(CourseUtils.getMessageTime(homeWorkDetailBeans.userTask.gmtModified));
                mTimeTwoTv.setVisibility(View.GONE);
            } else {
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("HH:mm");

                // gmtModified is parsed with the yyyy-MM-dd HH:mm:ss pattern. For example, a value
                // ending in 14:05:30 shows 14:05 on the second line.
                long gmtMillis = TimeUtils.string2Millis(homeWorkDetailBeans.userTask.gmtModified, simpleDateFormat1);
                mTimeTv.setText(TimeUtils.millis2String(gmtMillis, simpleDateFormat2));
                mTimeTwoTv.setVisibility(View.VISIBLE);
                mTimeTwoTv.setText(TimeUtils.millis2String(gmtMillis, simpleDateFormat3));
            }
            // An empty subject list shows a count of 0.
            mSubjectSumTv.setText("共" + homeWorkDetailBeans.subjectList.size() + "题");
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // Every subject rewrites the navigation text and the review visibility, so the last
        // subject decides them. For types 1 then 3, the final state has empty navigation text and
        // shows the review when comment is non-null. The listener set for the first subject is not
        // cleared by this loop. An empty list leaves both untouched.
        for (int i = 0; i < homeWorkDetailBeans.subjectList.size(); i++) {
            if (homeWorkDetailBeans.subjectList.get(i).type == 3) {
                mNavigationView.setNegativeText("");
                if (homeWorkDetailBeans.userTask.comment != null) {
                    mReviewsLl.setVisibility(View.VISIBLE);
                    mreviewsTv.setText(homeWorkDetailBeans.userTask.comment);
                } else {
                    mReviewsLl.setVisibility(View.GONE);
                }
            } else {
                mNavigationView.setNegativeText("成绩单");
                mReviewsLl.setVisibility(View.GONE);
                mNavigationView.setOnNegativeTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Read at tap time. If showScore does not parse as an int the tap does
                        // nothing, and a missing "productId" extra is passed as 0.
                        HomeWorkDetailBean.UserTaskBean userTaskBean = homeWorkDetailBeans.userTask;
                        int score;
                        try {
                            score = Integer.parseInt(homeWorkDetailBeans.userTask.showScore);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // Opens the result screen with the course and chapter names, the parsed
                        // score, the catalogue id, the productId extra and the review comment.
                        IntentUtils.courseWorkResult(HomeWorkDetailActivity.this,
                                userTaskBean.courseName,
                                userTaskBean.catalogueName,
                                score,
                                userTaskBean.courseCatalogueId,
                                getIntent().getIntExtra("productId", 0),
                                 userTaskBean.comment);
                    }
                });
            }
        }

    }


    /**
     * 判断是否在打分中
     */
    private Boolean isScoring(int isScoring) {
        // Returns true only for 0. For example, isScore 1 gives false, which sends the header to
        // the status-based display.
        if (isScoring == 0) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isLately(String gmtModified) {
        // True when the text from CourseUtils.getMessageTime contains 天; that picks the one-line
        // time display. The caller then formats the same value a second time.
        String messageTime = CourseUtils.getMessageTime(gmtModified);
        if (messageTime.contains("天"))
            return true;
        else
            return false;
    }
}
