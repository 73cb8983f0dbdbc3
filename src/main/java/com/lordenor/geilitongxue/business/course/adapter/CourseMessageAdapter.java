/*
 * Binds course message items, each with author name and avatar, time, text, recommend tag, praise
 * count and at most two inline replies. Tapping the message text or the item opens a popup
 * function dialog anchored at the text. The dialog's reply and delete callbacks are forwarded to
 * an outside listener with the item's data index. Praise and reply-area taps are registered as
 * child clicks for the base adapter to dispatch. A praise position set from outside makes the next
 * bind of that row play the praise animation once.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.CourseMessage;
import com.lordenor.geilitongxue.business.course.dialog.CourseMessageFunctionDialog;
import com.lordenor.geilitongxue.business.course.listener.CustomMovementMethod;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import java.util.List;

/**
 * @Description :课程留言适配器
 */
public class CourseMessageAdapter extends BaseQuickAdapter<CourseMessage.CourseMessageListBean, BaseViewHolder> {

    private static final int COURSE_MESSAGE_UNRECOMMEND = 0;
    private static final int COURSE_MESSAGE_RECOMMEND = 1;

    /**
     * Adapter position whose praise animation should play on its next bind; -1 means none, and the
     * value is reset to -1 once played.
     */
    private int mPraisePostion = -1;
    /**
     * Receives reply and delete requests with positions already adjusted for header views.
     */
    private CourseMessageFunctionDialog.OnCourseMessageFunctionListener mOnCourseMessageFunctionListener;

    public CourseMessageAdapter(@Nullable List<CourseMessage.CourseMessageListBean> data) {
        super(R.layout.item_course_message, data);
    }

    public void setOnCourseMessageFunctionListener(CourseMessageFunctionDialog.OnCourseMessageFunctionListener onCourseMessageFunctionListener) {
        this.mOnCourseMessageFunctionListener = onCourseMessageFunctionListener;
    }

    public void setPraisePostion(List<CourseMessage.CourseMessageListBean> data, int praisePostion) {
        mPraisePostion = praisePostion;
        // Rebinding only this item lets setPraiseStatusOrAnim match it and play the animation; the
        // position must count header views, since it is compared with getAdapterPosition.
        super.notifyItemChanged(mPraisePostion);
    }


