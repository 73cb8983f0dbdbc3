/*
 * Shows every praise on one course message as a paged list that supports pull-to-refresh and
 * load-more. No presenter is used; courseMessagePraise calls the API directly for page mCurrent,
 * size mPageSize, of the message id read from the intent. A refresh resets to page 1 and replaces
 * the data; load-more requests the next page and appends. A failure restores the page counter, and
 * the error and empty states retry from page 1.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.PraiseListAdapter;
import com.lordenor.geilitongxue.business.course.bean.PraiseList;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.scwang.smartrefresh.layout.api.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * @describe 全部点赞 Activity
 */
public class PraiseListActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    @BindView(R.id.pull_to_refresh) BasePullToRefreshView pull_to_refresh;

    /**
     * Set to -1 when the intent lacks the extra, and sent to the API as is.
     */
    private int mCourseMessageId;

    private List<PraiseList.ListBean> mPraiseList;
    private PraiseListAdapter mAllPraiseAdapter;

    /**
     * mCurrent is the 1-based page last requested; each page holds mPageSize (20) items.
     */
    private int mCurrent = 1, mPageSize = 20;

    @Override protected BasePresenter presenter() {
        return null;
    }

    @Override protected int contentView() {
        return R.layout.activity_praise_list;
    }

    @Override protected void initView() {
        mNavigationView.setTitle("全部点赞");
    }

    @Override protected void initData(Bundle savedInstanceState) {
        getIntentExtras();
        // 全部点赞
        courseMessagePraise(true);
    }

    @Override protected void initListener() {
        pull_to_refresh.setOnRefreshLoadMoreListener(this);
    }

    @Override public void onStateError() {
        courseMessagePraise(true);
    }

    @Override public void onStateEmpty() {
        courseMessagePraise(true);
    }

    private void getIntentExtras() {
        mCourseMessageId = getIntent().getIntExtra("courseMessageId", -1);
    }

    @SuppressWarnings("ConstantConditions")
    private void courseMessagePraise(final boolean refreshing) {
        // Saved so a failed request can restore it. For example, at page 3 a load-more asks for
        // page 4; if that fails, mCurrent returns to 3 and the next load-more asks for 4 again.
        final int lastCurrent = mCurrent;
        if (refreshing) {
            mCurrent = 1;
        } else {
            mCurrent += 1;
        }
        BaseSubscriber<PraiseList> baseSubscriber = BaseRetrofit.lordenor().courseMessagePraise(
                mCurrent,
                mPageSize,
                mCourseMessageId)
                .compose(BaseRxSchedulers.io_main())
                .subscribeWith(new BaseSubscriber<PraiseList>() {
                    @Override public void onSuccess(PraiseList praiseList, String msg) {
                        List<PraiseList.ListBean> list = praiseList.list;
                        // On the first load or a refresh, the response's list itself becomes
                        // mPraiseList; later pages are added into that same list object.
                        if (mPraiseList == null || refreshing) {
                            mPraiseList = list;
                        } else {
                            mPraiseList.addAll(list);
                        }
                        setAllPraiseList(mPraiseList);
                        pull_to_refresh.finishRefresh();
                        pull_to_refresh.setLoadMoreByTotal(praiseList.total);
                        mStateLayout.setStateLayout(null, mPraiseList);
                    }

                    @Override public void onFailure(Throwable e) {
                        // roll back the page counter to the pages still shown
                        mCurrent = lastCurrent;
                        pull_to_refresh.finishRefresh();
                        pull_to_refresh.setLoadMoreByTotal(999);
                        mStateLayout.setStateLayout(e, mPraiseList);
                    }
                });
        addDisposable(baseSubscriber);
    }

    /**
     * 设置全部点赞数据
     * @param allPraiseList 全部点赞数据
     */
    private void setAllPraiseList(List<PraiseList.ListBean> allPraiseList) {
        // The adapter and layout manager are created on the first result only; later results hand
        // the accumulated list to setNewData.
        if (mAllPraiseAdapter == null) {
            mAllPraiseAdapter = new PraiseListAdapter(allPraiseList);
            pull_to_refresh.setLayoutManager(new LinearLayoutManager(this));
            pull_to_refresh.setAdapter(mAllPraiseAdapter);
        } else {
            mAllPraiseAdapter.setNewData(allPraiseList);
        }
    }

    @Override public void onLoadmore(RefreshLayout refreshlayout) {
        courseMessagePraise(false);
    }

    @Override public void onRefresh(RefreshLayout refreshlayout) {
        courseMessagePraise(true);
    }
}
