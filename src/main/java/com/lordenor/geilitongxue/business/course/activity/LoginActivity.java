/*
 * Phone-number entry screen shared by sign-up/login and password retrieval. LoginPresenter holds
 * the mode, area code, numbers and countdown, and this view reads and writes those fields
 * directly. initData has the presenter read the intent first, then fills the field, then may start
 * an update check through AllenVersionChecker. Typing and area selection restyle the
 * verification-code button. Tapping it asks the presenter for a code; on success the verification
 * screen opens for REQUEST_CODE_LOGIN, and its returned countdown and number are written back into
 * the presenter.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.RequestVersionBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lordenor.geilitongxue.BaseApp;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.AppVersionUpdate;
import com.lordenor.geilitongxue.business.course.mvp.LoginContract;
import com.lordenor.geilitongxue.business.course.mvp.LoginPresenter;
import com.lordenor.geilitongxue.business.course.utils.AntiShakeUtils;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.utils.UnStorageUtils;
import com.lordenor.geilitongxue.common.widget.StateLayout;

public class LoginActivity extends BaseActivity implements LoginContract.View {
    /**
     * These mode values are compared with mPresenter.mType and with the type in setIntentType; a
     * type of 102 matches no branch there, so title and visibility stay as the layout has them.
     */
    public static final int INTENT_TYPE_LOGIN = 100;//登陆
    public static final int INTENT_TYPE_RETRIEVE_PASSWORD = 101;//找回密码
    public static final int INTENT_TYPE_SET_NEW_PASSWORD = 102;//设置新密码

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_country_code)
    TextView tv_country_code;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.tv_password_login)
    TextView tv_password_login;
    @BindView(R.id.tv_verification_code)
    TextView tv_verification_code;
    @BindView(R.id.tv_user_agreement)
    TextView tv_user_agreement;
    @BindView(R.id.ll_user_agreement)
    LinearLayout ll_user_agreement;

    /**
     * Passed to the IntentUtils launchers and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_AREA_SELECT = 101;
    public static final int REQUEST_CODE_LOGIN = 100;
    /**
     * Colors and drawables are resolved once per instance; changedInputValidState swaps between
     * the two pairs.
     */
    private int white = UiUtils.getColor(R.color.white);
    private int c333333 = UiUtils.getColor(R.color.c333333);
    private Drawable mInvalidDrawable = UiUtils.getDrawable(R.drawable.login_bttons_dis);
    private Drawable mValidDrawable = UiUtils.getDrawable(R.drawable.selector_main_background);
    private LoginPresenter mPresenter;
    /**
     * When the presenter's area equals this, an 11-digit minimum applies; any other area only
     * needs a non-empty number.
     */
    public static final int CHINA_MOBILE_AREA = 86;//中国大陆手机号区域编码
    private AppVersionUpdate mAppVersionUpdate;
    /**
     * Assigned from builder.request, but the success callback below also reads this field to set
     * force and version options, so it relies on the assignment having finished before the
     * response is handled.
     */
    private DownloadBuilder mDownloadBuilder;

    @Override
    protected boolean isClickBlankDispatchTouchEvent() {
        return true;
    }

    @Override
    protected BasePresenter presenter() {
        mPresenter = new LoginPresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        mNavigationView.setDividerColor(UiUtils.getColor(R.color.white));
        // Switches straight to the success state, because nothing has to load before the form is
        // usable.
        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
        UiUtils.showSoftInput(et_mobile);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must run first: setDefaultConfig reads mType, mMobile and mMobileArea from the
        // presenter.
        mPresenter.getIntentExtra(this);
        setDefaultConfig();
        appVersionUpdate();
    }

    @Override
    protected void initListener() {
        et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged also fires for programmatic setText calls, such as the prefill
                // and the delete button, so the button style follows those changes too.
                changedInputValidState();
            }
        });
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
        // Canceled results or a missing Intent are ignored, so the presenter keeps its previous
        // values.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_LOGIN:
                    // Missing extras fall back to 0 ms, area -1 and a null mobile. The presenter
                    // keeps these together with the time the user came back.
                    mPresenter.millisInFuture = data.getLongExtra("millisInFuture", 0);
                    mPresenter.mOldMobileArea = data.getIntExtra("mobileArea", -1);
                    mPresenter.mOldMobile = data.getStringExtra("mobile");
                    //记录返回按钮
                    mPresenter.mOldBackTime = System.currentTimeMillis();
                    break;
                case REQUEST_CODE_AREA_SELECT:
                    // A missing extra gives -1, so the label would read "+-1" and the non-China
                    // length rule would apply.
                    mPresenter.mMobileArea = data.getIntExtra("mobileArea", -1);
                    tv_country_code.setText("+" + mPresenter.mMobileArea);
                    changedInputValidState();
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.tv_country_code, R.id.tv_verification_code, R.id.tv_password_login, R.id.tv_user_agreement, R.id.iv_delete})
    public void bkOnClick(View v) {
        // When AntiShakeUtils.check returns true for this view id, the whole click is dropped
        // before any branch runs.
        if (AntiShakeUtils.check(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_country_code:
                //区域选择
                IntentUtils.areaSelect(this, REQUEST_CODE_AREA_SELECT);
                break;
            case R.id.tv_verification_code:
                //验证码
                mPresenter.getVerifyCode(this, et_mobile.getText().toString().trim());
                break;
            case R.id.iv_delete:
                //删除
                et_mobile.setText("");
                break;
            case R.id.tv_password_login:
                // Hands the current trimmed number and area to the password-login screen.
                IntentUtils.passwordLogin(this, et_mobile.getText().toString().trim(), mPresenter.mMobileArea);
                break;
            case R.id.tv_user_agreement:
                // The empty second argument is passed through as is; the page address comes from
                // UnStorageUtils.getUserProtocol.
                IntentUtils.webView(this, "用户服务协议", "", UnStorageUtils.getUserProtocol());
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void setDefaultConfig() {
        // Login mode prefills the last login number from storage; other modes use the mobile the
        // presenter took from the intent.
        et_mobile.setText(mPresenter.mType == INTENT_TYPE_LOGIN ? UnStorageUtils.getLastLoginMobile() : mPresenter.mMobile);
        //移动光标
        et_mobile.setSelection(et_mobile.getText().toString().trim().length());
        // Called directly so the button style matches the prefill whether or not the text watcher
        // is attached yet.
        changedInputValidState();
        tv_country_code.setText("+" + mPresenter.mMobileArea);
        //下划线
        tv_user_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Only restyles the button, it never disables it. With area 86, "1381234" (7 characters) gets
     * white text on the disabled drawable, while 11 or more characters get the normal style. Any
     * other area counts every non-empty number as valid.
     */
    private void changedInputValidState() {
        String mobile = et_mobile.getText().toString().trim();
        int length = mobile.length();

        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift while
        // typing.
        iv_delete.setVisibility(length != 0 ? View.VISIBLE : View.INVISIBLE);
        if (mPresenter.mMobileArea == CHINA_MOBILE_AREA) {
            //中国
            if (length < 11) {
                tv_verification_code.setTextColor(white);
                tv_verification_code.setBackground(mInvalidDrawable);
            } else {
                tv_verification_code.setTextColor(c333333);
                tv_verification_code.setBackground(mValidDrawable);
            }
        } else {
            //其它
            if (length == 0) {
                tv_verification_code.setTextColor(white);
                tv_verification_code.setBackground(mInvalidDrawable);
            } else {
                tv_verification_code.setTextColor(c333333);
                tv_verification_code.setBackground(mValidDrawable);
            }
        }
    }

    @Override
    public void setIntentType(int type) {
        if (type == INTENT_TYPE_LOGIN) {
            tv_title.setText("注册/登录");
            tv_password_login.setVisibility(View.VISIBLE);
            ll_user_agreement.setVisibility(View.VISIBLE);
            // Sets the positive icon, then hides the view that call returns, so login mode shows
            // no right-hand icon.
            mNavigationView.setPositiveIcon(R.drawable.ruturn).setVisibility(View.GONE);
        } else if (type == INTENT_TYPE_RETRIEVE_PASSWORD) {
            tv_title.setText("找回密码");
            tv_password_login.setVisibility(View.GONE);
            ll_user_agreement.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVerifyCodeSuccess(int type) {
        showToast("验证码获取成功，请注意查收短信！");
        //跳转验证码
        IntentUtils.verificationCode(this, type, 60 * 1000L, mPresenter.mMobileArea, et_mobile.getText().toString().trim(), LoginActivity.REQUEST_CODE_LOGIN);
    }

    private void appVersionUpdate() {
        try {
            // The check runs only while this flag reads false; the custom version dialog below
            // sets it to true as soon as it is built.
            if (!UnStorageUtils.getIsShowUpdateDialog()) {
                HttpParams httpParams = new HttpParams();
                // The query sends type "2", the installed version code, and isTest "1" in debug
                // builds or "0" otherwise.
                httpParams.put("type", "2");
                httpParams.put("appVersion", String.valueOf(AppUtils.getAppVersionCode()));
                httpParams.put("isTest", BaseApp.isDebug ? "1" : "0");
                RequestVersionBuilder builder = AllenVersionChecker
                        .getInstance()
                        .requestVersion();
                builder.setRequestMethod(HttpRequestMethod.GET);
                builder.setRequestParams(httpParams);
                String requestUpdateEnvironmentUrl = UnStorageUtils.getRequestUpdateEnvironmentUrl();
                builder.setRequestUrl(requestUpdateEnvironmentUrl);
                // Returning null from the success callback leaves the library with nothing to
                // show; a filled UIData carries title, content and download URL into the dialogs
                // below.
                mDownloadBuilder = builder.request(new RequestVersionListener() {
                    @Nullable
                    @Override
                    public UIData onRequestVersionSuccess(String result) {
                        UIData uiData = null;
                        mAppVersionUpdate = CourseUtils.getAppVersionUpdate(result);
                        if (mAppVersionUpdate != null) {
                            //判断当前版本是否需要更新
                            if (mAppVersionUpdate.newNumber > AppUtils.getAppVersionCode()) {
                                //不是wifi环境,非强制更新暂不弹出
                                if (NetworkUtils.isMobileData() && mAppVersionUpdate.isForce != 1) {
                                    return uiData;
                                }
                                //判断新版本是否需要强制更新
                                mDownloadBuilder.setForceRedownload(mAppVersionUpdate.isForce == 1);
                                mDownloadBuilder.setNewestVersionCode(mAppVersionUpdate.newNumber);

                                if (mAppVersionUpdate.isForce == 1) {
                                    //强制更新,点击取消退出app
                                    mDownloadBuilder.setForceUpdateListener(new ForceUpdateListener() {
                                        @Override
                                        public void onShouldForceUpdate() {
                                            // Closes only this activity when a forced update is
                                            // declined.
                                            finish();
                                        }
                                    });
                                }
                                uiData = UIData.create();
                                uiData.setContent(mAppVersionUpdate.fuction);
                                uiData.setTitle(mAppVersionUpdate.versionName);
                                uiData.setDownloadUrl(mAppVersionUpdate.downloadUrl);
                            }
                        }
                        return uiData;
                    }

                    @Override
                    public void onRequestVersionFailure(String message) {

                    }
                });
                mDownloadBuilder.setCustomVersionDialogListener(new CustomVersionDialogListener() {
                    @Override
                    public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                        //隐藏软键
                        UiUtils.hideSoftInput(LoginActivity.this);
                        // The flag is set when the dialog is built, whether or not the user goes
                        // on to update.
                        UnStorageUtils.setIsShowUpdateDialog(true);
                        //配置dialog
                        Dialog dialog = new Dialog(context);
                        CourseUtils.hideDialogBlueDivier(dialog);
                        View view = UiUtils.inflate(R.layout.dialog_app_version_update);
                        dialog.setContentView(view);
                        // Not cancelable by back or outside touch, so the dialog closes only
                        // through its own buttons.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.setBackgroundDrawableResource(android.R.color.transparent);
                        }
                        TextView tv_version_info = view.findViewById(R.id.tv_version_info);
                        TextView tv_update_content = view.findViewById(R.id.tv_update_content);
                        TextView versionchecklib_version_dialog_cancel = view.findViewById(R.id.versionchecklib_version_dialog_cancel);
                        if (mAppVersionUpdate != null) {
                            // Cancel is hidden for forced updates; when mAppVersionUpdate is null,
                            // the layout's own visibility stays.
                            versionchecklib_version_dialog_cancel.setVisibility(mAppVersionUpdate.isForce == 1 ? View.GONE : View.VISIBLE);
                        }
                        if (versionBundle != null) {
                            //新版本
                            tv_version_info.setText("新版本" + versionBundle.getTitle());
                            //将转义的换行符替换为真实换行
                            String content = versionBundle.getContent();
                            // Turns the two-character sequence backslash-n from the server text
                            // into real line breaks, e.g. "Fix\nSpeed" becomes two lines.
                            content = content.replace("\\n", "\n");
                            tv_update_content.setText(content);
                        }
                        return dialog;
                    }
                });
                mDownloadBuilder.setCustomDownloadingDialogListener(new CustomDownloadingDialogListener() {
                    @Override
                    public Dialog getCustomDownloadingDialog(Context context, int progress, UIData versionBundle) {
                        Dialog dialog = new Dialog(context);
                        CourseUtils.hideDialogBlueDivier(dialog);
                        View view = UiUtils.inflate(R.layout.dialog_app_version_update_downloading);
                        // The downloading dialog cannot be dismissed, so it stays up until the
                        // library closes it.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setContentView(view);
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.setBackgroundDrawableResource(android.R.color.transparent);
                        }
                        return dialog;
                    }

                    @Override
                    public void updateUI(Dialog dialog, int progress, UIData versionBundle) {
                        ProgressBar pb = dialog.findViewById(R.id.pb);
                        // The library calls this with each new progress value; the bar is looked
                        // up in the dialog's own content view every time.
                        pb.setProgress(progress);
                    }
                });
                mDownloadBuilder.setCustomDownloadFailedListener(new CustomDownloadFailedListener() {
                    @Override
                    public Dialog getCustomDownloadFailed(Context context, UIData versionBundle) {
                        Dialog dialog = new Dialog(context);
                        CourseUtils.hideDialogBlueDivier(dialog);
                        View view = UiUtils.inflate(R.layout.dialog_app_version_update_download_failed);
                        dialog.setContentView(view);
                        //失败弹窗,非强制升级就显示取消
                        TextView versionchecklib_failed_dialog_cancel = view.findViewById(R.id.versionchecklib_failed_dialog_cancel);
                        if (mAppVersionUpdate != null) {
                            // Same cancel rule as the version dialog; unlike the other two
                            // dialogs, this one keeps default cancelability.
                            versionchecklib_failed_dialog_cancel.setVisibility(mAppVersionUpdate.isForce == 1 ? View.GONE : View.VISIBLE);
                        }
                        return dialog;
                    }
                });
                // With the notification off, download progress is shown only in the custom
                // downloading dialog.
                mDownloadBuilder.setShowNotification(false);
                // Starts the request with this activity as context; any exception thrown while
                // setting up is printed and the login screen carries on without an update check.
                mDownloadBuilder.executeMission(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
