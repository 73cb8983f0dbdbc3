/*
 * Lets the user pick a coupon for an order from a serializable list passed in the "data" extra,
 * with usable coupons listed first and the one whose number equals the "couponId" extra pre-marked
 * as selected. The adapter reports a choice through onUpdate, which posts a code-23 event carrying
 * use=true, the coupon's discount amount and its number. Tapping asc_cb posts the same event code
 * with use=false. Both paths then close the screen. It runs without a presenter, and all state
 * lives in three lists that filterCoupon rebuilds.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.personal.adapter.CouponSelectListAdapter;
import com.lordenor.geilitongxue.business.personal.bean.OrderInfoBean;
import com.lordenor.geilitongxue.business.personal.event.SelectCouponEvent;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;
import com.lordenor.geilitongxue.common.widget.StateLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectCouponActivity extends BaseActivity implements CouponSelectListAdapter.SelectCouponCallBack {

    @BindView(R.id.asc_rv)
    RecyclerView mAscRv;
    @BindView(R.id.asc_cb)
    ImageView mAscCb;

    /**
     * The same list instance is handed to the adapter every time; filterCoupon refills it in place
     * rather than replacing it.
     */
    private List<OrderInfoBean.UserCouponVoListBean> mList = new ArrayList<>();
    /**
     * Scratch buckets for the split by useState, cleared at the start of each filter pass.
     */
    private List<OrderInfoBean.UserCouponVoListBean> mValidLists = new ArrayList<>();
    private List<OrderInfoBean.UserCouponVoListBean> mInvalidLists = new ArrayList<>();

    private CouponSelectListAdapter mAdapter;

    @Override
    protected BasePresenter presenter() {
        // No presenter is used; every action here is local or goes out through the event bus.
        return null;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_select_coupon;
    }

    @Override
    protected void initView() {
        // Starts in the success state; the empty drawable and text are set up for the case where
        // the list turns out empty.
        setStateLayout(StateLayout.STATE_SUCCESS);
        mNavigationView.setTitle("使用优惠券");
        mStateLayout.setEmptyDrawable(R.drawable.discount_empty);
        mStateLayout.setEmptyText("您还没有券哦～");
        mStateLayout.setOnStateEmptyListener(null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extra may be absent, giving null; filterCoupon then returns mList unchanged, which
        // is empty on first entry.
        List<OrderInfoBean.UserCouponVoListBean> couponListBeans = (List<OrderInfoBean.UserCouponVoListBean>) getIntent().getSerializableExtra("data");

        // The adapter and layout manager are created once; if initData runs again, only the data
        // is swapped.
        if (mAdapter == null) {
            mAdapter = new CouponSelectListAdapter(this, filterCoupon(couponListBeans));
            mAdapter.setSelectCouponCallBack(this);
            mAscRv.setLayoutManager(new LinearLayoutManager(this));
            mAscRv.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(filterCoupon(couponListBeans));
        }

        mStateLayout.setStateLayout(null, couponListBeans);
    }

    private List<OrderInfoBean.UserCouponVoListBean> filterCoupon(List<OrderInfoBean.UserCouponVoListBean> couponListBeans) {
        // On null or empty input nothing is rebuilt and the current mList is returned as it is.
        if (couponListBeans != null && couponListBeans.size() > 0) {
            mList.addAll(couponListBeans);
            mValidLists.clear();
            mInvalidLists.clear();
            for (int i = 0, len = couponListBeans.size(); i < len; i++) {
                // equals(null) is false, so with no "couponId" extra no coupon is pre-selected;
                // the flag is set on the bean objects themselves, which are the same objects
                // placed into mList.
                if (couponListBeans.get(i).couponNo.equals(getIntent().getStringExtra("couponId"))) {
                    couponListBeans.get(i).isSelect = true;
                }
                // Only useState 1 counts as usable; any other value goes to the invalid bucket.
                // Example: A(1), B(0), C(1) becomes [A, C, B].
                if (couponListBeans.get(i).useState == 1) {
                    mValidLists.add(couponListBeans.get(i));
                } else {
                    mInvalidLists.add(couponListBeans.get(i));
                }
            }
            // usable coupons first, then the unusable ones
            mList.clear();
            mList.addAll(mValidLists);
            mList.addAll(mInvalidLists);
        }

        return mList;
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.asc_cb})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.asc_cb:
                // Choosing to use no coupon goes through informNonuse, which posts use=false and
                // finishes.
                informNonuse();
                break;
        }
    }

    private void informNonuse() {
        SelectCouponEvent event = new SelectCouponEvent();
        event.setUse(false);
        // Event code 23 is the same code onUpdate sends, so one listener receives both "use this
        // coupon" and "use none".
        EventBusUtils.sendEvent(new BaseEventBus<>(23, event));
        finish();
    }

    @Override
    public void onStateError() {

    }

    @Override
    public void onStateEmpty() {

    }

    @Override
    public void onUpdate(List<OrderInfoBean.UserCouponVoListBean> selectLists) {
        // Only the first selected coupon is reported; a null or empty list closes the screen
        // without posting an event.
        if (selectLists != null && selectLists.size() > 0) {
            SelectCouponEvent event = new SelectCouponEvent();
            event.setUse(true);
            event.setCouponAmount(selectLists.get(0).orderDisciunts);
            event.setCouponId(selectLists.get(0).couponNo);
            EventBusUtils.sendEvent(new BaseEventBus<>(23, event));
        }
        finish();

    }

}
