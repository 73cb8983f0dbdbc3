/*
 * Lets the user enter an SMS verification code after a phone number has been chosen, and logs in
 * with it. The presenter reads the intent extras and calls back to set the masked number and the
 * agreement row. When every digit has been entered, the code is submitted automatically. A resend
 * countdown writes the remaining milliseconds into the presenter on each tick. Leaving by back or
 * the title-bar button returns that remaining time, the mobile and the area code to the caller. A
 * successful login stores the token and the user, registers the push alias, opens the main screen
 * and closes both this screen and LoginActivity.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.Login;
import com.lordenor.geilitongxue.business.course.mvp.VerificationCodeContract;
import com.lordenor.geilitongxue.business.course.mvp.VerificationCodePresenter;
import com.lordenor.geilitongxue.business.course.utils.AntiShakeUtils;
import com.lordenor.geilitongxue.business.course.widget.VerificationCodeView;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.utils.UnStorageUtils;
import com.lordenor.geilitongxue.common.widget.StateLayout;

/**
 * The overrides after the second separator implement VerificationCodeContract.View.
 */
public class VerificationCodeActivity extends BaseActivity implements VerificationCodeContract.View {

    /*******************************************************************************************************/

    /**
     * 使用类型：1：登录 2：设置密码
     */
    public static final int USE_TYPE_LOING          = 1;
    public static final int USE_TYPE_PASSWORD       = 2;

    /*******************************************************************************************************/

    /**
     * 验证码发送间隔时间
     */
    public static final long SMS_COUNT_DOWN_TIME    = 60 * 1000;

    /**
     * 验证码倒计时
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Presenter
     */
    private VerificationCodePresenter mPresenter;

    /*******************************************************************************************************/

    /**
     * 验证码View
     */
    @BindView(R.id.verification_view)
    VerificationCodeView verification_view;

    /**
     * 验证码已经发送至手机
     */
    @BindView(R.id.tv_verification_code)
    TextView tv_verification_code;

    /**
     * 重新验证码获取
     */
    @BindView(R.id.tv_code_countdown)
    TextView tv_code_countdown;

    /**
     * 用户协议
     */
    @BindView(R.id.ll_user_agreement)
    LinearLayout ll_user_agreement;

    /**
     * 用户协议
     */
    @BindView(R.id.tv_user_agreement)
    TextView tv_user_agreement;

    @Override
    protected BasePresenter presenter() {
        // mPresenter is assigned only here, and initData, the listeners and the timer all use it.
        mPresenter = new VerificationCodePresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_verification_code;
    }

    @Override
    protected void initView() {
        // A white divider makes the title bar blend into the page.
        mNavigationView.setDividerColor(UiUtils.getColor(R.color.white));
        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter takes the mobile, area code and other extras from this activity's intent.
        mPresenter.getIntentExtras(this);
    }

