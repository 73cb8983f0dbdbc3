/*
 * Centered popup built from dialog_catalogue_evaluate. Both listeners sit in fields that are read
 * at click time, so they can be set before or after the content exists.
 */
package com.lordenor.geilitongxue.business.course.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RatingBar;

import com.lordenor.geilitongxue.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 小节评分弹窗：星级、提交和关闭。提交把当前星级（可以是 0）交给监听，由调用方决定是否关闭；
 * 关闭执行 setOnClickListener 设置的监听，没有则直接关闭弹窗。
 */
public class CatalogueEvaluateDialog extends CenterPopupView {
    /**
     * Null makes the submit button do nothing at all.
     */
    private OnConfirmRatingBarListener mOnConfirmRatingBarListener;
    /**
     * Holds the close-button listener only; it never receives clicks on the popup itself.
     */
    private View.OnClickListener mOnCloseListener;

    public CatalogueEvaluateDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_catalogue_evaluate;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        final RatingBar rating_bar = findViewById(R.id.rating_bar);
        findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConfirmRatingBarListener != null) {
                    // The rating is read at the moment of the tap, not kept from earlier changes
                    // of the bar.
                    mOnConfirmRatingBarListener.onConfirmRatingBar(rating_bar.getRating());
                }
            }
        });
        findViewById(R.id.tv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCloseListener != null) {
                    // A close listener replaces the default dismiss, so it has to dismiss the
                    // popup itself.
                    mOnCloseListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * 关闭按钮的监听（不是整个弹窗的点击）
     */
    @Override
    public void setOnClickListener(View.OnClickListener onCloseListener) {
        // Because this overrides View.setOnClickListener, a click listener for the whole popup
        // view can't be set through it.
        mOnCloseListener = onCloseListener;
    }

    public void setOnConfirmRatingBarListener(OnConfirmRatingBarListener onConfirmRatingBarListener) {
        mOnConfirmRatingBarListener = onConfirmRatingBarListener;
    }

    public interface OnConfirmRatingBarListener {
        void onConfirmRatingBar(float rating);
    }
}
