/*
 * Binds each reply in a course message thread to a row showing the author's nickname, formatted
 * creation time, avatar and reply text with clickable links. Tapping the reply text opens an
 * action popup anchored on that text. The popup's reply and delete actions go to a listener
 * registered on the adapter, with the row position turned into a data index by subtracting header
 * rows. The listener is read only when an action fires, so it can be set before or after data
 * arrives.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.CourseMessageDetail;
import com.lordenor.geilitongxue.business.course.dialog.CourseMessageFunctionDialog;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import java.util.List;

public class CourseMessageDetailAdapter extends BaseQuickAdapter<CourseMessageDetail.ReplyPageInfoBean.ListBean, BaseViewHolder> {

    /**
     * Outer listener that receives popup actions; while it is null, reply and delete taps do
     * nothing.
     */
    private CourseMessageFunctionDialog.OnCourseMessageFunctionListener mOnCourseMessageFunctionListener;

    public void setOnCourseMessageFunctionListener(CourseMessageFunctionDialog.OnCourseMessageFunctionListener onCourseMessageFunctionListener) {
        mOnCourseMessageFunctionListener = onCourseMessageFunctionListener;
    }

    public CourseMessageDetailAdapter(@Nullable List<CourseMessageDetail.ReplyPageInfoBean.ListBean> data) {
        super(R.layout.item_course_message_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseMessageDetail.ReplyPageInfoBean.ListBean item) {

        TextView tv_left_message = helper.getView(R.id.tv_leave_message);
        // Without LinkMovementMethod, the clickable spans produced by getMatcherMessageUrl would
        // show but not respond to taps.
        tv_left_message.setMovementMethod(LinkMovementMethod.getInstance());

        helper.setText(R.id.tv_leave_message_name, item.nickName);
        helper.setText(R.id.tv_leave_message_time, CourseUtils.getMessageTime(item.gmtCreate));
        // mContext is cast to Activity here, so this adapter only works when its RecyclerView
        // lives in an Activity context; any other context throws ClassCastException on bind.
        helper.setText(R.id.tv_leave_message, CourseUtils.getMatcherMessageUrl((Activity) mContext, item));

        ImageLoader.withHeader(mContext, item.userPic, R.drawable.empty_head_my, R.drawable.empty_head_my, (ImageView) helper.getView(R.id.iv_header));
        showFunctionDialog(helper, item);
    }

    private void showFunctionDialog(BaseViewHolder helper, CourseMessageDetail.ReplyPageInfoBean.ListBean item) {
        TextView tv_leave_message = helper.getView(R.id.tv_leave_message);
        // A builder is made on every bind but used only on tap; it anchors the popup to the reply
        // text, centered horizontally, with no dimmed background.
        XPopup.Builder builder = new XPopup.Builder(mContext).isCenterHorizontal(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .hasShadowBg(false)
                .atView(tv_leave_message);

        tv_leave_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog is built per tap, carrying this reply's author id and content.
                CourseMessageFunctionDialog dialog = new CourseMessageFunctionDialog(mContext, 2, item.userId, item.replyContent);
                dialog.setOnCourseMessageFunctionListener(new CourseMessageFunctionDialog.OnCourseMessageFunctionListener() {
                    @Override
                    public void replyCourseMessage(int position) {
                        if (mOnCourseMessageFunctionListener != null) {
                            mOnCourseMessageFunctionListener.replyCourseMessage(helper.getAdapterPosition() - getHeaderLayoutCount());
                        }
                    }

                    @Override
                    public void deteleCourseMessage(int position) {
                        if (mOnCourseMessageFunctionListener != null) {
                            mOnCourseMessageFunctionListener.deteleCourseMessage(helper.getAdapterPosition() - getHeaderLayoutCount());
                        }
                    }
                });

                builder.asCustom(dialog).show();
            }
        });

    }
}