    @Override
    protected void initListener() {
        // The title-bar positive icon returns the same result as the back key and closes the
        // screen.
        mNavigationView.setOnPositiveIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResultData();
            }
        });
        verification_view.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // The keyboard is hidden before submitting, once the view reports that every digit
                // is filled in.
                KeyboardUtils.hideSoftInput(VerificationCodeActivity.this);
                mPresenter.userLoginByMobile(VerificationCodeActivity.this,verification_view.getVerificationCode());
            }

            @Override
            public void invalidContent() {

            }
        });
    }

    @Override
    public void onStateError() {

    }

    @Override
    public void onStateEmpty() {

    }

    @Override
    public void onBackPressed() {
        // The result is set before finishing, because finish() hands on the result set so far.
        setResultData();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The entered code is cleared on every resume, for example after returning from the
        // agreement page, so it must be typed again.
        verification_view.setVerificationCode("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to views and to the presenter after
        // destruction.
        if(mCountDownTimer!=null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /*******************************************************************************************************/

    @Override
    protected void receiveEvent(BaseEventBus event) {
        super.receiveEvent(event);

        // For either event code, the login is retried only when the full number of digits is
        // present. A partial code is ignored.
        switch (event.code){

        case 9:
        case 10:
            if(verification_view.getVerificationCode().length()==VerificationCodeView.VERIFICATION_CODE_COUNT){
                mPresenter.userLoginByMobile(this,verification_view.getVerificationCode());
            }
            break;
        }
    }

    @OnClick({
            R.id.tv_code_countdown,
            R.id.tv_user_agreement})
    public void bkOnClick(View view){

        // When the check returns true for this view id, the click is dropped.
        if(AntiShakeUtils.check(view.getId())){
            return;
        }

        switch (view.getId()){

            case R.id.tv_code_countdown:
                mPresenter.getVerifyCode();
                break;

            case R.id.tv_user_agreement:
                // Shows whatever protocol text SplashActivity last cached. If that fetch never
                // succeeded, the stored value is shown unchanged.
                IntentUtils.webView(this,"用户服务协议", "",UnStorageUtils.getUserProtocol());
                break;
        }
    }

    /*******************************************************************************************************/

    @Override
    public void setIntentType(int type) {
        // The agreement row is visible only for intent type 100. Every other type hides it.
        ll_user_agreement.setVisibility(type==100 ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setVerificationCodeSendHint(int mobileArea,String mobile) {
        tv_user_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        // Area code 86 uses fixed 11-digit masking, and every other area code uses the
        // length-based masking below.
        tv_verification_code.setText(new StringBuilder()
                .append("验证码已发送至手机+")
                .append(mobileArea)
                .append(" ")
                .append(mobileArea==86 ? hidePhoneNum(mobile):hideForeignPhoneNum(mobile))
                .toString());
    }

    private String hidePhoneNum(String mobile) {
        // Masks the middle four of 11 consecutive digits, e.g. "13812345678" becomes
        // "138****5678". Input without such a run of digits is returned unchanged.
        return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    private String hideForeignPhoneNum(String mobile){
        // Numbers shorter than 6 characters are returned unmasked.
        if(mobile.length() >= 6){
            char ch;
            int replaceLenth  = 4; //替换长度
            // Four characters around the middle are masked. For "123456789", the length is 9, so
            // the start is 9/2-2 = 2 and indices 2 to 5 give "12****789". For 6 characters the
            // start is 1, e.g. "1****6".
            int replaceStart = mobile.length()/2 - 2;

            StringBuilder stringBuilder = new StringBuilder();
            for(int i = 0; i < mobile.length(); i++){
                // 依次获取指定字符串指定位置的字符
                ch = mobile.charAt(i);
                if(i >= replaceStart && i < replaceStart + replaceLenth){
                    stringBuilder.append("*");
                } else {
                    stringBuilder.append(ch);
                }
            }
            mobile = stringBuilder.toString();
        }
        return mobile;
    }
    
    @Override
    public void smsCountDown(long millisInFuture) {
        // The timer ticks every second. Each tick stores the remaining milliseconds in the
        // presenter so setResultData can return them, and shows whole seconds, e.g. 59400 ms shows
        // 59.
        mCountDownTimer = new CountDownTimer(millisInFuture, 1000) {

            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                mPresenter.mMillisInFuture = millisUntilFinished;
                // The resend link stays disabled, grey and without underline or icon while the
                // countdown runs.
                tv_code_countdown.setEnabled(false);
                tv_code_countdown.setText((millisUntilFinished / 1000) + "s后再次发送");
                // Clearing all paint flags removes the underline that onFinish adds.
                tv_code_countdown.getPaint().setFlags(0);
                tv_code_countdown.setTextColor(UiUtils.getColor(R.color.c666666));
                tv_code_countdown.setCompoundDrawables(null,null,null,null);
            }

            @Override
            public void onFinish() {
                // Zero means no countdown is left, so the caller receives 0.
                mPresenter.mMillisInFuture = 0;
                tv_code_countdown.setEnabled(true);
                tv_code_countdown.setText("重新发送");
                tv_code_countdown.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                tv_code_countdown.setTextColor(UiUtils.getColor(R.color.black));
                // The link is enabled again, underlined and given a refresh icon.
                tv_code_countdown.setCompoundDrawables(UiUtils.paddingDrawable(R.drawable.refresh_login),null,null,null);
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public void setVerifyCodeSuccess() {
        showToast("验证码获取成功，请注意查收短信！");
        // smsCountDown accepts any duration. After a successful send it gets the full 60 seconds.
        smsCountDown(SMS_COUNT_DOWN_TIME);
    }

    @Override
    public void setUserLoginSuccess(Login login) {
        // With a null login or user, nothing happens and the screen stays open.
        if(login!=null && login.lordenorUser != null){

            UnStorageUtils.setLastLoginMobileArea(login.lordenorUser.mobileArea);
            UnStorageUtils.setLastLoginMobile(login.lordenorUser.mobile);

            // SplashActivity checks getLoginUserInfo on the next launch, so storing the user here
            // skips the login screen from then on.
            StorageUtils.putLordeNorToken(login.token);
            StorageUtils.setLoginUserInfo(login.lordenorUser);
            //设置推送alias别名和恢复推送
            JPushInterface.setAlias(this,login.lordenorUser.userId,String.valueOf(login.lordenorUser.userId));
            // The userId serves as both the alias sequence number and, as text, the alias itself.
            JPushInterface.resumePush(this);
            //跳转主页 销毁登录页
            IntentUtils.main(this);
            // Closing LoginActivity keeps back navigation from the main screen from returning to
            // login.
            ActivityUtils.finishActivity(LoginActivity.class);
            finish();
        }
    }

    /**
     * The result is always RESULT_OK and carries the remaining countdown, mobile and area code
     * under the keys "millisInFuture", "mobile" and "mobileArea".
     */
    private void setResultData(){

        Intent data = new Intent();
        data.putExtra("millisInFuture",mPresenter.mMillisInFuture);
        data.putExtra("mobile",mPresenter.mMobile);
        data.putExtra("mobileArea",mPresenter.mMobileArea);
        setResult(RESULT_OK, data);
        finish();
    }
}
