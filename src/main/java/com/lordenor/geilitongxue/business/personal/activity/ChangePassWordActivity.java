/*
 * Change-password screen offering two routes: one asks ChangePassWordPresenter to send a
 * verification code and, on success, opens the code-entry screen for the stored mobile; the other
 * opens the old-password screen. When the code-entry screen returns RESULT_OK under
 * REQUEST_CODE_LOGIN, the returned countdown value and mobile are written into the presenter's
 * fields along with the moment of return.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.Login;
import com.lordenor.geilitongxue.business.personal.mvp.ChangePassWordContract;
import com.lordenor.geilitongxue.business.personal.mvp.ChangePassWordPresenter;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.widget.StateLayout;

/**
 * 修改密码
 */

public class ChangePassWordActivity extends BaseActivity implements ChangePassWordContract.View {
    private ChangePassWordPresenter mPresenter;
    /**
     * Request code passed when opening the code-entry screen and matched in onActivityResult.
     */
    public static final int REQUEST_CODE_LOGIN = 100;

    @Override
    protected BasePresenter presenter() {
        mPresenter = new ChangePassWordPresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_change_pass_word;
    }

    @Override
    protected void initView() {
        mNavigationView.setTitle("修改密码");
        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onStateError() {
    }

    @Override
    public void onStateEmpty() {
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, missing data and other request codes change nothing.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_LOGIN:
                    // Defaults to 0 when the extra is absent.
                    mPresenter.millisInFuture = data.getLongExtra("millisInFuture", 0);
                    mPresenter.mOldMobile = data.getStringExtra("mobile");
                    // Records when the result came back, in wall-clock milliseconds, beside the
                    // returned values.
                    mPresenter.mOldBackTime = System.currentTimeMillis();
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({
            R.id.aab_update_paw_ip,
            R.id.aab_update_paw_rl
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aab_update_paw_ip:
                // On success setVerifyCodeSuccess opens the code-entry screen.
                mPresenter.getVerifyCode(this);
                break;
            case R.id.aab_update_paw_rl:
                IntentUtils.oldPassWord(this);
                break;
        }
    }

    @Override
    public void setVerifyCodeSuccess() {
        Login.LordenorUserBean loginUserInfo = StorageUtils.getLoginUserInfo();
        // With no stored login nothing opens.
        if (loginUserInfo != null) {
            // The area code is parsed as an int, so a non-numeric mobileArea throws
            // NumberFormatException here; the last argument is REQUEST_CODE_LOGIN, the code
            // onActivityResult matches.
            IntentUtils.verificationCode(this,
                    102,
                    60000,
                    Integer.parseInt(loginUserInfo.mobileArea),
                    loginUserInfo.mobile,
                    ChangePassWordActivity.REQUEST_CODE_LOGIN
            );
        }
    }
}
