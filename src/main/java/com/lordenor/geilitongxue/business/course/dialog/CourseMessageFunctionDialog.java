/*
 * Popup attached to an anchor view that offers reply and copy, plus delete for the logged-in
 * user's own message. Copy is handled here with the clipboard and a toast; reply and delete are
 * passed on to the listener. The login check runs when the content is built, so the delete row
 * reflects the stored user at that moment.
 */
package com.lordenor.geilitongxue.business.course.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.Login;
import com.lordenor.geilitongxue.business.course.utils.ClipboardUtils;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lxj.xpopup.core.AttachPopupView;

/**
 * 留言上方的操作条：回复、复制，自己的留言还可以删除。每个操作先关闭弹窗。
 * 回调的 position 参数不由弹窗决定（调用方用自己的下标），固定传 -1。
 */
public class CourseMessageFunctionDialog extends AttachPopupView {
    /**
     * Author of the message; it is compared with the logged-in user's id to decide whether delete
     * is shown.
     */
    private int mUserId;
    /**
     * Text that copy places on the clipboard; null copies an empty string.
     */
    private String mContent;
    private OnCourseMessageFunctionListener mOnCourseMessageFunctionListener;

    /**
     * @param type 0 列表中的留言，1 详情页的主留言，2 详情页的回复；三种都提供同样的操作
     */
    public CourseMessageFunctionDialog(@NonNull Context context, int type, int userId, String content) {
        super(context);
        mUserId = userId;
        mContent = content;
    }

    public void setOnCourseMessageFunctionListener(OnCourseMessageFunctionListener onCourseMessageFunctionListener) {
        mOnCourseMessageFunctionListener = onCourseMessageFunctionListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_course_message_function;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.tv_reply).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no listener set, reply only closes the popup.
                if (mOnCourseMessageFunctionListener != null) {
                    mOnCourseMessageFunctionListener.replyCourseMessage(-1);
                }
            }
        });
        findViewById(R.id.tv_copy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Copies through the application context, then always shows the toast.
                ClipboardUtils.copyText(mContent == null ? "" : mContent);
                ToastUtils.showShort("复制成功");
            }
        });
        // Null when no user is stored, and then the delete row is never enabled.
        Login.LordenorUserBean loginUserInfo = StorageUtils.getLoginUserInfo();
        View tv_delete = findViewById(R.id.tv_delete);
        // When the ids differ, the row keeps the visibility that the layout gives it and gets no
        // click handler.
        if (loginUserInfo != null && loginUserInfo.userId == mUserId) {
            tv_delete.setVisibility(VISIBLE);
            tv_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mOnCourseMessageFunctionListener != null) {
                        mOnCourseMessageFunctionListener.deteleCourseMessage(-1);
                    }
                }
            });
        }
    }

    /**
     * Both methods receive -1 from this popup, never a list index.
     */
    public interface OnCourseMessageFunctionListener {
        void replyCourseMessage(int position);

        void deteleCourseMessage(int position);
    }
}
