/*
 * Builds every screen's window in code and then hands control to the subclass through its abstract
 * hooks. onCreate calls basicConfig, which puts the subclass layout in a BaseStateLayout below a
 * BaseNavigationView, binds the views, sets the status bar and routes the state layout's retry and
 * empty taps back to this activity. As its presenter's BaseIView it shows toasts, a progress
 * dialog made on first use and the state layout, and it collects request disposables. onDestroy
 * disposes those requests, unregisters from EventBus and closes the dialog.
 */
package com.lordenor.geilitongxue.common.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.widget.BaseNavigationView;
import com.lordenor.geilitongxue.common.widget.BaseStateLayout;
import com.lordenor.geilitongxue.common.widget.StateLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen: a navigation bar above a state layout that holds contentView(), bound with
 * ButterKnife. presenter(), initView(), initListener() and initData() run in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseIView,
        BaseStateLayout.OnStateErrorListener, BaseStateLayout.OnStateEmptyListener {

    protected BaseNavigationView mNavigationView;

    protected BaseStateLayout mStateLayout;

    protected ImmersionBar mImmersionBar;

    /**
     * Held only so that basicConfig, which takes no arguments, can pass it to initData; it is null
     * on a fresh start.
     */
    private Bundle mSavedInstanceState;

    /**
     * Final and disposed once, in onDestroy; a CompositeDisposable that is already disposed
     * disposes anything added to it later.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Made by the first showProgress and reused after that; null until then.
     */
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        basicConfig();
    }

    protected void basicConfig() {
        mNavigationView = new BaseNavigationView(this);
        // A generated id is needed because the RelativeLayout.BELOW rule below refers to the bar
        // by its id.
        mNavigationView.setId(View.generateViewId());
        mStateLayout = new BaseStateLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, mNavigationView.getId());
        // The content comes first in child order, so ButterKnife's lookup from the decor view finds a
        // screen's own ids before the navigation bar's (tv_title, iv_negative).
        RelativeLayout root = new RelativeLayout(this);
        root.addView(mStateLayout, params);
        root.addView(mNavigationView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflating into mStateLayout puts the layout into its inner content frame, not beside the
        // state views.
        getLayoutInflater().inflate(contentView(), mStateLayout, true);
        setContentView(root);
        // Binding must follow setContentView, since ButterKnife looks the ids up among the
        // window's views.
        ButterKnife.bind(this);
        setStatusBarColor(android.R.color.white);
        mStateLayout.setOnStateErrorListener(this);
        mStateLayout.setOnStateEmptyListener(this);
        // Registered before the hooks run; onDestroy undoes it.
        if (isRegisterEventBus()) {
            EventBusUtils.register(this);
        }
        // The returned presenter is not kept here; a subclass keeps its own reference to it.
        presenter();
        initView();
        initListener();
        initData(mSavedInstanceState);
    }

    protected abstract BasePresenter presenter();

    protected abstract int contentView();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * @param colorRes a colour resource id
     */
    protected void setStatusBarColor(int colorRes) {
        // fitsSystemWindows(true) keeps the content below the status bar instead of under it.
        mImmersionBar = ImmersionBar.with(this).statusBarColor(colorRes).fitsSystemWindows(true);
        mImmersionBar.init();
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Does nothing by default; override it together with isRegisterEventBus returning true,
     * because otherwise no event arrives.
     */
    protected void receiveEvent(BaseEventBus event) {
    }

    /**
     * Each BaseEventBus post reaches this on the main thread; subclasses switch on event.code in
     * receiveEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEventBus event) {
        receiveEvent(event);
    }

    /**
     * true hides the soft keyboard when a touch starts outside the focused EditText.
     */
    protected boolean isClickBlankDispatchTouchEvent() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked, so the keyboard is not hidden partway through a
        // drag.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isClickBlankDispatchTouchEvent()) {
            View focus = getCurrentFocus();
            Rect rect = new Rect();
            // getGlobalVisibleRect gives screen coordinates, which match getRawX and getRawY; it
            // returns false for a field with no visible part, and then the keyboard stays.
            if (focus instanceof EditText && focus.getGlobalVisibleRect(rect)
                    && !rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                UiUtils.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(this);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setContentView(new ProgressBar(this));
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Not shown twice, and not for a finishing activity whose window is going away.
        if (!mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void setStateLayout(StateLayout state) {
        mStateLayout.setStateLayout(state);
    }

    @Override
    public void setStateLayout(Throwable throwable, Object data) {
        mStateLayout.setStateLayout(throwable, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenters' requests live in mDisposables, so none calls back into a destroyed screen.
        mDisposables.dispose();
        // EventBusUtils unregisters only a registered subscriber, so screens that never registered
        // pass through here as well.
        EventBusUtils.unregister(this);
        // Closes a dialog that is still showing, so it does not outlive the activity's window.
        dismissProgress();
    }
}
