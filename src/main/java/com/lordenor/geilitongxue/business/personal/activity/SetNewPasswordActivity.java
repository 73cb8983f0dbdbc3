/*
 * Collects a new password twice and sends both entries, together with the "mobile" and
 * "verifyCode" extras, to the presenter. Each edit in either field reruns setLoginState. That
 * method enables the submit button only when both trimmed entries are longer than five characters,
 * and it installs a listener holding the current text. Input filters reject any insertion
 * containing characters from the emoji pattern and cap each field at 20 characters. Icon taps
 * clear a field or switch it between masked and plain text. On success, every activity except
 * PasswordLoginActivity is finished.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

import com.blankj.utilcode.util.ActivityUtils;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.activity.PasswordLoginActivity;
import com.lordenor.geilitongxue.business.personal.mvp.SetNewPasswordContract;
import com.lordenor.geilitongxue.business.personal.mvp.SetNewPasswordPresenter;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.widget.StateLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p/>
 * 功能描述
 * <p>
 * 设置新密码
 */
public class SetNewPasswordActivity extends BaseActivity implements SetNewPasswordContract.View {

    @BindView(R.id.iv_new_delete)
    ImageView iv_new_delete;
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.et_affirm_password)
    EditText et_affirm_password;
    @BindView(R.id.iv_confirm_delete)
    ImageView iv_confirm_delete;
    @BindView(R.id.login_in)
    TextView login_in;
    @BindView(R.id.im_new_visible_invisible)
    ImageView im_new_visible_invisible;
    @BindView(R.id.im_confirm_visible_invisible)
    ImageView im_confirm_visible_invisible;

    /**
     * Read from the intent in initData and passed through unchanged on submit.
     */
    private String mobile;
    private String verifyCode;

    /**
     * Button colours and backgrounds are loaded once at construction and reused on every call to
     * setLoginState.
     */
    private int white = UiUtils.getColor(R.color.white);
    private int c333333 = UiUtils.getColor(R.color.c333333);
    private Drawable mInvalidDrawable = UiUtils.getDrawable(R.drawable.login_bttons_dis);
    private Drawable mValidDrawable = UiUtils.getDrawable(R.drawable.selector_main_background);
    private SetNewPasswordPresenter mPresenter;

    @Override
    protected BasePresenter presenter() {
        // The reference is kept so the submit listener built in setLoginState can call the
        // presenter.
        mPresenter = new SetNewPasswordPresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_set_new_passwor;
    }

    @Override
    protected void initView() {
        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
        UiUtils.showSoftInput(et_new_password);
        // The emoji filter comes first; when it rejects an insertion by returning "", the length
        // filter has nothing left to count.
        et_new_password.setFilters(new InputFilter[]{mEmojiFilter, new InputFilter.LengthFilter(20)});
        et_affirm_password.setFilters(new InputFilter[]{mEmojiFilter, new InputFilter.LengthFilter(20)});
    }

    @Override
    protected void initListener() {
        // Disabled until both fields pass the length check in setLoginState.
        login_in.setEnabled(false);
        // Turning off text selection and long clicks keeps the copy and paste menu from appearing
        // on either password field.
        et_affirm_password.setTextIsSelectable(false);
        et_affirm_password.setLongClickable(false);
        et_new_password.setTextIsSelectable(false);
        et_new_password.setLongClickable(false);

        // Both watchers rerun the whole check after every change, including the setText("") from
        // the delete icons.
        et_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setLoginState();
            }

        });

        et_affirm_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setLoginState();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mobile = getIntent().getStringExtra("mobile");
        verifyCode = getIntent().getStringExtra("verifyCode");
    }

    @Override
    public void onStateError() {

    }

    @Override
    public void onStateEmpty() {

    }

    @Override
    public void setNewPasswordSuccess() {
        // Finishes all other activities except PasswordLoginActivity.
        ActivityUtils.finishOtherActivities(PasswordLoginActivity.class);
    }

    //判断登录按钮的状态
    private void setLoginState() {
        String newPaw = et_new_password.getText().toString().trim();
        final String newPawAgain = et_affirm_password.getText().toString().trim();

        // Length > 5 on trimmed text means at least 6 characters: "abc12" keeps the button
        // disabled, while "abc123" in both fields enables it.
        if (newPaw.length() > 5 && newPawAgain.length() > 5) {
            login_in.setTextColor(c333333);
            login_in.setBackground(mValidDrawable);
            login_in.setEnabled(true);
            // Each qualifying edit replaces the listener with one holding the latest text. This
            // method does not compare the two entries; both are passed on as they are.
            login_in.setOnClickListener(new View.OnClickListener() {  // 设置新的密码
                @Override
                public void onClick(View view) {
                    // Argument order is confirmation first, then the new password.
                    mPresenter.getPassWord(newPawAgain, newPaw, verifyCode, mobile);
                }
            });
        } else {
            login_in.setTextColor(white);
            login_in.setBackground(mInvalidDrawable);
            // The previous listener stays attached, but a disabled view does not deliver clicks to
            // it.
            login_in.setEnabled(false);
        }
        // Icons follow the trimmed length, so a field holding only spaces hides its delete and eye
        // icons.
        if (newPaw.length() > 0) {
            iv_new_delete.setVisibility(View.VISIBLE);
            im_new_visible_invisible.setVisibility(View.VISIBLE);
        } else {
            iv_new_delete.setVisibility(View.GONE);
            im_new_visible_invisible.setVisibility(View.GONE);
        }
        if (newPawAgain.length() > 0) {
            iv_confirm_delete.setVisibility(View.VISIBLE);
            im_confirm_visible_invisible.setVisibility(View.VISIBLE);
        } else {
            iv_confirm_delete.setVisibility(View.GONE);
            im_confirm_visible_invisible.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_confirm_delete, R.id.iv_new_delete, R.id.im_new_visible_invisible, R.id.im_confirm_visible_invisible})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_new_delete://删除新密码
                // Clearing fires the watcher, which hides this field's icons and disables the
                // submit button.
                et_new_password.setText("");
                break;
            case R.id.iv_confirm_delete://删除確認密码
                et_affirm_password.setText("");
                break;
            case R.id.im_new_visible_invisible:
                visibleInVisiblePassWord(im_new_visible_invisible, et_new_password);
                break;
            case R.id.im_confirm_visible_invisible:
                visibleInVisiblePassWord(im_confirm_visible_invisible, et_affirm_password);
                break;
        }
    }

    /**
     * Created at construction, so it already exists when initView installs it.
     */
    private InputFilter mEmojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            // find() scans the whole inserted text, so a pasted string with a single matching
            // character is dropped entirely, with a toast.
            if (emojiMatcher.find()) {
                showToast("输入emoji表情无效");
                return "";
            }
            // Returning null accepts the insertion as typed.
            return null;
        }
    };

    /**
     * 转换密码是否可见
     */
    private void visibleInVisiblePassWord(ImageView imageView, EditText editText) {
        // Whether the tapped field is currently shown is read from its own transformation method.
        if (editText.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
            //隐藏密码
            imageView.setImageResource(R.drawable.hide_login);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            // 密码可见
            imageView.setImageResource(R.drawable.show_login);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Changing the transformation method moves the cursor, so it is placed at the trimmed
        // text's length.
        editText.setSelection(editText.getText().toString().trim().length());
    }

    @Override
    protected boolean isClickBlankDispatchTouchEvent() {
        return true;
    }
}
