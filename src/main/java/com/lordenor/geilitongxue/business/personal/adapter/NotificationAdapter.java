/*
 * Renders each notification as a list row and makes a tap on it act. The read flag picks the
 * colours and the red dot, the message type picks the avatar, title line, optional reply suffix
 * and body, and the posting time is reformatted for display. A tap marks the bean read and
 * recolours the row at once. It then posts an event carrying the message id and opens a screen
 * chosen by type. The static truncation helper shortens the purchased item's name for the type 4
 * body.
 */
package com.lordenor.geilitongxue.business.personal.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.personal.activity.MyCouponActivity;
import com.lordenor.geilitongxue.business.personal.bean.Notification;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class NotificationAdapter extends BaseQuickAdapter<Notification.MessageNotificationListBean, BaseViewHolder> {
    private Activity mActivity;

    public NotificationAdapter(Activity activity, @Nullable List<Notification.MessageNotificationListBean> data) {
        super(R.layout.item_my_notification, data);
        this.mActivity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Notification.MessageNotificationListBean item) {
        // Colours are resolved on every bind and kept final so the click listener below can reuse
        // the read palette without a rebind.
        final int c999999 = UiUtils.getColor(R.color.c999999);
        final int cb3b3b3 = UiUtils.getColor(R.color.cb3b3b3);
        final int color333333 = UiUtils.getColor(R.color.c333333);
        final int c666666 = UiUtils.getColor(R.color.c666666);

        // Only isRead == 1 counts as read; any other value gets the unread styling and the red
        // dot.
        if (item.isRead == 1) {
            //已读
            helper.setVisible(R.id.iv_red_circle, false);
            helper.setTextColor(R.id.tv_title, c999999);
            helper.setTextColor(R.id.tv_reply, c999999);
            helper.setTextColor(R.id.tv_content, c999999);
            helper.setTextColor(R.id.tv_time, cb3b3b3);
        } else {
            //未读
            helper.setVisible(R.id.iv_red_circle, true);
            helper.setTextColor(R.id.tv_title, color333333);
            helper.setTextColor(R.id.tv_reply, c666666);
            helper.setTextColor(R.id.tv_content, c666666);
            helper.setTextColor(R.id.tv_time, c666666);
        }

        CircleImageView ivHeader = helper.getView(R.id.cv_header);
        // Types 1, 2 and 3 load the sender's picture, with head_teacher as both placeholder and
        // error image; every other type shows that drawable alone.
        if (item.type == 1 || item.type == 2 || item.type == 3) {
            ImageLoader.withHeader(mActivity, item.userPic, R.drawable.head_teacher, R.drawable.head_teacher, ivHeader);
        } else {
            ImageLoader.with(mActivity, R.drawable.head_teacher, ivHeader);
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format2 = new SimpleDateFormat("MM月dd日");
        SimpleDateFormat format3 = new SimpleDateFormat("HH:mm");
        // addTime must match yyyy-MM-dd HH:mm:ss; the parsed time is shown as month and day, two
        // spaces, then hour and minute.
        long time = TimeUtils.string2Millis(item.addTime, format);
        helper.setText(R.id.tv_time, TimeUtils.millis2String(time, format2)
                + "  " + TimeUtils.millis2String(time, format3));

        // Types 2 and 1 put the sender's nickname in the title and add a suffix saying they
        // replied to or liked your message. Type 11 uses a fixed lecturer-reply title and other
        // types use messageTitle. The reply view is hidden whenever no suffix is set.
        if (item.type == 2) {
            helper.setText(R.id.tv_title, item.sendNickName);
            helper.setVisible(R.id.tv_reply, true);
            helper.setText(R.id.tv_reply, " 回复了你的留言");
        } else if (item.type == 11) {
            helper.setVisible(R.id.tv_reply, false);
            helper.setText(R.id.tv_title, "讲师回复");
        } else if (item.type == 1) {
            helper.setText(R.id.tv_title, item.sendNickName);
            helper.setVisible(R.id.tv_reply, true);
            helper.setText(R.id.tv_reply, " 点赞了你的留言");
        } else {
            helper.setVisible(R.id.tv_reply, false);
            helper.setText(R.id.tv_title, item.messageTitle);
        }

        // Computed for every row but used only by type 4: content longer than 8 characters becomes
        // its first 8 plus "...", so abcdefghij gives abcdefgh..., and empty content yields just
        // "...".
        String str = getFlOperateStr(item.messageContent, 8, "...");
        // The purchase text wraps the name in a font colour matching the row state, #999999 when
        // read and #666666 when unread; a type 4 row whose isRead is neither 0 nor 1 falls to the
        // plain content branch.
        if (item.type == 4 && item.isRead == 1) {
            helper.setText(R.id.tv_content, Html.fromHtml("您已经成功购买【<font color ='#999999'>" + str + "</font>】，现在赶紧去学习吧！"));
        } else if(item.type == 4 && item.isRead == 0){
            helper.setText(R.id.tv_content, Html.fromHtml("您已经成功购买【<font color ='#666666'>" + str + "</font>】，现在赶紧去学习吧！"));
        } else {
            helper.setText(R.id.tv_content, item.messageContent);
        }

        helper.setOnClickListener(R.id.rl_all, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the bean's flag keeps the row read when it is rebound later; the view
                // calls repeat the read styling so the change shows without a refresh.
                item.isRead = 1;
                helper.setVisible(R.id.iv_red_circle, false);
                helper.setTextColor(R.id.tv_title, c999999);
                helper.setTextColor(R.id.tv_reply, c999999);
                helper.setTextColor(R.id.tv_content, c999999);
                helper.setTextColor(R.id.tv_time, cb3b3b3);

                itemOnclick(item.type, item.typeDataId, item.typeDataSecondId, item.id);
            }
        });
    }

    private void itemOnclick(int itemType, int itemId, int typeDataSecondId, int id) {
        // The event with code 27 and the message id is sent before routing, so it goes out for
        // every type, including types that open nothing.
        EventBusUtils.sendEvent(new BaseEventBus<>(27, Integer.valueOf(id)));
        // 消息类型：1 点赞留言，2 回复留言，3 作业批改，4 开通课程，5 优惠券，10 精选作业，11 讲师回复
        if (itemType == 1 || itemType == 2 || itemType == 11) {
            IntentUtils.courseMessageDetail(mActivity, -1, itemId);
        } else if (itemType == 3) {
            IntentUtils.homeWorkDetail(mActivity, itemId, id);
        } else if (itemType == 4) {
            // Type 4 sends event code 28 and closes the hosting activity instead of opening a
            // screen.
            EventBusUtils.sendEvent(new BaseEventBus<>(28));
            mActivity.finish();
        } else if (itemType == 5) {
            IntentUtils.startActivity(mActivity, MyCouponActivity.class);
        } else if (itemType == 10) {
            IntentUtils.choicenessWorkDetail(mActivity, typeDataSecondId, itemId);
        }
    }

    /**
     * Returns str when it has at most len characters; otherwise it returns the first len
     * characters followed by operateStr, or just those characters when operateStr is empty. A null
     * or empty str returns operateStr unchanged, and a negative len makes substring throw for any
     * non-empty str.
     */
    public static String getFlOperateStr(String str, int len, String operateStr) {
        if (!TextUtils.isEmpty(str)) {
            if (str.length() <= len) {
                operateStr = str;
            } else {
                if (TextUtils.isEmpty(operateStr)) {
                    operateStr = str.substring(0, len);
                } else {
                    operateStr = str.substring(0, len) + operateStr;
                }
            }
        }
        return operateStr;
    }
}
