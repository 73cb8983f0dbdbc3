/*
 * Test screen that lists every extra of the launching intent as "key = value" lines in tv_extras
 * and hosts a TestFragment in fl_test. It has no presenter and shows the success state straight
 * away, so the error and empty callbacks have nothing to do.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.fragment.TestFragment;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.widget.StateLayout;

/**
 * 测试页：显示启动它的 intent 带来的数据（未识别的推送），并承载 TestFragment 的测试入口
 */
public class TestActivity extends BaseActivity {

    @Override
    protected BasePresenter presenter() {
        return null;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView() {
        mNavigationView.setTitle("测试");
        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StringBuilder extras = new StringBuilder();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // append(Object) writes "null" for a null value, so keys with null extras still
                // get a line.
                extras.append(key).append(" = ").append(bundle.get(key)).append('\n');
            }
        }
        ((TextView) findViewById(R.id.tv_extras)).setText(extras);
        // Only on first creation; after recreation the fragment manager restores the earlier
        // TestFragment, and adding another would stack a second copy in fl_test.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_test, new TestFragment()).commit();
        }
    }

    @Override
    public void onStateError() {

    }

    @Override
    public void onStateEmpty() {

    }
}
