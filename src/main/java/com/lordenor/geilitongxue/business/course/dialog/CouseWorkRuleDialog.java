/*
 * Centered popup from dialog_couse_work_rule that shows the rule text kept by UnStorageUtils, with
 * a close button that only dismisses.
 */
package com.lordenor.geilitongxue.business.course.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.common.utils.UnStorageUtils;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 作业规则（启动时保存的 newSubject 规则）
 */
public class CouseWorkRuleDialog extends CenterPopupView {

    public CouseWorkRuleDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_couse_work_rule;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView tv_rule = findViewById(R.id.tv_rule);
        // Read when the content is built, not when the constructor runs, so the text is whatever
        // is stored at that point.
        tv_rule.setText(UnStorageUtils.getCourseWorkRule());
        findViewById(R.id.tv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
