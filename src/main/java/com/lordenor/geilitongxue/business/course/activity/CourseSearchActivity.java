/*
 * Runs the course search screen. A query is typed, with emoji rejected and length capped at 20,
 * and submitted from the keyboard or by tapping a saved history chip. searchCourse stores the
 * query in the persisted history and asks CourseSearchPresenter for the first page. The presenter
 * answers through the View callbacks (setCourseList, setPageStateLayout, finishRefresh,
 * setLoadMoreByTotal). Visibility switches between a history pane and a results list. Clearing the
 * text or pressing back returns to history, while pull-to-refresh, load-more and error/empty
 * retries search again with the current text.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.RvRecommendCourseAdapter;
import com.lordenor.geilitongxue.business.course.bean.HomeCourse;
import com.lordenor.geilitongxue.business.course.dialog.GeiLiCommonDialog;
import com.lordenor.geilitongxue.business.course.mvp.CourseSearchContract;
import com.lordenor.geilitongxue.business.course.mvp.CourseSearchPresenter;
import com.lordenor.geilitongxue.business.course.utils.AntiShakeUtils;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.business.course.widget.FlowLayout;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.utils.UnStorageUtils;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.lordenor.geilitongxue.common.widget.BaseStateLayout;
import com.lordenor.geilitongxue.common.widget.StateLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smartrefresh.layout.api.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CourseSearchActivity extends BaseActivity implements CourseSearchContract.View, OnRefreshLoadmoreListener {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.flow_history)
    FlowLayout flow_history;
    @BindView(R.id.state_layout)
    BaseStateLayout state_layout;
    @BindView(R.id.pull_to_refresh)
    BasePullToRefreshView pull_to_refresh;
    @BindView(R.id.ll_history)
    LinearLayout ll_history;
    @BindView(R.id.iv_search_delete)
    ImageView iv_search_delete;
    @BindView(R.id.tv_null_history)
    TextView tv_null_history;
    /**
     * Created in presenter() and used by every search request below.
     */
    private CourseSearchPresenter mPresenter;
    /**
     * Created lazily from the first result list and then reused through setNewData.
     */
    private RvRecommendCourseAdapter mRecommendCourseAdapter;

    @Override
    protected BasePresenter presenter() {
        mPresenter = new CourseSearchPresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_course_search;
    }

    @Override
    protected void initView() {
        UiUtils.showSoftInput(et_search);
        // Hides the base activity's navigation bar, since this screen has its own cancel button.
        mNavigationView.setVisibility(View.GONE);
        // Both the outer and inner state layouts start in the success state, so no loading, error
        // or empty view covers the history pane before the first search.
        setStateLayout(StateLayout.STATE_SUCCESS);
        state_layout.setStateLayout(StateLayout.STATE_SUCCESS);
        state_layout.setEmptyDrawable(R.drawable.search_empty);
        // Filters run in array order, so emoji are rejected before the 20-character cap is
        // applied.
        et_search.setFilters(new InputFilter[] {mEmojiFilter, new InputFilter.LengthFilter(20)});
    }

    @Override
    protected void initListener() {
        state_layout.setOnStateErrorListener(this);
        state_layout.setOnStateEmptyListener(this);
        pull_to_refresh.setOnRefreshLoadMoreListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the empty case is handled. Clearing the box, or leaving only spaces,
                // switches back to history, and typing never triggers a search by itself.
                String trim = s.toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    ll_history.setVisibility(View.VISIBLE);
                    pull_to_refresh.setVisibility(View.GONE);
                    state_layout.setStateLayout(StateLayout.STATE_SUCCESS);
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //修改回车键功能
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    CourseUtils.track("课程-搜索");
                    searchCourse();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHistoryData();
    }

    @Override
    public void onStateError() {
        // Retry from the error view runs a fresh first-page search with the current trimmed text.
        mPresenter.productSearch(true, et_search.getText().toString().trim());
    }

    @Override
    public void onStateEmpty() {
        mPresenter.productSearch(true, et_search.getText().toString().trim());
    }

    @Override
    public void onBackPressed() {
        // While results are shown, the first back press returns to history. Only a back press from
        // the history pane leaves the screen.
        if (ll_history.getVisibility() == View.GONE) {
            ll_history.setVisibility(View.VISIBLE);
            pull_to_refresh.setVisibility(View.GONE);
            state_layout.setStateLayout(StateLayout.STATE_SUCCESS);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.tv_cancel, R.id.iv_search_delete, R.id.iv_delete})
    public void bkOnClick(View view) {
        // When the check returns true for this view id, the click is dropped, so rapid repeat taps
        // do nothing.
        if (AntiShakeUtils.check(view.getId())) {
            return;
        }
        switch (view.getId()){
            case R.id.tv_cancel: {
                CourseUtils.track("搜索-返回");
                finish();
            }
            break;
            case R.id.iv_search_delete: {
                CourseUtils.track("搜索-取消");
                // Setting empty text fires afterTextChanged, which brings the history pane back.
                et_search.setText("");
            }
            break;
            case R.id.iv_delete: {
                deleteHistory();
            }
            break;
        }
    }
    private void setHistoryData() {
        // Rebuilds every chip from storage on each call, so stored history and chips stay in step
        // after a search or a clear.
        flow_history.removeAllViews();
        final String[] history = UnStorageUtils.getSearchHistory();
        // A null array means no stored history and shows the empty hint.
        tv_null_history.setVisibility(history == null ? View.VISIBLE : View.GONE);
        if (history != null) {
            int x42 = (int) UiUtils.getDimension(R.dimen.x42);
            int y4 = (int) UiUtils.getDimension(R.dimen.y4);
            // The dimension is in pixels, while setTextSize(float) expects sp, so it is converted
            // first.
            int sp = ConvertUtils.px2sp(UiUtils.getDimension(R.dimen.x30));
            // Walks from the last element down, so the final stored entry appears first. For
            // example, ["a","b","c"] gives chips c, b, a.
            for (int i = history.length - 1; i >= 0; i--) {
                TextView view = new TextView(this);
                view.setText(history[i]);
                view.setGravity(Gravity.CENTER);
                view.setPadding(x42, y4, x42, y4);
                view.setTextSize(sp);
                view.setTextColor(UiUtils.getColor(R.color.c999999));
                view.setBackground(UiUtils.getDrawable(R.drawable.shape_rectangle_corners_10px_solid_cf8f8f8));
                flow_history.addView(view);
                // The anonymous listener can only capture an effectively final copy of the loop
                // index.
                int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CourseUtils.track("搜索-历史","内容名称",history[finalI]);
                        et_search.setText(history[finalI]);
                        // Puts the caret after the inserted text before the search starts.
                        et_search.setSelection(history[finalI].length());
                        searchCourse();
                    }
                });
            }
        }
    }

    private void searchCourse() {
        String search = et_search.getText().toString().trim();
        // Empty or whitespace-only queries do nothing: no keyboard change, no history entry and no
        // request.
        if (search.length() > 0) {
            KeyboardUtils.hideSoftInput(et_search);
            // The query is stored before the request is sent. The chips are rebuilt only when
            // setCourseList runs.
            UnStorageUtils.putSearchHistory(search);
            mPresenter.productSearch(true, search);
        }
    }

    private InputFilter mEmojiFilter = new InputFilter() {

        Pattern emoji = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // find() scans the whole inserted source. Returning "" drops the entire insertion, so
            // pasting "ab" plus one matching character inserts nothing. Returning null keeps the
            // input unchanged.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                showToast("输入emoji表情无效");
                return "";
            }
            return null;
        }
    };

    /**
     * 搜索结果
     */
    @Override
    public void setCourseList(List<HomeCourse.IndexBlockVoListBean.DataMapBean> courseList) {
        if (mRecommendCourseAdapter == null) {
            // The first result creates the adapter and attaches it with a linear layout manager,
            // and later results only replace its data.
            mRecommendCourseAdapter = new RvRecommendCourseAdapter(this, -1, courseList);
            pull_to_refresh.setAdapter(mRecommendCourseAdapter);
            pull_to_refresh.setLayoutManager(new LinearLayoutManager(this));
        } else {
            mRecommendCourseAdapter.setNewData(courseList);
        }
        // Refreshes the chips so the query stored by searchCourse shows up.
        setHistoryData();
        ll_history.setVisibility(View.GONE);
        pull_to_refresh.setVisibility(View.VISIBLE);
        // Prepares the empty-state message from the current query. For example, "java" gives
        // 没有找到与"java"相关的内容.
        state_layout.setEmptyText("没有找到与\"" + et_search.getText().toString().trim() + "\"相关的内容");
    }

    /**
     * 页面切换
     */
    @Override
    public void setPageStateLayout(Throwable throwable, List list) {
        // The state layout picks error, empty or content from the throwable and the list.
        state_layout.setStateLayout(throwable, list);
    }

    /**
     * 结束下拉刷新
     */
    @Override
    public void finishRefresh() {
        pull_to_refresh.finishRefresh();
    }

    /**
     * 设置是否可以上拉加载
     */
    @Override
    public void setLoadMoreByTotal(int totalCount) {
        // Passes the total count to the refresh view, which decides whether load-more stays
        // enabled.
        pull_to_refresh.setLoadMoreByTotal(totalCount);
    }


    /**
     * 上拉加载
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // false asks for the next page rather than a reload, using whatever text is in the box
        // now.
        mPresenter.productSearch(false, et_search.getText().toString().trim());
    }



    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPresenter.productSearch(true, et_search.getText().toString().trim());
    }

    private void deleteHistory() {
        // With no chips shown, there is nothing to delete and no dialog opens.
        if (flow_history.getChildCount() != 0) {
            final GeiLiCommonDialog dialog = new GeiLiCommonDialog(this, "提示", "确定要删除全部历史记录吗？");
            dialog.setConfirm("删除");
            dialog.setConfirmTextColor(UiUtils.getColor(R.color.cd0021b));
            dialog.setOnConfirmListener(new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    CourseUtils.track("搜索-删除");
                    dialog.dismiss();
                    // Clears storage before rebuilding, so setHistoryData reads the emptied
                    // history.
                    UnStorageUtils.clearSearchHistory();
                    setHistoryData();
                }
            });
            new XPopup.Builder(this).asCustom(dialog).show();
        }
    }
}
