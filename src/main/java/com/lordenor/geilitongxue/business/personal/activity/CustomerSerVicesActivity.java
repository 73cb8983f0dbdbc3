/*
 * Shows three customer-service contacts and acts on taps on each. The presenter's list fills the
 * rows by fixed position: entry 0 gives the chat row's image and name, entry 1 fills the phone row
 * and entry 2 fills the messaging row. The list is kept in data for the click handlers. The phone
 * row confirms and then dials entry 1's content. The messaging row copies entry 2's content to the
 * clipboard and, after a delay, opens the app whose fixed package name isWeixinAvilible checks, or
 * an app market if that app is not installed.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.dialog.GeiLiCommonDialog;
import com.lordenor.geilitongxue.business.personal.bean.CustomerServices;
import com.lordenor.geilitongxue.business.personal.mvp.CustomerSerVicesContract;
import com.lordenor.geilitongxue.business.personal.mvp.CustomerSerVicesPresenter;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.widget.StateLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.List;

public class CustomerSerVicesActivity extends BaseActivity implements CustomerSerVicesContract.View {

    @BindView(R.id.iv_my_customer_server)
    ImageView iv_my_customer_server;
    @BindView(R.id.iv_customer_server_phone)
    ImageView iv_customer_server_phone;
    @BindView(R.id.iv_customer_server_wx)
    ImageView iv_customer_server_wx;

    @BindView(R.id.tv_my_customer_server)
    TextView tv_my_customer_server;
    @BindView(R.id.tv_customer_server_phone)
    TextView tv_customer_server_phone;
    @BindView(R.id.tv_customer_server_phone_number)
    TextView tv_customer_server_phone_number;
    @BindView(R.id.tv_customer_server_wx)
    TextView tv_customer_server_wx;
    @BindView(R.id.tv_customer_server_wx_phone)
    TextView tv_customer_server_wx_phone;

    private CustomerSerVicesPresenter mPresenter;
    /**
     * Stays null until a non-empty list arrives; the phone and messaging handlers check it before
     * use.
     */
    private List<CustomerServices.CustomerListBean> data;

    @Override
    protected BasePresenter presenter() {
        mPresenter = new CustomerSerVicesPresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_customer_ser_vices;
    }

    @Override
    protected void initView() {
        mNavigationView.setTitle("我的客服");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.getCustomerData();
    }

    @Override
    public void onStateError() {
        // Tapping the error or empty state view fetches the list again.
        mPresenter.getCustomerData();
    }

    @Override
    public void onStateEmpty() {
        mPresenter.getCustomerData();
    }

    @Override
    public void setCustomerData(List<CustomerServices.CustomerListBean> customerData) {
        // An empty list leaves the state layout and rows unchanged; a non-empty one reads
        // positions 0 to 2, so it needs at least three entries.
        if (customerData.size() != 0) {
            mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
            data = customerData;
            ImageLoader.with(this, customerData.get(0).image, iv_my_customer_server);
            tv_my_customer_server.setText(customerData.get(0).name);
            ImageLoader.with(this, customerData.get(1).image, iv_customer_server_phone);
            tv_customer_server_phone.setText(customerData.get(1).name);
            // Content and remark are joined by two spaces, so content A and remark B show as A  B.
            tv_customer_server_phone_number.setText(customerData.get(1).content + "  " + customerData.get(1).remark);
            ImageLoader.with(this, customerData.get(2).image, iv_customer_server_wx);
            tv_customer_server_wx.setText(customerData.get(2).name);
            tv_customer_server_wx_phone.setText(customerData.get(2).content);
        }
    }

    @OnClick({R.id.rl_my_customer_server, R.id.rl_customer_server_phone, R.id.rl_customer_server_wx})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_my_customer_server:
                IntentUtils.startSobotChat(this);
                break;
            case R.id.rl_customer_server_phone:
                callPhoneDialog();
                break;
            case R.id.rl_customer_server_wx:
                customerWx();
                break;
        }
    }

    private void callPhoneDialog() {
        // Before the list has loaded the tap does nothing.
        if (data == null || data.size() == 0) return;
        GeiLiCommonDialog dialog = new GeiLiCommonDialog(this, "客服电话", data.get(1).content);
        dialog.setConfirm("呼叫");
        dialog.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // The dialog body and the dialed number are both entry 1's content.
                IntentUtils.phonePage(CustomerSerVicesActivity.this, data.get(1).content);
            }
        });
        new XPopup.Builder(this).asCustom(dialog).show();
    }

    private void customerWx() {
        if (data != null && data.size() != 0) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Entry 2's content is copied as plain text under the clip label Label.
            ClipData mClipData = ClipData.newPlainText("Label", data.get(2).content);
            cm.setPrimaryClip(mClipData);

            Display display = getWindowManager().getDefaultDisplay();
            int height = display.getHeight();

            ToastUtils.showShort("已复制至剪切板，请前往微信添加好友");

            // The default toast maker gets bottom gravity with a y offset of a quarter of the
            // display height, for example 480 pixels on a 1920-pixel-high display.
            ToastUtils.getDefaultMaker().setGravity(Gravity.BOTTOM, 0, height / 4);
        }

        // The Handler is built on the calling thread's looper and handles message 1 after 2500 ms,
        // so the redirect follows the copy toast. It is posted whether or not data has loaded.
        new Handler() {

            @Override
            public void handleMessage(Message msg) {

                if (isWeixinAvilible(CustomerSerVicesActivity.this)) {
                    // Errors from starting the app are caught and only printed.
                    try {
                        IntentUtils.wxPage(CustomerSerVicesActivity.this);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    // Without the app, the user is sent to an app market instead.
                    IntentUtils.applicationMarket(CustomerSerVicesActivity.this);
                }
            }
        }.sendEmptyMessageDelayed(1, 2500);


    }

    /**
     * 判断微信是否安装
     *
     * @param context:上下文
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package for an exact match of the fixed package name; a null list
        // or no match returns false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Flag 0 asks for basic package info only, which is enough to read packageName.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }
}
