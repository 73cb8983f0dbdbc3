/*
 * Shows a pull-to-refresh list of courses, titled according to the course type the presenter reads
 * from the launching intent. Every full reload (first show, pull-to-refresh, error retry, empty
 * retry and an event with code 2) calls productList(true) and indexProductVoPageList(true) on the
 * presenter, while load-more calls both with false. The presenter answers through the contract's
 * view callbacks, which set the title, fill the list, decide whether more pages can load and end
 * the refresh animation. mPresenter.mCourseType is shared state that the back icon, the title and
 * the adapter all read.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.RvRecommendCourseAdapter;
import com.lordenor.geilitongxue.business.course.bean.HomeCourse;
import com.lordenor.geilitongxue.business.course.mvp.RecommendCourseContract;
import com.lordenor.geilitongxue.business.course.mvp.RecommendCoursePresenter;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.lordenor.geilitongxue.common.widget.BaseStateLayout;
import com.scwang.smartrefresh.layout.api.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class RecommendCourseActivity extends BaseActivity implements RecommendCourseContract.View , OnRefreshLoadmoreListener, BaseStateLayout.OnStateErrorListener, BaseStateLayout.OnStateEmptyListener {
    @BindView(R.id.pull_to_refresh)
    BasePullToRefreshView pull_to_refresh;

    /**
     * Stays null until the first setRecommendCourse call creates it.
     */
    private RvRecommendCourseAdapter mRecommendCourseAdapter;
    /**
     * Assigned in presenter(), and every other method here dereferences it.
     */
    private RecommendCoursePresenter mPresenter;

    /**
     * These values are compared with mPresenter.mCourseType and with the type passed to
     * setTitleText, and the adapter also receives the type.
     */
    public static final int COURSE_TYPE_SCHOOL_ROLL = 1;

    /**
     * 推荐课程（也是热门课程）
     */
    public static final int COURSE_TYPE_RECOMMEND = 2;
    /**
     * 免费课程
     */
    public static final int COURSE_TYPE_FREE = 3;
    /**
     * 最新开更
     */
    public static final int COURSE_TYPE_LAST_UPDATE = 4;

    /**
     * 更多
     */
    public static final int COURSE_TYPE_MORE_PROCUT = 5;

    @Override
    protected BasePresenter presenter() {
        mPresenter= new RecommendCoursePresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_recommend_course;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Intent extras are read before the two first-page requests are sent.
        mPresenter.getIntentExtras(this);
        // The true flag is the one also passed on refresh and on state retries, while load-more
        // passes false.
        mPresenter.productList(true);
        mPresenter.indexProductVoPageList(true);
    }

    @Override
    protected void initListener() {
        pull_to_refresh.setOnRefreshLoadMoreListener(this);
        mStateLayout.setOnStateErrorListener(this);
        mStateLayout.setOnStateEmptyListener(this);

        mNavigationView.setOnPositiveIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 4 and 5 record no tracking label, but the screen still finishes.
                if(mPresenter.mCourseType == COURSE_TYPE_SCHOOL_ROLL){
                    CourseUtils.track("开通学籍-返回");
                }else if(mPresenter.mCourseType == COURSE_TYPE_RECOMMEND){
                    CourseUtils.track("推荐课程-返回");
                }else if(mPresenter.mCourseType == COURSE_TYPE_FREE){
                    CourseUtils.track("免费课程-返回");
                }
                finish();
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(BaseEventBus event) {
        super.receiveEvent(event);

        // Only code 2 reloads the list; every other code is left to the base handler.
        switch (event.code){
            case 2:
                mPresenter.productList(true);
                mPresenter.indexProductVoPageList(true);
                break;
        }
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        mPresenter.productList(false);
        mPresenter.indexProductVoPageList(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.productList(true);
        mPresenter.indexProductVoPageList(true);
    }

    @Override
    public void setTitleText(int type, String productTypeName) {
        // Type 4 sets no title here, and type 5 uses the productTypeName passed in.
        if(type == COURSE_TYPE_SCHOOL_ROLL){
            mNavigationView.setTitle("课程组合");
        }else if(type == COURSE_TYPE_RECOMMEND){
            mNavigationView.setTitle("热门推荐");
        }else if(type == COURSE_TYPE_FREE){
            mNavigationView.setTitle("免费课程");
        }else if(type == COURSE_TYPE_MORE_PROCUT){
            mNavigationView.setTitle(productTypeName);
        }
    }

    @Override
    public void setLoadMoreByTotal(int total) {
        // The pull view uses the total count to decide whether load-more stays enabled.
        pull_to_refresh.setLoadMoreByTotal(total);
    }

    @Override
    public void finishRefresh() {
        pull_to_refresh.finishRefresh();
    }

    @Override
    public void setRecommendCourse(List<HomeCourse.IndexBlockVoListBean.DataMapBean> mRecommendCourseList) {
        // The first call builds the adapter with the course type current at that moment and
        // attaches a vertical LinearLayoutManager. Later calls only swap the data, so the adapter
        // keeps that first course type.
        if(mRecommendCourseAdapter == null){
            mRecommendCourseAdapter= new RvRecommendCourseAdapter(this,mPresenter.mCourseType,mRecommendCourseList);
            pull_to_refresh.setAdapter(mRecommendCourseAdapter);
            pull_to_refresh.setLayoutManager(new LinearLayoutManager(RecommendCourseActivity.this));
        }else{
            mRecommendCourseAdapter.setNewData(mRecommendCourseList);
        }
    }

    @Override
    public void onStateError() {
        // The error and empty retries reload both lists from the start, the same way a refresh
        // does.
        mPresenter.productList(true);
        mPresenter.indexProductVoPageList(true);
    }

    @Override
    public void onStateEmpty() {
        mPresenter.productList(true);
        mPresenter.indexProductVoPageList(true);
    }
}
