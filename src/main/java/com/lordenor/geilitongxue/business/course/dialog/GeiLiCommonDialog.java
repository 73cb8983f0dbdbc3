/*
 * Each setter only stores a value in a field, and initPopupContent copies the fields into the
 * views. Null button texts and a null color leave the layout's own defaults in place. setContent
 * is the only setter that also updates a view that already exists.
 */
package com.lordenor.geilitongxue.business.course.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lordenor.geilitongxue.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * 通用确认弹窗：标题、内容、取消和确认。确认先通知监听再关闭弹窗；取消设置了监听时由监听处理，否则只关闭弹窗。
 * 设置项可以在弹窗显示前调用，内容创建时才写入 view。
 */
public class GeiLiCommonDialog extends CenterPopupView {
    /**
     * Default title; the two-argument constructor keeps it when given a null title.
     */
    private String mTitle = "提示";
    private CharSequence mContent;
    private String mCancel;
    private String mConfirm;
    /**
     * An Integer, so null can mean "keep the layout's color", which an int could not express.
     */
    private Integer mConfirmTextColor;
    private boolean isHideCancel;
    private View.OnClickListener mOnCancelListener;
    private OnConfirmListener mOnConfirmListener;

    /**
     * Kept so setContent can update it later; it stays null until initPopupContent runs.
     */
    private TextView tv_content;

    public GeiLiCommonDialog(@NonNull Context context) {
        super(context);
    }

    public GeiLiCommonDialog(@NonNull Context context, String title, CharSequence content) {
        super(context);
        if (title != null) {
            mTitle = title;
        }
        mContent = content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_geili_common;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        tv_content = findViewById(R.id.tv_content);
        tv_title.setText(mTitle);
        // A null content shows an empty text view.
        tv_content.setText(mContent);
        if (mCancel != null) {
            tv_cancel.setText(mCancel);
        }
        if (mConfirm != null) {
            tv_confirm.setText(mConfirm);
        }
        if (mConfirmTextColor != null) {
            tv_confirm.setTextColor(mConfirmTextColor);
        }
        // Hides the divider along with the button, so no bare line is left behind.
        if (isHideCancel) {
            tv_cancel.setVisibility(GONE);
            findViewById(R.id.v_cancel_divider).setVisibility(GONE);
        }
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancel listener replaces the dismiss, so it must close the popup itself if it
                // wants that.
                if (mOnCancelListener != null) {
                    mOnCancelListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onConfirm();
                }
                // Runs after the confirm listener, so confirm closes the popup whether or not a
                // listener is set.
                dismiss();
            }
        });
    }

    public void setContent(CharSequence content) {
        mContent = content;
        // Before the content exists only the field changes, and initPopupContent applies it later.
        if (tv_content != null) {
            tv_content.setText(content);
        }
    }

    public void setCancel(String cancel) {
        // Takes effect only if called before the content is built; a later call leaves the button
        // text unchanged.
        mCancel = cancel;
    }

    public void setConfirm(String confirm) {
        mConfirm = confirm;
    }

    /**
     * @param color 颜色值（不是资源 id）
     */
    public void setConfirmTextColor(int color) {
        // Boxed here, so any int, black included, counts as set.
        mConfirmTextColor = color;
    }

    public void setHideCancel(boolean hideCancel) {
        isHideCancel = hideCancel;
    }

    public void setOnCancelListener(View.OnClickListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }
}
