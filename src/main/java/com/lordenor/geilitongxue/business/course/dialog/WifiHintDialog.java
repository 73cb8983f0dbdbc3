/*
 * Right-side video panel whose content is dialog_wifi_hint; its confirm button only closes it.
 */
package com.lordenor.geilitongxue.business.course.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.common.utils.UiUtils;

/**
 * 全屏视频上的非 WIFI 网络提示
 */
public class WifiHintDialog extends BaseVideoCourseDialog {

    public WifiHintDialog(@NonNull Context context) {
        super(context);
        // Inflated before setContentView so the listener can be attached to the inflated view
        // directly.
        View view = UiUtils.inflate(R.layout.dialog_wifi_hint);
        setContentView(view);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