    @Override
    protected void convert(BaseViewHolder helper, final CourseMessage.CourseMessageListBean item) {

        // Registered as child clicks so the base adapter's item child click listener handles
        // praising and opening the reply area.
        helper.addOnClickListener(R.id.lnv_praise);
        helper.addOnClickListener(R.id.ll_course_message);
        helper.setText(R.id.tv_name, item.nickName);
        helper.setText(R.id.tv_time, CourseUtils.getMessageTime(item.gmtCreate));
        helper.setText(R.id.tv_leave_count, "全部共" + item.replyCount + "条回复");
        helper.setText(R.id.tv_like_count, String.valueOf(item.praiseCount));
        // The message text is turned into spans by getMatcherMessageUrl, and the movement method
        // set below lets those spans receive taps.
        helper.setText(R.id.tv_comment, CourseUtils.getMatcherMessageUrl((Activity) mContext, item.message));
        // The recommend tag is visible only when isRecommend equals 1.
        helper.setGone(R.id.tv_recommend,item.isRecommend == 1);

        ImageLoader.withHeader(mContext, item.userPic, R.drawable.empty_head_my, R.drawable.empty_head_my, (ImageView) helper.getView(R.id.iv_header));

        TextView tv_comment = (TextView) helper.getView(R.id.tv_comment);
        tv_comment.setMovementMethod(LinkMovementMethod.getInstance());

        // 点击留言内容，弹出功能框
        XPopup.Builder builder = new XPopup.Builder(mContext)
                .isCenterHorizontal(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .hasShadowBg(false)
                .atView(tv_comment);
        // The comment text and the whole item open the same dialog, and the shared builder anchors
        // the popup to the comment text in both cases; the position is captured at bind time.
        showFunctionDialog(tv_comment, helper.getAdapterPosition(), builder, item);
        showFunctionDialog(helper.getView(R.id.ll_item), helper.getAdapterPosition(), builder, item);

        setMessageReplyList(helper, item);
        setPraiseStatusOrAnim(helper, item);
    }

    private void setMessageReplyList(final BaseViewHolder helper, final CourseMessage.CourseMessageListBean item) {
        final LinearLayout ll_course_message_reply = (LinearLayout) helper.getView(R.id.ll_course_message_reply);
        ll_course_message_reply.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        // A recycled holder still holds reply views from its previous item, so they are cleared
        // before refilling.
        ll_course_message_reply.removeAllViews();
        List<CourseMessage.CourseMessageListBean.CourseMessageReplyListBean> replyList = item.courseMessageReplyList;
        if (replyList == null || replyList.size() == 0) {
            helper.setGone(R.id.ll_course_message, false);
            return;
        }

        helper.setGone(R.id.ll_course_message, true);
        final int size = replyList.size();
        // The "all replies" line shows only when replyCount exceeds 2, since at most two replies
        // are drawn; it follows replyCount, not the list size.
        helper.setGone(R.id.tv_leave_count, item.replyCount>2);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        // 最多显示两条回复
        for (int x = 0; x < (size > 2 ? 2 : size); x++) {

            final CourseMessage.CourseMessageListBean.CourseMessageReplyListBean listBean = replyList.get(x);
            final TextView textView = new TextView(mContext);
            textView.setMovementMethod(CustomMovementMethod.getInstance());
            textView.setText(CourseUtils.getMatcherMessageUrl((Activity) mContext, listBean));

            textView.setLineSpacing(0, 1.3f);
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(lp.width, lp.height);
            itemLp.gravity = lp.gravity;
            // Only the first reply gets a bottom margin, and only when a second reply follows;
            // with size 3, two views are drawn and the first has y16 below it.
            itemLp.bottomMargin = (x == 0 && size > 1) ? (int) UiUtils.getDimension(R.dimen.y16) : 0;
            textView.setLayoutParams(itemLp);
            ll_course_message_reply.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it stays current if rows shift after
                    // binding.
                    IntentUtils.courseMessageDetail((Activity) mContext,helper.getAdapterPosition(),item.courseMessageId);
                }
            });
        }
    }


    /** 设置点赞状态 */
    private void setPraiseStatusOrAnim(BaseViewHolder helper, final CourseMessage.CourseMessageListBean item) {
        LottieAnimationView lnv_praise = (LottieAnimationView) helper.getView(R.id.lnv_praise);
        // The animation is set to fully played or unplayed to match the stored praise state before
        // any replay.
        lnv_praise.setProgress(item.praiseStatus ? 1f : 0f);
        if (mPraisePostion == helper.getAdapterPosition()) {
            lnv_praise.playAnimation();
            mPraisePostion = -1;
        }
    }

    /** 设置点击留言内容点击事件 */
    private void showFunctionDialog(View view, final int adapterPosition, final XPopup.Builder builder, final CourseMessage.CourseMessageListBean listBean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog always gets the unrecommend flag, along with the author's user id and
                // the message text.
                final CourseMessageFunctionDialog dialog = new CourseMessageFunctionDialog(mContext, COURSE_MESSAGE_UNRECOMMEND, listBean.userId,listBean.message);
                dialog.setOnCourseMessageFunctionListener(new CourseMessageFunctionDialog.OnCourseMessageFunctionListener() {
                    @Override
                    public void replyCourseMessage(int position) {
                        if (mOnCourseMessageFunctionListener != null) {
                            // Header views are subtracted to turn the adapter position into a data
                            // index; with one header, adapter position 3 becomes 2.
                            mOnCourseMessageFunctionListener.replyCourseMessage(adapterPosition-getHeaderLayoutCount());
                        }
                    }

                    @Override
                    public void deteleCourseMessage(int position) {
                        if (mOnCourseMessageFunctionListener != null) {
                            mOnCourseMessageFunctionListener.deteleCourseMessage(adapterPosition-getHeaderLayoutCount());
                        }
                    }
                });

                builder.asCustom(dialog).show();
            }
        });
    }
}
