/*
 * Wraps a SmartRefreshLayout that holds a RecyclerView, plus an ImageView that plays a GIF while
 * the refresh header animates. init inflates the layout, adds it and installs the listener that
 * starts and resets the GIF. Most public methods forward to the refresh layout, the RecyclerView
 * or the adapter. setAdapter must come before the header and footer helpers, which do nothing
 * while no adapter is stored. The end of load-more is decided by comparing loaded rows with a
 * total, or the current page with a page count.
 */
package com.lordenor.geilitongxue.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public class BasePullToRefreshView extends LinearLayout {

    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view;
    private ImageView iv_header_gif;
    /**
     * Set only by setAdapter; an adapter placed through getRecycler().setAdapter leaves this null,
     * so the header and footer helpers ignore it, though setLoadMoreByTotal still finds it.
     */
    private BaseQuickAdapter mBaseQuickAdapter;

    public BasePullToRefreshView(Context context) {
        super(context);
        init(context);
    }

    public BasePullToRefreshView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BasePullToRefreshView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    static {
        ClassicsFooter.REFRESH_FOOTER_LOADING = "加载更多";
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = "全部加载完毕";
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Inflated without a parent, so the root's XML layout params are not applied; addView
        // below supplies match-parent params instead.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_base_pull_to_refresh, null);
        iv_header_gif = view.findViewById(R.id.iv_header_gif);
        smart_refresh = view.findViewById(R.id.smart_refresh);
        recycler_view = view.findViewById(R.id.recycler_view);
        addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Loads the GIF into the header image when the header animation starts and puts back the
        // still drawable when it finishes, so the animation runs only during a refresh.
        smart_refresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {
                super.onHeaderStartAnimator(header, headerHeight, extendHeight);
                ImageLoader.withGif(getContext(), R.drawable.refresh, iv_header_gif);
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                iv_header_gif.setImageResource(R.drawable.refresh);
            }
        });
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return smart_refresh;
    }
    public void autoRefresh(){
        smart_refresh.autoRefresh();
    }

    public void setEnableRefresh(boolean enable) {
        smart_refresh.setEnableRefresh(enable);
    }

    public void setEnableLoadMore(boolean enable) {
        smart_refresh.setEnableLoadMore(enable);
    }

    /**
     * A null argument is ignored, so none of these setters can clear a listener that was already
     * registered.
     */
    public void setOnMultiPurposeListener(OnMultiPurposeListener onRefreshLoadmoreListener) {
        if (onRefreshLoadmoreListener != null) {
            smart_refresh.setOnMultiPurposeListener(onRefreshLoadmoreListener);
        }
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        if (onRefreshListener != null) {
            smart_refresh.setOnRefreshListener(onRefreshListener);
        }
    }

    public void setOnLoadMoreListener(OnLoadmoreListener onLoadmoreListener) {
        if (onLoadmoreListener != null) {
            smart_refresh.setOnLoadmoreListener(onLoadmoreListener);
        }
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadmoreListener onRefreshLoadmoreListener) {
        if (onRefreshLoadmoreListener != null) {
            smart_refresh.setOnRefreshLoadmoreListener(onRefreshLoadmoreListener);
        }
    }

    public void finishRefresh() {
        smart_refresh.finishRefresh();
    }

    public void finishLoadmore() {
        smart_refresh.finishLoadmore();
    }

    /**
     * Ends the current load-more, then marks loading as finished once the data rows reach the
     * total, e.g. 20 rows of 45 allows more, 45 of 45 stops. With no BaseQuickAdapter on the
     * RecyclerView, nothing happens, not even finishLoadmore.
     */
    public void setLoadMoreByTotal(int totalElement) {
        RecyclerView.Adapter adapter = recycler_view.getAdapter();
        if (adapter != null && adapter instanceof BaseQuickAdapter) {
            BaseQuickAdapter quickAdapter = (BaseQuickAdapter) adapter;
            // This count is the data rows only, so header and footer rows do not count toward
            // totalElement.
            int itemCount = quickAdapter.getData().size();
            smart_refresh.finishLoadmore();
            smart_refresh.setLoadmoreFinished(itemCount >= totalElement);
        }
    }

    /**
     * Only sets the finished flag, e.g. page 3 of 3 stops further loading; it does not call
     * finishLoadmore, so the caller must end the current load itself.
     */
    public void setLoadMoreByPageCount(int page, int pageCount) {
        smart_refresh.setLoadmoreFinished(page >= pageCount);
    }


    public RecyclerView getRecycler() {

        return recycler_view;
    }

    public void setAdapter(BaseQuickAdapter baseQuickAdapter) {
        this.mBaseQuickAdapter = baseQuickAdapter;
        recycler_view.setAdapter(baseQuickAdapter);
    }

    /**
     * Reports 0 while no adapter has been stored through setAdapter.
     */
    public int getHeaderLayoutCount(){
        return mBaseQuickAdapter==null?0:mBaseQuickAdapter.getHeaderLayoutCount();
    }
    public void addHeadView(View headView) {

        if (mBaseQuickAdapter != null) {
            mBaseQuickAdapter.addHeaderView(headView);
        }
    }
    public int getFooterLayoutCount(){
        return mBaseQuickAdapter==null?0:mBaseQuickAdapter.getFooterLayoutCount();
    }

    public void addHeadView(View headView, int position) {

        if (mBaseQuickAdapter != null) {
            mBaseQuickAdapter.addHeaderView(headView, position);
        }
    }

    /**
     * Adds the given view as a footer, despite the parameter name.
     */
    public void addFooterView(View headView) {

        if (mBaseQuickAdapter != null) {
            mBaseQuickAdapter.addFooterView(headView);
        }
    }

    /**
     * The RecyclerView shows no rows until a layout manager is set, either here or through
     * getRecycler.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {

        recycler_view.setLayoutManager(layoutManager);
    }

    public void setRecyclerViewBackgroundColor(int color) {
        recycler_view.setBackgroundColor(color);
    }
}
