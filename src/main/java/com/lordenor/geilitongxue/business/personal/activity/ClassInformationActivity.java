/*
 * Class-information screen built from intent extras and the stored login, with no presenter:
 * initView copies the extras into fields, initListener wires the copy action only when a WeChat id
 * exists, and initData fills each view whose value is present. The later two steps read the fields
 * initView sets, so initView must run before them. Tapping the copy button puts the WeChat id on
 * the clipboard and shows a toast.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.Login;
import com.lordenor.geilitongxue.business.course.utils.ClipboardUtils;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.widget.StateLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassInformationActivity extends BaseActivity {

    @BindView(R.id.tv_weixin_mobile)
    TextView tv_weixin_mobile;
    @BindView(R.id.tv_copy_wechat_number)
    TextView tv_copy_wechat_number;
    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;
    @BindView(R.id.cv_header)
    CircleImageView cv_header;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_class)
    TextView tv_class;
    @BindView(R.id.tv_studentId)
    TextView tv_studentId;
    /**
     * Each of these is null when the matching extra was not passed, and a null value leaves its
     * view as laid out.
     */
    private String classesName;//班级
    private String studentId;//学号
    private String qrCode;//二维码
    private String weixinId;//微信
    private String description;//简介


    @Override
    protected BasePresenter presenter() {
        return null;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_class_information;
    }

    @Override
    protected void initView() {
        // Shown as loaded at once, since nothing is fetched.
        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);

        Intent intent = getIntent();
        classesName = intent.getStringExtra("classesName");
        studentId = intent.getStringExtra("studentId");
        qrCode = intent.getStringExtra("qrCode");
        weixinId = intent.getStringExtra("weixinId");
        description = intent.getStringExtra("description");
    }

    @Override
    protected void initListener() {
        // Without a WeChat id the copy button gets no listener, so tapping it does nothing.
        if (weixinId != null) {
            tv_copy_wechat_number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardUtils.copyText(weixinId);
                    // The toast tells the user the copy worked and to open WeChat and add the
                    // friend.
                    ToastUtils.showShort("复制成功，打开微信添加好友吧");
                }
            });
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Login.LordenorUserBean userInfo = StorageUtils.getLoginUserInfo();
        // Class and student number get fixed Chinese label prefixes, so studentId 2001 shows as
        // 学号：2001.
        if (classesName != null) tv_class.setText("班级：" + classesName);
        if (studentId != null) tv_studentId.setText("学号：" + studentId);
        if (weixinId != null) tv_weixin_mobile.setText(weixinId);
        if (qrCode != null) ImageLoader.with(this, qrCode, iv_qr_code);
        // Avatar and nickname come from the stored login, not the extras; the empty-head drawable
        // is passed for both placeholder arguments.
        if (userInfo != null) {
            ImageLoader.withHeader(this, userInfo.userPic, R.drawable.empty_head_my, R.drawable.empty_head_my, cv_header);
            tv_title.setText(userInfo.nickName);
        }
        if (description != null) tv_description.setText(description);
    }

    /**
     * Nothing is requested, so there is nothing to retry.
     */
    @Override
    public void onStateError() {

    }

    @Override
    public void onStateEmpty() {

    }

}
