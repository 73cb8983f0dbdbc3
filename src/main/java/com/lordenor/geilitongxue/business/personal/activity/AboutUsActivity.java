/*
 * About-us screen: on start and on every error or empty retry it asks AboutUsPresenter for the
 * data, and setSuccess fills the introduction, a QR image and the agreement link title, keeping
 * the data for the agreement tap.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.personal.bean.AboutUs;
import com.lordenor.geilitongxue.business.personal.mvp.AboutUsContract;
import com.lordenor.geilitongxue.business.personal.mvp.AboutUsPresenter;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.UnStorageUtils;
import com.lordenor.geilitongxue.common.widget.StateLayout;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements AboutUsContract.View {

    @BindView(R.id.tv_about_us)
    TextView tv_about_us;
    @BindView(R.id.tv_user_agreement)
    TextView tv_user_agreement;
    @BindView(R.id.iv_about_us_qr)
    ImageView iv_about_us_qr;

    /**
     * Null until a non-null result reaches setSuccess; the agreement tap depends on it.
     */
    private AboutUs aboutUsData;
    private AboutUsPresenter mPresenter;

    @Override
    protected BasePresenter presenter() {
        mPresenter = new AboutUsPresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        mNavigationView.setTitle("关于我们");
        // Content shows immediately; loading starts from initData.
        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
    }

    @Override
    protected void initListener() {
        tv_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the data arrives, or when there is no agreement name, do nothing.
                if (aboutUsData != null && aboutUsData.protocolName != null) {
                    // Opens the web view titled with the agreement name, an empty second argument
                    // and the address from UnStorageUtils.getUserProtocol, not one from the loaded
                    // data.
                    IntentUtils.webView(AboutUsActivity.this, aboutUsData.protocolName, "", UnStorageUtils.getUserProtocol());
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.getAboutUs();
    }

    @Override
    public void onStateError() {
        mPresenter.getAboutUs();
    }

    @Override
    public void onStateEmpty() {
        mPresenter.getAboutUs();
    }

    @Override
    public void setSuccess(AboutUs data) {
        // A null result keeps the previous data and views unchanged.
        if (data != null) {
            aboutUsData = data;
            tv_about_us.setText(data.appIntrduction);
            ImageLoader.with(this, data.wxQrCode, iv_about_us_qr);
            // Wraps the name in Chinese title marks, so a name Terms shows as 《Terms》.
            tv_user_agreement.setText("《" + data.protocolName + "》");
        }
    }
}
