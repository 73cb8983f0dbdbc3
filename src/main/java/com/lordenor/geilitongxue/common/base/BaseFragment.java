/*
 * Gives each fragment the same scaffold as BaseActivity, but built for each view: onCreateView
 * wraps the subclass layout in a BaseStateLayout that becomes the fragment's root, and
 * onViewCreated runs the hooks. As a BaseIView it shows toasts itself, passes progress to the host
 * activity's dialog and collects request disposables. onDestroyView clears those requests and
 * leaves EventBus, so both follow the view's life rather than the fragment's.
 */
package com.lordenor.geilitongxue.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;
import com.lordenor.geilitongxue.common.widget.BaseStateLayout;
import com.lordenor.geilitongxue.common.widget.StateLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the fragments: a state layout holding contentView(), bound with ButterKnife. Once the view
 * exists, presenter(), initView(), initListener() and initData() run in that order.
 */
public abstract class BaseFragment extends Fragment implements BaseIView,
        BaseStateLayout.OnStateErrorListener, BaseStateLayout.OnStateEmptyListener {

    /**
     * Set in onAttach; showProgress and dismissProgress work only when it is a BaseIView.
     */
    protected Activity mActivity;

    protected BaseStateLayout mStateLayout;

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cast without a check, so a host context that is not an Activity throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mStateLayout = new BaseStateLayout(getContext());
        inflater.inflate(contentView(), mStateLayout, true);
        // Bound against the state layout, the fragment's own view root, rather than an activity
        // window.
        ButterKnife.bind(this, mStateLayout);
        mStateLayout.setOnStateErrorListener(this);
        mStateLayout.setOnStateEmptyListener(this);
        return mStateLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isImmersionBarEnabled()) {
            // Styles the host activity's bars, which that activity and its other fragments share.
            ImmersionBar.with(mActivity).init();
        }
        if (isRegisterEventBus()) {
            // Registered for each new view and unregistered in onDestroyView, so a rebuilt view
            // registers again.
            EventBusUtils.register(this);
        }
        // As in BaseActivity, the returned presenter is not kept here.
        presenter();
        initView();
        initListener();
        initData();
    }

    protected abstract BaseIPresenter presenter();

    protected abstract int contentView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * true lets the fragment style the status bar of its activity through ImmersionBar.
     */
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    protected void receiveEvent(BaseEventBus event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEventBus event) {
        receiveEvent(event);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showProgress() {
        // Uses the host's progress dialog when the host is a BaseIView; otherwise nothing is
        // shown.
        if (mActivity instanceof BaseIView) {
            ((BaseIView) mActivity).showProgress();
        }
    }

    @Override
    public void dismissProgress() {
        if (mActivity instanceof BaseIView) {
            ((BaseIView) mActivity).dismissProgress();
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void setStateLayout(StateLayout state) {
        // Needs a view: mStateLayout is null before the first onCreateView.
        mStateLayout.setStateLayout(state);
    }

    @Override
    public void setStateLayout(Throwable throwable, Object data) {
        mStateLayout.setStateLayout(throwable, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear, not dispose: a pager may build the view again and load anew.
        mDisposables.clear();
        EventBusUtils.unregister(this);
    }
}
