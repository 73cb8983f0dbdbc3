/*
 * Shows the course tab: a pull-to-refresh list of course blocks whose first row is a header
 * holding a search box, an auto-playing banner with dot indicators and four category shortcuts.
 * initData first creates the adapter and header with no data, then asks CoursePresenter for
 * banners and blocks. Results come in through the CourseContract.View methods setBannerList and
 * setCourseList, and a pull or an event with code 2 asks again. A scroll listener fades the
 * overlaid search bar and status-bar strip from transparent to white as the header scrolls away.
 * ButterKnife binds the toolbar search icon, while this class listens for clicks on the header
 * views itself.
 */
package com.lordenor.geilitongxue.business.course;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.CourseAdapter;
import com.lordenor.geilitongxue.business.course.adapter.CourseBannerAdapter;
import com.lordenor.geilitongxue.business.course.bean.CourseBanner;
import com.lordenor.geilitongxue.business.course.mvp.CourseContract;
import com.lordenor.geilitongxue.business.course.mvp.CoursePresenter;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.base.BaseFragment;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.lordenor.geilitongxue.common.widget.StateLayout;
import com.ms.banner.Banner;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CourseFragment extends BaseFragment implements CourseContract.View, View.OnClickListener {

    @BindView(R.id.pull_to_refresh)
    BasePullToRefreshView pull_to_refresh;
    @BindView(R.id.ll_course_search)
    LinearLayout ll_course_search;
    @BindView(R.id.view_statusbar_view_height)
    View view_statusbar_view_height;

    private TextView header_tv_search;
    private Banner header_course_banner;
    private LinearLayout header_ll_banner_indicator;
    private TextView header_tv_public_benefit;
    private TextView header_tv_recommend_hot;
    private TextView header_tv_combination;
    private TextView header_tv_free;

    @BindView(R.id.rl_course_search)
    RelativeLayout rl_course_search;
    @BindView(R.id.tv_course_tag)
    TextView tv_course_tag;
    @BindView(R.id.iv_course_search)
    ImageView iv_course_search;

    /**
     * Opacity derived from scroll progress: 255 while the header sits at the top, falling toward 0
     * over mScrollHeight pixels; the bar views are given 255 minus this value.
     */
    private int mScrollAlpha = 0; // 透明度
    private float mScrollScale = 0;
    /**
     * Set once the bar has been painted fully opaque, so scrolling further past mScrollHeight does
     * not repaint on every frame; cleared again as soon as the fade range is re-entered.
     */
    private boolean isCommitColor = false;
    /**
     * Banner page whose indicator dot is currently marked selected; reset to 0 whenever the dots
     * are rebuilt.
     */
    private int mLastPosition = 0;
    /**
     * Scroll distance in pixels over which the bar fades in: search bar height plus status-bar
     * strip height.
     */
    private int mScrollHeight;

    private CourseAdapter mCourseAdapter;
    private CoursePresenter mPresenter;

    @Override
    protected BaseIPresenter presenter() {
        // Keeps a typed reference for the calls below while also handing the presenter to the base
        // class.
        return mPresenter = new CoursePresenter(this);
    }

    @Override
    public int contentView() {
        return R.layout.fragment_course;
    }

    @Override
    public void initView() {
        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
    }

    @Override
    public void initData() {
        // The adapter must exist before setBannerList runs, because the header is only attached
        // when there is an adapter to attach it to.
        setCourseList(null);
        setBannerList(null);
        mPresenter.bannerList();
        mPresenter.indexBlockVoList();
    }

    @Override
    public void initListener() {
        pull_to_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.bannerList();
                mPresenter.indexBlockVoList();
            }
        });
        // Reads layout-param heights, so both views need fixed sizes in the layout; WRAP_CONTENT
        // or MATCH_PARENT would yield negative constants here.
        mScrollHeight = rl_course_search.getLayoutParams().height + view_statusbar_view_height.getLayoutParams().height;
        pull_to_refresh.getRecycler().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // The GridLayoutManager set in setCourseList extends LinearLayoutManager, so this
                // check passes for the list built here.
                if(manager instanceof LinearLayoutManager){
                    // Position 0 is the header row; once it is recycled off screen this returns
                    // null and the bar keeps whatever colors it last received.
                    View firstVisiableChildView = manager.findViewByPosition(0);
                    if (firstVisiableChildView != null) {
                        int top = firstVisiableChildView.getTop();
                        // Header at rest at the top: bar, icon and status strip are fully
                        // transparent so the banner shows through.
                        if (Math.abs(top) == 0) {
                            tv_course_tag.setTextColor(Color.argb(0, 0, 0, 0));
                            iv_course_search.setAlpha(0);
                            view_statusbar_view_height.setBackgroundColor(Color.argb(0, 255, 255, 255));
                            ll_course_search.setBackgroundColor(Color.argb(0, 255, 255, 255));
                        }else if(Math.abs(top) <= mScrollHeight){
                            isCommitColor = false;
                            // Example: mScrollHeight 100 and top -40 give scale 0.6 and
                            // mScrollAlpha 153, so the views get alpha 102; at top -100 they reach
                            // 255.
                            mScrollScale = ((float) (mScrollHeight - Math.abs(top)))/mScrollHeight;
                            mScrollAlpha = (int)(255 * mScrollScale);
                            iv_course_search.setAlpha(255 - mScrollAlpha);
                            tv_course_tag.setTextColor(Color.argb(255 - mScrollAlpha, 0, 0, 0));
                            view_statusbar_view_height.setBackgroundColor(Color.argb(255 - mScrollAlpha, 255, 255, 255));
                            ll_course_search.setBackgroundColor(Color.argb(255 - mScrollAlpha, 255, 255, 255));
                        }else{
                            if(!isCommitColor){
                                isCommitColor = true;
                                tv_course_tag.setTextColor(Color.BLACK);
                                iv_course_search.setAlpha(255);
                                view_statusbar_view_height.setBackgroundColor(Color.WHITE);
                                ll_course_search.setBackgroundColor(Color.WHITE);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onStateError() {

    }

    @Override
    public void onStateEmpty() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner exists only after setBannerList has inflated the header, so autoplay is
        // toggled only when it is present.
        if(header_course_banner != null)
            header_course_banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        if(header_course_banner != null)
            header_course_banner.stopAutoPlay();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(BaseEventBus event) {
        super.receiveEvent(event);
        // An event with code 2 reloads only the course blocks, not the banner.
        switch (event.code){
            case 2:
                mPresenter.indexBlockVoList();
                break;
        }
    }

    /**
     * Handles the search icon in the overlaid bar, which ButterKnife binds; the header views are
     * inflated later and are routed to onClick instead.
     */
    @OnClick({R.id.iv_course_search})
    public void bkOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_course_search: // 搜索
                IntentUtils.courseSearch(mActivity);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_tv_search: // 搜索
                IntentUtils.courseSearch(mActivity);
                break;
            case R.id.header_tv_public_benefit: // 公益课
                IntentUtils.publicBenefitCourse(mActivity);
                break;
            case R.id.header_tv_recommend_hot: // 热门推荐
                // The three recommendation shortcuts open the same screen and differ only in the
                // number passed: 2, 1 and 3.
                IntentUtils.recommendCourse(mActivity, 2);
                break;
            case R.id.header_tv_combination: // 推荐组合
                IntentUtils.recommendCourse(mActivity, 1);
                break;
            case R.id.header_tv_free: // 免费课
                IntentUtils.recommendCourse(mActivity, 3);
                break;
        }
    }

    @Override
    public void setCourseList(List<MultiItemEntity> mlist) {
        // The first call builds the adapter and a one-column grid; later calls only swap the data,
        // so the header and the scroll listener stay attached.
        if(mCourseAdapter == null){
            mCourseAdapter = new CourseAdapter(mActivity, mlist);
            pull_to_refresh.setAdapter(mCourseAdapter);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 1);
            pull_to_refresh.setLayoutManager(gridLayoutManager);
        }else{
            mCourseAdapter.setNewData(mlist);
        }
        // Expands every expandable group after each data change so block contents show without
        // taps.
        mCourseAdapter.expandAll();
    }

    @Override
    public void setBannerList(List<CourseBanner.BannerListBean> bannerList) {
        if(mCourseAdapter != null) {
            // The header count check stops a second header being added on each refresh; header
            // views and their listeners are created once.
            if(mCourseAdapter.getHeaderLayoutCount() == 0){
                View headerView = UiUtils.inflate(R.layout.rv_header_course);
                header_tv_search = headerView.findViewById(R.id.header_tv_search);
                header_course_banner = headerView.findViewById(R.id.header_course_banner);
                header_ll_banner_indicator = headerView.findViewById(R.id.header_ll_banner_indicator);
                header_tv_public_benefit = headerView.findViewById(R.id.header_tv_public_benefit);
                header_tv_recommend_hot = headerView.findViewById(R.id.header_tv_recommend_hot);
                header_tv_combination = headerView.findViewById(R.id.header_tv_combination);
                header_tv_free = headerView.findViewById(R.id.header_tv_free);
                header_tv_search.setOnClickListener(this);
                header_tv_public_benefit.setOnClickListener(this);
                header_tv_recommend_hot.setOnClickListener(this);
                header_tv_combination.setOnClickListener(this);
                header_tv_free.setOnClickListener(this);
                pull_to_refresh.addHeadView(headerView);
            }
        }
        // Dots are rebuilt before the banner starts so onPageSelected finds one dot per page; a
        // null list leaves no dots and does not start the banner.
        initBannerIndicator(bannerList);
        if(bannerList != null){
            header_course_banner.setBannerStyle(0)
                    .setPages(bannerList, new CourseBannerAdapter(mActivity)).start();
        }
        header_course_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            // Moves the selected dot from mLastPosition to position; adding the child count before
            // the modulo keeps the index in range, e.g. with 3 dots position 4 maps to dot 1 and
            // -1 maps to dot 2.
            @Override
            public void onPageSelected(int position) {
                ((ImageView)header_ll_banner_indicator.getChildAt(
                        (mLastPosition + header_ll_banner_indicator.getChildCount()) % header_ll_banner_indicator.getChildCount())).setImageResource(R.drawable.banner_unselect);
                ((ImageView)header_ll_banner_indicator.getChildAt(
                        (header_ll_banner_indicator.getChildCount() + position) % header_ll_banner_indicator.getChildCount())).setImageResource(R.drawable.banner_select);
                mLastPosition = position;
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void finishRefresh() {
        pull_to_refresh.finishRefresh();
        pull_to_refresh.setLoadMoreByTotal(0);
    }

    private void initBannerIndicator(List<CourseBanner.BannerListBean> bannerList) {
        // Clearing first keeps the dot count equal to the latest list size, and leaves none when
        // the list is null.
        header_ll_banner_indicator.removeAllViews();
        if(bannerList != null){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = (int) UiUtils.getDimension(R.dimen.x4);
            layoutParams.rightMargin = (int) UiUtils.getDimension(R.dimen.x4);
            for (int x = 0; x < bannerList.size(); x ++){
                ImageView imageView = new ImageView(mActivity);
                // The first dot starts selected, matching mLastPosition being reset to 0 below.
                imageView.setImageResource(x == 0 ? R.drawable.banner_select : R.drawable.banner_unselect);
                header_ll_banner_indicator.addView(imageView, layoutParams);
            }
            mLastPosition = 0;
        }
    }
}
