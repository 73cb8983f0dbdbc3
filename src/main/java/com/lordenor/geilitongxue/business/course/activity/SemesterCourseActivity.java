/*
 * Shows a semester course: a header holding an HTML introduction in a web view, a list of its term
 * courses, a bottom price bar and a discount countdown banner. initData first fills an empty list
 * and an empty introduction so that the adapter and header views exist, then reads the intent
 * extras and asks the presenter for the course detail and the discount info. The presenter answers
 * through the view callbacks. mPresenter.mCourseDetail is the shared state that buying, sharing,
 * tracking and the post-payment class-info call read, and each one skips its work while it is
 * null. An event with code 2 only sets a flag, and the detail reload waits for the next onResume.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.SemesterCourseAdapter;
import com.lordenor.geilitongxue.business.course.bean.DiscountsInfoBean;
import com.lordenor.geilitongxue.business.course.bean.SemesterCourse;
import com.lordenor.geilitongxue.business.course.dialog.GeiLiCommonDialog;
import com.lordenor.geilitongxue.business.course.manager.UmengManager;
import com.lordenor.geilitongxue.business.course.mvp.SemesterCourseContract;
import com.lordenor.geilitongxue.business.course.mvp.SemesterCoursePresenter;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.business.course.utils.StoreUtils;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.lordenor.geilitongxue.common.widget.BaseWebView;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * 学期课
 */
public class SemesterCourseActivity extends BaseActivity implements SemesterCourseContract.View {
    @BindView(R.id.pull_to_refresh)
    BasePullToRefreshView pull_to_refresh;
    @BindView(R.id.tv_course_price)
    TextView tv_course_price;
    @BindView(R.id.tv_course_original_price)
    TextView tv_course_original_price;
    @BindView(R.id.ll_bottom_price)
    LinearLayout ll_bottom_price;
    @BindView(R.id.ll_price)
    LinearLayout ll_price;
    /**
     * Not bound by id; it comes from the header that setProductIntroduction inflates, and
     * setBuyInfo dereferences it, so the header must exist first.
     */
    private LinearLayout ll_course_introduce;

    /**
     * Also taken from the inflated header, and set only the first time setProductIntroduction
     * runs.
     */
    private BaseWebView wv_detail;
    @BindView(R.id.ajcd_marketing_info_tv)
    TextView mAjcdMarketingInfoTv;
    @BindView(R.id.ajcd_count_down_tv)
    TextView mAjcdCountDownTv;
    @BindView(R.id.ajcd_detail_tv)
    TextView mAjcdDetailTv;
    @BindView(R.id.ajcd_count_down_rl)
    RelativeLayout mAjcdCountDownRl;


    private SemesterCoursePresenter mPresenter;

    private SemesterCourseAdapter mSemesterCourseAdapter;


    @Override
    protected BasePresenter presenter() {
        mPresenter = new SemesterCoursePresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_semester_course;
    }

    @Override
    protected void initView() {
        // Both pull gestures are off, so this screen never calls refresh or load-more.
        pull_to_refresh.setEnableRefresh(false);
        pull_to_refresh.setEnableLoadMore(false);
    }

