/*
 * Drives the study centre screen: a header with the week's total listening time, a per-day line
 * chart, online and offline tabs and a sort dropdown, above a paged list of recent listen records.
 * The presenter created in presenter() answers through the StudyContract.View callbacks, and these
 * fill the views. courseType and colorType are shared by the tab clicks, the refresh listener and
 * the dropdown, and they decide which list and order are requested and shown. The header is built
 * lazily by addheaderView, so the header views are null until it first runs. setWeekData must
 * arrive before succeed, because succeed reads the list that setWeekData stores.
 */
package com.lordenor.geilitongxue.business.study;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.dialog.StudyCourseDialog;
import com.lordenor.geilitongxue.business.personal.bean.Study;
import com.lordenor.geilitongxue.business.study.adapter.OnlineAdapter;
import com.lordenor.geilitongxue.business.study.bean.ListenRecord;
import com.lordenor.geilitongxue.business.study.bean.StudyWeekBean;
import com.lordenor.geilitongxue.business.study.mvp.StudyContract;
import com.lordenor.geilitongxue.business.study.mvp.StudyPresenter;
import com.lordenor.geilitongxue.business.study.utils.HistogramUtils;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.base.BaseFragment;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.scwang.smartrefresh.layout.api.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 学习中心
 */

public class StudyFragment extends BaseFragment implements StudyContract.View {
    @BindView(R.id.pull_to_refresh)
    BasePullToRefreshView pull_to_refresh;
    @BindView(R.id.iv_null)
    ImageView iv_null;
    @BindView(R.id.tv_null)
    TextView tv_null;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    /**
     * Selected tab; only tab 1 ever requests or shows list data, while tab 2 just shows a
     * placeholder.
     */
    private int courseType = 1;//1:在线课程 2：下线课程
    /**
     * Selected sort order, passed as the second argument to getOnlineList; it also picks which
     * dropdown row is highlighted.
     */
    private int colorType = 1;//弹框颜色：1：最新开通 2：最近
    /**
     * Header guard used together with the adapter's header count so the header view is inflated
     * and added only once.
     */
    private int isHaveHeader = 1;//1：尚未添加头布局 2：已添加
    private View headerView;
    private LineChart lineChart;
    private TextView tv_totalTime, tv_onlineCourse, tv_offlineCourse, tv_dialog_exchange;
    private StudyPresenter mPresenter;
    private HistogramUtils histogramUtils;
    /**
     * Per-day records stored by setWeekData, newest first; succeed and creData both reverse them
     * into date order.
     */
    private List<StudyWeekBean.ListenRecordDateListBean> listenRecordDateList;
    private OnlineAdapter mAdapter;
    /**
     * Last list delivered by the presenter, kept so that switching back to the online tab can
     * redisplay it without a new request.
     */
    private List<ListenRecord.LastListenRecordListBean> lastListenRecordListData;
    private StudyCourseDialog mStudyCourseDialog;
    /**
     * Read by setUserVisibleHint, which can be called before the layout exists; the presenter
     * calls there are skipped until this is true.
     */
    private boolean isViewCreated;//防止没有创建完成导致报错

    @Override
    protected BaseIPresenter presenter() {
        // The presenter keeps this fragment as its view, so its callbacks land in the setters
        // below.
        mPresenter = new StudyPresenter(this);
        return mPresenter;
    }

    @Override
    public int contentView() {
        isViewCreated = true;
        return R.layout.fragment_study;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Passing null builds the adapter and layout manager with no rows and skips the
        // empty-state branch; the header is added inside it as well.
        setOnlineList(null);
        addheaderView();
        // The first load always asks for order 1, whatever colorType holds.
        mPresenter.getOnlineList(true, 1);
        mPresenter.getWeekListenTime();//听课总时长
        mPresenter.getWeekData(1);
        // Html.fromHtml turns the font tag into coloured text and each br into a line break in
        // tv_null.
        String str = "<font color='#ffbe48'>【示例】APP-【演示平台】</font>";
        String text = "平台功能逐步完善中，原有课程会逐步迁移~<br>在此之前，请移步" + str + "中学习<br>如有不便敬请谅解";
        tv_null.setText(Html.fromHtml(text));
    }

