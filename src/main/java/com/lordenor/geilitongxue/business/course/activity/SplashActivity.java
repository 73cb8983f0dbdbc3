/*
 * Shows a full-screen splash, resets a few stored per-launch settings, then after a 1.5 second
 * delay opens either the login screen or the main screen and closes itself. The choice depends on
 * whether stored login user info exists. While the delay runs, two background requests fetch the
 * user protocol text and the rule list and cache them through UnStorageUtils, where other screens
 * read them. Navigation does not wait for these requests, and their failures are ignored.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.Rule;
import com.lordenor.geilitongxue.business.course.bean.UserProtocol;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.utils.UnStorageUtils;
import com.lordenor.geilitongxue.common.widget.StateLayout;

import java.util.List;

public class SplashActivity extends BaseActivity {

    /**
     * Delay in milliseconds between starting the splash and leaving it.
     */
    private final int           DELAYED_ENTER_MAIN_TIME = 1500;

    /**
     * Kept so onDestroy can remove the pending navigation if the screen goes away before the delay
     * ends.
     */
    private Runnable mEnterMainRunnable;

    @BindView(R.id.framelayout)
    FrameLayout iv_splash;

    @Override
    protected void basicConfig() {
        // When this activity starts on top of an existing task and its intent carries no URI
        // scheme, it closes at once and skips base setup. Launches as task root, or with a scheme,
        // go through normal setup.
        if (!isTaskRoot() && TextUtils.isEmpty(getIntent().getScheme())) {
            finish();
        } else {
            super.basicConfig();
        }
    }

    @Override
    protected BasePresenter presenter() {
        return null;
    }

    @Override
    protected void setStatusBarColor(int color) {
        // The color argument is not used: the navigation bar is hidden and the window goes full
        // screen instead.
        mImmersionBar = ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).fullScreen(true);
        mImmersionBar.init();
    }

    @Override
    protected int contentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        // The splash has no title bar, and the state layout is set straight to success so the
        // content shows without a loading state.
        mNavigationView.setVisibility(View.GONE);
        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Stored values are reset first, then the delayed navigation is posted, and the two
        // requests run while that delay counts down.
        clearConifg();
        enterMain();
        protocolContent();
        getRuleList();
    }

    @Override
    public void onStateError() {

    }

    @Override
    public void onStateEmpty() {

    }

    /**
     * Back presses are swallowed, so the user cannot leave before the redirect fires.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit animation, so the next screen appears without a
        // transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // The runnable is null if enterMain never ran, for example after the early finish in
        // basicConfig. Removing it stops a later login or main launch from a destroyed screen.
        if (iv_splash != null && mEnterMainRunnable != null) {
            iv_splash.removeCallbacks(mEnterMainRunnable);
        }
        super.onDestroy();
    }

    private void clearConifg(){
        // Set to -1 on every launch.
        StorageUtils.setVideoTimingTime(-1);
        UnStorageUtils.setIsShowUpdateDialog(false);//每次启动app后询问是否更新
    }

    private void enterMain() {

        // The assignment inside the call stores the runnable in the field so onDestroy can cancel
        // it.
        iv_splash.postDelayed(mEnterMainRunnable = new Runnable() {
            @Override
            public void run() {
                // A null stored user means no one is logged in, so the login screen opens with
                // request code 100. Otherwise the main screen opens. Either way, finish() then
                // removes the splash from the back stack.
                if (StorageUtils.getLoginUserInfo() == null) {
                    IntentUtils.login(SplashActivity.this, 100);
                } else {
                    IntentUtils.main(SplashActivity.this);
                }
                finish();
            }
        }, DELAYED_ENTER_MAIN_TIME);
    }

    public void protocolContent() {
        // io_main runs the request off the main thread and delivers results on it. addDisposable
        // hands the subscription to the base class.
        BaseSubscriber<UserProtocol> baseSubscriber = BaseRetrofit.lordenor().protocolContent()
                .compose(BaseRxSchedulers.io_main())
                .subscribeWith(new BaseSubscriber<UserProtocol>() {
                    @Override
                    public void onSuccess(UserProtocol data, String successMsg) {
                        // VerificationCodeActivity later reads this text through getUserProtocol
                        // to show the user agreement.
                        UnStorageUtils.setUserProtocol(data.protocolContent);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
        // Registering the subscriber lets the base class dispose of it together with the activity.
        addDisposable(baseSubscriber);
    }

    /**
     * 规则
     */
    private void getRuleList() {
        BaseSubscriber<Rule> baseSubscriber = BaseRetrofit.lordenor().getRuleList()
                .compose(BaseRxSchedulers.io_main())
                .subscribeWith(new BaseSubscriber<Rule>() {
                    @Override
                    public void onSuccess(Rule data, String successMsg) {
                        // Each entry is matched against fixed rule keys by exact, case-sensitive
                        // string comparison.
                        List<Rule.RuleListBean> ruleList = data.ruleList;
                        for (int i = 0, len = ruleList.size(); i < len; i++) {
                            Rule.RuleListBean ruleListBean = ruleList.get(i);
                            //积分规则
                            if(ruleListBean.ruleKey.equals("UserPoint")){
                            }
                            //信用规则
                            if(ruleListBean.ruleKey.equals("UserCredit")){
                            }
                            //任务规则
                            if(ruleListBean.ruleKey.equals("Task")){
                            }
                            //跳课作业规则
                            if(ruleListBean.ruleKey.equals("newSubject")){
                                // The "newSubject" content is the only rule value stored here.
                                UnStorageUtils.setCourseWorkRule(ruleListBean.ruleContent);
                            }
                            //充值规则
                            if(ruleListBean.ruleKey.equals("LearnCard")){
                            }
                            //代金券规则
                            if(ruleListBean.ruleKey.equals("CDKey")){
                            }
                        }
                    }

                    // On failure nothing is written, so any value stored earlier stays in place.
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
        // Same lifetime handling as the protocol request.
        addDisposable(baseSubscriber);
    }

}
