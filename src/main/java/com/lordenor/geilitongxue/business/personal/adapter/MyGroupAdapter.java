/*
 * Lists the user's class groups by name. A tap either opens the class information screen with the
 * group's details or shows a toast, and the choice depends on the group's qrNo.
 */
package com.lordenor.geilitongxue.business.personal.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.personal.bean.ClassesList;
import com.lordenor.geilitongxue.common.utils.IntentUtils;

import java.util.List;

/**
 * 我的群组列表
 */
public class MyGroupAdapter extends BaseQuickAdapter<ClassesList.UserClassesListBean, BaseViewHolder> {
    private Activity mActivity;

    public MyGroupAdapter(Activity activity, @Nullable List<ClassesList.UserClassesListBean> data) {
        super(R.layout.item_my_group, data);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassesList.UserClassesListBean item) {
        helper.setText(R.id.tv_title, item.classesName);
        //点击条目
        helper.setOnClickListener(R.id.ll_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty qrNo, or one that parses to zero or less, opens class information; for
                // example "0" opens it, while "3" shows only the toast.
                if (TextUtils.isEmpty(item.qrNo)) {
                    IntentUtils.classInformation(mActivity, item.classesName, item.studentId, item.qrCode, item.weixinId, item.description);
                } else {
                    // parseInt throws NumberFormatException on a non-numeric qrNo, and nothing in
                    // this listener catches it.
                    int qrNo = Integer.parseInt(item.qrNo);
                    if (qrNo > 0) {
                        //二维码编号存在，则提示到来艾聊天室中查看班级群
                        ToastUtils.showLong("请在来艾聊天室中查看班级群");
                    } else {
                        IntentUtils.classInformation(mActivity, item.classesName, item.studentId, item.qrCode, item.weixinId, item.description);
                    }
                }
            }
        });
    }
}