    @Override
    protected void initListener() {
        mNavigationView.setOnNegativeIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                courseShare();
            }
        });

        mNavigationView.setOnNegativeSecondIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second navigation icon opens the order page with type 2, while the bottom
                // buy button passes 1.
                buyCourseOrCard(2);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The empty list and empty HTML are passed before any request goes out, so the adapter,
        // the header, ll_course_introduce and wv_detail exist before setBuyInfo can use them.
        setCourseList(null);
        setProductIntroduction("");
        mPresenter.getIntentExtras(this);
        mPresenter.getSemesterCourseDetail();
        mPresenter.getDiscountsInfo();
    }

    @Override
    public void onStateError() {
        mPresenter.getSemesterCourseDetail();
        mPresenter.getDiscountsInfo();
    }

    @Override
    public void onStateEmpty() {
        mPresenter.getSemesterCourseDetail();
        mPresenter.getDiscountsInfo();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Set by an event with code 2, then read and cleared in onResume.
     */
    private boolean mHasPaySuccess = false;

    @Override
    protected void receiveEvent(BaseEventBus event) {
        super.receiveEvent(event);
        switch (event.code){
            case 2:
                // Only a flag is set here; the actual reload happens when the screen resumes.
                mHasPaySuccess = true;
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mHasPaySuccess) {
            mPresenter.getSemesterCourseDetail();
            // Class info is requested only when a course detail has already been loaded.
            if (mPresenter != null && mPresenter.mCourseDetail != null) {
                CourseUtils.getClassInfo(this,mPresenter.mCourseDetail.productId);
            }
            // Cleared so that later resumes without a new event do not reload again.
            mHasPaySuccess = false;
        }
    }

    @OnClick({R.id.tv_course_buy})
    public void bkOnClick(View view) {
        switch (view.getId()){
            case R.id.tv_course_buy:
                //购买课程
                buyCourseOrCard(1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the result on to the Umeng share SDK so that share flows started by courseShare
        // can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void buyCourseOrCard(int type) {
        // Taps are ignored until the course detail has loaded.
        if (mPresenter.mCourseDetail != null) {
            IntentUtils.enterIntoPlaceOrder(
                    this,
                    503,
                    mPresenter.mCourseDetail.productId,
                    type
            );
        }
    }

    @Override
    public void setCourseList(
            List<SemesterCourse.CourseDetailBean.TermCourseListBean> courseList
    ) {
        // The first call creates the adapter and its layout manager, and later calls only replace
        // the data.
        if (mSemesterCourseAdapter == null) {
            mSemesterCourseAdapter = new SemesterCourseAdapter(courseList);
            pull_to_refresh.setLayoutManager(new LinearLayoutManager(this));
            pull_to_refresh.setAdapter(mSemesterCourseAdapter);
        } else {
            mSemesterCourseAdapter.setNewData(courseList);
        }

        // The listener is set again on every call, replacing the previous one, so clicks read from
        // the list given in the latest call.
        mSemesterCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SemesterCourse.CourseDetailBean.TermCourseListBean data = courseList.get(position);
                IntentUtils.courseDetail(
                        SemesterCourseActivity.this,
                        data.courseType,
                        data.productId,
                        data.courseId
                );
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setBuyInfo(SemesterCourse.CourseDetailBean detailBean) {
        // A null detail hides only the bottom price bar and leaves the title and icons unchanged.
        if (detailBean == null) {
            ll_bottom_price.setVisibility(View.GONE);
        } else {
            mNavigationView.setTitle(detailBean.productName);

            // The share and study-card icons are set only when courseStatus is not 0, and nothing
            // here removes them later.
            if(detailBean.courseStatus != 0){
                mNavigationView.setNegativeIcon(R.drawable.course_forwarding);
                mNavigationView.setNegativeSecondIcon(R.drawable.course_study_card);
            }
            // Prices are shown only for a product that is not yet paid and whose status is not 0.
            // Otherwise the price bar, the introduction section and the countdown banner are all
            // hidden.
            if (!detailBean.isPayProduct && detailBean.courseStatus != 0) {
                ll_bottom_price.setVisibility(View.VISIBLE);
                ll_course_introduce.setVisibility(View.VISIBLE);
                ll_price.setVisibility(View.VISIBLE);

                tv_course_price.setText(CourseUtils.getCoursePrice(detailBean.price));
                // costPrice is formatted through StoreUtils and prefixed with a label, while price
                // goes through CourseUtils.
                tv_course_original_price.setText("原价:  " + StoreUtils.formatDoubleData(detailBean.costPrice));
                // setFlags adds the strike-through flag to the paint's existing flags.
                tv_course_original_price.getPaint().setFlags(tv_course_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                ll_bottom_price.setVisibility(View.GONE);
                ll_course_introduce.setVisibility(View.GONE);
                // setDiscountsInfo also sets this banner's visibility, so whichever of the two
                // runs last decides whether it shows.
                mAjcdCountDownRl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setProductIntroduction(String productIntroduction) {
        // The header is inflated only once, while the list has no header yet. Later calls reuse
        // the stored views and only reload the HTML.
        if (pull_to_refresh.getHeaderLayoutCount() == 0) {
            View view = UiUtils.inflate(R.layout.rv_header_dredge_school_roll_detail);
            ll_course_introduce = view.findViewById(R.id.ll_course_introduce);
            wv_detail = view.findViewById(R.id.wv_detail);

            pull_to_refresh.addHeadView(view);
        }
        // Returning true consumes the long press, so the web view's own long-press handling does
        // not run.
        wv_detail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // The HTML is loaded as UTF-8 with no base URL.
        wv_detail.loadDataWithBaseURL(null, productIntroduction, "text/html", "utf-8", null);
    }

    @Override
    public void setLoadMoreByTotal(int total) {
        pull_to_refresh.setLoadMoreByTotal(total);
    }

    /**
     * 课程分享内容
     */
    private void courseShare() {
        // Sharing does nothing until the course detail has loaded.
        if (mPresenter.mCourseDetail != null) {
            SemesterCourse.CourseDetailBean courseCardDetailBean = mPresenter.mCourseDetail;
            UmengManager.share(this,
                    courseCardDetailBean.productName,
                    courseCardDetailBean.geiLiProductShareUrl,
                    courseCardDetailBean.termSharePic,
                    courseCardDetailBean.termShareDescription,
                    new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            // Only a successful share is reported; start, error and cancel are
                            // ignored.
                            CourseUtils.sharedSucced(SemesterCourseActivity.this);
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    }
            );
        }
    }

    @Override
    public void setDiscountsInfo(boolean isSuccess, DiscountsInfoBean discountsInfoBean) {
        // A failed response leaves the banner and any running countdown as they were.
        if (isSuccess) {
            // isShow decides only whether the banner is visible; the countdown below starts either
            // way.
            mAjcdCountDownRl.setVisibility(discountsInfoBean.isShow ? View.VISIBLE : View.GONE);
            mAjcdMarketingInfoTv.setText(discountsInfoBean.courseTagName);
            mAjcdDetailTv.getPaint().setFlags(mAjcdDetailTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // remainingSeconds is given in seconds and converted to milliseconds inside
            // operateCountDown.
            operateCountDown(discountsInfoBean.remainingSeconds);

            mAjcdDetailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPresenter.mCourseDetail != null) {
                        // The tracking call needs a loaded detail, but the dialog opens
                        // regardless.
                        CourseUtils.track("课程详情-营销活动详情", "课程名称/课程类型", mPresenter.mCourseDetail.productName + "/" + "学期课");
                    }

                    // The dialog text comes from the discount bean that this listener captured, so
                    // a newer response brings its own listener and its own text.
                    GeiLiCommonDialog geiLiCommonDialog = new GeiLiCommonDialog(
                            SemesterCourseActivity.this,
                            "活动介绍",
                            discountsInfoBean.marketingInfo
                    );

                    new XPopup.Builder(SemesterCourseActivity.this)
                            .asCustom(geiLiCommonDialog)
                            .show();
                }
            });
        }
    }

    private TimeCount mTimeCount;

    @Override
    protected void onDestroy() {
        // The timer is cancelled here so that no tick or finish callback touches views after the
        // screen is destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        super.onDestroy();
    }


    /**
     * 启动倒计时
     */
    private void operateCountDown(long remainTimes) {
        // Any running timer is cancelled first, so that repeated discount responses never leave
        // two timers writing to the same text.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        // Zero or a negative value starts no timer and leaves the countdown text unchanged. For
        // example, 90 becomes 90000 ms with a 1000 ms interval, which gives roughly one tick per
        // second for 90 seconds.
        if (remainTimes > 0) {
            try {
                mTimeCount = new SemesterCourseActivity.TimeCount(remainTimes * 1000, 1 * 1000);//构造CountDownTimer对象
                mTimeCount.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        /**
         * Takes the total duration and the tick interval, both in milliseconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Hides the whole discount banner when the countdown ends.
            mAjcdCountDownRl.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division drops the partial second, so 59999 ms becomes 59 before CourseUtils
            // formats it.
            String info = CourseUtils.getCountDownInfo(millisUntilFinished / 1000);
            mAjcdCountDownTv.setText(info);
        }
    }
}
