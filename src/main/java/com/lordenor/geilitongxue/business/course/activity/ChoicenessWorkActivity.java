/*
 * Lists featured assignments in a pull-to-refresh view driven by ChoicenessWorkPresenter. initData
 * first has the presenter read the intent extras, then asks it for the first page. Pull-to-refresh
 * and the state-layout retries also reload from the start (true), while load-more asks for the
 * next page (false). The presenter reports back through setChoicenessWorkList, finishRefresh and
 * setLoadMoreByTotal. An item click reads from the presenter's own mChoicenessWorkList, so that
 * list must match the rows the adapter shows.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.ChoicenessWorkAdapter;
import com.lordenor.geilitongxue.business.course.bean.ChoicenessWork;
import com.lordenor.geilitongxue.business.course.mvp.ChoicenessWorkContract;
import com.lordenor.geilitongxue.business.course.mvp.ChoicenessWorkPresenter;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.scwang.smartrefresh.layout.api.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * function:精选作业 有状态管理
 */

public class ChoicenessWorkActivity extends BaseActivity implements ChoicenessWorkContract.View,
        OnRefreshLoadmoreListener {
    @BindView(R.id.pull_to_refresh)
    BasePullToRefreshView pull_to_refresh;

    private ChoicenessWorkPresenter mPresenter;
    private ChoicenessWorkAdapter mChoicenessWorkAdapter;

    @Override
    protected BasePresenter presenter() {
        // mPresenter is assigned only here, so presenter() must run before initData and the
        // listeners that use it.
        mPresenter = new ChoicenessWorkPresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_choiceness_work;
    }

    @Override
    protected void initView() {
        mNavigationView.setTitle("精选作业");
    }

    @Override
    protected void initListener() {
        pull_to_refresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.getIntentExtras(this);
        // The boolean is true for a reload from the first page and false for loading more, as
        // onRefresh and onLoadmore show.
        mPresenter.excellentTast(true);
    }

    @Override
    public void onStateError() {
        mPresenter.excellentTast(true);
    }

    @Override
    public void onStateEmpty() {
        mPresenter.excellentTast(true);
    }

    @Override
    public void setChoicenessWorkList(List<ChoicenessWork.ListBean> beanList) {
        // The first delivery creates the adapter and layout manager; later deliveries only replace
        // the adapter's data.
        if (mChoicenessWorkAdapter==null){
            mChoicenessWorkAdapter = new ChoicenessWorkAdapter(this,beanList);
            pull_to_refresh.setLayoutManager(new LinearLayoutManager(this));
            pull_to_refresh.setAdapter(mChoicenessWorkAdapter);
        }else {
            mChoicenessWorkAdapter.setNewData(beanList);
        }
        // Set on every delivery, and each call replaces the previous listener.
        mChoicenessWorkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the presenter's list, not the adapter's data, so the two
                // must stay in step.
                ChoicenessWork.ListBean listBean = mPresenter.mChoicenessWorkList.get(position);
                IntentUtils.choicenessWorkDetail(ChoicenessWorkActivity.this,listBean.courseId,listBean.userTaskId);
            }
        });
    }

    @Override
    public void finishRefresh() {
        pull_to_refresh.finishRefresh();
    }

    @Override
    public void setLoadMoreByTotal(int totalCount) {
        // The presenter's total item count is passed on to the refresh view.
        pull_to_refresh.setLoadMoreByTotal(totalCount);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        mPresenter.excellentTast(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPresenter.excellentTast(true);
    }
}
