/*
 * Lists public-benefit courses under a banner header, with pull-to-refresh and load-more. The
 * presenter fetches banners and course pages and reports back through setBannerList,
 * setCourseList, setLoadMoreByTotal, finishRefresh and setStateLayoutByPage. initData first builds
 * the adapter and header with null data so those views exist before any result arrives. Refresh,
 * error retry and empty retry all request the banners again and reload the first course page. A
 * shimmer placeholder runs from initView until setStateLayoutByPage hides it, and banner auto-play
 * follows onStart and onStop.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.CourseBannerAdapter;
import com.lordenor.geilitongxue.business.course.adapter.PublicBenefitCourseAdapter;
import com.lordenor.geilitongxue.business.course.bean.CourseBanner;
import com.lordenor.geilitongxue.business.course.mvp.PublicBenefitCourseContract;
import com.lordenor.geilitongxue.business.course.mvp.PublicBenefitCoursePresenter;
import com.lordenor.geilitongxue.business.course.widget.placeholder.FiftyShadesOf;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.lordenor.geilitongxue.common.widget.StateLayout;
import com.ms.banner.Banner;
import com.scwang.smartrefresh.layout.api.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class PublicBenefitCourseActivity extends BaseActivity implements PublicBenefitCourseContract.View {

    @BindView(R.id.pull_to_refresh)
    BasePullToRefreshView pull_to_refresh;
    @BindView(R.id.ll_loading_placeholder)
    LinearLayout ll_loading_placeholder;

    private PublicBenefitCoursePresenter mPresenter;
    private PublicBenefitCourseAdapter mPublicBenefitCourseAdapter;

    /**
     * Created lazily with the list header, so it stays null until the first setBannerList call
     * after the adapter exists.
     */
    private Banner header_course_banner;
    private LinearLayout header_ll_banner_indicator;
    /**
     * The last selected banner position, used to turn its dot back to unselected.
     */
    private int mLastPosition;

    private FiftyShadesOf mFiftyShadesOf;

    @Override
    protected BasePresenter presenter() {
        // Kept in mPresenter for the load calls and also returned to the base class.
        mPresenter = new PublicBenefitCoursePresenter(this);
        return mPresenter;
    }

    @Override
    public int contentView() {
        return R.layout.activity_public_benefit_course;
    }

    @Override
    public void initView() {
        mNavigationView.setTitle("给栗公益");
        mNavigationView.setDividerColor(UiUtils.getColor(R.color.white));

        // Set to success at once so the list area stays visible while the shimmer placeholder
        // covers loading.
        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);

        mFiftyShadesOf = FiftyShadesOf.with(PublicBenefitCourseActivity.this);
        mFiftyShadesOf.on(ll_loading_placeholder).start();
    }

    @Override
    public void initListener() {
        pull_to_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadmoreListener() {

            // Load-more passes false for the next page. Refresh reloads the banners and passes
            // true to restart from the first page.
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mPresenter.publicProductPage(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.bannerList();
                mPresenter.publicProductPage(true);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters: setCourseList creates the adapter, and setBannerList adds the header only
        // when the adapter exists, so reversing these calls would leave header_course_banner null
        // when it is used.
        setCourseList(null);
        setBannerList(null);

        mPresenter.bannerList();
        mPresenter.publicProductPage(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null-checked because the banner exists only after the header has been inflated.
        if (header_course_banner != null) header_course_banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (header_course_banner != null) header_course_banner.stopAutoPlay();
    }

    @Override
    public void onStateError() {
        // Retrying from the error view repeats the initial requests.
        mPresenter.bannerList();
        mPresenter.publicProductPage(true);
    }

    @Override
    public void onStateEmpty() {
        mPresenter.bannerList();
        mPresenter.publicProductPage(true);
    }

    @Override
    public void setBannerList(List<CourseBanner.BannerListBean> bannerList) {
        // The header is inflated only once, when the adapter exists and has no header yet; later
        // calls reuse the same banner and indicator views.
        if (mPublicBenefitCourseAdapter != null && mPublicBenefitCourseAdapter.getHeaderLayoutCount() == 0) {
            View view = UiUtils.inflate(R.layout.rv_header_public_bendfit_course_banner);
            header_course_banner = (Banner) view.findViewById(R.id.header_course_banner);
            header_ll_banner_indicator = (LinearLayout) view.findViewById(R.id.header_ll_banner_indicator);
            pull_to_refresh.addHeadView(view);
        }

        initBannerIndicator(bannerList);

        // A null list clears the dots but leaves the banner pages unchanged; only a non-null list
        // restarts the banner with new pages.
        if (bannerList != null)
            header_course_banner.setBannerStyle(0)
                    .setPages(bannerList, new CourseBannerAdapter(this))
                    .start();

        // Reinstalled on every call, replacing the previous listener.
        header_course_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The index wraps by adding the dot count before the modulo, which keeps it
                // non-negative. Example: with 3 dots, position 4 gives (4+3)%3 = 1, and -1 gives
                // 2.
                ImageView imageView = (ImageView) header_ll_banner_indicator.getChildAt((mLastPosition + header_ll_banner_indicator.getChildCount()) % header_ll_banner_indicator.getChildCount());
                imageView.setImageResource(R.drawable.banner_unselect);

                ImageView imageView1 = (ImageView) header_ll_banner_indicator.getChildAt((position + header_ll_banner_indicator.getChildCount()) % header_ll_banner_indicator.getChildCount());
                imageView1.setImageResource(R.drawable.banner_select);

                mLastPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Rebuilds one dot per banner with the first selected, and resets mLastPosition to match. A
     * null list leaves no dots and keeps the old mLastPosition.
     */
    private void initBannerIndicator(List<CourseBanner.BannerListBean> bannerList) {
        header_ll_banner_indicator.removeAllViews();
        if (bannerList != null) {
            // One params object is shared by every dot, with an x4 margin on each side.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = (int) UiUtils.getDimension(R.dimen.x4);
            layoutParams.rightMargin = (int) UiUtils.getDimension(R.dimen.x4);

            for (int i = 0; i < bannerList.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageResource(i == 0 ? R.drawable.banner_select : R.drawable.banner_unselect);
                header_ll_banner_indicator.addView(imageView);
            }

            mLastPosition = 0;
        }
    }

    @Override
    public void setCourseList(List<MultiItemEntity> courseList) {
        // The first call creates the adapter and attaches it with a vertical linear layout; later
        // calls only swap the data.
        if (mPublicBenefitCourseAdapter == null) {
            mPublicBenefitCourseAdapter = new PublicBenefitCourseAdapter(this, courseList);
            pull_to_refresh.setAdapter(mPublicBenefitCourseAdapter);
            pull_to_refresh.setLayoutManager(new LinearLayoutManager(this));
        } else
            mPublicBenefitCourseAdapter.setNewData(courseList);
        // Runs after every data change so the multi-level items always show expanded.
        mPublicBenefitCourseAdapter.expandAll();
    }

    @Override
    public void finishRefresh() {
        pull_to_refresh.finishRefresh();
    }

    @Override
    public void setLoadMoreByTotal(int totalCount) {
        // Passes the server's total to the pull view, which uses it to decide whether more pages
        // can load.
        pull_to_refresh.setLoadMoreByTotal(totalCount);
    }

    @Override
    public void setStateLayoutByPage(Throwable throwable, List<MultiItemEntity> courseList, List<CourseBanner.BannerListBean> bannerList) {
        boolean isCourseDataNull = courseList == null || courseList.size() == 0;
        boolean isBannerDataNull = bannerList == null || bannerList.size() == 0;
        // The error state needs both a throwable and two null lists. A non-null empty list counts
        // as empty instead: for example, an error with an empty course list and null banners gives
        // EMPTY. Any non-empty list gives success.
        if (throwable != null && courseList == null && bannerList == null)
            mStateLayout.setStateLayout(StateLayout.STATE_ERROR);
        else if (isCourseDataNull && isBannerDataNull)
            mStateLayout.setStateLayout(StateLayout.STATE_EMPTY);
        else
            mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
        // The placeholder is hidden and the shimmer stopped on every outcome, so the first
        // response ends the loading look.
        ll_loading_placeholder.setVisibility(View.GONE);
        mFiftyShadesOf.stop();
    }
}
