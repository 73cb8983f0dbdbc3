/*
 * Shows a web page in a BaseWebView. The page comes from the launching intent as either a URL or
 * an inline HTML string, and the intent's title goes to the navigation bar. The screen has no
 * presenter, and its error and empty callbacks do nothing.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.widget.BaseWebView;
import com.lordenor.geilitongxue.common.widget.StateLayout;

/**
 * 展示h5
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.web_view)
    BaseWebView         web_view;
    private   String    mTitle;
    private   String    mUrl;
    private   String    mData;

    @Override
    protected BasePresenter presenter() {
        return null;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        // Switches straight to the success state, so no loading or error placeholder covers the
        // web view.
        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extras are read here, after the view setup, because getIntentExtras uses web_view
        // and mNavigationView.
        getIntentExtras();
    }

    @Override
    public void onStateError() {

    }

    @Override
    public void onStateEmpty() {

    }



    public void getIntentExtras() {
        Intent intent = getIntent();
        // Each extra is null when the intent does not carry it.
        mTitle = intent.getStringExtra("title");
        mUrl = intent.getStringExtra("url");
        mData = intent.getStringExtra("data");
        mNavigationView.setTitle(mTitle);
        // The url extra takes precedence: data is used only when url is null or empty. If both are
        // empty, nothing is loaded.
        if (!TextUtils.isEmpty(mUrl)) {
            web_view.loadUrl(mUrl);
        } else if (!TextUtils.isEmpty(mData)) {
            // Renders the HTML string with a null base URL, as text/html in utf-8.
            web_view.loadDataWithBaseURL(null, mData, "text/html", "utf-8", null);
        }
    }
}
