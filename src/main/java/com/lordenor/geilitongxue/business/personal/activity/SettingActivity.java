/*
 * Shows the settings page with no presenter and no loading step, so it reports success straight
 * away. Two switches mirror preferences kept through UnStorageUtils: their stored values are shown
 * on start and every toggle is written back at once. Three rows are handled in onClick: two open
 * other pages through IntentUtils, and the third asks for confirmation before logging out.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.blankj.utilcode.util.ActivityUtils;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.dialog.GeiLiCommonDialog;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.utils.UnStorageUtils;
import com.lordenor.geilitongxue.common.widget.StateLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * 设置：个人信息、账号与安全、移动网络下播放视频和缓存课程的开关、退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Found in initView and used by initListener and initData, so initView must run before either.
     */
    private Switch sw_video_mobile_play;
    private Switch sw_mobile_cache_course;

    @Override
    protected BasePresenter presenter() {
        return null;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        mNavigationView.setTitle("设置");
        // Set to success directly, since the page shows only locally stored settings.
        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
        sw_video_mobile_play = findViewById(R.id.sw_video_mobile_play);
        sw_mobile_cache_course = findViewById(R.id.sw_mobile_cache_course);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_person_information).setOnClickListener(this);
        findViewById(R.id.tv_account_bind).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        sw_video_mobile_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change is saved immediately; leaving the page saves nothing further.
                UnStorageUtils.setVideoMobilePlay(isChecked);
            }
        });
        sw_mobile_cache_course.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UnStorageUtils.setIsMobileCacheCourse(isChecked);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setChecked fires the change listener only when the state actually changes, and then
        // writes back the value just read, so loading never alters storage.
        sw_video_mobile_play.setChecked(UnStorageUtils.getVideoMobilePlay());
        sw_mobile_cache_course.setChecked(UnStorageUtils.getIsMobileCacheCourse());
    }

    @Override
    public void onClick(View view) {
        // The two switches are not handled here; their toggles go through the checked-change
        // listeners above.
        switch (view.getId()) {
            case R.id.tv_person_information:
                IntentUtils.reviseHead(this);
                break;
            case R.id.tv_account_bind:
                IntentUtils.accountBind(this);
                break;
            case R.id.tv_logout:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * 和登录失效时一样：清除保存的登录信息，关闭所有页面，打开登录页
     */
    private void logout() {
        final GeiLiCommonDialog dialog = new GeiLiCommonDialog(this, "提示", "确定要退出登录吗？");
        dialog.setConfirm("退出");
        dialog.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Dismissed before the stored data is cleared and every activity is finished.
                dialog.dismiss();
                StorageUtils.clear();
                ActivityUtils.finishAllActivities();
                IntentUtils.login(SettingActivity.this, 100);
            }
        });
        // The dialog is shown through XPopup; the logout steps run only when its confirm action
        // fires.
        new XPopup.Builder(this).asCustom(dialog).show();
    }

    /**
     * Left empty: the state layout is set to success once, and nothing here moves it to error or
     * empty.
     */
    @Override
    public void onStateError() {

    }

    @Override
    public void onStateEmpty() {

    }
}
