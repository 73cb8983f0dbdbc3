/*
 * Account and security screen without a presenter: it shows the stored mobile number, opens the
 * change-password screen, and answers a tap on the phone row with a notice dialog rather than an
 * editor.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.dialog.GeiLiCommonDialog;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.widget.StateLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * 手机号绑定
 */
public class AccountBindActivity extends BaseActivity {

    @BindView(R.id.tv_mobile)
    TextView tv_mobile;

    /**
     * Resolved once when the instance is created and used as the dialog's confirm-text colour.
     */
    private int c333333 = UiUtils.getColor(R.color.c333333);

    @Override
    protected BasePresenter presenter() {
        return null;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_account_bind;
    }

    @Override
    protected void initView() {
        mNavigationView.setTitle("账号与安全");
        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no stored login the number view keeps its layout text.
        if (StorageUtils.getLoginUserInfo() != null) {
            tv_mobile.setText(StorageUtils.getLoginUserInfo().mobile);
        }
    }

    /**
     * Nothing is requested here, so the error and empty states have nothing to retry.
     */
    @Override
    public void onStateError() {
    }

    @Override
    public void onStateEmpty() {
    }

    @OnClick({
            R.id.worn_change_password,
            R.id.phone_number
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_number:
                // The message says the phone number can't be changed by the user and points to
                // online customer service.
                GeiLiCommonDialog geiLiCommonDialog = new GeiLiCommonDialog(this, "提醒", "暂不支持自行修改手机号\n如有疑问请咨询在线客服");
                // Only the confirm button is offered, and it just dismisses the dialog.
                geiLiCommonDialog.setHideCancel(true);
                geiLiCommonDialog.setConfirmTextColor(c333333);
                geiLiCommonDialog.setOnConfirmListener((new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        geiLiCommonDialog.dismiss();
                    }
                }));
                new XPopup.Builder(this).asCustom(geiLiCommonDialog).show();
                break;
            case R.id.worn_change_password:
                IntentUtils.changePassword(this);
                break;
        }
    }


}