    @Override
    public void initListener() {
        // Pull to refresh reloads the list in the chosen order with the week's figures; pulling up
        // loads the next page.
        pull_to_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // true here and false in onLoadmore tell the presenter whether to reload from the
                // start or fetch the next page.
                mPresenter.getOnlineList(true, colorType);
                mPresenter.getWeekListenTime();
                mPresenter.getWeekData(1);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mPresenter.getOnlineList(false, colorType);
            }
        });
    }

    /**
     * 在线和离线课程点击事件
     */
    private void courseOnclick() {
        // Online tab: restores the cached list. An empty list shows tv_empty and turns off
        // refresh, load-more and overscroll.
        tv_onlineCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                courseType = 1;
                tv_onlineCourse.setBackgroundResource(R.drawable.study_online_course);
                tv_offlineCourse.setBackgroundResource(R.drawable.shape_rectangle_corners_6px_solid_cf1f1f1);
                tv_null.setVisibility(View.GONE);
                iv_null.setVisibility(View.GONE);
                mAdapter.setNewData(lastListenRecordListData);
                // A null list, meaning nothing loaded yet, goes to the else branch and keeps the
                // gestures enabled.
                if (lastListenRecordListData != null && lastListenRecordListData.size() == 0) {
                    tv_empty.setVisibility(View.VISIBLE);
                    pull_to_refresh.setEnableLoadMore(false);
                    pull_to_refresh.setEnableRefresh(false);
                    pull_to_refresh.getSmartRefreshLayout().setEnableOverScrollDrag(false);
                } else {
                    pull_to_refresh.setEnableLoadMore(true);
                    pull_to_refresh.setEnableRefresh(true);
                    pull_to_refresh.getSmartRefreshLayout().setEnableOverScrollDrag(true);
                }
                mAdapter.notifyDataSetChanged();
                tv_dialog_exchange.setText(colorType == 1 ? "最新开通" : "最近学习");
            }
        });

        // Offline tab: no request is made; the adapter is emptied, the placeholder is shown, and
        // colorType is kept for when the user switches back.
        tv_offlineCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                courseType = 2;
                tv_offlineCourse.setBackgroundResource(R.drawable.study_online_course);
                tv_onlineCourse.setBackgroundResource(R.drawable.shape_rectangle_corners_6px_solid_cf1f1f1);
                mAdapter.setNewData(new ArrayList<>());
                pull_to_refresh.getSmartRefreshLayout().setEnableOverScrollDrag(false);
                tv_null.setVisibility(View.VISIBLE);
                iv_null.setVisibility(View.VISIBLE);
                tv_empty.setVisibility(View.GONE);
                tv_dialog_exchange.setText("最近报名");
                pull_to_refresh.setEnableRefresh(false);
                pull_to_refresh.setEnableLoadMore(false);
            }
        });

    }

    @Override
    public void onStateError() {
        // Retry from the error state reloads the chart data, the list in the current order and the
        // weekly total.
        mPresenter.getWeekData(1);
        mPresenter.getOnlineList(true, colorType);
        mPresenter.getWeekListenTime();//听课总时长
    }

    @Override
    public void onStateEmpty() {
        mPresenter.getWeekData(1);
        mPresenter.getOnlineList(true, colorType);
        mPresenter.getWeekListenTime();//听课总时长
    }

    @Override
    public void setWeekListenTime(Study.ListenHomeInBean rankingInfo) {
        if (rankingInfo != null && tv_totalTime != null) {
            // Shows weekLongTime divided by 60. The check on tv_totalTime skips the update when
            // the header has not been inflated yet.
            tv_totalTime.setText("" + rankingInfo.weekLongTime / 60);
        }
    }

    @Override
    public void setWeekData(StudyWeekBean studyWeekBean) {
        // Only stores the data; the chart is drawn later in succeed, which reads this field.
        listenRecordDateList = studyWeekBean.listenRecordDateList;
    }

    @Override
    public void setOnlineList(List<ListenRecord.LastListenRecordListBean> lastListenRecordList) {
        this.lastListenRecordListData = lastListenRecordList;
        // The first call builds the adapter. Later calls swap its data only while the online tab
        // is selected, so a response that arrives on the offline tab is cached but not shown.
        if (mAdapter == null) {
            mAdapter = new OnlineAdapter(mActivity, lastListenRecordListData);
            pull_to_refresh.setLayoutManager(new LinearLayoutManager(mActivity));
            pull_to_refresh.setAdapter(mAdapter);
        } else if (courseType == 1) {
            mAdapter.setNewData(lastListenRecordListData);
        }
        // A null list leaves the empty-state views and gestures as they are.
        if (lastListenRecordList != null && courseType == 1) {
            if (lastListenRecordList.size() == 0) {
                tv_null.setVisibility(View.GONE);
                iv_null.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
                pull_to_refresh.setEnableLoadMore(false);
                pull_to_refresh.setEnableRefresh(false);
                pull_to_refresh.getSmartRefreshLayout().setEnableOverScrollDrag(false);
            } else {
                tv_null.setVisibility(View.GONE);
                iv_null.setVisibility(View.GONE);
                tv_empty.setVisibility(View.GONE);
                pull_to_refresh.setEnableLoadMore(true);
                pull_to_refresh.setEnableRefresh(true);
                pull_to_refresh.getSmartRefreshLayout().setEnableOverScrollDrag(true);
            }
        }

        // Makes sure the header exists; the click listeners are attached again on each call.
        addheaderView();

    }

    /**
     * Date labels for the chart, oldest first, rebuilt on every succeed.
     */
    String[] mWeekFormat = {};

    @Override
    public void succeed() {
        //返回数据为倒序，转成按日期升序的【MM/dd】数组
        mWeekFormat = new String[listenRecordDateList.size()];
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf_ = new SimpleDateFormat("MM/dd");
        // With three records newest first [c, b, a], i=2 writes a into slot 0 and i=0 writes c
        // into slot 2, so the labels run oldest to newest.
        int index = listenRecordDateList.size() - 1;
        for (int i = index; i >= 0; i--) {
            long time = TimeUtils.string2Millis(listenRecordDateList.get(i).listenDate, sdf);
            String date = TimeUtils.millis2String(time, sdf_);
            mWeekFormat[index - i] = date;
        }

        // For seven labels this passes 6 as the last index, together with seven values from
        // creData built in the same order.
        histogramUtils
                .setFormat(mWeekFormat, 1)
                .setData(mWeekFormat.length - 1, creData(mWeekFormat.length));
    }

    @Override
    public void setLoadMoreByTotal(int totalCount) {
        pull_to_refresh.setLoadMoreByTotal(totalCount);
    }

    @Override
    public void finishRefresh() {
        pull_to_refresh.finishRefresh();
    }


    /**
     * Inflates the header, finds its views and creates the chart helper once, then on every call
     * rewires the tab and dropdown listeners.
     */
    private void addheaderView() {
        if (pull_to_refresh.getHeaderLayoutCount() == 0 && isHaveHeader == 1) {
            isHaveHeader = 2;
            headerView = UiUtils.inflate(R.layout.study_header);
            lineChart = headerView.findViewById(R.id.lineChart);
            tv_totalTime = headerView.findViewById(R.id.tv_totalTime);
            tv_onlineCourse = headerView.findViewById(R.id.tv_onlineCourse);
            tv_offlineCourse = headerView.findViewById(R.id.tv_offlineCourse);
            tv_dialog_exchange = headerView.findViewById(R.id.tv_dialog_exchange);

            histogramUtils = new HistogramUtils(lineChart);
            pull_to_refresh.addHeadView(headerView);
        }


        // Reassigning these listeners replaces the earlier ones, so repeated calls do not stack
        // handlers.
        courseOnclick();
        if (isHaveHeader == 1) {
            mPresenter.getWeekData(1);
        }

        //弹框
        tv_dialog_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (courseType == 1) {
                    // The dropdown rows depend on the tab: two online orders, or two offline
                    // labels.
                    mStudyCourseDialog = new StudyCourseDialog(getContext(), "最新开通", "最近学习");
                } else {
                    mStudyCourseDialog = new StudyCourseDialog(getContext(), "最近报名", "开始时间");
                }

                mStudyCourseDialog.setOnTopListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Top row selects order 1. On the online tab it relabels and reloads from
                        // the start; on the offline tab only the label changes.
                        colorType = 1;
                        if (courseType == 1) {
                            tv_dialog_exchange.setText("最新开通");
                            mPresenter.getOnlineList(true, 1);
                            isHaveHeader = 2;
                        } else {
                            tv_dialog_exchange.setText("最近报名");
                        }
                    }
                });
                mStudyCourseDialog.setmOnBottomListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Bottom row selects order 2, with the same split between reloading online
                        // and relabelling offline.
                        colorType = 2;
                        if (courseType == 1) {
                            mPresenter.getOnlineList(true, 2);
                            tv_dialog_exchange.setText("最近学习");
                            isHaveHeader = 2;
                        } else {
                            tv_dialog_exchange.setText("开始时间");
                        }

                    }
                });
                // The current order's row is drawn in cffbe48 and the other row in white.
                if (colorType == 1) {
                    mStudyCourseDialog.setTopTextColor(UiUtils.getColor(R.color.cffbe48));
                    mStudyCourseDialog.setBottomTextColor(UiUtils.getColor(R.color.white));
                } else {
                    mStudyCourseDialog.setTopTextColor(UiUtils.getColor(R.color.white));
                    mStudyCourseDialog.setBottomTextColor(UiUtils.getColor(R.color.cffbe48));
                }
                // The popup is anchored below the label with no dimmed background.
                new XPopup.Builder(getContext())
                        .atView(tv_dialog_exchange)
                        .hasShadowBg(false)
                        .popupPosition(PopupPosition.Bottom)//必须加.atView(v)才有效
                        .asCustom(mStudyCourseDialog)
                        .show();
            }
        });

    }


    /**
     * Reverses the newest-first durations into date order and divides each by 60. For longTime
     * "120", "60", "30", count 3 gives [0, 1, 2]; the integer division drops remainders, so 90
     * gives 1. A non-numeric longTime makes parseInt throw.
     */
    public float[] creData(int count) {
        float[] datas = new float[count];
        //倒序取出时长，按日期升序填入
        for (int i = count - 1; i >= 0; i--) {
            int minute = Integer.parseInt(listenRecordDateList.get(i).longTime);
            datas[count - i - 1] = minute / 60;
        }
        return datas;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This runs only when the fragment becomes visible and the layout has been requested; the
        // list is reloaded with order 1 only if the online tab view reports that it is selected.
        if (isVisibleToUser && isViewCreated) {
            if (tv_onlineCourse != null) {
                if (tv_onlineCourse.isSelected()) {
                    mPresenter.getOnlineList(true, 1);
                }
            }
            mPresenter.getWeekListenTime();
            mPresenter.getWeekData(1);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(BaseEventBus event) {
        super.receiveEvent(event);
        // Event code 2 repeats the initData sequence but reloads the list in the current
        // colorType.
        switch (event.code) {
            case 2:
                setOnlineList(null);
                addheaderView();
                mPresenter.getWeekData(1);
                mPresenter.getOnlineList(true, colorType);
                mPresenter.getWeekListenTime();
                break;
        }
    }

}
