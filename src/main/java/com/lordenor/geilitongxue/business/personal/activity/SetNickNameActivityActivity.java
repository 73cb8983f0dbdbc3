/*
 * Lets the user edit their nickname and save it to the server. initData loads the current name
 * from the launching intent. A text watcher keeps the clear icon and the navigation bar's confirm
 * text in step with whether the trimmed input is empty. Tapping that confirm text runs
 * submitUserInfo, which checks the input and then calls netRequests. A successful request stores
 * the name locally, sends it on the event bus and closes the screen; a failed one only shows a
 * toast.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseEmptySubscriber;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.widget.StateLayout;

/**
 * 设置用户昵称
 */
public class SetNickNameActivityActivity extends BaseActivity {

    /**
     * Value of the "type" extra that turns on nickname mode; submitUserInfo does nothing for any
     * other type.
     */
    private static final int TYPE_NICK = 1;
    @BindView(R.id.et_set_nickname)
    EditText et_set_nickname;
    @BindView(R.id.iv_delete_oldPaw)
    ImageView iv_delete_oldPaw;
    /**
     * Read once from the "type" extra in initData; it is -1 when the extra is absent.
     */
    private int mType;
    private String nickname;

    @Override
    protected BasePresenter presenter() {
        // No presenter; the network call is made directly in netRequests.
        return null;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_set_nick_name_activity;
    }

    @OnClick(R.id.iv_delete_oldPaw)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete_oldPaw:
                // Clearing the text fires the watcher, which hides this icon and disables the
                // confirm text.
                et_set_nickname.setText("");
                break;
        }
    }

    ////////////////////// BaseActivity //////////////////////

    @Override
    protected void initView() {
        mNavigationView.setTitle("设置昵称");
        mNavigationView.setNegativeText("确定");
        mNavigationView.setPositiveText("取消");
        // Confirm starts enabled in the dark color; the watcher greys it out and disables it
        // whenever the input trims to empty.
        mNavigationView.setNegativeText("确定", R.color.c333333).setEnabled(true);
        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
        UiUtils.showSoftInput(et_set_nickname);
    }

    @Override
    protected void initListener() {
        mNavigationView.setOnNegativeTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitUserInfo();
            }
        });

        et_set_nickname.addTextChangedListener(new TextWatcher() {
            CharSequence tem;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tem = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty here: "  " hides the clear icon and
                // disables confirm, even though submitUserInfo checks the untrimmed text.
                String trim = et_set_nickname.getText().toString().trim();
                iv_delete_oldPaw.setVisibility(trim.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                if (trim.length() == 0) {
                    mNavigationView.setNegativeText("确定", R.color.c888888)
                            .setEnabled(false);
                } else {
                    mNavigationView.setNegativeText("确定", R.color.c333333)
                            .setEnabled(true);
                }
            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        //设置最大输入字数长度

        et_set_nickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        // The caller passes the current name as "content", and its length puts the cursor after
        // the last character. The filter set above limits input to 20 characters.
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", -1);
        String content = intent.getStringExtra("content");
        et_set_nickname.setText(content);
        et_set_nickname.setSelection(content.length());//设置光标
        // Only nickname mode sets a hint; other types keep the layout's hint.
        if (mType == TYPE_NICK) {
            et_set_nickname.setHint("请输入昵称");
        }

    }

    @Override
    public void onStateError() {

    }

    @Override
    public void onStateEmpty() {

    }

    private void submitUserInfo() {
        // The text is taken untrimmed, so leading and trailing spaces are sent to the server.
        nickname = et_set_nickname.getText().toString();
        if (mType == TYPE_NICK) {
            if (TextUtils.isEmpty(nickname)) {
                ToastUtils.showLong("昵称不能为空");
                // Empty input only shows a toast and recolors the confirm text; nothing is sent.
                mNavigationView.setNegativeText("确定", R.color.color_53);
            } else if (nickname.length() > 20) {
                ToastUtils.showLong("昵称长度不能超过20位哦");
            } else {

                netRequests(nickname);

            }
        }
    }

    /**
     * The parameter is final because the success callback captures it for local storage and the
     * event.
     */
    private void netRequests(final String nickname) {
        BaseEmptySubscriber emptySubscriber = BaseRetrofit.lordenor().setNickName(nickname)
                .compose(BaseRxSchedulers.io_main())
                .subscribeWith(new BaseEmptySubscriber() {
                    @Override
                    public void onSuccess(String o) {
                        showToast("修改成功");
                        StorageUtils.setNickName(nickname);
                        // Event code 12 carries the new nickname to subscribers of that code.
                        EventBusUtils.sendEvent(new BaseEventBus<String>(12, nickname));
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        showToast("修改失败");
                    }
                });
        // The subscription returned by subscribeWith is passed to addDisposable.
        addDisposable(emptySubscriber);
    }
}
