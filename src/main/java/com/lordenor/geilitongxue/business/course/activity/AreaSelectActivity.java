/*
 * Shows a country and area picker and returns the chosen phone code to the caller. getAreaData
 * builds one list: four fixed entries that share the INDEX_STRING_TOP index tag come first, and
 * the entries parsed from the countryCode.json asset follow. setAreaAdapter hands that same list
 * instance to the adapter, the floating-header decoration and the side index bar. Because all
 * three share one list, a row position means the same entry everywhere. Tapping a row returns that
 * entry's phoneCode under "mobileArea" with RESULT_OK and finishes.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.AreaSelectAdapter;
import com.lordenor.geilitongxue.business.course.bean.Area;
import com.lordenor.geilitongxue.business.course.widget.city.IndexBar;
import com.lordenor.geilitongxue.business.course.widget.city.SuspensionDecoration;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.widget.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * function:国家地区选择
 */

public class AreaSelectActivity extends BaseActivity {
    /**
     * Index tag given to the four fixed entries at the head of the list, ahead of the asset
     * entries.
     */
    private static final String INDEX_STRING_TOP = "热门";

    @BindView(R.id.recycer_view)
    RecyclerView recycer_view;
    @BindView(R.id.index_bar)
    IndexBar index_bar;
    @BindView(R.id.tv_index_bar_hint)
    TextView tv_index_bar_hint;

    //adapter
    private AreaSelectAdapter mAreaSelectAdapter;

    //悬浮头部装饰
    private SuspensionDecoration mSuspensionDecoration;

    @Override
    protected BasePresenter presenter() {
        // No presenter, because the data is read locally rather than requested from a server.
        return null;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_area_select;
    }

    @Override
    protected void initView() {
        mNavigationView.setTitle("国家地区选择");
        mNavigationView.setDividerColor(UiUtils.getColor(R.color.white));
        // Set to success at once, since nothing is loaded over the network and the page has no
        // loading or error state to show.
        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list is built once here. setAreaAdapter then takes the first-time branch, because
        // the adapter is still null.
        setAreaAdapter(getAreaData());
    }

    @Override
    public void onStateError() {

    }

    @Override
    public void onStateEmpty() {

    }

    //固定的热门地区加上assets中的国家数据
    private List<Area.DataBean> getAreaData(){

        // Order matters: the click handler indexes this list by row position, so the fixed entries
        // are rows 0 to 3 and the asset entries start at row 4.
        List<Area.DataBean> areaList=new ArrayList<>();

        areaList.add((Area.DataBean) new Area.DataBean("中国(默认)",
                "zhong guo",
                86,
                "CN",
                true)
                .setBaseIndexTag(INDEX_STRING_TOP));
        areaList.add((Area.DataBean) new Area.DataBean("中国香港特别行政区",
                "zhong guo xiang gang te bie xing zheng qu",
                852,
                "HK",
                true)
                .setBaseIndexTag(INDEX_STRING_TOP));
        areaList.add((Area.DataBean) new Area.DataBean("中国澳门特别行政区",
                "zhong guo ao men te bie xing zheng qu",
                853,
                "MO",
                true)
                .setBaseIndexTag(INDEX_STRING_TOP));
        areaList.add((Area.DataBean) new Area.DataBean("台湾",
                "tai wan",
                886,
                "TW",
                true)
                .setBaseIndexTag(INDEX_STRING_TOP));
        // The asset is read whole into a string and parsed by Gson into Area. Its data list is
        // appended after the fixed entries without sorting or removing duplicates.
        String countryJson = ResourceUtils.readAssets2String("countryCode.json");
        Area area = new Gson().fromJson(countryJson, Area.class);
        areaList.addAll(area.data);
        return areaList;
    }

    /**
     * On the first call this creates the adapter, layout manager, decoration, index bar wiring and
     * click listener. Later calls only swap the adapter's data, and the decoration and index bar
     * keep the list they were given.
     */
    private void setAreaAdapter(List<Area.DataBean> areaList) {
        if (mAreaSelectAdapter == null) {
            mAreaSelectAdapter = new AreaSelectAdapter(areaList);
            recycer_view.setAdapter(mAreaSelectAdapter);
            //recycer_view 设置布局管理器
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recycer_view.setLayoutManager(linearLayoutManager);

            //设置悬浮头部
            mSuspensionDecoration = new SuspensionDecoration(this, areaList);
            recycer_view.addItemDecoration(mSuspensionDecoration);

            // The index bar receives the hint TextView and the same LinearLayoutManager the
            // RecyclerView uses.
            index_bar.setmPressedShowTextView(tv_index_bar_hint)
                    .setNeedRealIndex(true)//设置需要真实的索引
                    .setmLayoutManager(linearLayoutManager);//设置RecyclerView的LayoutManager

            // The index bar and the decoration get the same list object as the adapter, so their
            // indices line up with adapter positions.
            index_bar.setmSourceDatas(areaList).invalidate();
            mSuspensionDecoration.setmDatas(areaList);
            mAreaSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent();
                    // The position is looked up in the captured areaList. For example, tapping row
                    // 1 returns 852 and row 3 returns 886.
                    intent.putExtra("mobileArea",areaList.get(position).phoneCode);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            // Only the adapter gets the new list here; the decoration and index bar are left
            // unchanged.
            mAreaSelectAdapter.setNewData(areaList);
        }
    }


}
