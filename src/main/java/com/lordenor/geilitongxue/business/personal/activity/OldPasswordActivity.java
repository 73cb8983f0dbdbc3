/*
 * Lets the user change their password by entering the old password and the new one twice. All
 * three fields are limited to 20 characters and reject emoji input. Any edit runs
 * changConfirmColor, which shows or hides each field's clear icon and enables the confirm button
 * only when every trimmed field has at least 6 characters. A click then sends the three values to
 * OldPasswordPresenter. On success, setNewPasswordSuccess closes this screen and
 * ChangePassWordActivity.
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
import com.lordenor.geilitongxue.business.personal.mvp.OldPasswordContract;
import com.lordenor.geilitongxue.business.personal.mvp.OldPasswordPresenter;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.widget.StateLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OldPasswordActivity extends BaseActivity implements OldPasswordContract.View {
    @BindView(R.id.et_aapw_old_paw)
    EditText et_aapw_old_paw;
    @BindView(R.id.et_aapw_new_paw)
    EditText et_aapw_new_paw;
    @BindView(R.id.et_aapw_new_paw_again)
    EditText et_aapw_new_paw_again;
    @BindView(R.id.iv_delete_oldPaw)
    ImageView iv_delete_oldPaw;
    @BindView(R.id.iv_delete_newPaw)
    ImageView iv_delete_newPaw;
    @BindView(R.id.iv_delete_newPawAgain)
    ImageView iv_delete_newPawAgain;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    private OldPasswordPresenter mPresenter;
    /**
     * White text with the disabled drawable marks the confirm button as unavailable. The c333333
     * text with the selector drawable marks it as active.
     */
    private int white = UiUtils.getColor(R.color.white);
    private int c333333 = UiUtils.getColor(R.color.c333333);
    private Drawable mInvalidDrawable = UiUtils.getDrawable(R.drawable.login_bttons_dis);
    private Drawable mValidDrawable = UiUtils.getDrawable(R.drawable.selector_main_background);
    /**
     * The filter sees only the newly inserted text. If any character in it matches, the whole
     * insertion is dropped, so pasting two letters plus one matched symbol inserts nothing.
     */
    private InputFilter mEmojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                showToast("输入emoji表情无效");
                // Returning an empty string discards the inserted text and keeps the existing
                // content.
                return "";
            }
            // Null tells the framework to accept the insertion unchanged.
            return null;
        }
    };

    @Override
    protected BasePresenter presenter() {
        mPresenter = new OldPasswordPresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_old_password;
    }

    @Override
    protected void initView() {
        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
        UiUtils.showSoftInput(et_aapw_old_paw);
        // Filters run in array order, so rejected emoji input never reaches the 20-character
        // length filter.
        et_aapw_old_paw.setFilters(new InputFilter[]{mEmojiFilter, new InputFilter.LengthFilter(20)});
        et_aapw_new_paw.setFilters(new InputFilter[]{mEmojiFilter, new InputFilter.LengthFilter(20)});
        et_aapw_new_paw_again.setFilters(new InputFilter[]{mEmojiFilter, new InputFilter.LengthFilter(20)});
    }

    @Override
    protected boolean isClickBlankDispatchTouchEvent() {
        return true;
    }

    @Override
    protected void initListener() {
        // The button starts disabled until changConfirmColor finds all three fields long enough.
        tv_confirm.setEnabled(false);
        et_aapw_old_paw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // All three watchers call the same method, so an edit in any field re-checks all
                // three fields together.
                changConfirmColor();
            }
        });

        et_aapw_new_paw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changConfirmColor();
            }
        });

        et_aapw_new_paw_again.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changConfirmColor();
            }
        });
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

    @Override
    public void setNewPasswordSuccess() {
        finish();
        // Both screens are closed after a successful change.
        ActivityUtils.finishActivity(ChangePassWordActivity.class);
    }

    private void changConfirmColor() {
        // The values are trimmed, so input made only of spaces counts as empty, and the trimmed
        // strings are what get sent.
        String oldPaw = et_aapw_old_paw.getText().toString().trim();
        String newPaw = et_aapw_new_paw.getText().toString().trim();
        String newPawAgain = et_aapw_new_paw_again.getText().toString().trim();

        iv_delete_oldPaw.setVisibility(oldPaw.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        iv_delete_newPaw.setVisibility(newPaw.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        iv_delete_newPawAgain.setVisibility(newPawAgain.length() > 0 ? View.VISIBLE : View.INVISIBLE);

        //密码规则 最短6位 最长20位
        if (oldPaw.length() > 5 && newPaw.length() > 5 && newPawAgain.length() > 5) {
            // The check uses length greater than 5: "abc123" has 6 characters and enables the
            // button, while "abc12" has 5 and leaves it disabled.
            tv_confirm.setTextColor(c333333);
            tv_confirm.setBackground(mValidDrawable);
            tv_confirm.setEnabled(true);
            // Each qualifying edit installs a new listener that captures this call's strings, so a
            // click sends the values as of the last edit.
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arguments are passed in the order new-again, new, old.
                    mPresenter.getPassWord(newPawAgain, newPaw, oldPaw);
                }
            });
        } else {
            tv_confirm.setTextColor(white);
            tv_confirm.setBackground(mInvalidDrawable);
            // A disabled button does not handle clicks, so the previously installed listener
            // cannot fire.
            tv_confirm.setEnabled(false);
        }
    }

    @OnClick({R.id.iv_delete_oldPaw, R.id.iv_delete_newPaw, R.id.iv_delete_newPawAgain})
    public void bkOnClick(View view) {
        // Setting empty text triggers that field's watcher, which hides the clear icon and
        // disables confirm again.
        switch (view.getId()) {
            case R.id.iv_delete_oldPaw:
                et_aapw_old_paw.setText("");
                break;
            case R.id.iv_delete_newPaw:
                et_aapw_new_paw.setText("");
                break;
            case R.id.iv_delete_newPawAgain:
                et_aapw_new_paw_again.setText("");
                break;
        }
    }
}
