/*
 * Centered popup that shows the class and teacher names from a ClassInfoBean. Its class-info
 * button closes the popup and opens the class information screen through IntentUtils, passing the
 * class name, student id, QR code, WeChat id and description. The close button only dismisses.
 */
package com.lordenor.geilitongxue.business.course.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.personal.bean.ClassInfoBean;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 购买后开班成功：班级和老师，可以打开班级信息页（二维码、微信号）
 */
public class OpenClassSuccessDialog extends CenterPopupView {
    /**
     * Cast to Activity when the class-info button is tapped, so it has to be an Activity context.
     */
    private Context mContext;
    private ClassInfoBean mData;

    public OpenClassSuccessDialog(@NonNull Context context, ClassInfoBean data) {
        super(context);
        mContext = context;
        // Must not be null; its fields are read when the content is built and read again on the
        // click.
        mData = data;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_open_class_success;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        ((TextView) findViewById(R.id.tv_class_name)).setText("班级：" + mData.classesName);
        ((TextView) findViewById(R.id.tv_teacher_name)).setText("老师：" + mData.teacherName);
        findViewById(R.id.tv_class_info).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first, then the next screen starts.
                dismiss();
                IntentUtils.classInformation((Activity) mContext, mData.classesName, mData.studentId,
                        mData.qrCode, mData.weixinId, mData.description);
            }
        });
        findViewById(R.id.tv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
