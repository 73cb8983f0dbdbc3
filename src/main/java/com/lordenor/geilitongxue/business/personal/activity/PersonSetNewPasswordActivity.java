/*
 * Collects a new password twice, for an account that is identified by the mobile number and verify
 * code passed in the intent. Both fields reject emoji input and are capped at 20 characters. They
 * also cannot be long-pressed or selected. Each text change re-runs setConfirmState, which enables
 * the confirm button only when both trimmed entries have at least six characters. A click sends
 * both entries to SetNewPasswordPresenter, and on success setNewPasswordSuccess closes this screen
 * and VerificationCodeActivity.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.activity.VerificationCodeActivity;
import com.lordenor.geilitongxue.business.personal.mvp.SetNewPasswordContract;
import com.lordenor.geilitongxue.business.personal.mvp.SetNewPasswordPresenter;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.widget.StateLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersonSetNewPasswordActivity extends BaseActivity implements SetNewPasswordContract.View {
    //新密码
    @BindView(R.id.et_new_paw)
    EditText et_new_paw;
    //再次输入新密码
    @BindView(R.id.et_again_new_paw)
    EditText et_again_new_paw;
    //删除图标
    @BindView(R.id.iv_delete_paw)
    ImageView iv_delete_paw;
    //删除图标
    @BindView(R.id.iv_delete_again_paw)
    ImageView iv_delete_again_paw;
    //确认
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    private SetNewPasswordPresenter mPresenter;
    /**
     * Button colours and backgrounds for the enabled and disabled states, read once when the
     * activity is constructed.
     */
    private int white = UiUtils.getColor(R.color.white);
    private int c333333 = UiUtils.getColor(R.color.c333333);
    private Drawable mInvalidDrawable = UiUtils.getDrawable(R.drawable.login_bttons_dis);
    private Drawable mValidDrawable = UiUtils.getDrawable(R.drawable.selector_main_background);
    private String mobile;
    private String verifyCode;

    @Override
    protected BasePresenter presenter() {
        // The presenter is also kept in mPresenter so the confirm click can call it directly.
        return mPresenter = new SetNewPasswordPresenter(this);
    }

    @Override
    protected int contentView() {
        return R.layout.activity_person_set_new_password;
    }

    @Override
    protected void initView() {
        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
        UiUtils.showSoftInput(et_new_paw);
        // The emoji filter runs before the length cap, and the cap is 20 characters per field.
        et_new_paw.setFilters(new InputFilter[]{mEmojiFilter, new InputFilter.LengthFilter(20)});
        et_again_new_paw.setFilters(new InputFilter[]{mEmojiFilter, new InputFilter.LengthFilter(20)});
    }

    @Override
    protected void initListener() {
        // The button starts disabled, because the empty fields cannot pass the length check in
        // setConfirmState.
        tv_confirm.setEnabled(false);
        // With selection and long press turned off, the system copy/paste menu cannot appear for
        // these fields.
        et_new_paw.setTextIsSelectable(false);
        et_new_paw.setLongClickable(false);
        et_again_new_paw.setTextIsSelectable(false);
        et_again_new_paw.setLongClickable(false);
        et_new_paw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setConfirmState();
            }
        });
        et_again_new_paw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setConfirmState();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both extras are read without a null check and are passed to the presenter just as they
        // arrive.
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
        showToast("密码设置成功");
        finish();
        // Also closes the verification-code screen, so the user does not land back on it after the
        // password is set.
        ActivityUtils.finishActivity(VerificationCodeActivity.class);
    }

    private void setConfirmState() {
        String newPaw = et_new_paw.getText().toString().trim();
        String newPawAgain = et_again_new_paw.getText().toString().trim();
        // Each entry needs at least six characters after trimming: "abc123" enables the button,
        // while "abc12 " trims to five and does not. The two entries are not compared with each
        // other here.
        if (newPaw.length() > 5 && newPawAgain.length() > 5) {
            tv_confirm.setTextColor(c333333);
            tv_confirm.setBackground(mValidDrawable);
            tv_confirm.setEnabled(true);
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the second entry first, then the first entry, then the verify code
                    // and the mobile number, to the presenter.
                    mPresenter.getPassWord(newPawAgain, newPaw, verifyCode, mobile);
                }
            });
        } else {
            tv_confirm.setTextColor(white);
            tv_confirm.setBackground(mInvalidDrawable);
            tv_confirm.setEnabled(false);
        }
    }

    private InputFilter mEmojiFilter = new InputFilter() {

        // Matches characters in the listed Unicode ranges.
        Pattern emoji = Pattern.compile(
                "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start,
                                   int end, Spanned dest, int dstart, int dend) {

            // The whole inserted text is scanned, so one matching character rejects the entire
            // paste.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                showToast("输入emoji表情无效");
                // Returning "" drops the insertion; returning null below keeps the input
                // unchanged.
                return "";
            }
            return null;
        }

    };

    @OnClick({R.id.iv_delete_paw, R.id.iv_delete_again_paw})
    public void bkOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete_paw:
                // Clearing a field fires its TextWatcher, so the confirm button is disabled again
                // as well.
                et_new_paw.setText("");
                break;
            case R.id.iv_delete_again_paw:
                et_again_new_paw.setText("");
                break;
        }
    }

    @Override
    protected boolean isClickBlankDispatchTouchEvent() {
        return true;
    }

}
