/*
 * Runs the password login screen, where the user types a mobile number and password, can open an
 * area-code picker, and submits through PasswordLoginPresenter. The presenter is created in
 * presenter() and holds the area (mMobileArea) and prefilled number (mMobile). initData asks it to
 * read the intent extras before setDefaultConfig copies those values into the views. Both text
 * watchers and the area result call changedInputValidState, which keeps the clear icons, the
 * show/hide icon and the login button's colors in step with the input. On success,
 * setUserLoginSuccess stores the session, registers the push alias and moves to the main screen.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.Login;
import com.lordenor.geilitongxue.business.course.mvp.PasswordLoginContract;
import com.lordenor.geilitongxue.business.course.mvp.PasswordLoginPresenter;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.utils.UnStorageUtils;
import com.lordenor.geilitongxue.common.widget.StateLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordLoginActivity extends BaseActivity implements PasswordLoginContract.View {

    /**
     * Request code for the area picker. The forget-password route passes it too, so results from
     * either launch reach the same case in onActivityResult.
     */
    public static final int REQUEST_CODE_AREA_SELECT = 101;

    @BindView(R.id.tv_country_code) TextView tv_country_code;
    @BindView(R.id.et_mobile) EditText et_mobile;
    @BindView(R.id.iv_delete_mobile) ImageView iv_delete_mobile;
    @BindView(R.id.et_password) EditText et_password;
    @BindView(R.id.iv_delete_password) ImageView iv_delete_password;
    @BindView(R.id.iv_show_hide_password) ImageView iv_show_hide_password;
    @BindView(R.id.tv_login) TextView tv_login;

    /**
     * PasswordLoginPresenter
     */
    private PasswordLoginPresenter mPresenter;

    /**
     * 密码是否可见
     */
    private boolean isVisiblePassword = false;

    /**
     * Colors and drawables are looked up once, when the activity object is constructed, and
     * changedInputValidState reuses them on every edit.
     */
    private int white = UiUtils.getColor(R.color.white);
    private int c333333 = UiUtils.getColor(R.color.c333333);

    private Drawable mValidDrawable = UiUtils.getDrawable(R.drawable.selector_main_background);
    private Drawable mInvalidDrawable = UiUtils.getDrawable(R.drawable.login_bttons_dis);

    //Emoji
    private InputFilter mEmojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // find() scans the whole inserted chunk. One match rejects all of it: returning ""
            // drops the insertion, so pasting "ab" plus an emoji inserts nothing. Returning null
            // keeps the input unchanged.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                showToast("输入emoji表情无效");
                return "";
            }
            return null;
        }
    };

    @Override protected boolean isClickBlankDispatchTouchEvent() {
        return true;
    }

    @Override protected BasePresenter presenter() {
        // mPresenter stays null until this runs, and initData, onActivityResult and bkOnClick all
        // dereference it.
        mPresenter = new PasswordLoginPresenter(this);
        return mPresenter;
    }

    @Override protected int contentView() {
        return R.layout.activity_password_login;
    }

    @Override protected void initView() {
        mNavigationView.setDividerColor(UiUtils.getColor(R.color.white));
        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
        // setFilters replaces every existing filter, so the emoji filter and the 20-character cap
        // are installed together here and again in visibleOrInvisiblePassword.
        et_password.setFilters(new InputFilter[]{mEmojiFilter, new InputFilter.LengthFilter(20)});
    }

    @Override protected void initData(Bundle savedInstanceState) {
        // Must run before setDefaultConfig, which reads mMobileArea and mMobile from the
        // presenter.
        mPresenter.getIntentExtras(this);
        setDefaultConfig();
    }

    @Override protected void initListener() {
        // afterTextChanged also fires for programmatic setText, such as the clear icons and
        // setDefaultConfig, so the button state follows those changes as well.
        et_mobile.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                changedInputValidState();
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                changedInputValidState();
            }
        });
    }

    @Override public void onStateError() {

    }

    @Override public void onStateEmpty() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result without data, leaves the current area untouched.
        if (resultCode != RESULT_OK || data == null) return;
        switch (requestCode) {
            case REQUEST_CODE_AREA_SELECT:
                // A missing extra yields -1, shown as "+-1". Because that is not 86, any non-empty
                // number then counts as valid.
                mPresenter.mMobileArea = data.getIntExtra("mobileArea", -1);
                tv_country_code.setText("+" + mPresenter.mMobileArea);
                // Re-checked because the mobile rule depends on the area: 11 characters pass under
                // 86, while any length passes elsewhere.
                changedInputValidState();
                break;
            default:
                break;
        }
    }

    @OnClick({
            R.id.tv_country_code,
            R.id.iv_delete_mobile, R.id.iv_delete_password,
            R.id.iv_show_hide_password, R.id.tv_login, R.id.tv_forget_password
    })
    public void bkOnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_country_code:
                IntentUtils.areaSelect(this, REQUEST_CODE_AREA_SELECT);
                break;
            case R.id.iv_delete_mobile:
                et_mobile.setText("");
                break;
            case R.id.iv_delete_password:
                et_password.setText("");
                break;
            case R.id.iv_show_hide_password:
                visibleOrInvisiblePassword();
                break;
            case R.id.tv_login:
                // The handler does not call isMobileValid or isPasswordValid; the button's colors
                // only reflect them. Both values are trimmed before the presenter sees them.
                mPresenter.userLogin(et_mobile.getText().toString().trim(), et_password.getText().toString().trim());
                break;
            case R.id.tv_forget_password:
                // Passes the trimmed number and current area along with REQUEST_CODE_AREA_SELECT.
                IntentUtils.login(this, REQUEST_CODE_AREA_SELECT, et_mobile.getText().toString().trim(), mPresenter.mMobileArea);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void setDefaultConfig() {
        tv_country_code.setText("+" + mPresenter.mMobileArea);
        et_mobile.setText(mPresenter.mMobile);
        // Places the cursor after the prefilled number, measured on the trimmed text.
        et_mobile.setSelection(et_mobile.getText().toString().trim().length());
        changedInputValidState();
        // focus the password field once a valid mobile is prefilled
        if (isMobileValid())
            UiUtils.showSoftInput(et_password);
        else
            UiUtils.showSoftInput(et_mobile);
    }

    /**
     * Counts characters, not digits. Under area 86, "1380013800" (10 chars) fails and 11 chars
     * pass; under any other area, one character is enough.
     */
    private boolean isMobileValid() {
        int mobileLength = et_mobile.getText().toString().trim().length();
        boolean isMobileValid;
        if (mPresenter.mMobileArea == 86) {
            isMobileValid = mobileLength == 11;
        } else {
            isMobileValid = mobileLength > 0;
        }
        return isMobileValid;
    }

    private boolean isPasswordValid() {
        // Needs at least 6 trimmed characters. The length filter caps the input at 20, so a valid
        // password has 6 to 20 characters.
        return et_password.getText().toString().trim().length() >= 6;
    }

    private void changedInputValidState() {
        int mobileLength = et_mobile.getText().toString().trim().length();
        int passwordLength = et_password.getText().toString().trim().length();
        // INVISIBLE rather than GONE keeps the icons' space in the layout, so the fields do not
        // shift as the user types.
        iv_delete_mobile.setVisibility(mobileLength > 0 ? View.VISIBLE : View.INVISIBLE);
        iv_delete_password.setVisibility(passwordLength > 0 ? View.VISIBLE : View.INVISIBLE);
        iv_show_hide_password.setVisibility(passwordLength > 0 ? View.VISIBLE : View.INVISIBLE);
        // Only the look changes: dark text on the main background when both checks pass, white
        // text on the disabled drawable otherwise. Clickability is not touched.
        if (isMobileValid() && isPasswordValid()) {
            tv_login.setTextColor(c333333);
            tv_login.setBackground(mValidDrawable);
        } else {
            tv_login.setTextColor(white);
            tv_login.setBackground(mInvalidDrawable);
        }
    }

    private void visibleOrInvisiblePassword() {
        // isVisiblePassword describes the state before the toggle. A visible password is masked
        // and gets the hide icon; a masked one is shown plain with the show icon. The flag is
        // flipped only after the switch.
        if (isVisiblePassword) {
            iv_show_hide_password.setImageResource(R.drawable.hide_login);
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            iv_show_hide_password.setImageResource(R.drawable.show_login);
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the (trimmed) text after the transformation changes.
        et_password.setSelection(et_password.getText().toString().trim().length());
        isVisiblePassword = !isVisiblePassword;
        et_password.setFilters(new InputFilter[]{mEmojiFilter, new InputFilter.LengthFilter(20)});
    }

    @Override public void setUserLoginSuccess(Login login) {
        // A null login, or one without lordenorUser, is ignored: nothing is stored and the screen
        // stays open.
        if (login == null || login.lordenorUser == null) return;
        // The last login area and number go through UnStorageUtils, while the token and user info
        // go through StorageUtils. All are saved before push setup and navigation.
        UnStorageUtils.setLastLoginMobileArea(login.lordenorUser.mobileArea);
        UnStorageUtils.setLastLoginMobile(login.lordenorUser.mobile);
        StorageUtils.putLordeNorToken(login.token);
        StorageUtils.setLoginUserInfo(login.lordenorUser);
        // userId is used both as the sequence number and, converted to a string, as the alias.
        JPushInterface.setAlias(this, login.lordenorUser.userId, String.valueOf(login.lordenorUser.userId));
        JPushInterface.resumePush(this);
        // Opens the main screen, then closes any LoginActivity and this activity.
        IntentUtils.main(this);
        ActivityUtils.finishActivity(LoginActivity.class);
        finish();
    }
}
